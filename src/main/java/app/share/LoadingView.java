/*
 * A loading overlay that inflates its own layout and plays a Lottie animation chosen by the
 * LoadingViewSettings singleton. The settings' text flag is read once, at construction.
 * setLoadingProgress swaps between a preparing label and a percentage, and picks which hint line
 * is visible. showLoading shows the progress label, dims the background and starts the animation
 * if it is not already running.
 */
package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import ads.cache2.LoadingViewSettings;
import com.lanvorio.mmcameracts.R;

public class LoadingView extends LinearLayout {
    public View lottieLayout;

    public TextView tvProcess;
    public TextView loadingText;
    public TextView maybeSeeAdText;
    public TextView adLoadingTips;
    public LottieAnimationView lottieView;
    public boolean showLoadingText = false;

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(context, R.layout.ad_loading_view, this);
        // A LinearLayout skips its own drawing by default; this turns drawing back on.
        setWillNotDraw(false);
        lottieLayout = findViewById(R.id.lottie_layout);
        tvProcess = (TextView) findViewById(R.id.tv_process);
        loadingText = (TextView) findViewById(R.id.loading_text);
        maybeSeeAdText = (TextView) findViewById(R.id.tv_maybe_see_ad);
        adLoadingTips = (TextView) findViewById(R.id.ad_loading_tips);

        lottieView = findViewById(R.id.lottie_view);
        // Lottie looks up the animation's image assets under the "anim" assets folder.
        lottieView.setImageAssetsFolder("anim");
        lottieView.setAnimation(LoadingViewSettings.getInstance().getLoadingAnimation());
        showLoadingText = LoadingViewSettings.getInstance().isShowLoadingText();
    }

    /**
     * 如果进度小于等于0，那么就显示preparing，否则就显示进度
     *
     * @param loadingProgress 进度
     */
    public void setLoadingProgress(int loadingProgress) {
        // Zero and negative values both count as not started.
        if (loadingProgress <= 0) {
            tvProcess.setText(R.string.preparing);
            // Uses the flag stored at construction, not the argument last passed to showLoading.
            // The loading text and the may-see-ad text are shown one at a time.
            if (showLoadingText) {
                maybeSeeAdText.setVisibility(GONE);
                loadingText.setVisibility(VISIBLE);
            } else {
                maybeSeeAdText.setVisibility(VISIBLE);
                loadingText.setVisibility(GONE);
            }
            adLoadingTips.setVisibility(GONE);
        } else {
            // For example, 42 is shown as "42%". Hint visibility is left as the last preparing
            // state set it.
            tvProcess.setText(loadingProgress + "%");
        }
    }

    public void setLoadingText(String text) {
        // A null text leaves the previous text unchanged.
        if (text != null) {
            loadingText.setText(text);
        }
    }

    /**
     * The argument shadows the field and does not update it. maybeSeeAdText is left untouched.
     */
    public void showLoading(boolean showLoadingText) {
        if (showLoadingText) {
            loadingText.setVisibility(VISIBLE);
            adLoadingTips.setVisibility(GONE);
        } else {
            loadingText.setVisibility(GONE);
            adLoadingTips.setVisibility(GONE);
        }
        tvProcess.setVisibility(View.VISIBLE);
        setBackgroundColor(getResources().getColor(R.color.credit_black_40));
        // Checking first keeps a repeat call from restarting a running animation.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
    }
}
