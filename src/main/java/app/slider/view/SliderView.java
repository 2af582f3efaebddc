/*
 * Binds one slider to one field of an ImageAdjustments object, picked by the section's id.
 * onViewReady finds the progress bar, asks the controller to prepare, installs a listener and then
 * loads the controller's bean into the bar. Each slider move converts the progress back into the
 * bean field and hands the bean to the controller with applyBean, and releasing the slider calls
 * notifyChanged. Both conversion methods read section.sectionId, so the section must be set before
 * the view is ready.
 */
package app.slider.view;

import android.view.View;

import com.lanvorio.mmcameracts.R;

import app.page.BasePage;
import app.section.Section;
import app.ad.util.DisplayUtils;
import app.slider.api.SliderController;
import app.anim2.ScaleListener;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import app.share.FilterProgressBar;

public class SliderView extends BasePage<SliderController> {
    public FilterProgressBar progressBar;
    public ImageAdjustments editBean;
    /**
     * Last progress applied; it starts at 0, so a first callback that reports 0 is skipped.
     */
    public int progressValue = 0;

    @Override
    public void init() {
    }

    @Override
    public void onDetach() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.a87;
    }

    @Override
    public int getMinDragHeight(View view) {
        // The minimum drag height of 198dp is converted to pixels for the device's density.
        return DisplayUtils.dpToPx(view.getContext(), 198.0F);
    }

    @Override
    public void onViewReady() {
        progressBar = view.findViewById(R.id.ade);
        progressBar.setFilterBackground(R.color.co);
        SliderController controller = data;
        if (controller != null) {
            controller.prepare();
        }
        progressBar.setProgressListener(new ScaleListener() {
            @Override
            public void onScaleStart() {

            }

            @Override
            public void onScaleChanged(int progress) {
                // Repeated callbacks with the same value are dropped, so applyBean runs only when
                // the slider value actually changes.
                if (progressValue == progress) {
                    return;
                }
                progressValue = progress;
                int value = progressValue;
                applyProgress(value);
            }

            @Override
            public void onScaleEnd(int progress) {
                // notifyChanged fires once, when the drag ends, while the per-move updates go
                // through applyBean.
                if (data != null) {
                    data.notifyChanged();
                }
            }
        });
        refreshFromData();

    }

    @Override
    public void setSection(Section bean) {
        this.section = bean;
    }

    /**
     * 刷新控制器数据
     */
    public final void refreshFromData() {
        if (data != null) {
            /**
             * 调用外部准备工作
             */
            data.prepare();
            // editBean keeps the controller's own bean object; applyProgress changes this same
            // object and passes it back.
            editBean = data.getEditRendererBean();
            updateFromBean(editBean);
        }
    }

    /**
     * 将控制器中的Bean传递给UI
     */
    public void updateFromBean(ImageAdjustments bean) {
        float val = 0f;
        if (bean == null) {
            // A null bean is replaced by a default one only for display; editBean stays null, so
            // later slider moves do nothing.
            bean = new ImageAdjustments();
        }
        switch (section.sectionId) {
            case 41001:
                val = bean.brightness;
                progressBar.setProgressBarType(1);
                // Type-1 fields are factors centred on 1: brightness 1.25 gives (1.25-1)*100 = 25,
                // and applyProgress turns 25 back into 25/100+1 = 1.25.
                val = (val - 1) * 100;
                break;
            case 41002:
                val = bean.contrast;
                progressBar.setProgressBarType(1);
                val = (val - 1) * 100;
                break;
            case 41003:
                val = bean.exposure;
                progressBar.setProgressBarType(1);
                val = (val - 1) * 100;
                break;
            case 41004:
                val = bean.saturation;
                progressBar.setProgressBarType(1);
                val = (val - 1) * 100;
                break;
            case 41007:
                val = bean.highlights;
                progressBar.setProgressBarType(0);
                // Type-0 fields map value v to v/2*100: 1.0 gives 50.5, which the cast cuts to 50,
                // and applyProgress maps 50 back to 50/50 = 1.0.
                val = val / 2 * 100 + .5f;
                break;
            case 41008:
                val = bean.shadows;
                progressBar.setProgressBarType(0);
                val = val / 2 * 100 + .5f;
                break;
            case 41005:
                val = bean.warmth;
                progressBar.setProgressBarType(1);
                val = (val - 1) * 100;
                break;
            case 41006:
                val = bean.sharpen;
                progressBar.setProgressBarType(1);
                val = (val - 1) * 100;
                break;
            // An unknown section id leaves the bar untouched.
            default:
                return;
        }
        // The cast truncates toward zero, so -12.7 becomes -12.
        progressBar.setProgress((int) val);
    }

    /**
     * 将进度频道应用到Bean
     */
    public final void applyProgress(int progress) {
        // editBean is only filled by refreshFromData when data exists, so both checks guard the
        // write.
        if (data == null) {
            return;
        }
        if (editBean == null) {
            return;
        }
        switch (section.sectionId) {
            case 41001:
                editBean.brightness = progress / 100f + 1f;
                break;
            case 41002:
                editBean.contrast = progress / 100f + 1f;
                break;
            case 41004:
                editBean.saturation = progress / 100f + 1f;
                break;
            case 41005:
                editBean.warmth = progress / 100f + 1f;
                break;
            case 41003:
                editBean.exposure = progress / 100f + 1f;
                break;
            case 41008:
                // Dividing by 50 undoes the v/2*100 mapping used in updateFromBean.
                editBean.shadows = progress / 50f;
                break;
            case 41007:
                editBean.highlights = progress / 50f;
                break;
            case 41006:
                editBean.sharpen = progress / 100f + 1f;
                break;
            default:
                return;
        }
        data.applyBean(editBean);

    }
}
