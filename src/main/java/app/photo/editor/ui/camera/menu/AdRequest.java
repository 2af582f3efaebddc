package app.photo.editor.ui.camera.menu;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import bolts.Task;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.section.item.MenuItem;
import app.page.Page;
import app.page.impl.EmptyPage;
import app.section.registry.MenuEntry;
import app.album.model.Picture;
import app.gallery.media.FileDialogUtils;
import util.DisplayUtils;
import app.prefs.defaults.DefaultPrefs;
import app.photo.editor.ui.camera.back.BackHandler;
import app.photo.editor.ui.camera.entry.ButtonPanelEntry;
import app.photo.editor.ui.camera.entry.EquityAdapterEntry;
import app.photo.editor.ui.camera.entry.ExportPageEntry;
import app.photo.editor.ui.camera.entry.MediaInfoEntry;
import app.photo.editor.ui.camera.tabs.background.BackgroundPanel;
import app.channel.list.ChannelListFragment;
import app.photo.editor.ui.camera.tabs.effect.EffectPanel;
import app.photo.editor.ui.camera.tabs.equity.EquityAdapter;
import app.photo.editor.ui.camera.tabs.executor.ExecutorHolder;
import app.sticker.export.AnimationController;
import app.photo.editor.ui.camera.tabs.export.ExportPage;
import app.photo.editor.ui.camera.tabs.export.OptionAdapter;
import app.photo.editor.ui.camera.tabs.home.FilterGroup;
import app.photo.editor.ui.camera.tabs.home.MaskLayer;
import app.photo.editor.ui.camera.tabs.layer.Layer;
import app.photo.editor.ui.camera.tabs.list.EffectListPanel;
import app.photo.editor.ui.camera.tabs.panel.ButtonPanel;
import app.vip.equity.detail.MediaInfo;
import app.photo.editor.ui.camera.tabs.proxy.AdConfigProxy;
import app.photo.editor.ui.camera.tabs.settings.AdSettings;
import app.photo.editor.ui.camera.tabs.sticker.StickerExportPage;
import app.photo.editor.ui.camera.tabs.text.TextEditorPanel;
import app.ui.holder.WatermarkHolder;

/**
 * Builds the bottom-menu item lists for each mode and lazily creates one page object per tool,
 * caching each page in a field so repeat requests reuse it.
 */
public class AdRequest extends AbstractTemplateTask {
  public AdConfigProxy configProxy;
  public FilterGroup filterGroup;
  public MenuItem moreItem;
  public MenuItem filterItem;
  public MenuItem altItem;
  public MenuItem cutItem;
  public MenuItem cutoutItem;
  public MenuItem otherItem;
  public boolean devMode = false;
  public StickerExportPage mCropSubMenu;
  public MenuItem tabItem;
  public Layer layer;
  public EffectListPanel listPanel;
  public BackgroundPanel backgroundPanel;
  public TextEditorPanel textEditorPanel;

  public AdSettings adSettings;

  public ChannelListFragment channelList;

  public MaskLayer bgLayer;
  public MaskLayer cropLayer;

  public ButtonPanel buttonPanel;
  public BackHandler backHandler;
  public EffectPanel effectPanel;
  public ExecutorHolder executorHolder;
  public SparseArray<MenuEntry> entries = new SparseArray<>();
  public MediaInfo mediaInfo;
  public ExportPage exportPage;
  public OptionAdapter optionAdapter;
  public GoodsListPresenter goodsPresenter = new GoodsListPresenter();
  public EquityAdapter equityAdapter;

  public static boolean hasCachedTools;

  public AdRequest() {
    // The picture scan runs on a background thread, so hasCachedTools may still be false right
    // after construction. It is only ever set to true here, never cleared, and it is static, so
    // one non-empty scan marks it for every instance.
    Task.callInBackground(() -> {
      ArrayList<Picture> list =
          FileDialogUtils.loadPictures(AppInfoFacade.getApplication());
      // A null or empty result leaves the flag untouched, so an earlier true survives a later
      // empty scan.
      if (list != null && list.size() > 0) {
        hasCachedTools = true;
      }
      return null;
    });
  }

  /**
   * Integer division of the truncated width. For example, a 1080 pixel screen gives 360 and a 1081
   * pixel screen also gives 360.
   */
  public static int getItemWidth(Context context) {
    return (int) DisplayUtils.getScreenWidth(context) / 3;
  }

