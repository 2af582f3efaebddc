package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.material.adapter.AbstractDownloadHandler;
import app.material.adapter.EffectMaterial;
import app.material.adapter.EffectType;
import app.material.adapter.MaterialAdapter;
import app.material.adapter.SpiralCache;
import app.promotion.core.base.common.lock.StickerLockChecker;
import app.promotion.listener.ViewCallback;
import bolts.Task;
import com.liulishuo.filedownloader.BaseDownloadTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The material strip of the effect, mask and template pages: loads the materials of its type
 * through SpiralCache (the state view shows loading, no net, empty or the data), lists them in one
 * row ("Original" first for spirals and effects), downloads a material on its first tap and
 * reports the chosen one.
 */
public class SpiralListView extends LinearLayout {
    public EffectType mResourceType = EffectType.SPIRAL;
    public View lineView;
    public RecyclerView listView;
    public MaterialAdapter adapter;
    public ExceptionStateView stateView;
    /** The category the list scrolls to once loaded. */
    public int categoryIndex;
    public String spiralSelectId;
    /** The material whose download runs for a tap; it is chosen when the download ends. */
    public EffectMaterial pending;
    public Function1<EffectMaterial, Unit> onSpiralClick;
    public Function0<Unit> closeMenu;
    public View.OnClickListener maskGalleryClickListener;
    public ViewCallback payAdvanceMaterialClickListener;

    public SpiralListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        lineView = new View(context);
        lineView.setBackgroundColor(0x33FFFFFF);
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new MaterialAdapter();
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            onItemClick(view, adapter.getData(position));
            return Unit.INSTANCE;
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Only before the first load: the adapter builds its item views by this type. */
    public void setMResourceType(EffectType type) {
        this.mResourceType = type;
        adapter.setEffectType(type);
    }

    public void setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMaskGalleryClickListener(View.OnClickListener listener) {
        this.maskGalleryClickListener = listener;
    }

    public void setPayAdvanceMaterialClickListener(ViewCallback listener) {
        this.payAdvanceMaterialClickListener = listener;
    }

    public void setOnSpiralClick(Function1<EffectMaterial, Unit> onSpiralClick) {
        this.onSpiralClick = onSpiralClick;
    }

    public void setCloseMenu(Function0<Unit> closeMenu) {
        this.closeMenu = closeMenu;
    }

    /** Marks the material of this id as chosen; null clears the mark. */
    public void setSpiralSelectId(String id) {
        this.spiralSelectId = id;
        adapter.setSelectedHash(id == null ? -1 : id.hashCode());
    }

    /** Binds the state view and loads the materials in the background, then shows the category. */
    public void attachStateView(ExceptionStateView stateView, int categoryIndex) {
        this.stateView = stateView;
        this.categoryIndex = categoryIndex;
        final EffectType type = mResourceType;
        Task.callInBackground(() -> SpiralCache.INSTANCE.loadClassifyMap(type)).continueWith(task -> {
            if (task.isFaulted()) {
                showState(ExceptionStateView.LayoutState.NO_NET);
                return null;
            }
            showMaterials(task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public final void showMaterials(Map<String, List<EffectMaterial>> groups) {
        List<EffectMaterial> items = new ArrayList<>();
        // the served lists hold "Original" already (SpiralCache puts it first)
        if ((mResourceType == EffectType.SPIRAL || mResourceType == EffectType.EFFECTS) && !groups.containsKey("Original")) {
            items.add(SpiralCache.INSTANCE.getOriginalSpiral());
        }
        int scrollTo = 0;
        int index = 0;
        for (List<EffectMaterial> group : groups.values()) {
            if (index++ == categoryIndex) {
                scrollTo = items.size();
            }
            items.addAll(group);
        }
        adapter.setItems(items);
        showState(groups.isEmpty() ? ExceptionStateView.LayoutState.EMPTY : ExceptionStateView.LayoutState.DATA);
        listView.scrollToPosition(scrollTo);
    }

    public final void showState(ExceptionStateView.LayoutState state) {
        if (stateView != null) {
            stateView.setLayoutState(state);
        }
    }

    /**
     * "Gallery" opens the gallery; a downloaded material is chosen; a locked effect goes to the
     * unlock listener; any other material is downloaded first.
     */
    public final void onItemClick(View view, EffectMaterial item) {
        if (item == null) {
            return;
        }
        if ("Gallery".equals(item.getTitle())) {
            if (maskGalleryClickListener != null) {
                maskGalleryClickListener.onClick(view);
            }
            return;
        }
        if (item.isDownloaded()) {
            choose(item);
            return;
        }
        if (mResourceType == EffectType.EFFECTS && StickerLockChecker.INSTANCE.isLocked(item.getItemId())) {
            if (payAdvanceMaterialClickListener != null) {
                payAdvanceMaterialClickListener.onView(item.getItemId(), view);
            }
            return;
        }
        pending = item;
        SpiralCache.INSTANCE.downloadSpiral(getContext(), item, new MaterialDownload());
    }

    public final void choose(EffectMaterial item) {
        pending = null;
        setSpiralSelectId(item.getItemId());
        if (onSpiralClick != null) {
            onSpiralClick.invoke(item);
        }
    }

    /** Forgets the chosen material and the one downloading, and goes back to the list's start. */
    public void reset() {
        pending = null;
        setSpiralSelectId(null);
        listView.scrollToPosition(0);
    }

    /** The strip closes: a download that runs is no longer chosen, and the menu closes. */
    public void dismiss() {
        pending = null;
        if (closeMenu != null) {
            closeMenu.invoke();
        }
    }

    /** Shows a material's download on its cell and chooses it when its files are there. */
    public class MaterialDownload extends AbstractDownloadHandler {
        @Override
        public void onStart() {
            update(0);
        }

        @Override
        public void onStarted(BaseDownloadTask task) {
        }

        @Override
        public void onProgress(int progress) {
            update(progress);
        }

        @Override
        public void onCompleted(BaseDownloadTask task) {
            EffectMaterial item = getTemplateResource();
            // Effects and masks are single images; other materials are ready once unpacked.
            if (item != null && (item.getStickerType() == app.sticker.resource.item.StickerType.EFFECTS
                    || item.getStickerType() == app.sticker.resource.item.StickerType.MASK)) {
                item.setFilePath(task.getTargetFilePath());
                finish(item, true);
            }
        }

        @Override
        public void onFilesReady(File config, File back, File front) {
            finish(getTemplateResource(), true);
        }

        @Override
        public void onError() {
            finish(getTemplateResource(), false);
        }

        @Override
        public void onError(BaseDownloadTask task) {
            super.onError(task);
            finish(getTemplateResource(), false);
        }

        public final void update(int progress) {
            EffectMaterial item = getTemplateResource();
            post(() -> {
                if (item != null) {
                    item.downloadProgress = progress;
                }
                adapter.notifyDataSetChanged();
            });
        }

        public final void finish(EffectMaterial item, boolean done) {
            post(() -> {
                if (item == null) {
                    return;
                }
                item.downloadProgress = -1;
                item.setDownloaded(done);
                adapter.notifyDataSetChanged();
                if (done && item == pending) {
                    choose(item);
                }
            });
        }
    }
}
