/*
 * Shows a bottom sheet that offers to unlock a resource by watching a video or by VIP, plus a
 * close button, using the settings held by BaseUnlockDialog. onCreateView inflates the layout,
 * sends all three buttons' clicks to onClick, fills in the title and description, shows the reward
 * title from RewardCounter, and binds the back key. onActivityCreated then stretches the window
 * across the bottom of the screen and starts an ad preload. Each click is forwarded to the
 * matching listener from the base class.
 */
package photoeditor.premium.unlock.ui.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.client.core.ads.reward.BaseMaterialView;
import app.ad.date.RewardCounter;

public final class UnlockResourceDialog extends BaseUnlockDialog implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_bottom_unlock_resource_dialog_cn, container, false);
        rootView.findViewById(R.id.rl_watch_video).setOnClickListener(this);
        rootView.findViewById(R.id.img_close_btn).setOnClickListener(this);
        TextView tvTitle = rootView.findViewById(R.id.tv_title_des);
        TextView tvDescription = rootView.findViewById(R.id.tv_video_des);
        View vipUnlockButton = rootView.findViewById(R.id.ll_vip_unlock);
        vipUnlockButton.setOnClickListener(this);
        { vipUnlockButton.setVisibility(View.VISIBLE); }
        // A resource id of zero means none was set, so the layout's own text stays.
        if (getTitleResId() != 0) tvTitle.setText(getTitleResId());
        if (getDescriptionResId() != 0) tvDescription.setText(getDescriptionResId());
        {
            String text = getDescriptionText();
            // The text is applied after the resource id, so a non-null descriptionText wins when
            // both are set.
            if (text != null) tvDescription.setText(text);
        }
        {
            TextView tv = rootView.findViewById(R.id.tv_ten_times_reward);
            TextView tenTimesReward = tv;
            { tenTimesReward.setVisibility(View.VISIBLE); }
            // The text comes from the RewardCounter singleton each time the view is created.
            tenTimesReward.setText(RewardCounter.INSTANCE.getRewardTitle());
        }
        Context ctx = rootView.getContext();
        bindKeyListener(ctx);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_watch_video) {
            View.OnClickListener watchVideoListener = getWatchVideoListener();
            if (watchVideoListener != null) watchVideoListener.onClick(v);
        } else if (id == R.id.img_close_btn) {
            View.OnClickListener closeListener = getCloseListener();
            if (closeListener != null) closeListener.onClick(v);
            // Close always dismisses, whether or not dismissAfterClick is set.
            dismiss();
        } else if (id == R.id.ll_vip_unlock) {
            View.OnClickListener vipUnlockListener = getVipUnlockListener();
            if (vipUnlockListener != null) vipUnlockListener.onClick(v);
        }
        // With the flag set, every click ends here, including close, which has already called
        // dismiss once.
        if (isDismissAfterClick()) dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window wnd = dialog == null ? null : dialog.getWindow();
        // Without a window the layout settings below cannot be applied, so the dialog closes; the
        // state-loss variant avoids a throw after state was saved.
        if (wnd == null) {
            dismissAllowingStateLoss();
            return;
        }
        WindowManager.LayoutParams lp = wnd.getAttributes();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            wnd.setAttributes(lp);
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows.
            wnd.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Calls BaseMaterialView.preloadAd with this fixed key each time the activity is created.
        BaseMaterialView.preloadAd("PickU2_ResSave_Rewarded");
    }
}
