/*
 * Shows a paged grid of sticker thumbnails in a RecyclerView and tracks a download state and a
 * selected id for each item. Pages come in through loadTopics, which flattens category lists, or
 * loadWords, which takes items directly. comboDataHolder counts the pages loaded and isLoading
 * gates loadMore, which asks the listener for the page at that count. finishLoad, notifyDataState
 * and notifyDataStateOnError report the outcome to a StickerAdapterListener. Clicks either select
 * a downloaded item, start a download, or go to the output callback for locked paid items.
 * Download progress, success and error update downloadingMap and rebind the row at the position
 * stored for it.
 */
package app.sticker.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.liulishuo.filedownloader.BaseDownloadTask;
import app.promotion.listener.ResultCallback;
import app.promotion.core.base.common.lock.StickerLockChecker;
import app.ad.util.DisplayUtils;
import app.camera.core.ImageLoader;
import app.sticker.manager.DownResourceInfo;
import com.lanvorio.mmcameracts.R;
import app.sticker.resource.item.StickerCategory;
import app.sticker.resource.item.StickerItem;
import app.sticker.core.feature.manager.listener.StickerListListener;
import app.model3.VipManager;

public final class StickerListAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  public final int sourceType;
  public final String classifyName;
  public final boolean multiSelect;
  public final ArrayList<Object> items;
  /**
   * Keyed by sticker item id; an entry exists from startDownload until success or error, and it
   * holds the adapter position captured when the download started, which later rebinds use.
   */
  public HashMap<String, DownResourceInfo> downloadingMap;
  /**
   * Ids already appended, used to drop duplicates across pages: category ids as strings in
   * loadTopics, item ids in loadWords. Cleared whenever a first page is loaded.
   */
  public final HashSet<String> shadowBitmap;
  /**
   * Index of the last clicked or matched item, -1 when none; applyPendingSelection rebinds that
   * row and resets it to -1.
   */
  public int mCropSubMenu = -1;
  /**
   * Starts as "-1"; bind compares it with item ids, and the highlight shows only in multi-select
   * mode.
   */
  public String selectedResourceId;
  public ResultCallback outputBitmap;
  public boolean fitCenter;
  public int placeholderColor;
  public boolean isLoading;
  public StickerAdapterListener adapterListener;
  /**
   * Number of pages loaded so far; 0 means the next load is treated as the first page, and
   * loadMore passes this value as the page index.
   */
  public int comboDataHolder;
  public StickerListListener listener;
  public ArrayList<StickerCategory> categories;
  /**
   * One-shot flag: the next bind of position 1 (the second item) simulates a tap on it and then
   * clears the flag.
   */
  public boolean pendingAutoClick;
  
  public StickerListAdapter(int sourceType, String classifyName, boolean multiSelect)
  {
    this.sourceType = sourceType;
    this.classifyName = classifyName;
    this.multiSelect = multiSelect;
    this.items = new ArrayList();
    this.downloadingMap = new HashMap();
    this.shadowBitmap = new HashSet();
    this.selectedResourceId = "-1";
    this.categories = new ArrayList();
  }
  
  @Override
  public int getItemCount()
  {
    return this.items.size();
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
  {
    // Holders of another type, and entries that are not StickerItem (getItemAt returns "" out of
    // range), are left unbound.
    if ((holder instanceof StickerViewHolder))
    {
      Object localObject = getItemAt(position);
      if ((localObject instanceof StickerItem))
      {
        int percent;
        // The lambda captures the position given at bind time. Every tap reports onItemClick
        // first, then routes the item.
        holder.itemView.setOnClickListener((view)->{
          StickerListListener listener = this.listener;
            if (listener != null) {
          listener.onItemClick(((StickerItem)localObject).getItemId(), this.getClassifyName());
            }

          // A paid item (version > 0) that is still locked goes to the output callback when one is
          // set; in every other case the tap goes to handleItemClick.
          if (((StickerItem)localObject).getVersion()> 0 && StickerLockChecker.INSTANCE.isLocked(((StickerItem)localObject).getItemId())) {
                    ResultCallback out = this.outputBitmap;
                        if (out != null) {
                          out.onResult(position, this.getSourceType(), this.getClassifyName(), ((StickerItem)localObject));
                        } else {
                          this.handleItemClick(Integer.valueOf(position), Integer.valueOf(this.getSourceType()), this.getClassifyName(), ((StickerItem)localObject));
                        }
                }else{
                  this.handleItemClick(Integer.valueOf(position), Integer.valueOf(this.getSourceType()), this.getClassifyName(), ((StickerItem)localObject));

                }

        });

        // Progress comes from the in-flight download entry and is 0 otherwise; bind receives it
        // together with whether an entry exists, and the output flag is true only when a callback
        // is set.
        if (this.downloadingMap.containsKey(((StickerItem)localObject).getItemId()))
        {
          DownResourceInfo downloadInfo = this.downloadingMap.get(((StickerItem)localObject).getItemId());
          percent = downloadInfo.getProgress();
        }
        else
        {
          percent = 0;
        }
        ((StickerViewHolder)holder).bind(this.outputBitmap != null, (StickerItem)localObject,this.downloadingMap.containsKey(((StickerItem)localObject).getItemId()), percent, this.selectedResourceId, this.multiSelect, this.fitCenter);
          // post defers the click until after the current bind, so the row shows its new state
          // before the click handler runs.
          if (pendingAutoClick && position == 1) {
              final RecyclerView.ViewHolder finalHolder = holder;
              holder.itemView.post(() -> finalHolder.itemView.performClick());
              pendingAutoClick = false;
          }
      }
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_resource_item_icon_layout_v2, parent, false);
    return new StickerViewHolder(view, this.placeholderColor);
  }

  /**
   * On a first page (counter 0) items and the id set are reset and the categories are appended.
   * With keepState false the load-start callback fires and the counter moves to 1; with keepState
   * true the counter stays 0, so the next call resets again. Example: a first call with keepState
   * false takes the counter from 0 to 1 and replaces the items; a second call takes it to 2 and
   * appends.
   */
  public final void loadTopics(List<StickerCategory> topicData, boolean keepState)
  {
    if (this.comboDataHolder == 0)
    {
      this.items.clear();
      this.shadowBitmap.clear();
      if (!keepState)
      {
        StickerAdapterListener loadListener = this.adapterListener;
        if (loadListener != null)
        {
          loadListener.onLoadStart();
        }
        ++this.comboDataHolder;
        this.isLoading = false;
      }
      this.categories.addAll(topicData);
    }
    else
    {
      ++this.comboDataHolder;
      this.isLoading = false;
    }
    // Each category's stickers are appended once; a category id already seen, on this page or an
    // earlier one, is skipped as a whole.
    Iterator iter = topicData.iterator();
    while(iter.hasNext())
    {
      StickerCategory stickers = (StickerCategory)iter.next();
        if (this.shadowBitmap.contains(String.valueOf(stickers.getId()))) {
            continue;
        }

      this.shadowBitmap.add(String.valueOf(stickers.getId()));
      ArrayList<Object> itemList = this.items;
      List<StickerItem> categoryItems = stickers.getList();
      itemList.addAll(categoryItems);
    }
    this.notifyDataSetChanged();
  }
  
  /**
   * Same paging rules as loadTopics, but items arrive flat and no categories are stored.
   */
  public final void loadWords(List<? extends StickerItem> wordData, boolean keepState)
  {
    if (this.comboDataHolder == 0)
    {
      this.items.clear();
      this.shadowBitmap.clear();
      if (!keepState)
      {
        StickerAdapterListener loadListener = this.adapterListener;
        if (loadListener != null)
        {
          loadListener.onLoadStart();
        }
        ++this.comboDataHolder;
        this.isLoading = false;
      }
    }
    else
    {
      ++this.comboDataHolder;
      this.isLoading = false;
    }

      // Duplicates are dropped by item id, including repeats within the same page.
      for (StickerItem vi : wordData) {
          if (shadowBitmap.contains(vi.getItemId())) {
              continue;
          }
          shadowBitmap.add(vi.getItemId());
          items.add(vi);

      }

    this.notifyDataSetChanged();
  }
  
  /**
   * A null position counts as -1, so it is ignored, as is a null item. Otherwise the index is
   * recorded; a downloaded item is reported as selected and any other item starts downloading.
   * requireNonNull throws if classifyName is null.
   */
  public final void handleItemClick(Integer position, Integer sourceType, String classifyName, StickerItem itemData)
  {
      if ((position == null ? -1 : position.intValue()) >= 0 && itemData != null) {
          this.mCropSubMenu = position.intValue();
          if (itemData.isDownloaded() == true) {
              StickerListListener listenerVar = this.listener;
              if (listenerVar != null) {
                  int type = sourceType.intValue();
                  Objects.requireNonNull(classifyName);
                  listenerVar.onItemSelect(type, classifyName,  itemData);
              }
          } else {
              this.startDownload(position.intValue(), itemData);
          }
      }
  }
  
  /**
   * A second request for an id already downloading is a no-op. The entry starts at 0 percent, and
   * notifyItemChanged rebinds the row so its progress bar appears.
   */
  public final void startDownload(int position, StickerItem itemData) {
      if (!downloadingMap.containsKey(itemData.getItemId())) {
          DownResourceInfo mDownInfo = new DownResourceInfo(position, itemData, 0);
          downloadingMap.put(itemData.getItemId(), mDownInfo);
          StickerListListener mDownloadListener = listener;
          if (mDownloadListener != null) {
              mDownloadListener.onDownloadStart(sourceType, classifyName,  itemData);
          }

          notifyItemChanged(position);
        }

  }
  
  public final boolean isOutOfRange(int position)
  {
      // For example, with 5 items, -1 and 5 are out of range and 0 through 4 are in range.
      return position < 0 || position >= items.size();
  }

  /**
   * Clears the loading flag and reports items or no items based on the current count alone.
   */
  public final void notifyDataState()
  {
      isLoading = false;
      if (getItemCount() > 0) {
          StickerAdapterListener stateListener = adapterListener;
          if (stateListener != null) {
              stateListener.onLoaded();
          }
      } else {
          StickerAdapterListener stateListener = adapterListener;
          if (stateListener != null) {
              stateListener.onNoItems();
          }
      }
  }

  public final Object getItemAt(int position)
  {
      // Returns an empty string instead of throwing for a bad index, so callers' instanceof checks
      // simply fail.
      return isOutOfRange(position) ? "" : items.get(position);
  }

  public final void selectResource(String resourceId)
  {
    this.selectedResourceId = resourceId;
    // PendingStickerSelection holds a selected item whose download state is carried over. It is applied only
    // when its id equals resourceId.
    StickerItem item = PendingStickerSelection.INSTANCE.getSelectedItem();
      if (item != null && Objects.equals(resourceId, item.getItemId())) {
          // Collect the items with this id; the last match's index is remembered for applyPendingSelection
          ArrayList<Object> matched = new ArrayList<>();
          int index = 0;
          for (Object element : items) {
              if (element instanceof StickerItem && Objects.equals(((StickerItem) element).getItemId(), resourceId)) {
                  this.mCropSubMenu = index;
                  matched.add(element);
              }
              index++;
          }
          // Only the first match receives the carried-over file path and downloaded flag. The
          // pending item is cleared only when a match exists; otherwise it stays for a later call.
          if (!matched.isEmpty() && matched.get(0) instanceof StickerItem) {
              StickerItem stickerItem = (StickerItem) matched.get(0);
              stickerItem.setFilePath(item.getFilePath());
              stickerItem.setDownloaded(item.isDownloaded());
              PendingStickerSelection.INSTANCE.setSelectedItem((StickerItem)null);
          }
      }

    // Rebinds every row so the old highlight disappears and the new one appears.
    this.notifyItemRangeChanged(0, this.getItemCount());
  }
  
  public final void loadMore()
  {
    // Only one page request runs at a time. The flag is cleared by finishLoad, notifyDataState,
    // notifyDataStateOnError, or a load call that advances the counter.
    if (this.isLoading) {
        return;
      }
    if (this.comboDataHolder == 0)
    {
      StickerAdapterListener loadListener = this.adapterListener;
      if (loadListener != null)
      {
        loadListener.onFirstPageStart();
      }
    }

    this.isLoading = true;
    StickerListListener pageListener = this.listener;
      if (pageListener != null) {
          pageListener.onLoadPage(this.sourceType, this.comboDataHolder);
      }
  }
  
  /**
   * Unknown ids are ignored. The row rebind happens on a later layout pass, after the entry has
   * been removed here, so the row goes back to showing the download flag.
   */
  public final void onDownloadError(String stickerId, BaseDownloadTask errorInfo)
  {
    if (!this.downloadingMap.containsKey(stickerId)) {
        return;
      }
    DownResourceInfo resource = this.downloadingMap.get(stickerId);
      if (resource != null) {
          this.notifyItemChanged(resource.getPosition());
          this.downloadingMap.remove(stickerId);
      }
  }
  
  public final void setListener(StickerListListener listener)
  {
    this.listener = listener;
  }
  
  public final void setAdapterListener(StickerAdapterListener adapterListener)
  {
    this.adapterListener = adapterListener;
  }
  
  /**
   * The shared StickerItem is updated in place, so later binds and clicks see it as downloaded.
   * Removing the entry stops the progress view.
   */
  public final void onDownloadSuccess(String stickerId, String path)
  {
    if (!this.downloadingMap.containsKey(stickerId)) {
        return;
      }
    DownResourceInfo resource = this.downloadingMap.get(stickerId);
      if (resource != null) {
          resource.getStickerInfo().setFilePath(path);
          resource.getStickerInfo().setDownloaded(true);
          this.downloadingMap.remove(stickerId);
          this.notifyItemChanged(resource.getPosition());
      }
  }
  
  public final void setOutputCallback(ResultCallback outputBitmap)
  {
    this.outputBitmap = outputBitmap;
  }
  
  public final void setFromSource(String from)
  {
  }
  
  public final void setPlaceholderColor(String color)
  {
      // Color.parseColor throws for unrecognised strings; the fallback is a fixed opaque light
      // grey. The value only reaches holders created afterwards, because it is read in
      // onCreateViewHolder.
      try {
          this.placeholderColor = Color.parseColor(color);
      } catch (Exception e) {
          this.placeholderColor = Color.parseColor("#FFECECEC");
      }
  }
  
  public final void applyPendingSelection(String resourceId)
  {
      // Without a recorded index this does nothing, and selectedResourceId is left unchanged.
      if (this.mCropSubMenu == -1) {
          return;
        }
    this.selectedResourceId = resourceId;

    // Only the recorded row is rebound; other rows that showed the old selection keep it until
    // they are next bound.
    this.notifyItemChanged(this.mCropSubMenu);
    this.mCropSubMenu = -1;
  }
  
  public final void updateProgress(String stickerId, int progress)
  {
      // Updates for ids that are not downloading are dropped. Each accepted update rebinds the
      // stored row so the seek bar shows the new value.
      if (!this.downloadingMap.containsKey(stickerId)) {
          return;
      }
    DownResourceInfo resource = this.downloadingMap.get(stickerId);
      if (resource != null) {
          resource.setProgress(progress);
          this.notifyItemChanged(resource.getPosition());
      }
  }
  
  public final void finishLoad()
  {
    // Which callback fires depends on the item count and the page counter: counter 0 reports the
    // first page, any other value the next page, and an empty list reports onEmpty.
    this.isLoading = false;
      if (this.getItemCount() > 0) {
          StickerAdapterListener listener;

          if (this.comboDataHolder == 0) {
              listener = this.adapterListener;
              if (listener !=null) {
                  listener.onFirstPageLoaded();
              }

          } else {
              listener = this.adapterListener;
              if (listener !=null) {
                  listener.onNextPageLoaded();
              }

          }
      } else {
          StickerAdapterListener listener = this.adapterListener;
          if (listener !=null) {
              this.adapterListener.onEmpty();
          }

    }

  }
  
  public final void notifyDataStateOnError()
  {
    // A non-empty list reports onFirstPageLoaded whatever the page count; an empty list reports
    // onEmptyNextPage.
    this.isLoading = false;
      if (this.getItemCount() > 0) {
          StickerAdapterListener listener = this.adapterListener;
          if (listener !=null) {
              listener.onFirstPageLoaded();
          }
      } else {
          StickerAdapterListener listener = this.adapterListener;
          if (listener !=null) {
              this.adapterListener.onEmptyNextPage();
          }

      }

  }
  
  public final int getSourceType()
  {
    return this.sourceType;
  }
  
  public final String getClassifyName()
  {
    return this.classifyName;
  }
  
  /**
   * Caches the child views of a cell, makes the container a square of getItemSize, and sets the
   * placeholder background once at creation.
   */
  public static final class StickerViewHolder
          extends RecyclerView.ViewHolder
  {
      public final ImageView itemIcon;
      public final ImageView downloadFlag;
      public final SeekBar progressBar;
      public final ImageView selectIcon;
      public final View obscurationView;
      public final ImageView needBuyTip;
      public final View unlockLayout;

      public StickerViewHolder(View itemView, int placeholderColor) {
          super(itemView);
          View view = itemView.findViewById(R.id.img_item_icon);
          this.itemIcon = (ImageView) view;
          view = itemView.findViewById(R.id.img_download_flag);
          this.downloadFlag = (ImageView) view;
          view = itemView.findViewById(R.id.support_skbar_progress);
          this.progressBar = (SeekBar) view;
          view = itemView.findViewById(R.id.img_select);
          this.selectIcon = (ImageView) view;
          view = itemView.findViewById(R.id.obscuration_view);
          this.obscurationView = view;
          view = itemView.findViewById(R.id.iv_need_buy_tip);
          this.needBuyTip = (ImageView) view;
          view = itemView.findViewById(R.id.ll_unlock);
          this.unlockLayout = view;
          RelativeLayout rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
          rlContainer.getLayoutParams().width = this.getItemSize();
          rlContainer.getLayoutParams().height = this.getItemSize();
          this.itemIcon.setBackgroundColor(placeholderColor);
      }

      // Four items per row, with 20dp taken off the screen width
      public final int getItemSize() {
          // Integer division truncates. Example: width 1080px at density 3, where 20dp is 60px,
          // gives (1080 - 60) / 4 = 255px.
          return ((DisplayUtils.getScreenWidth(this.itemView.getContext())
                  - DisplayUtils.dp2px(this.itemView.getContext(), 20.0F)) / 4);
      }

      /**
       * Each of the four state methods sets the same four views, so a recycled holder keeps no
       * state from its previous item.
       */
      public final void hideAll() {
          this.downloadFlag.setVisibility(View.GONE);
          this.progressBar.setVisibility(View.GONE);
          this.selectIcon.setSelected(false);
          this.obscurationView.setVisibility(View.GONE);
      }

      public final void showDownloadFlag() {
          this.downloadFlag.setVisibility(View.VISIBLE);
          this.progressBar.setVisibility(View.GONE);
          this.selectIcon.setSelected(false);
          this.obscurationView.setVisibility(View.GONE);
      }

      public final void showProgress(int progress) {
          this.downloadFlag.setVisibility(View.GONE);
          this.progressBar.setVisibility(View.VISIBLE);
          this.progressBar.setProgress(progress);
          this.selectIcon.setSelected(false);
          this.obscurationView.setVisibility(View.VISIBLE);
      }

      public final void showSelected() {
          this.downloadFlag.setVisibility(View.GONE);
          this.progressBar.setVisibility(View.GONE);
          this.selectIcon.setSelected(true);
          this.obscurationView.setVisibility(View.GONE);
      }

      /**
       * A downloaded item wins over any in-flight entry. The select highlight needs both
       * multi-select mode and a matching id; for example a downloaded item "42" with selected id
       * "42" and multiSelect false shows plain.
       */
      public final void bind(boolean output, StickerItem imageInfo, boolean isDownloading, int progress, String userResourceId, boolean multiSelect, boolean fitCenter) {
          if (imageInfo.isDownloaded()) {
              if (multiSelect && Objects.equals(userResourceId, imageInfo.getItemId())) {
                  this.showSelected();
              } else {
                  this.hideAll();
              }
          } else if (isDownloading) {
              this.showProgress(progress);
          } else {
              this.showDownloadFlag();
          }

          RequestBuilder request;
          // fitCenter letterboxes the thumbnail over a repeating dark background, while centerCrop
          // fills the square cell. The thumbnail URL is passed through addWebpFormat in both
          // cases.
          if (fitCenter) {
              this.itemIcon.setBackgroundResource(R.drawable.common_dark_repeat);
              request = Glide.with(this.itemIcon.getContext()).load(ImageLoader.addWebpFormat(imageInfo.getThumbnailUrl())).fitCenter();
              request.into(this.itemIcon);
          } else {
              request = Glide.with(this.itemIcon.getContext()).load(ImageLoader.addWebpFormat(imageInfo.getThumbnailUrl())).centerCrop();
              request.into(this.itemIcon);
          }

          // Paid items always show a badge: the VIP icon for privileged users and the try icon
          // otherwise.
          if (imageInfo.getVersion() > 0) {
              this.needBuyTip.setVisibility(View.VISIBLE);
              this.needBuyTip.setImageResource(VipManager.INSTANCE.isPrivileged() ? R.drawable.icon_vip : R.drawable.icon_try);
          } else {
              this.needBuyTip.setVisibility(View.GONE);
          }

          // The unlock overlay uses the same condition that sends a tap to the output callback,
          // and it shows only when that callback is set.
          if (output && imageInfo.getVersion() > 0 && StickerLockChecker.INSTANCE.isLocked(imageInfo.getItemId())) {
              this.unlockLayout.setVisibility(View.VISIBLE);
          } else {
              this.unlockLayout.setVisibility(View.GONE);
          }

      }

  }


  /**
   * Load outcomes reported by the adapter: start hooks come from loadMore and the load calls, and
   * the result hooks from finishLoad, notifyDataState and notifyDataStateOnError.
   */
  public interface StickerAdapterListener {
      void onEmpty();

      void onLoaded();

      void onFirstPageLoaded();

      void onNextPageLoaded();

      void onFirstPageStart();

      void onLoadStart();

      void onEmptyNextPage();

      void onNoItems();


  }


}
