/*
 * Shows an angle-adjustment panel whose wheel drags are forwarded to the page's data object as
 * start, size and commit callbacks, and whose buttons call close, reset and the two flips on that
 * same object. onViewReady looks up the views and wires the listeners, then calls bindState, which
 * sets the title and registers angleListener on data so that angle changes come back as the
 * formatted label text. Every presenter accessor returns the same data field, so every callback
 * path is skipped while data is null.
 */
package app.ui.angle;

import android.view.View;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import java.util.Locale;

import widget.AngleWheelView;

import app.page.BasePage;
import app.anim.AnimationHelper;
import app.ad.edit.core.tools.listener.BrushListener;
import app.section.Section;
import app.widget.ruler.angle.callback.AngleScrollListener;

public class AngleDialog extends BasePage<BrushListener> implements View.OnClickListener {
    public View closeButton;
    public View btnReset;
    public View btnFlipHorizontal;
    public View btnFlipVertical;
    public TextView angleText;
    public AngleWheelView angleView;
    public TextView title;

    /**
     * Only onAngleChanged does any work; the finish and reset callbacks are left empty.
     */
    public AngleScrollListener angleListener = new AngleScrollListener() {
        @Override
        public void onAngleChanged(float angle) {
            // 将接近零的负值归零，避免显示 -0.0
            float displayAngle = angle;
            // Because the lower bound is exclusive, exactly -0.1 keeps its sign and shows "-0.1°",
            // while -0.04 shows " 0.0°".
            if (displayAngle > -0.1f && displayAngle <= 0.0f) {
                displayAngle = 0.0f;
            }

            if (angleText != null) {
                // 格式化显示角度
                if (displayAngle >= 0) {
                    angleText.setText(String.format(Locale.getDefault(), " %.1f°", displayAngle));
                } else {
                    angleText.setText(String.format(Locale.getDefault(), "%.1f°", displayAngle));
                }
            }
        }

        @Override
        public void onAngleFinished(float finalAngle) {
        }

        @Override
        public void onAngleReset() {
        }
    };

    @Override
    public void onViewReady() {
        closeButton = view.findViewById(R.id.j8);
        btnReset = view.findViewById(R.id.amz);
        btnFlipHorizontal = view.findViewById(R.id.a54);
        btnFlipVertical = view.findViewById(R.id.ajc);
        angleText = view.findViewById(R.id.asm);
        // Starts with the same padded zero text that the listener produces for an angle of zero.
        angleText.setText(" 0.0°");

        angleView = view.findViewById(R.id.alf);
        title =  view.findViewById(R.id.b0f);

        btnReset.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        btnFlipHorizontal.setOnClickListener(this);
        btnFlipVertical.setOnClickListener(this);


        angleView.setScrollingListener(new AngleWheelView.ScrollingListener() {
            @Override
            public void onScrollStart() {
                if (getStartPresenter(AngleDialog.this) != null) {
                    ((BrushListener) getStartPresenterObj(AngleDialog.this)).onStart();
                }
            }

            @Override
            public void onScroll(float delta, float totalDistance) {
                // The null check and the cast both read the data field, so they cannot disagree.
                if (getScrollPresenter(AngleDialog.this) != null) {
                    ((BrushListener) getScrollPresenterObj(AngleDialog.this)).onSize(delta / 42.0f);
                }
            }

            @Override
            public void onScrollEnd() {
                // Null-checks through getPresenter but commits through getEndPresenter; both
                // return data.
                if (getPresenter(AngleDialog.this) != null) {
                    ((BrushListener) getEndPresenter(AngleDialog.this)).onCommit();
                }
            }
        });
        // Runs last, after title exists, so a section set earlier can now show its title; if data
        // is still null here, angleListener is not registered and the label stays at its initial
        // text.
        bindState();
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
        // Before onViewReady the title view is still null, so bindState sets the text later.
        if (section != null && title != null) {
            title.setText(section.title);
        }
    }

    public final void bindState() {
        if (section != null && title != null) {
            title.setText(section.title);
        }
        if (data != null) {
            data.setAngleScrollListener(angleListener);
        }
    }

    @Override
    public int getMinDragHeight(View realView) {
        // Multiplies before dividing so integer truncation happens once: a height of 999 gives 279
        // and 1000 gives 280.
        return realView.getHeight() * 28 / 100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.a1b;
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onResume() {
        AnimationHelper.animateUpIn(view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.j8) {
            // close is handed to animateDownOut as a callback instead of being called at once, so
            // it is tied to the slide-out animation.
            AnimationHelper.animateDownOut(view, () -> {
                if (data != null) {
                    data.close();
                }
            });
        } else if (id == R.id.amz) {
            if (data != null) {
                data.reset();
            }
        } else if (id == R.id.a54) {
            if (data != null) {
                data.flipHorizontal();
            }
        } else if (id == R.id.ajc) {
            if (data != null) {
                data.flipVertical();
            }
        }
    }


    /**
     * These static accessors all return the same data field; the scroll callbacks use them for
     * both the null check and the cast.
     */
    public static Object getPresenter(AngleDialog dialog) {
        return dialog.data;
    }

    public static Object getScrollPresenter(AngleDialog dialog) {
        return dialog.data;
    }

    public static Object getStartPresenter(AngleDialog dialog) {
        return dialog.data;
    }

    public static TextView getAngleText(AngleDialog dialog) {
        return dialog.angleText;
    }

    public static Object getEndPresenter(AngleDialog dialog) {
        return dialog.data;
    }

    public static Object getScrollPresenterObj(AngleDialog dialog) {
        return dialog.data;
    }

    public static Object getStartPresenterObj(AngleDialog dialog) {
        return dialog.data;
    }
}
