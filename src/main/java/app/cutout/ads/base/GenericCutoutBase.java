package app.cutout.ads.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.crop2.CropRecord;
import app.data.model.entity.notice.NoticeParams;
import app.home.gesture.GraffitiView;

/**
 * Base of the cutout tool pages: a layout shown over the editor, the statistics of its opening,
 * and the listener that takes the cut-out result back to the editor.
 */
public abstract class GenericCutoutBase<T> implements GraffitiView.LoadingListener {

    /** Where a tool page hands its result. */
    public interface OutputListener {
        /** code 0 with a record, -1 without one. */
        void onCutFailed(int code, CropRecord record, int requestCode);

        void onModeChanged(int mode);

        /** The result is handed on: the page is done. */
        void finish();

        /** The page is left without a result. */
        void close();
    }

    public View comboDataHolder;
    public NoticeParams noticeParams;
    public OutputListener outputBitmap;

    public abstract int getLayoutRes();

    public abstract void onViewCreated();

    /** Shows the page's layout in the parent. */
    public View attach(ViewGroup parent, OutputListener listener) {
        outputBitmap = listener;
        comboDataHolder = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        parent.addView(comboDataHolder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        onViewCreated();
        return comboDataHolder;
    }

    public void onResume() {
    }

    /** True when the page keeps the back press. */
    public boolean onBackPressed() {
        return false;
    }
}