  public static boolean isCutDevelopMode() {
    return DefaultPrefs.getBoolean("key_cut_develop_mode", false);
  }

  /**
   * The order of additions is the display order. Unlike addCommonItems, this list adds 22013,
   * 22024, 22025 and 22022 before 22007, and ends with the shared cutout and other items.
   */
  public void addExtraItems(List<MenuItem> items, int mode) {
    MenuItem globalAdjust = new MenuItem(22019);
    globalAdjust.titleRes = R.string.ao8;
    globalAdjust.iconRes = R.drawable.a87;
    items.add(globalAdjust);

    MenuItem item5 = new MenuItem(22006);
    item5.titleRes = R.string.cr;
    item5.iconRes = R.drawable.a7v;
    items.add(item5);

    MenuItem localAdjust = new MenuItem(22013);
    localAdjust.titleRes = R.string.d0;
    localAdjust.iconRes = R.drawable.a85;
    items.add(localAdjust);

    MenuItem item6 = new MenuItem(22018);
    item6.titleRes = R.string.s4;
    item6.iconRes = R.drawable.a80;
    items.add(item6);

    MenuItem item10 = new MenuItem(22021);
    item10.titleRes = R.string.v_;
    item10.iconRes = R.drawable.a9j;
    items.add(item10);

    MenuItem item9 = new MenuItem(22024);
    item9.titleRes = R.string.a1y;
    item9.iconRes = R.drawable.a84;
    items.add(item9);

    MenuItem item11 = new MenuItem(22025);
    item11.titleRes = R.string.aui;
    item11.iconRes = R.drawable.a_7;
    items.add(item11);

    MenuItem item14 = new MenuItem(22022);
    item14.titleRes = R.string.an;
    item14.iconRes = R.drawable.a95;
    items.add(item14);

    // Only the first part of the extra-items mode range gets this entry
    if (mode >= 21150
        && mode < 21200) {
      MenuItem item15 = new MenuItem(22026);
      item15.titleRes = R.string.x_;
      item15.iconRes = R.drawable.a7z;
      items.add(item15);
    }

    MenuItem item3 = new MenuItem(22008);
    item3.titleRes = R.string.d7;
    item3.iconRes = R.drawable.a9h;
    items.add(item3);

    MenuItem item2 = new MenuItem(22007);
    item2.titleRes = R.string.d1;
    item2.iconRes = R.drawable.a7w;
    items.add(item2);

    MenuItem item13 = new MenuItem(22009);
    item13.titleRes = R.string.ain;
    item13.iconRes = R.drawable.a86;
    items.add(item13);

    // getCutoutItem and getOtherItem return cached instances, so every list built here holds the
    // same two MenuItem objects rather than fresh copies.
    items.add(getCutoutItem());
    items.add(getOtherItem());
  }

  /**
   * This is the shorter tool list used for mode 21102 and for modes 21450 to 21499. It has no
   * 22026, 22008, 22009, cutout or other entries.
   */
  public final void addCommonItems(List<MenuItem> items) {
    MenuItem globalAdjust = new MenuItem(22019);
    globalAdjust.titleRes = R.string.ao8;
    globalAdjust.iconRes = R.drawable.a87;
    items.add(globalAdjust);

    MenuItem item5 = new MenuItem(22006);
    item5.titleRes = R.string.cr;
    item5.iconRes = R.drawable.a7v;
    items.add(item5);

    MenuItem localAdjust = new MenuItem(22013);
    localAdjust.titleRes = R.string.d0;
    localAdjust.iconRes = R.drawable.a85;
    items.add(localAdjust);

    MenuItem item6 = new MenuItem(22018);
    item6.titleRes = R.string.s4;
    item6.iconRes = R.drawable.a80;
    items.add(item6);

    MenuItem item10 = new MenuItem(22021);
    item10.titleRes = R.string.v_;
    item10.iconRes = R.drawable.a9j;
    items.add(item10);

    MenuItem item9 = new MenuItem(22024);
    item9.titleRes = R.string.a1y;
    item9.iconRes = R.drawable.a84;
    items.add(item9);

    MenuItem item11 = new MenuItem(22025);
    item11.titleRes = R.string.aui;
    item11.iconRes = R.drawable.a_7;
    items.add(item11);

    MenuItem item14 = new MenuItem(22022);
    item14.titleRes = R.string.an;
    item14.iconRes = R.drawable.a95;
    items.add(item14);

    MenuItem item2 = new MenuItem(22007);
    item2.titleRes = R.string.d1;
    item2.iconRes = R.drawable.a7w;
    items.add(item2);
  }

