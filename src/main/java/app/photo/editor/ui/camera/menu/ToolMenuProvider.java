package app.photo.editor.ui.camera.menu;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import bolts.Task;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.section.Section;
import app.section.SectionProvider;
import app.page.Page;
import app.page.impl.EmptyPage;
import app.section.registry.MenuEntry;
import app.album.model.Picture;
import app.gallery.media.FileDialogUtils;
import app.ad.util.DisplayUtils;
import app.prefs.defaults.DefaultPrefs;
import app.camera.menu.DeviceUtils;
import app.photo.editor.ui.camera.back.FilterItemPage;
import app.cutout.core.edit.editor.panel.MainPanelListener;
import app.cutout.core.edit.editor.panel.ExitPanelListener;
import app.cutout.core.edit.editor.panel.EditListener;
import app.cutout.core.edit.editor.panel.TemplatePanelListener;
import app.filter.ui.FilterPanel;
import app.channel.list.ChannelListFragment;
import ui.effect.panel.EffectPanel;
import app.vip.equity.VipEquityPage;
import app.photo.editor.ui.camera.tabs.executor.EraserPage;
import app.sticker.export.AnimationController;
import app.photo.editor.ui.camera.tabs.export.ExportPage;
import app.photo.editor.ui.camera.tabs.export.TemplateToolPage;
import app.camera.tabs.home.TabHostFragment;
import app.camera.core.edit.page.seekbar.adjust.AdjustPage;
import app.photo.editor.ui.camera.tabs.list.EffectListPanel;
import app.photo.editor.ui.camera.tabs.panel.ButtonPanel;
import app.vip.equity.detail.MediaInfo;
import app.studio.core.sticker.cutout.edit.page.StickerPickerPage;
import app.studio.core.sticker.cutout.host.StickerStoreHost;
import app.photo.editor.ui.camera.tabs.settings.SettingsPage;
import app.photo.editor.ui.camera.tabs.sticker.StickerExportPage;
import app.photo.editor.ui.camera.tabs.text.TextEditorPanel;
import app.ui.holder.WatermarkHolder;
import app.editor.graphics.mask.camera.menu.LayerHistory;

/**
 * Builds the bottom-menu item lists for each mode and lazily creates one page object per tool,
 * caching each page in a field so repeat requests reuse it.
 */
public class ToolMenuProvider extends DeviceUtils implements SectionProvider {
  public StickerPickerPage configProxy;
  public TabHostFragment filterGroup;
  public Section moreItem;
  public Section filterItem;
  public Section altItem;
  public Section cutItem;
  public Section cutoutItem;
  public Section otherItem;
  public boolean devMode = false;
  public StickerExportPage mCropSubMenu;
  public Section tabItem;
  public AdjustPage layer;
  public EffectListPanel listPanel;
  public FilterPanel backgroundPanel;
  public TextEditorPanel textEditorPanel;

  public SettingsPage adSettings;

  public ChannelListFragment channelList;

  public TabHostFragment bgLayer;
  public TabHostFragment cropLayer;

  public ButtonPanel buttonPanel;
  public FilterItemPage backHandler;
  public EffectPanel effectPanel;
  public EraserPage executorHolder;
  public SparseArray<MenuEntry> entries = new SparseArray<>();
  public MediaInfo mediaInfo;
  public ExportPage exportPage;
  public TemplateToolPage optionAdapter;
  public LayerHistory goodsPresenter = new LayerHistory();
  public VipEquityPage equityAdapter;
  public WatermarkHolder watermarkHolder;

  public static boolean hasCachedTools;

