package app.cache.model;

import static app.camera.core.StringDecoder.decode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.util.AppInfoFacade;
import app.ads.config.RemoteConfig;
import app.ads.parser.ServiceException;

public class ResponseCache implements Cloneable {

	public String url;
	public long loadedAt;
	public long fetchedAt;
	public long maxAge;
	public String key;
	public String tag;
	public ServiceException parent;

	@Nullable
	public String cursor;

	@Nullable
	public String nextPage;

	@Nullable
	public List<Campaign> campaigns;

	public List<List<ItemGroup>> groups;

	static {
		// Decoded values are not kept
		decode("");
		decode("");
		decode("");
		decode("");
		decode("");
	}

	public ResponseCache(String url) {
		this.url = url;
	}

	@Nullable
	public static List<Campaign> cloneCampaigns(@Nullable List<Campaign> source) {
		if (source == null) {
			return null;
		}

		final List<Campaign> copy = new ArrayList<>();

		for (Campaign campaign : source) {
			if (campaign == null) {
				continue;
			}

			try {
				copy.add((Campaign) campaign.clone());
			} catch (CloneNotSupportedException ignore) {
			}
		}

		return copy;
	}

	@Nullable
	public static List<List<ItemGroup>> cloneGroups(@Nullable List<List<ItemGroup>> source) {
		if (source == null) {
			return null;
		}

		List<List<ItemGroup>> copy = new ArrayList<>();

		for (List<ItemGroup> group : source) {
			if (group == null) {
				continue;
			}

			final List<ItemGroup> groupCopy = new ArrayList<>();

			for (ItemGroup item : group) {
				if (item == null) {
					continue;
				}

				groupCopy.add(item.copy());
			}

			copy.add(groupCopy);
		}

		return copy;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@NonNull
	@Override
	public String toString() {
		return super.toString();
	}

	public void addGroups(List<List<ItemGroup>> groups) {
		if (groups == null) {
			return;
		}

		if (this.groups == null) {
			this.groups = new ArrayList<>();
		}

		this.groups.addAll(groups);
	}

	public void setFlag(boolean value) {
	}

	@NonNull
	public ResponseCache copy() {
		try {
			final ResponseCache cache = (ResponseCache) this.clone();
			cache.groups = cloneGroups(groups);
			cache.campaigns = cloneCampaigns(campaigns);
			return cache;
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}

	public String getTag() {
		return tag;
	}

	@NonNull
	public Optional<String> getNextPageOptional() {
		return Optional.fromNullable(nextPage);
	}

	public void setCursor(@Nullable String cursor) {
		this.cursor = cursor;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public List<List<ItemGroup>> getGroups() {
		return groups;
	}

	public void setNextPage(@Nullable String nextPage) {
		this.nextPage = nextPage;
	}

	public void setCampaigns(@Nullable List<Campaign> campaigns) {
		this.campaigns = campaigns;
	}

	public long getFetchedAt() {
		return fetchedAt;
	}

	@NonNull
	public Optional<String> getCursorOptional() {
		return Optional.fromNullable(cursor);
	}

	public String getUrl() {
		return url;
	}

	public long getMaxAge() {
		return maxAge;
	}

	public boolean isExpired() {
		final long now = System.currentTimeMillis();
		return now < fetchedAt || now > fetchedAt + maxAge;
	}

	public void addGroup(List<ItemGroup> group, int position) {
		if (group == null) {
			return;
		}

		if (this.groups == null) {
			this.groups = new ArrayList<>();
		}

		// position is 1-based; merge into an existing non-empty group, otherwise append
		if (!this.groups.isEmpty() && this.groups.size() >= position) {
			final List<ItemGroup> target = this.groups.get(position - 1);
			if (target != null && !target.isEmpty()) {
				target.addAll(group);
			} else {
				this.groups.add(group);
			}
		} else {
			this.groups.add(group);
		}
	}

	@NonNull
	public Optional<List<Campaign>> getCampaignsOptional() {
		return Optional.fromNullable(campaigns);
	}

	public String getKey() {
		return key;
	}

	public void setLoadedAt(long loadedAt) {
		this.loadedAt = loadedAt;
	}

	public void setFetchedAt(long fetchedAt) {
		this.fetchedAt = fetchedAt;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public long getLoadedAt() {
		return loadedAt;
	}

	public void setMaxAge(long maxAge) {
		// Non-positive values fall back to the configured default
		if (maxAge <= 0L) {
			this.maxAge = RemoteConfig.getInstance(AppInfoFacade.getContext()).getDelayMillis();
		} else {
			this.maxAge = maxAge;
		}
	}

	@NonNull
	public String describe() {
		final StringBuilder builder = new StringBuilder();

		builder.append(decode(""))
				.append(url)
				.append(decode(""))
				.append(key)
				.append(decode(""))
				.append(tag)
				.append(decode(""));

		if (groups != null && !groups.isEmpty()) {
			final int groupIndex = groups.size();
			for (int i = 0; i < groupIndex; ++i) {
				final List<ItemGroup> group = groups.get(i);
				final int g = group.size();
				for (int j = 0; j < g; ++j) {
					final List<AdItem> items = group.get(j).getItems();
					builder.append(decode(""));
					if (items != null) {
						builder.append(i).append(decode(""));
						for (AdItem item : items) {
							builder.append(decode(""))
									.append(item.getStyle())
									.append(decode(""))
									.append(item.getTimestamp())
									.append(decode(""))
									.append(item.getUnitId())
									.append(decode(""))
									.append(item.getLabel())
									.append(decode(""))
									.append(item.getCount())
									.append(decode(""));
						}
						builder.append("\n");
					}
				}
			}
		}

        for (Campaign campaign : getCampaignsOptional().or(Collections.<Campaign>emptyList())) {
            builder.append(campaign).append("\n");
        }

		builder.append(decode("")).append(cursor).append(decode(""))
				.append(decode("")).append(nextPage)
				.append(decode(""));

		return builder.toString();
	}
}
