/*
 * Builds a selector menu of crop aspect-ratio options and keeps it in step with the crop setting
 * stored in CameraPrefs. The constructor adds the 1:1 and 3:4 options, and adds a 16:9 option only
 * when EditorApps reports the QINGHOU camera app. It then preselects an index from the saved
 * ratio. Reading the index through getIndex also writes the matching ratio back to CameraPrefs, so
 * requestCallback saves the current choice before reporting it.
 */
package app.camera.ui.menu;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.camera.mode.ModeListener;
import app.camera.ui.menu.item.OptionItem;
import app.camera.ui.menu.item.SelectorBase;
import app.camera.ui.menu.item.SelectorCallback;
import app.camera.core.EditorApps;
import app.camera.core.preview.crop.CropRatio;
import app.camera.CameraPrefs;

public class AspectRatioMenu extends SelectorBase {
  public AspectRatioMenu(ModeListener host) {
    super(null);
    this.host = host;
    this.items = new ArrayList<>();

    OptionItem three_four = new OptionItem();
    three_four.setKey("");
    three_four.setTitle(AppInfoFacade.getApplication().getResources()
                                .getString(R.string.pe));
    three_four.setIndex(0);
    three_four.setIconResSelected(R.drawable.a6m);
    three_four.setIconResUnselected(R.drawable.a6n);
    three_four.setSubtitle(AppInfoFacade.getApplication().getResources()
                                   .getString(R.string.dd));

    OptionItem one_one = new OptionItem();
    one_one.setKey("");
    one_one.setTitle(AppInfoFacade.getApplication().getResources()
                             .getString(R.string.pf));
    one_one.setIndex(1);
    one_one.setIconResSelected(R.drawable.a6j);
    one_one.setIconResUnselected(R.drawable.a6k);
    one_one.setSubtitle(AppInfoFacade.getApplication().getResources()
                                .getString(R.string.de));

    // Index numbers in this class follow the setIndex values (0 for 3:4, 1 for 1:1, 2 for 16:9),
    // not the order in which items are added here.
    items.add(one_one);
    items.add(three_four);

    if (EditorApps.containsCameraApp(EditorApps.EditorApp.QINGHOU)) {
      // This option exists only when that camera app is present, and it sets no selected icon.
      OptionItem sixteen_nine = new OptionItem();
      sixteen_nine.setKey("");
      sixteen_nine.setTitle(AppInfoFacade.getApplication().getResources()
                                    .getString(R.string.x4));
      sixteen_nine.setIndex(2);
      sixteen_nine.setIconResUnselected(R.drawable.a5k);
      sixteen_nine.setSubtitle(AppInfoFacade.getApplication().getResources()
                                       .getString(R.string.df));
      items.add(sixteen_nine);
    }

    CropRatio ratio = CameraPrefs.getInstance().getCropSetting();
    // The saved ratio is read here and sets the matching index; other saved ratios leave index as
    // SelectorBase set it.
    if (CropRatio.CROP_TYPE_3_4.equals(ratio)) {
      index = 0;
    } else if (CropRatio.CROP_TYPE_1_1.equals(ratio)) {
      index = 1;
    } else if (CropRatio.CROP_TYPE_16_9.equals(ratio) && items.size() > 2) {
      index = 2;
    }
  }

  @Override
  public void requestCallback(SelectorCallback callback) {
    if (null != callback) {
      // The index is shifted up by one, so a 3:4 selection (index 0) reaches the callback as 1.
      callback.onIndexChanged(getIndex()+1);
    }
  }

  // Stores the crop ratio matching the selected option
  @Override
  public int getIndex() {
    // Each call writes to CameraPrefs, even a call made only to read the value. An index outside 0
    // to 2 is returned without changing the stored setting.
    int index = super.getIndex();
    switch (index) {
      case 0:
        CameraPrefs.getInstance().setCropSetting(CropRatio.CROP_TYPE_3_4);
        break;
      case 1:
        CameraPrefs.getInstance().setCropSetting(CropRatio.CROP_TYPE_1_1);
        break;
      case 2:
        CameraPrefs.getInstance().setCropSetting(CropRatio.CROP_TYPE_16_9);
      default:
        break;
    }
    return index;
  }
}
