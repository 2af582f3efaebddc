package app.trick.select;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lazyload.fragment.LazyFragment;
import app.magic.funlist.FunctionListPage;
import app.face.effect.config.RouteBuilder;
import app.face.effect.config.BackPressListener;
import app.face.effect.config.Refreshable;
import com.lanvorio.mmcameracts.R;
import app.stats.bridge.EventReportKt;
import ads.cache2.RewardAdLoader2;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Selection page for the "magic_face_value" type, showing a FunctionListPage and a pulsing button
 * that starts image picking.
 */
public final class FunctionListFragment extends LazyFragment implements BackPressListener, Refreshable {
    public FunctionListPage listPage;
    public String type = "";
    public PreviewCallback callback;
    public ScaleAnimation animation;
    public boolean closing;

    @Override
    public boolean onBackPressed() {
        // Once the back button has started closing, the page is not told about the press a second
        // time.
        if (closing) return false;

        if (listPage != null) listPage.onPhotoBackClick(null);

        // Always false, so the host decides what the press does.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The array may hold null when there is no view or the status bar view is absent.
        ImmersionBar.setStatusBarView(this, new View[]{getView() == null ? null : getView().findViewById(R.id.statusBar)});
        {
            String type = "";
            {
                Bundle args = getArguments();
                if (args != null) type = args.getString("extra_type");
                if (type == null) type = "";
            }
            this.type = type;
        }

        FunctionListPage functionListPage = new FunctionListPage();
        functionListPage.setFunctionType(type);

        listPage = functionListPage;
        bindClicks();

        EventReportKt.reportLargeEvent("fun_list_page", null, null, null, null, null, null, null, null, null, null);

        startPulse(getView() == null ? null : getView().findViewById(R.id.tvTransformation));
    }

    public final void startPulse(@Nullable View view) {
        if (view == null) {
            return;
        }
        // Scales to 90% around the view centre and back every 600 ms, repeating until cancelled in
        // lazyDestroy.
        animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (animation != null) {
            animation.setDuration(600);
        }
        if (animation != null) {
            animation.setRepeatMode(Animation.REVERSE);
        }
        if (animation != null) {
            animation.setRepeatCount(Animation.INFINITE);
        }

        view.startAnimation(animation);
    }

    public final PreviewCallback getCallback() {
        return this.callback;
    }

    @Override
    public void refresh() {
        if (listPage != null) {
            listPage.onHomeClick(null);
        }
    }


    public final void bindClicks() {
        ((TextView) (getView() == null ? null : getView().findViewById(R.id.tvTransformation))).setOnClickListener((view) -> {
            if (listPage != null) {
                listPage.openUse(null);
            }
            // The reward ad is preloaded before the gallery opens, so it can load while the user
            // picks.
            RewardAdLoader2.preloadAd(RouteBuilder.INSTANCE.getPickupRewardKey(type));

            PreviewCallback callback = getCallback();
            if (callback != null) {
                callback.pickImage();
            }
        });
        ((ImageView) (getView() == null ? null : getView().findViewById(R.id.iv_preview_back))).setOnClickListener((view) -> {
            // Set before the activity's back handling runs, so onBackPressed here skips notifying
            // the list page again.
            closing = true;
            if (listPage != null) {
                listPage.onBackClick(null);
            }
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void lazyDestroy() {
        if (animation != null) {
            animation.cancel();
        }
        animation = null;
    }

    public final void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doLazyLoad(Bundle savedInstanceState) {
        super.doLazyLoad(savedInstanceState);
        setContentView(R.layout.fragment_tricks_face_value);
    }
}