  /**
   * Created once and then shared by every list that includes it, so changes to its fields show up
   * in all of those lists.
   */
  public final MenuItem getOtherItem() {
    if (otherItem == null) {
      otherItem = new MenuItem(22012);
      otherItem.titleRes = R.string.a3m;
      otherItem.iconRes = R.drawable.a7x;
    }

    return otherItem;
  }

  public void addEntry(int id, MenuEntry entry) {
    entries.put(id, entry);
  }

  /**
   * This drops only these four cached pages and the registered entries. Other cached pages and
   * menu items such as cropLayer, optionAdapter, exportPage and buttonPanel are kept. Once entries
   * is cleared, later getEntry calls return null until addEntry runs again.
   */
  public void reset() {
    filterGroup = null;
    configProxy = null;
    layer = null;
    channelList = null;
    entries.clear();
  }

  /**
   * Like addExtraItems, but 22026 is always added and 22008 is left out.
   */
  public void addMoreItems(List<MenuItem> items) {
    MenuItem globalAdjust = new MenuItem(22019);
    globalAdjust.titleRes = R.string.ao8;
    globalAdjust.iconRes = R.drawable.a87;
    items.add(globalAdjust);

    MenuItem item5 = new MenuItem(22006);
    item5.titleRes = R.string.cr;
    item5.iconRes = R.drawable.a7v;
    items.add(item5);

    MenuItem localAdjust = new MenuItem(22013);
    localAdjust.titleRes = R.string.d0;
    localAdjust.iconRes = R.drawable.a85;
    items.add(localAdjust);

    MenuItem item6 = new MenuItem(22018);
    item6.titleRes = R.string.s4;
    item6.iconRes = R.drawable.a80;
    items.add(item6);

    MenuItem item10 = new MenuItem(22021);
    item10.titleRes = R.string.v_;
    item10.iconRes = R.drawable.a9j;
    items.add(item10);

    MenuItem item9 = new MenuItem(22024);
    item9.titleRes = R.string.a1y;
    item9.iconRes = R.drawable.a84;
    items.add(item9);

    MenuItem item11 = new MenuItem(22025);
    item11.titleRes = R.string.aui;
    item11.iconRes = R.drawable.a_7;
    items.add(item11);

    MenuItem item14 = new MenuItem(22022);
    item14.titleRes = R.string.an;
    item14.iconRes = R.drawable.a95;
    items.add(item14);

    MenuItem item2 = new MenuItem(22007);
    item2.titleRes = R.string.d1;
    item2.iconRes = R.drawable.a7w;
    items.add(item2);

    MenuItem item15 = new MenuItem(22026);
    item15.titleRes = R.string.x_;
    item15.iconRes = R.drawable.a7z;
    items.add(item15);

    MenuItem item13 = new MenuItem(22009);
    item13.titleRes = R.string.ain;
    item13.iconRes = R.drawable.a86;
    items.add(item13);

    items.add(getCutoutItem());
    items.add(getOtherItem());
  }

  public void setDevMode(boolean devMode) {
    this.devMode = devMode;
  }

  /**
   * Only id 22013 counts as special. Every other id returns false.
   */
  public static boolean isSpecialItem(int id) {
    switch (id) {
      case 22013:
        return true;
      default:
        return false;
    }
  }

  public MenuItem getMoreItem() {
    if (moreItem == null) {
      moreItem = new MenuItem(21500);
      moreItem.titleRes = R.string.s4;
    }
    return moreItem;
  }

  public MenuItem getCutItem() {
    if (cutItem == null) {
      cutItem = new MenuItem(21100);
      cutItem.titleRes = R.string.bf;
    }
    return cutItem;
  }

  public final MenuItem getCutoutItem() {
    if (cutoutItem == null) {
      cutoutItem = new MenuItem(22011);
      cutoutItem.titleRes = R.string.a3n;
      cutoutItem.iconRes = R.drawable.a7y;
    }
    return cutoutItem;
  }

