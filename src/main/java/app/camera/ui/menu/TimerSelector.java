/*
 * Builds a four-entry timer menu and turns the selected position into a stored timer value. The
 * constructor fills the inherited items list with four OptionItems that share one subtitle, and
 * SelectorBase's onClick steps through them, wrapping back to the first. getIndex is overridden so
 * that each read of the selection also writes the matching timer value to CameraPrefs.
 * SelectorBase's own methods read the index field directly, so the preference changes only when a
 * caller reads getIndex.
 */
package app.camera.ui.menu;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.camera.core.EditorApps;
import app.camera.CameraPrefs;
import app.camera.mode.ModeListener;
import app.camera.ui.menu.item.OptionItem;
import app.camera.ui.menu.item.SelectorBase;
import app.camera.ui.menu.item.SelectorCallback;

/**
 * Cycles through four timer items with ids 0 to 3; the position in items is the index that
 * getIndex maps to a stored timer value.
 */
public class TimerSelector extends SelectorBase {

    /**
     * The callback passed to super is null and SelectorBase's constructor ignores it; listener
     * must be non-null because SelectorBase calls host on every click and refresh. The field index
     * starts at 0, so the first item is selected.
     */
    public TimerSelector(ModeListener listener) {
        super(null);
        host = listener;
        items = new ArrayList<>();

        OptionItem item = new OptionItem();
        item.setType("timer");
        item.setTitle(AppInfoFacade.getApplication().getResources().getString(R.string.f1));
        item.setId(0);
        item.setIconResSelected(R.drawable.a6b);
        item.setIconResUnselected(R.drawable.a6c);
        item.setSubtitle(AppInfoFacade.getApplication().getResources().getString(R.string.di));
        items.add(item);

        item = new OptionItem();
        item.setType("timer");
        item.setTitle(AppInfoFacade.getApplication().getResources().getString(R.string.dj));
        item.setId(1);
        item.setIconResSelected(R.drawable.a6d);
        item.setIconResUnselected(R.drawable.a6e);
        item.setSubtitle(AppInfoFacade.getApplication().getResources().getString(R.string.di));
        items.add(item);

        item = new OptionItem();
        item.setType("timer");
        item.setTitle(AppInfoFacade.getApplication().getResources().getString(R.string.dk));
        item.setId(2);
        item.setIconResSelected(R.drawable.a6f);
        item.setIconResUnselected(R.drawable.a6g);
        item.setSubtitle(AppInfoFacade.getApplication().getResources().getString(R.string.di));
        items.add(item);

        item = new OptionItem();
        item.setType("timer");
        item.setTitle(AppInfoFacade.getApplication().getResources().getString(R.string.dl));
        item.setId(3);
        item.setIconResSelected(R.drawable.a6h);
        item.setIconResUnselected(R.drawable.a6i);
        item.setSubtitle(AppInfoFacade.getApplication().getResources().getString(R.string.di));
        items.add(item);
    }



    @Override
    public void requestCallback(SelectorCallback callback) {
    }


    @Override
    public int getIndex() {
        // The position from SelectorBase picks one of two timer values, and the returned index
        // itself is not changed.
        int index = super.getIndex();
        // The stored timer value depends on whether the QINGHOU editor app is installed.
        int indexix = 0;
        int indexqh = 0;
        // Position 0, or any value outside 1 to 3, keeps both values at 0. For example, position 2
        // gives 5 without the editor app and 6 with it, and position 3 gives 10 or 9.
        switch (index) {
            case 1:
                indexix = 3;
                indexqh = 3;
                break;
            case 2:
                indexix = 5;
                indexqh = 6;
                break;
            case 3:
                indexix = 10;
                indexqh = 9;
                break;
        }
        // Both values are computed first; only the one that matches the installed editor app is
        // stored, on every call.
        if (EditorApps.isInstalled(EditorApps.EditorApp.QINGHOU)) {
            CameraPrefs.getInstance().setTimer(indexqh);
        }else {
            CameraPrefs.getInstance().setTimer(indexix);
        }
        return index;
    }

}