  public ToolMenuProvider() {
    // The picture scan runs on a background thread, so hasCachedTools may still be false right
    // after construction. It is only ever set to true here, never cleared, and it is static, so
    // one non-empty scan marks it for every instance.
    Task.callInBackground(() -> {
      ArrayList<Picture> list =
          FileDialogUtils.getStickers(AppInfoFacade.getApplication());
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
    return DisplayUtils.getScreenWidth(context) / 3;
  }

  public static boolean isCutDevelopMode() {
    return DefaultPrefs.getBoolean("key_cut_develop_mode", false);
  }

  /**
   * The order of additions is the display order. Unlike addCommonItems, this list adds 22013,
   * 22024, 22025 and 22022 before 22007, and ends with the shared cutout and other items.
   */
  public void addExtraItems(List<Section> items, int mode) {
    Section globalAdjust = new Section(22019);
    globalAdjust.title = R.string.ao8;
    globalAdjust.icon = R.drawable.a87;
    items.add(globalAdjust);

    Section item5 = new Section(22006);
    item5.title = R.string.cr;
    item5.icon = R.drawable.a7v;
    items.add(item5);

    Section localAdjust = new Section(22013);
    localAdjust.title = R.string.d0;
    localAdjust.icon = R.drawable.a85;
    items.add(localAdjust);

    Section item6 = new Section(22018);
    item6.title = R.string.s4;
    item6.icon = R.drawable.a80;
    items.add(item6);

    Section item10 = new Section(22021);
    item10.title = R.string.v_;
    item10.icon = R.drawable.a9j;
    items.add(item10);

    Section item9 = new Section(22024);
    item9.title = R.string.a1y;
    item9.icon = R.drawable.a84;
    items.add(item9);

    Section item11 = new Section(22025);
    item11.title = R.string.aui;
    item11.icon = R.drawable.a_7;
    items.add(item11);

    Section item14 = new Section(22022);
    item14.title = R.string.an;
    item14.icon = R.drawable.a95;
    items.add(item14);

    // Only the first part of the extra-items mode range gets this entry
    if (mode >= 21150
        && mode < 21200) {
      Section item15 = new Section(22026);
      item15.title = R.string.x_;
      item15.icon = R.drawable.a7z;
      items.add(item15);
    }

    Section item3 = new Section(22008);
    item3.title = R.string.d7;
    item3.icon = R.drawable.a9h;
    items.add(item3);

    Section item2 = new Section(22007);
    item2.title = R.string.d1;
    item2.icon = R.drawable.a7w;
    items.add(item2);

    Section item13 = new Section(22009);
    item13.title = R.string.ain;
    item13.icon = R.drawable.a86;
    items.add(item13);

    // getCutoutItem and getOtherItem return cached instances, so every list built here holds the
    // same two Section objects rather than fresh copies.
    items.add(getCutoutItem());
    items.add(getOtherItem());
  }

  /**
   * This is the shorter tool list used for mode 21102 and for modes 21450 to 21499. It has no
   * 22026, 22008, 22009, cutout or other entries.
   */
  public final void addCommonItems(List<Section> items) {
    Section globalAdjust = new Section(22019);
    globalAdjust.title = R.string.ao8;
    globalAdjust.icon = R.drawable.a87;
    items.add(globalAdjust);

    Section item5 = new Section(22006);
    item5.title = R.string.cr;
    item5.icon = R.drawable.a7v;
    items.add(item5);

    Section localAdjust = new Section(22013);
    localAdjust.title = R.string.d0;
    localAdjust.icon = R.drawable.a85;
    items.add(localAdjust);

    Section item6 = new Section(22018);
    item6.title = R.string.s4;
    item6.icon = R.drawable.a80;
    items.add(item6);

    Section item10 = new Section(22021);
    item10.title = R.string.v_;
    item10.icon = R.drawable.a9j;
    items.add(item10);

    Section item9 = new Section(22024);
    item9.title = R.string.a1y;
    item9.icon = R.drawable.a84;
    items.add(item9);

    Section item11 = new Section(22025);
    item11.title = R.string.aui;
    item11.icon = R.drawable.a_7;
    items.add(item11);

    Section item14 = new Section(22022);
    item14.title = R.string.an;
    item14.icon = R.drawable.a95;
    items.add(item14);

    Section item2 = new Section(22007);
    item2.title = R.string.d1;
    item2.icon = R.drawable.a7w;
    items.add(item2);
  }

  /**
   * Created once and then shared by every list that includes it, so changes to its fields show up
   * in all of those lists.
   */
  public final Section getOtherItem() {
    if (otherItem == null) {
      otherItem = new Section(22012);
      otherItem.title = R.string.a3m;
      otherItem.icon = R.drawable.a7x;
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
  public void addMoreItems(List<Section> items) {
    Section globalAdjust = new Section(22019);
    globalAdjust.title = R.string.ao8;
    globalAdjust.icon = R.drawable.a87;
    items.add(globalAdjust);

    Section item5 = new Section(22006);
    item5.title = R.string.cr;
    item5.icon = R.drawable.a7v;
    items.add(item5);

    Section localAdjust = new Section(22013);
    localAdjust.title = R.string.d0;
    localAdjust.icon = R.drawable.a85;
    items.add(localAdjust);

    Section item6 = new Section(22018);
    item6.title = R.string.s4;
    item6.icon = R.drawable.a80;
    items.add(item6);

    Section item10 = new Section(22021);
    item10.title = R.string.v_;
    item10.icon = R.drawable.a9j;
    items.add(item10);

    Section item9 = new Section(22024);
    item9.title = R.string.a1y;
    item9.icon = R.drawable.a84;
    items.add(item9);

    Section item11 = new Section(22025);
    item11.title = R.string.aui;
    item11.icon = R.drawable.a_7;
    items.add(item11);

    Section item14 = new Section(22022);
    item14.title = R.string.an;
    item14.icon = R.drawable.a95;
    items.add(item14);

    Section item2 = new Section(22007);
    item2.title = R.string.d1;
    item2.icon = R.drawable.a7w;
    items.add(item2);

    Section item15 = new Section(22026);
    item15.title = R.string.x_;
    item15.icon = R.drawable.a7z;
    items.add(item15);

    Section item13 = new Section(22009);
    item13.title = R.string.ain;
    item13.icon = R.drawable.a86;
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

  public Section getMoreItem() {
    if (moreItem == null) {
      moreItem = new Section(21500);
      moreItem.title = R.string.s4;
    }
    return moreItem;
  }

  public Section getCutItem() {
    if (cutItem == null) {
      cutItem = new Section(21100);
      cutItem.title = R.string.bf;
    }
    return cutItem;
  }

  public final Section getCutoutItem() {
    if (cutoutItem == null) {
      cutoutItem = new Section(22011);
      cutoutItem.title = R.string.a3n;
      cutoutItem.icon = R.drawable.a7y;
    }
    return cutoutItem;
  }

  /**
   * The group is built once with a single 23105 item. reset() clears it, so the next call builds a
   * new group.
   */
  public TabHostFragment getFilterGroup() {
    if (filterGroup == null) {
      filterGroup = new TabHostFragment(1);
      Section item = new Section(23105);
      item.title = R.string.amk;
      item.icon = R.drawable.a_2;
      filterGroup.setSection(item);
    }
    return filterGroup;
  }

  public Section getFeatureItem() {
    if (altItem == null) {
      altItem = new Section(21101);
      altItem.title = R.string.cr;
    }
    return altItem;
  }

  public Section getFilterItem() {
    if (filterItem == null) {
      filterItem = new Section(23103);
      filterItem.title = R.string.akv;
      filterItem.icon = R.drawable.ahn;
    }
    return filterItem;
  }

  /**
   * Modes not matched by a case, and outside the ranges below, give an empty list.
   */
  @Override public List<Section> loadItems(int mode) {
    List<Section> items = new ArrayList<>();

    // A mode can match a case here and also one of the ranges below. Both sets of items are then
    // added, in that order.
    switch (mode) {
      case 22022: {
        Section saveItem = new Section(22001);
        saveItem.title = R.string.d6;
        saveItem.icon = R.drawable.a95;
        items.add(saveItem);

        Section shareItem = new Section(22002);
        shareItem.title = R.string.os;
        shareItem.icon = R.drawable.a97;
        items.add(shareItem);

        Section reselect = new Section(22003);
        reselect.title = R.string.ai_;
        reselect.icon = R.drawable.a9u;
        items.add(reselect);

        Section animEdit = new Section(12032);
        animEdit.title = R.string.akm;
        animEdit.icon = R.drawable.a9y;
        items.add(animEdit);

        Section mixerEdit = new Section(12034);
        mixerEdit.title = R.string.zq;
        mixerEdit.icon = R.drawable.a9o;
        items.add(mixerEdit);

        Section explode = new Section(12035);
        explode.title = R.string.z9;
        explode.icon = R.drawable.a9n;
        items.add(explode);

        Section snake = new Section(12036);
        snake.title = R.string.akd;
        snake.icon = R.drawable.a9w;
        items.add(snake);

        Section multiple = new Section(12033);
        multiple.title = R.string.ao7;
        multiple.icon = R.drawable.a_4;
        items.add(multiple);
        break;
      }

      case 21100: {
        Section globalAdjust = new Section(22019);
        globalAdjust.title = R.string.ao8;
        globalAdjust.icon = R.drawable.a87;
        items.add(globalAdjust);
        Section item5 = new Section(22006);
        item5.title = R.string.cr;
        item5.icon = R.drawable.a7v;
        items.add(item5);
        Section item6 = new Section(22018);
        item6.title = R.string.s4;
        item6.icon = R.drawable.a80;
        items.add(item6);
        Section item10 = new Section(22021);
        item10.title = R.string.v_;
        item10.icon = R.drawable.a9j;
        items.add(item10);
        Section item14 = new Section(22022);
        item14.title = R.string.an;
        item14.icon = R.drawable.a95;
        items.add(item14);
        Section item11 = new Section(22025);
        item11.title = R.string.aui;
        item11.icon = R.drawable.a_7;
        items.add(item11);
        break;
      }

      case 21101: {
        Section globalAdjust = new Section(22019);
        globalAdjust.title = R.string.ao8;
        globalAdjust.icon = R.drawable.a87;
        items.add(globalAdjust);

        Section item5 = new Section(22006);
        item5.title = R.string.cr;
        item5.icon = R.drawable.a7v;
        items.add(item5);

        Section item6 = new Section(22018);
        item6.title = R.string.s4;
        item6.icon = R.drawable.a80;
        items.add(item6);

        Section item10 = new Section(22021);
        item10.title = R.string.v_;
        item10.icon = R.drawable.a9j;
        items.add(item10);

        Section item9 = new Section(22024);
        item9.title = R.string.a1y;
        item9.icon = R.drawable.a84;
        items.add(item9);

        Section item11 = new Section(22025);
        item11.title = R.string.aui;
        item11.icon = R.drawable.a_7;
        items.add(item11);

        Section item14 = new Section(22022);
        item14.title = R.string.an;
        item14.icon = R.drawable.a95;
        items.add(item14);

        Section item2 = new Section(22007);
        item2.title = R.string.d1;
        item2.icon = R.drawable.a7w;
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
  public Page createPage(Section item) {
    if (item == null) {
      return null;
    }

    switch (item.sectionId) {
      // Ids 22005 and 22006 share cropLayer. Whichever id arrives first decides the constructor
      // argument (4 or 0), and the later id only hands its item to that existing layer.
      case 22005:
        if (cropLayer == null) {
          cropLayer = new TabHostFragment(4);
        }
        // setSection runs on every call, so the cached page takes the item of the latest request.
        cropLayer.setSection(item);
        return cropLayer;
      case 22006:
        if (cropLayer == null) {
          cropLayer = new TabHostFragment(0);
        }
        cropLayer.setSection(item);
        return cropLayer;
      case 22019: {
        if (optionAdapter == null) {
          optionAdapter = new TemplateToolPage();
        }
        optionAdapter.setSection(item);
        return optionAdapter;
      }
      case 22025: {
        if (watermarkHolder == null) {
          watermarkHolder = new WatermarkHolder();
        }
        watermarkHolder.setSection(item);
        return watermarkHolder;
      }
      case 22008: {
        if (executorHolder == null) {
          executorHolder = new EraserPage();
        }
        executorHolder.setSection(item);
        return executorHolder;
      }

      case 22013: {
        if (effectPanel == null) {
          effectPanel = new EffectPanel(true);
        }
        effectPanel.setSection(item);
        return effectPanel;
      }

      case 22018:
        if (mCropSubMenu == null) {
          mCropSubMenu = new StickerExportPage(true);
        }
        mCropSubMenu.setSection(item);
        return mCropSubMenu;

      case 22007:
        if (listPanel == null) {
          listPanel = new EffectListPanel();
        }
        listPanel.setSection(item);
        return listPanel;

      case 22021:
        if (backgroundPanel == null) {
          backgroundPanel = new FilterPanel();
        }
        backgroundPanel.setSection(item);
        return backgroundPanel;

      case 22024:
        if (textEditorPanel == null) {
          textEditorPanel = new TextEditorPanel();
        }
        textEditorPanel.setSection(item);
        return textEditorPanel;

      // AdjustPage gets this instance. reset() nulls the field, so the next 22022 request builds a new
      // AdjustPage.
      case 22022:
        if (layer == null) {
          layer = new AdjustPage(this);
        }
        layer.setSection(item);
        return layer;
    }
    return new EmptyPage(item);
  }

  /**
   * Returns the page cached for 22019. It is null until createPage has handled that id.
   */
  public TemplateToolPage getCropSubMenu() {
    return optionAdapter;
  }

  @Nullable public WatermarkHolder getWatermarkHolder() {
    return watermarkHolder;
  }

  public Section getTabItem() {
    if (tabItem == null) {
      tabItem = new Section(21102);
      tabItem.title = R.string.a1y;
    }

    return tabItem;
  }

  public LayerHistory getGoodsPresenter() {
    return goodsPresenter;
  }

  /**
   * This is not created lazily. It is null until createPage has handled 22005 or 22006, and it is
   * separate from the layer returned by getBgLayer.
   */
  public TabHostFragment getCropLayer() {
    return cropLayer;
  }

  /**
   * This is a TabHostFragment(4) that is separate from cropLayer, even though it holds an item with id
   * 22005.
   */
  public TabHostFragment getBgLayer() {
    if (bgLayer == null) {
      bgLayer = new TabHostFragment(4);
      Section item = new Section(22005);
      item.title = R.string.b6;
      item.icon = R.drawable.a9k;
      item.selectedIcon = R.drawable.a9k;
      bgLayer.setSection(item);
    }

    return bgLayer;
  }

  public ChannelListFragment getChannelList() {
    if (channelList == null) {
      Section item = new Section(21001);
      item.title = R.string.rt;
      item.icon = R.drawable.a8y;
      item.selectedIcon = R.drawable.a8y;
      channelList = new ChannelListFragment(this);
      channelList.setSection(item);
    }

    return channelList;
  }

  public SettingsPage getAdSettings() {
    if (adSettings == null) {
      adSettings = new SettingsPage();
      Section item = new Section(21004);
      item.title = R.string.rt;
      item.icon = R.drawable.a9f;

      adSettings.setSection(item);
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
      Section beautify = new Section(22033);
      beautify.title = R.string.ao8;
      beautify.icon = R.drawable.a87;
      beautify.selectedIcon = R.drawable.a87;
      buttonPanel = new ButtonPanel();
      buttonPanel.setSection(beautify);

      // getEntry looks up the registry by item id, not by object, so this lookup works on the
      // newly created Section.
      MenuEntry entry = getEntry(beautify);
      buttonPanel.setData((MainPanelListener) entry);
    }

    return buttonPanel;
  }

  public FilterItemPage getBackHandler() {
    if (backHandler == null) {
      backHandler = new FilterItemPage();
      backHandler.setSection(getFilterItem());
    }

    return backHandler;
  }

  public MenuEntry getEntry(Section item) {
    return entries.get(item.sectionId);
  }

  @Override public Page getPage(Section section) {
    return createPage(section);
  }

  @Override public String getLabel(Section section) {
    return AppInfoFacade.getContext().getString(section.title);
  }

  /** The entry registered for the section's id is its presenter. */
  @Override public Object getSectionPresenter(Section section) {
    return getEntry(section);
  }

  /**
   * As with getButtonPanel, the entry for 22035 must already be registered before the first call.
   */
  public MediaInfo getMediaInfo() {
    if (mediaInfo == null) {
      Section item = new Section(22035);
      item.title = R.string.ao8;
      item.icon = R.drawable.a87;
      item.selectedIcon = R.drawable.a87;
      mediaInfo = new MediaInfo();
      mediaInfo.setSection(item);

      MenuEntry entry = getEntry(item);
      mediaInfo.setData((TemplatePanelListener) entry);
    }

    return mediaInfo;
  }

  /**
   * devMode is read only when the page is first built. A setDevMode call made after that does not
   * reach the cached page.
   */
  public ExportPage getExportPage() {
    if (exportPage == null) {
      Section save = new Section(22032);
      save.title = R.string.ao8;
      save.icon = R.drawable.a87;
      save.selectedIcon = R.drawable.a87;
      // The cast below relies on this concrete type. Building a different ExportPage subclass here
      // would fail at that cast.
      exportPage = new AnimationController();
      ((AnimationController) exportPage).setEnabledFlag(devMode);
      exportPage.setSection(save);

      // The entry for 22032 must already be registered, or the page keeps a null entry.
      MenuEntry entry = getEntry(save);
      exportPage.setData((EditListener) entry);
    }

    return exportPage;
  }

  public StickerPickerPage getConfigProxy() {
    if (configProxy == null) {
      configProxy = new StickerPickerPage(5);
      Section item = new Section(23106);
      item.title = R.string.ami;
      item.icon = R.drawable.a_1;
      configProxy.setSection(item);

      // Like the pages above, the host is the entry registered for 23106.
      configProxy.setData((StickerStoreHost) getEntry(item));
    }

    return configProxy;
  }

  /**
   * The entry for 22036 must already be registered before the first call, for the same reason.
   */
  public VipEquityPage getEquityAdapter() {
    if (equityAdapter == null) {
      Section item = new Section(22036);
      item.title = R.string.asv;

      equityAdapter = new VipEquityPage();
      equityAdapter.setSection(item);

      MenuEntry entry = getEntry(item);
      equityAdapter.setData((ExitPanelListener) entry);
    }

    return equityAdapter;
  }
}