  /**
   * The group is built once with a single 23105 item. reset() clears it, so the next call builds a
   * new group.
   */
  public FilterGroup getFilterGroup() {
    if (filterGroup == null) {
      filterGroup = new FilterGroup(1);
      MenuItem item = new MenuItem(23105);
      item.titleRes = R.string.amk;
      item.iconRes = R.drawable.a_2;
      filterGroup.addItem(item);
    }
    return filterGroup;
  }

  public MenuItem getFeatureItem() {
    if (altItem == null) {
      altItem = new MenuItem(21101);
      altItem.titleRes = R.string.cr;
    }
    return altItem;
  }

  public MenuItem getFilterItem() {
    if (filterItem == null) {
      filterItem = new MenuItem(23103);
      filterItem.titleRes = R.string.akv;
      filterItem.iconRes = R.drawable.ahn;
    }
    return filterItem;
  }

  /**
   * Modes not matched by a case, and outside the ranges below, give an empty list.
   */
  @Override public List<MenuItem> getMenuItems(int mode) {
    List<MenuItem> items = new ArrayList<>();

    // A mode can match a case here and also one of the ranges below. Both sets of items are then
    // added, in that order.
    switch (mode) {
      case 22022: {
        MenuItem saveItem = new MenuItem(22001);
        saveItem.titleRes = R.string.d6;
        saveItem.iconRes = R.drawable.a95;
        items.add(saveItem);

        MenuItem shareItem = new MenuItem(22002);
        shareItem.titleRes = R.string.os;
        shareItem.iconRes = R.drawable.a97;
        items.add(shareItem);

        MenuItem reselect = new MenuItem(22003);
        reselect.titleRes = R.string.ai_;
        reselect.iconRes = R.drawable.a9u;
        items.add(reselect);

        MenuItem animEdit = new MenuItem(12032);
        animEdit.titleRes = R.string.akm;
        animEdit.iconRes = R.drawable.a9y;
        items.add(animEdit);

        MenuItem mixerEdit = new MenuItem(12034);
        mixerEdit.titleRes = R.string.zq;
        mixerEdit.iconRes = R.drawable.a9o;
        items.add(mixerEdit);

        MenuItem explode = new MenuItem(12035);
        explode.titleRes = R.string.z9;
        explode.iconRes = R.drawable.a9n;
        items.add(explode);

        MenuItem snake = new MenuItem(12036);
        snake.titleRes = R.string.akd;
        snake.iconRes = R.drawable.a9w;
        items.add(snake);

        MenuItem multiple = new MenuItem(12033);
        multiple.titleRes = R.string.ao7;
        multiple.iconRes = R.drawable.a_4;
        items.add(multiple);
        break;
      }

      case 21100: {
        MenuItem globalAdjust = new MenuItem(22019);
        globalAdjust.titleRes = R.string.ao8;
        globalAdjust.iconRes = R.drawable.a87;
        items.add(globalAdjust);
        MenuItem item5 = new MenuItem(22006);
        item5.titleRes = R.string.cr;
        item5.iconRes = R.drawable.a7v;
        items.add(item5);
        MenuItem item6 = new MenuItem(22018);
        item6.titleRes = R.string.s4;
        item6.iconRes = R.drawable.a80;
        items.add(item6);
        MenuItem item10 = new MenuItem(22021);
        item10.titleRes = R.string.v_;
        item10.iconRes = R.drawable.a9j;
        items.add(item10);
        MenuItem item14 = new MenuItem(22022);
        item14.titleRes = R.string.an;
        item14.iconRes = R.drawable.a95;
        items.add(item14);
        MenuItem item11 = new MenuItem(22025);
        item11.titleRes = R.string.aui;
        item11.iconRes = R.drawable.a_7;
        items.add(item11);
        break;
      }

      case 21101: {
        MenuItem globalAdjust = new MenuItem(22019);
        globalAdjust.titleRes = R.string.ao8;
        globalAdjust.iconRes = R.drawable.a87;
        items.add(globalAdjust);

        MenuItem item5 = new MenuItem(22006);
        item5.titleRes = R.string.cr;
        item5.iconRes = R.drawable.a7v;
        items.add(item5);

        MenuItem item6 = new MenuItem(22018);
        item6.titleRes = R.string.s4;
        item6.iconRes = R.drawable.a80;
        items.add(item6);

        MenuItem item10 = new MenuItem(22021);
        item10.titleRes = R.string.v_;
        item10.iconRes = R.drawable.a9j;
        items.add(item10);

        MenuItem item9 = new MenuItem(22024);
        item9.titleRes = R.string.a1y;
        item9.iconRes = R.drawable.a84;
        items.add(item9);

        MenuItem item11 = new MenuItem(22025);
        item11.titleRes = R.string.aui;
        item11.iconRes = R.drawable.a_7;
        items.add(item11);

        MenuItem item14 = new MenuItem(22022);
        item14.titleRes = R.string.an;
        item14.iconRes = R.drawable.a95;
        items.add(item14);

        MenuItem item2 = new MenuItem(22007);
        item2.titleRes = R.string.d1;
        item2.iconRes = R.drawable.a7w;
        items.add(item2);
        break;
      }

      case 21102: {
        addCommonItems(items);
        break;
      }
    }

    // Mode ranges that append the shared tool items
    if (mode >= 21150 && mode < 21450) {
      addExtraItems(items, mode);
    } else if (mode >= 21450 && mode < 21500) {
      addCommonItems(items);
    }
    return items;
  }

