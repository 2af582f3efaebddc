/*
 * Records a background edit as a pair of ElementMask snapshots and applies the edit to the
 * fragment's elementMask in the same call. Each factory copies the fragment's current mask as the
 * old value before replacing it. The fragment then receives a copy of the new value, not the
 * object the change holds. clearBackground records no new value.
 */
package app.template.node.diff;

import app.camera.menu.HistoryCallback;
import app.camera.core.preview.BackgroundLayerElement;
import app.render.node.template.ElementMask;

public class BackgroundChange {

    public static BackgroundChange changeBackground(HistoryCallback fragment, BackgroundLayerElement element) {
        BackgroundChange change = new BackgroundChange();
        change.type = TYPE_CHANGE;

        // The old state is copied before fragment.elementMask is replaced, so the change keeps the
        // value from before the edit.
        change.oldElement = fragment.elementMask.copy();
        change.newElement = ElementMask.fromBackground(element);
        // Assigning a copy keeps later edits to fragment.elementMask from altering newElement.
        fragment.elementMask = change.newElement.copy();
        return change;
    }

    /**
     * Follows the same steps as changeBackground, with the change tagged TYPE_CUTOUT.
     */
    public static BackgroundChange changeBackgroundMask(HistoryCallback fragment, BackgroundLayerElement newElement) {
        BackgroundChange change = new BackgroundChange();
        change.type = TYPE_CUTOUT;

        change.oldElement = fragment.elementMask.copy();
        change.newElement = ElementMask.fromBackground(newElement);
        fragment.elementMask = change.newElement.copy();
        return change;
    }


    /**
     * newElement is left null, and the fragment gets a fresh empty mask with type 0.
     */
    public static BackgroundChange clearBackground(HistoryCallback fragment) {
        BackgroundChange change = new BackgroundChange();
        change.type = TYPE_CLEAR;

        change.oldElement = fragment.elementMask.copy();
        fragment.elementMask = ElementMask.empty();

        return change;
    }

    public ElementMask oldElement;
    public ElementMask newElement;

    public static final int TYPE_NONE = 0;//默认
    public static final int TYPE_CHANGE = 0;//更换
    public static final int TYPE_CLEAR = 2;//移除
    public static final int TYPE_CUTOUT = 3;//抠图
    public int type = TYPE_NONE;

    @Override
    public String toString() {
        return "(\n NodeBackground:\n    old="+ oldElement+"\n" +
                "    new="+newElement+")";
    }
}
