package app.ui.option.panel.adjust.blend.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.section.Section;
import app.page.BasePage;
import app.anim.AnimationHelper;
import app.ad.util.DisplayUtils;
import app.ui.option.panel.adjust.listener.BlendPanelListener;

/**
 * Panel with a title, a slider and two selectable icons.
 */
public class BlendAdjustPanel extends BasePage<BlendPanelListener> implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    public View apply, touchArea, close;
    public TextView title;
    public ImageView image_1, image_2;

    @Override
    public int getLayoutId() {
        return R.layout.a12;
    }

    public void onHide() {
        AnimationHelper.resetAnimation(view);
    }

    @Override
    public void onViewReady() {
        close = view.findViewById(R.id.j8);
        apply = view.findViewById(R.id.amz);
        title = view.findViewById(R.id.b0f);
        image_1 = view.findViewById(R.id.a28);
        image_2 = view.findViewById(R.id.a25);

        apply.setOnClickListener(this);
        close.setOnClickListener(this);
        image_1.setOnClickListener(this);
        image_2.setOnClickListener(this);

        SeekBar seekBar = view.findViewById(R.id.adm);
        seekBar.setOnSeekBarChangeListener(this);

        // A section bound before the views existed is applied here; setSection() covers sections set
        // later.
        Section section = this.section;
        if (section != null) {
            title.setText(section.title);
        }

        // The slider starts at 50 with the first icon selected, whatever the bound data holds.
        seekBar.setProgress(50);
        setSelectedIcon(image_1, true);
        setSelectedIcon(image_2, false);

        touchArea = view.findViewById(R.id.anx);
        touchArea.setOnTouchListener((v, event) -> {

            // Lets touches on the wider area drive the slider, so it can be dragged without
            // hitting its thin track exactly.
            Rect seekBarHitRect = new Rect();
            seekBar.getHitRect(seekBarHitRect);

            // Allow for y-direction buffer area of 50 px;
            int delta = 50;

            // Accepts touches up to 50 px above or below the slider's hit rect; touches outside
            // return false and are not consumed.
            if ((event.getY() >= (seekBarHitRect.top - delta)) && (event.getY() <= (seekBarHitRect.bottom + delta))) {
                // Set y to the vertical center of the seek bar.
                float y0 = seekBarHitRect.top + (seekBarHitRect.height() / 2);

                // Converts to the slider's own x coordinate and clamps it to 0..width, so drags
                // past either end pin the value.
                float x0 = event.getX() - seekBarHitRect.left;

                if (x0 < 0) {
                    x0 = 0;
                } else if (x0 > seekBarHitRect.width()) {
                    x0 = seekBarHitRect.width();
                }

                // The new event is recycled after it is passed on.
                MotionEvent me0 = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),
                        x0, y0, event.getMetaState());
                boolean handled = seekBar.onTouchEvent(me0);
                me0.recycle();
                return handled;
            }
            else {
                return false;
            }
        });
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
        // title is null until onViewReady runs; onViewReady then applies the stored section.
        if (section != null && title != null) {
            title.setText(section.title);
        }
    }

    public void onRelease() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.j8: {
                AnimationHelper.animateDownOut(view, () -> {
                    if (data != null) {
                        data.close();
                    }
                });
                break;
            }

            case R.id.amz: {
                if (data != null) {
                    data.commit();
                }
                break;
            }

            // The second icon sends select(0) and the first sends select(1), the reverse of their
            // view order.
            case R.id.a25: {
                setSelectedIcon(image_2, true);
                setSelectedIcon(image_1, false);
                if (data != null) {
                    data.select(0);
                }
                break;
            }

            case R.id.a28: {
                setSelectedIcon(image_1, true);
                setSelectedIcon(image_2, false);
                if (data != null) {
                    data.select(1);
                }
                break;
            }
        }
    }

    public final void setSelectedIcon(ImageView imageView, boolean selected) {
        imageView.setSelected(selected);
        // A selected icon is raised 3 dp; an unselected one has no elevation.
        imageView.setElevation(selected ? DisplayUtils.dpToPx(view.getContext(), 3.0F) : 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Forwards programmatic changes too, including the initial setProgress(50) if data is
        // already set.
        if (data != null) {
            data.onProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (data != null) {
            data.onStartTouch();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (data != null) {
            data.onStopTouch();
        }
    }
}