  /**
   * Returns null only for a null item. Ids without a case get a new EmptyPage each time, not a
   * cached one.
   */
  public Page createPage(MenuItem item) {
    if (item == null) {
      return null;
    }

    switch (item.id) {
      // Ids 22005 and 22006 share cropLayer. Whichever id arrives first decides the constructor
      // argument (4 or 0), and the later id only adds its item to that existing layer.
      case 22005:
        if (cropLayer == null) {
          cropLayer = new MaskLayer(4);
        }
        // addItem runs on every call, including repeat calls for the same id, so a cached page may
        // receive the same item more than once.
        cropLayer.addItem(item);
        return cropLayer;
      case 22006:
        if (cropLayer == null) {
          cropLayer = new MaskLayer(0);
        }
        cropLayer.addItem(item);
        return cropLayer;
      case 22019: {
        if (optionAdapter == null) {
          optionAdapter = new OptionAdapter();
        }
        optionAdapter.addItem(item);
        return optionAdapter;
      }
      case 22025: {
        if (watermarkHolder == null) {
          watermarkHolder = new WatermarkHolder();
        }
        watermarkHolder.addItem(item);
        return watermarkHolder;
      }
      case 22008: {
        if (executorHolder == null) {
          executorHolder = new ExecutorHolder();
        }
        executorHolder.addItem(item);
        return executorHolder;
      }

      case 22013: {
        if (effectPanel == null) {
          effectPanel = new EffectPanel(true);
        }
        effectPanel.addItem(item);
        return effectPanel;
      }

      case 22018:
        if (mCropSubMenu == null) {
          mCropSubMenu = new StickerExportPage(true);
        }
        mCropSubMenu.addItem(item);
        return mCropSubMenu;

      case 22007:
        if (listPanel == null) {
          listPanel = new EffectListPanel();
        }
        listPanel.addItem(item);
        return listPanel;

      case 22021:
        if (backgroundPanel == null) {
          backgroundPanel = new BackgroundPanel();
        }
        backgroundPanel.addItem(item);
        return backgroundPanel;

      case 22024:
        if (textEditorPanel == null) {
          textEditorPanel = new TextEditorPanel();
        }
        textEditorPanel.addItem(item);
        return textEditorPanel;

      // Layer gets this instance. reset() nulls the field, so the next 22022 request builds a new
      // Layer.
      case 22022:
        if (layer == null) {
          layer = new Layer(this);
        }
        layer.addItem(item);
        return layer;
    }
    return new EmptyPage(item);
  }

  /**
   * Returns the page cached for 22019. It is null until createPage has handled that id.
   */
  public OptionAdapter getCropSubMenu() {
    return optionAdapter;
  }

  @Nullable public WatermarkHolder getWatermarkHolder() {
    return watermarkHolder;
  }

  public MenuItem getTabItem() {
    if (tabItem == null) {
      tabItem = new MenuItem(21102);
      tabItem.titleRes = R.string.a1y;
    }

    return tabItem;
  }

  public GoodsListPresenter getGoodsPresenter() {
    return goodsPresenter;
  }

  /**
   * This is not created lazily. It is null until createPage has handled 22005 or 22006, and it is
   * separate from the layer returned by getBgLayer.
   */
  public MaskLayer getCropLayer() {
    return cropLayer;
  }

