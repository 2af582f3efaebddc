package app.trick.select;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import ads.cache2.RewardAdLoader;
import app.ad.util.NameValuePair;
import app.attribution.UserAttributionManager;
import app.cartoon.ui.fragment.MagicCartoonPagePresenter;
import app.cartoon.main.page.magic.effect.main.contract.PageView;
import app.face.effect.config.BackPressListener;
import app.face.effect.config.Encoders;
import app.face.effect.config.ImageEncoder;
import app.face.effect.config.PrivacyDialog;
import app.face.effect.config.RouteBuilder;
import app.tricks.model.TricksItem;
import app.face.effect.main.config.result.model.tap.BaseResultView;
import app.face.effect.main.config.result.model.tap.ResultListener;
import app.face.effect.main.config.result.model.tap.StringDecoder;
import app.lazyload.fragment.LazyFragment;
import cn.sybetro.account.login.PhoneLoginActivity;
import kotlin.Unit;

/**
 * The preview page that TricksFragment shows in fl_preview_tricks once a photo is picked: it shows the
 * picked photo (argument image_path, the picker's data string) and is the view of the trick's
 * presenter MagicCartoonPagePresenter, whose card makes the result. Below the photo, the trick's option
 * view (StringDecoder.create: styles, age bar or picture) tells the presenter the chosen style
 * (bind), the chosen age (updateTitle) and the free button (onTrigger), which shows the privacy,
 * login or pay gate; the pay gate is the trick's reward ad, and a reward earned starts the card.
 */
public final class TrickPreviewFragment extends LazyFragment implements BackPressListener, PageView {

    public PreviewCallback callback;
    public final MagicCartoonPagePresenter presenter = new MagicCartoonPagePresenter();
    public RewardAdLoader rewardAd;
    public TextView progressView;
    public TextView titleView;
    public BaseResultView resultView;

    public final void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doLazyLoad(Bundle savedInstanceState) {
        super.doLazyLoad(savedInstanceState);
        setContentView(R.layout.fragment_tricks_photo);
        Bundle args = getArguments();
        String path = args == null ? null : args.getString("image_path");
        ImageView photo = findViewById(R.id.iv_tricks_preview);
        if (photo != null && path != null && path.length() != 0) {
            photo.setImageURI(Uri.parse(path));
        }
        progressView = findViewById(R.id.tv_tricks_progress);
        titleView = findViewById(R.id.tv_tricks_title);
        presenter.addListener(this);
        presenter.init(args);
        presenter.refresh();
        resultView = StringDecoder.create(getContext(), args == null ? null : args.getString("extra_type"),
                args == null ? null : args.getString("extra_menu_id"), args == null ? null : args.getString("extra_gender"));
        resultView.setListener(new ResultListener() {
            @Override
            public void onItemSelected(TricksItem bean) {
                presenter.bind(bean);
            }

            @Override
            public void onFreeClick() {
                presenter.onTrigger();
            }

            @Override
            public void onProgressChanged(String str) {
                presenter.updateTitle(str);
            }
        });
        ((ViewGroup) findViewById(R.id.fl_tricks_result)).addView(resultView);
        ArrayList<TricksItem> styles = args == null ? null : args.getParcelableArrayList("extra_data");
        resultView.setData(styles);
    }

    @Override
    public void lazyResume() {
        super.lazyResume();
        presenter.onResume();
    }

    @Override
    public void lazyStop() {
        super.lazyStop();
        presenter.onStop();
    }

    @Override
    public void lazyDestroy() {
        super.lazyDestroy();
        if (rewardAd != null) {
            rewardAd.release(rewardAd.placement);
        }
        if (resultView != null) {
            resultView.stopAnimation();
            resultView.releaseListener();
        }
        presenter.release();
    }

    /** Not consumed: TricksFragment then goes back to the selection page. */
    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();
        return false;
    }

    @Override
    public void updateProgress(String progress) {
        onMessage(progress);
    }

    @Override
    public void showError(String error) {
        onMessage(error);
    }

    @Override
    public void setStatus(String status) {
        if (titleView != null) {
            titleView.setText(status);
        }
    }

    @Override
    public void showLoginDialog() {
        Context context = getContext();
        if (context != null) {
            PhoneLoginActivity.startActivity(context, UserAttributionManager.INSTANCE.isUnnatural(context));
        }
    }

    /** The trick's reward ad; only a reward earned (the video watched to its end) starts the card. */
    @Override
    public void showPayDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        RewardAdLoader ad = rewardAd != null ? rewardAd : new RewardAdLoader();
        rewardAd = ad;
        ad.loadAd(activity, new RewardAdLoader.AdListener() {
            @Override
            public void onRewardEarned(NameValuePair reward) {
                if (presenter.filterGroup != null) {
                    presenter.filterGroup.start();
                }
            }
        });
        ad.setPlacement(RouteBuilder.INSTANCE.getPickupRewardKey(presenter.filterGroup == null ? null : presenter.filterGroup.getType()));
    }

    @Override
    public void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog();
        dialog.continueCallback = () -> {
            presenter.onAgree();
            return Unit.INSTANCE;
        };
        dialog.cancelCallback = () -> {
            presenter.onDismiss();
            return Unit.INSTANCE;
        };
        dialog.descCallback = (context, textView) -> {
            ImageEncoder encoder = Encoders.INSTANCE.getImageEncoder();
            if (encoder != null && textView != null) {
                encoder.applyLinkText(context, textView);
            }
            return Unit.INSTANCE;
        };
        dialog.show(getChildFragmentManager(), "privacy");
    }

    @Override
    public void onMessage(String message) {
        if (progressView != null) {
            progressView.setText(message);
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShow() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss() {
        onHide();
    }

    @Override
    public void onCancel() {
        onHide();
    }

    @Override
    public void onHide() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