  /**
   * This is a MaskLayer(4) that is separate from cropLayer, even though it holds an item with id
   * 22005.
   */
  public MaskLayer getBgLayer() {
    if (bgLayer == null) {
      bgLayer = new MaskLayer(4);
      MenuItem item = new MenuItem(22005);
      item.titleRes = R.string.b6;
      item.iconRes = R.drawable.a9k;
      item.selectedIconRes = R.drawable.a9k;
      bgLayer.addItem(item);
    }

    return bgLayer;
  }

  public ChannelListFragment getChannelList() {
    if (channelList == null) {
      MenuItem item = new MenuItem(21001);
      item.titleRes = R.string.rt;
      item.iconRes = R.drawable.a8y;
      item.selectedIconRes = R.drawable.a8y;
      channelList = new ChannelListFragment(this);
      channelList.addItem(item);
    }

    return channelList;
  }

  public AdSettings getAdSettings() {
    if (adSettings == null) {
      adSettings = new AdSettings();
      MenuItem item = new MenuItem(21004);
      item.titleRes = R.string.rt;
      item.iconRes = R.drawable.a9f;

      adSettings.addItem(item);
    }

    return adSettings;
  }

  /**
   * The entry for 22033 has to be registered through addEntry before the first call. If it is not,
   * a null entry is passed to setEntry, and the panel stays cached with that null because the
   * block does not run again.
   */
  public ButtonPanel getButtonPanel() {
    if (buttonPanel == null) {
      MenuItem beautify = new MenuItem(22033);
      beautify.titleRes = R.string.ao8;
      beautify.iconRes = R.drawable.a87;
      beautify.selectedIconRes = R.drawable.a87;
      buttonPanel = new ButtonPanel();
      buttonPanel.addItem(beautify);

      // getEntry looks up the registry by item id, not by object, so this lookup works on the
      // newly created MenuItem.
      MenuEntry entry = getEntry(beautify);
      buttonPanel.setEntry((ButtonPanelEntry) entry);
    }

    return buttonPanel;
  }

  public BackHandler getBackHandler() {
    if (backHandler == null) {
      backHandler = new BackHandler();
      backHandler.addItem(getFilterItem());
    }

    return backHandler;
  }

  public MenuEntry getEntry(MenuItem item) {
    return entries.get(item.id);
  }

  /**
   * As with getButtonPanel, the entry for 22035 must already be registered before the first call.
   */
  public MediaInfo getMediaInfo() {
    if (mediaInfo == null) {
      MenuItem item = new MenuItem(22035);
      item.titleRes = R.string.ao8;
      item.iconRes = R.drawable.a87;
      item.selectedIconRes = R.drawable.a87;
      mediaInfo = new MediaInfo();
      mediaInfo.addItem(item);

      MenuEntry entry = getEntry(item);
      mediaInfo.setEntry((MediaInfoEntry) entry);
    }

    return mediaInfo;
  }

  /**
   * devMode is read only when the page is first built. A setDevMode call made after that does not
   * reach the cached page.
   */
  public ExportPage getExportPage() {
    if (exportPage == null) {
      MenuItem save = new MenuItem(22032);
      save.titleRes = R.string.ao8;
      save.iconRes = R.drawable.a87;
      save.selectedIconRes = R.drawable.a87;
      // The cast below relies on this concrete type. Building a different ExportPage subclass here
      // would fail at that cast.
      exportPage = new AnimationController();
      ((AnimationController) exportPage).setEnabledFlag(devMode);
      exportPage.addItem(save);

      // The entry for 22032 must already be registered, or the page keeps a null entry.
      MenuEntry entry = getEntry(save);
      exportPage.setEntry((ExportPageEntry) entry);
    }

    return exportPage;
  }

  public AdConfigProxy getConfigProxy() {
    if (configProxy == null) {
      configProxy = new AdConfigProxy(5);
      MenuItem item = new MenuItem(23106);
      item.titleRes = R.string.ami;
      item.iconRes = R.drawable.a_1;
      configProxy.addItem(item);
    }

    return configProxy;
  }

  /**
   * The entry for 22036 must already be registered before the first call, for the same reason.
   */
  public EquityAdapter getEquityAdapter() {
    if (equityAdapter == null) {
      MenuItem item = new MenuItem(22036);
      item.titleRes = R.string.asv;

      equityAdapter = new EquityAdapter();
      equityAdapter.addItem(item);

      MenuEntry entry = getEntry(item);
      equityAdapter.setEntry((EquityAdapterEntry) entry);
    }

    return equityAdapter;
  }
}
