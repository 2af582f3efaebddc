/*
 * A dialog fragment that lists permission items, styles each one as granted or not, and lets the
 * user request a single item by tapping it or all items through the done button. init must supply
 * the activity, the item list and the source tag before the fragment attaches. On attach it logs a
 * stats event, registers with PendingTaskQueue and stores a 24-hour freeze time in shared
 * preferences. When its view is created it builds one row per item, hides everything, and fades in
 * when that freeze time is still ahead. Grant results come back through callbacks that restyle
 * rows and recompute allGranted; once every required item is granted, dismissListener receives a
 * null dialog.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.PermissionRequest2;
import app.core.PermissionResult;

import app.camera.ClickGuard;
import app.camera.PendingTaskQueue;
import app.camera.ImageTintUtils;
import org.greenrobot.eventbus.Subscribe;
import app.lazyload.common.toast.ToastUtils;
import app.ui.dialog2.BaseDialogFragment;
import app.editor.graphics.mask.anim.AnimationListenerAdapter;
import app.ad.util.DisplayUtils;

/**
 * Acts as the click listener for every item row and for the done button, and registers with
 * PendingTaskQueue as a Marker while attached.
 */
public class PermissionListDialog extends BaseDialogFragment implements View.OnClickListener, PendingTaskQueue.Marker {

    private View hintLayout;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout permissionListLayout;
    private TextView doneButton;
    private TextView exitButton;
    /**
     * Passed unchanged to every stats event and to PermissionRequester; it is null unless init ran
     * before onAttach.
     */
    private String source;
    private Activity activity;
    /**
     * Items in display order; rows are added to the layout in this order, and null means no rows.
     */
    private List<SettingsState> permissions;
    /**
     * Maps each item to its inflated row. As a HashMap it is walked in hash order, so refreshAll
     * and updateAllAndFinish restyle rows in no fixed order, while the on-screen order still
     * follows permissions.
     */
    private Map<SettingsState, View> itemViews;
    private DismissListener dismissListener;
    private View.OnClickListener exitListener;
    /**
     * Cached by updateDoneButton and read by onClick to choose between finishing and requesting
     * all permissions.
     */
    private boolean allGranted = false;
    private View.OnClickListener pendingClickListener;

    /**
     * onDismiss passes the real DialogInterface here, while updateAllAndFinish and the done button
     * pass null when all required items are granted.
     */
    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * Because the freeze time is written only when none is pending, attaching again within the
     * 24-hour window does not push it further out.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 发送埋点统计
        PermissionStats.getInstance().track("access_permission", source);
        // Paired with the removal in onDetach, so the queue holds this dialog only while it is
        // attached.
        PendingTaskQueue.addIfAbsent(this);
        if (!isFrozen()) {
            freeze();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        PendingTaskQueue.remove(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface di) {
        super.onDismiss(di);
        if (dismissListener != null) {
            dismissListener.onDismiss(di);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    /**
     * bindViews must run first, because hideAll and refreshAll use the views it looks up. onAttach
     * has just written a time 24 hours ahead if none was pending, so within that window the check
     * passes and the rows are refreshed and faded in.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        hideAll();
        if (isFrozen()) {
            refreshAll(null);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.permission_list_dialog;
    }

    /**
     * isFromDone selects what the first callback does: with false, it logs a settings event and
     * opens the settings screen with request code 1100 whenever PermissionRequester invokes it.
     */
    private void requestPermissions(boolean isFromDone) {
        if (permissions == null) return;
        PermissionRequester.requestAll(source, activity, permissions, context -> {
            if (!isFromDone) {
                PermissionStats.getInstance().trackEvent("access_permission_done", "settings");
                PermissionRequest2.create(context).openSettings(context, 1100);
            }
        }, new PermissionRequestCallback() {
            @Override
            public void onDenied(String[] set) {
                // Outside the freeze window, a denial restyles every row; inside it, the exit
                // listener runs with the root view, as if exit had been tapped.
                if (!isFrozen()) {
                    refreshAll(set);
                } else {
                    // 冻结期间直接触发退出动作
                    exitListener.onClick(getView());
                }
            }

            @Override
            public void onGranted(String[] set) {
                updateAllAndFinish(set);
            }
        });
    }

    /**
     * Every row is restyled, but only items marked required can clear isAllGranted. For example, a
     * granted required camera item with a denied optional storage item still counts as all granted
     * and reports finish through dismissListener with a null dialog, without dismissing the
     * fragment here.
     */
    private void updateAllAndFinish(String[] set) {
        boolean isAllGranted = true;
        for (Map.Entry<SettingsState, View> entry : itemViews.entrySet()) {
            SettingsState key = entry.getKey();
            if (key.required) {
                PermissionResult result = PermissionRequest2.create(getContext()).check(key.permissions);
                if (PermissionResult.code != result) {
                    isAllGranted = false;
                }
            }
            updateItemView(key, entry.getValue());
        }
        if (isAllGranted) {
            if (dismissListener != null) {
                dismissListener.onDismiss(null);
            }
        } else {
            // 更新完每一个item的状态以后更新按钮状态
            updateDoneButton();
        }
    }

    /**
     * Child views are looked up on each call, so the method can restyle any row built by
     * bindViews.
     */
    private void updateItemView(SettingsState permission, View permissionItemView) {
        FrameLayout iconContainer = permissionItemView.findViewById(R.id.fl_icon_container);
        ImageView iconView = permissionItemView.findViewById(R.id.iv_icon);
        ImageView iconStatusView = permissionItemView.findViewById(R.id.iv_icon_status);
        TextView titleView = permissionItemView.findViewById(R.id.tv_title);
        TextView subTitleView = permissionItemView.findViewById(R.id.tv_title_sub);
        View selectedView = permissionItemView.findViewById(R.id.permission_item_view);
        // When the check reports granted, the row takes count as its icon and index and mode as
        // its text colors. Otherwise the icon is iconRes tinted with unselectedTitleColor.
        PermissionResult result = PermissionRequest2.create(getContext()).check(permission.permissions);
        titleView.setText(permission.title);
        subTitleView.setText(permission.subtitle);
        if (PermissionResult.code == result) {
            // 选中状态
            iconView.setImageResource(permission.count);
            iconStatusView.setImageResource(R.drawable.ic_permission_selected);
            iconContainer.setBackgroundResource(R.drawable.permission_authority_icon_bg);
            titleView.setTextColor(permission.index);
            subTitleView.setTextColor(permission.mode);
            ((GradientDrawable) selectedView.getBackground()).setColor(permission.selectedBgColor);
        } else {
            // 默认状态
            Bitmap bitmap = ImageTintUtils.getTintedBitmap(permissionItemView.getContext(), permission.iconRes, permission.unselectedTitleColor);
            iconView.setImageBitmap(bitmap);
            iconContainer.setBackgroundResource(R.drawable.permission_icon_bg);
            iconStatusView.setImageResource(R.drawable.ic_permission_un_selected);
            titleView.setTextColor(permission.unselectedTitleColor);
            subTitleView.setTextColor(permission.unselectedSubtitleColor);
            ((GradientDrawable) selectedView.getBackground()).setColor(permission.unselectedBgColor);
        }
        // The tag lets onClick recover which item a tapped row stands for.
        permissionItemView.setTag(permission);
        permissionItemView.setOnClickListener(this);
    }

    /**
     * Recomputes allGranted from the list instead of the map; a null list leaves it true. The
     * click listeners are bound again on every call.
     */
    private void updateDoneButton() {
        allGranted = true;
        if (permissions != null) {
            for (SettingsState state : permissions) {
                PermissionResult result = PermissionRequest2.create(getContext()).check(state.permissions);
                if (state.required && PermissionResult.code != result) {
                    allGranted = false;
                }
            }
        }
        doneButton.setOnClickListener(this);
        exitButton.setOnClickListener(exitListener);
        doneButton.setBackgroundResource(R.drawable.rectangle_ff27cd_gradient_26dp);
        if (allGranted) {
            doneButton.setText(com.lanvorio.mmcameracts.R.string.start_at_once);
        } else {
            doneButton.setText(com.lanvorio.mmcameracts.R.string.start_at_once);
        }
    }

    /**
     * Returns false for a null item, and also while the fragment has no context, for example after
     * it is detached.
     */
    private boolean isItemGranted(SettingsState item) {
        Context context = getContext();
        if (item == null || context == null)
            return false;
        PermissionResult result = PermissionRequest2.create(context).check(item.permissions);
        return PermissionResult.code == result;
    }

    private void bindViews() {
        hintLayout = getRootView().findViewById(R.id.fl_permission_hint);
        titleView = getRootView().findViewById(R.id.tv_title);
        subtitleView = getRootView().findViewById(R.id.tv_title_sub);
        permissionListLayout = getRootView().findViewById(R.id.layout_permission_list);
        doneButton = getRootView().findViewById(R.id.tv_done_btn);
        exitButton = getRootView().findViewById(R.id.tv_exit_btn);
        LinearLayout rootView = getRootView().findViewById(R.id.rootView);
        // 添加权限并绑定点击事件
        permissionListLayout.removeAllViews();
        itemViews = new HashMap<>();
        if (permissions != null) {
            for (SettingsState item : permissions) {
                // Each row is inflated without a parent, and addView then gives it default
                // LinearLayout parameters.
                View permissionItemView = getLayoutInflater().inflate(R.layout.permission_list_item, null);
                itemViews.put(item, permissionItemView);
                updateItemView(item, permissionItemView);
                permissionListLayout.addView(permissionItemView);
            }
        }
        // Runs after every row is built, so the button reflects the state of every item at
        // creation time.
        updateDoneButton();
        showHint();
    }

    /**
     * Adds one tip line under the welcome text for each ungranted item. Its wording comes from
     * comparing the item's title resource id with the camera and storage title ids.
     */
    private void showHint() {
        TextView tips = getRootView().findViewById(R.id.tv_hint2);
        LinearLayout tipLayout = getRootView().findViewById(R.id.tip);
        hintLayout.setVisibility(View.VISIBLE);
        tips.setText(com.lanvorio.mmcameracts.R.string.welcome_use);
        if (permissions != null) {
            for (SettingsState state : permissions) {
                if (!isItemGranted(state)) {
                    TextView textView = new TextView(tipLayout.getContext());
                    textView.setTextColor(Color.parseColor("#b2131313"));
                    textView.setTextSize(14);
                    textView.setPadding(0, DisplayUtils.dpToPx(activity, 8), 0, 0);
                    if (state.title == com.lanvorio.mmcameracts.R.string.permission_camera_title) {
                        textView.setText(com.lanvorio.mmcameracts.R.string.welcome_use_camera_permission);
                    }
                    if (state.title == com.lanvorio.mmcameracts.R.string.permission_storage_title) {
                        textView.setText(com.lanvorio.mmcameracts.R.string.welcome_use_storage_permission);
                    }
                    tipLayout.addView(textView);
                }
            }
        }
    }

    /**
     * ClickGuard.allow(2000) throttles taps. Rows built in updateItemView arrive with the
     * permission_item_view id, and every other view reaching this listener is handled as the done
     * button, since the exit button has its own listener.
     */
    @Override
    public void onClick(View view) {
        if (!ClickGuard.allow(2000)) return;
        int viewId = view.getId();
        if (viewId == R.id.permission_item_view) {
            SettingsState permission = (SettingsState) view.getTag();
            // A single grant restyles only the tapped row and recomputes the button. A denial
            // changes nothing here.
            PermissionRequester.request(source, activity, permission, new PermissionRequestCallback() {
                @Override
                public void onGranted(String[] set) {
                    updateItemView(permission, view);
                    updateDoneButton();
                }

                @Override
                public void onDenied(String[] set) {
                }
            });
            // Only the first permission string of the item decides which stats event is logged.
            trackPermissionClick(permission.permissions[0]);
        } else {
            // Uses the value cached by the last updateDoneButton call instead of checking again.
            if (allGranted) {
                PermissionStats.getInstance().trackEvent("access_permission_done", source);
                if (dismissListener != null) {
                    dismissListener.onDismiss(null);
                }
            } else {
                PermissionStats.getInstance().trackEvent("access_permission_start", source);
                requestPermissions(false);
            }
        }
    }

    // 刷新所有item并播放入场动画
    private void refreshAll(String[] set) {
        for (Map.Entry<SettingsState, View> entry : itemViews.entrySet()) {
            updateItemView(entry.getKey(), entry.getValue());
        }
        updateDoneButton();
        animateIn();
    }

    /**
     * Stores references only. The list is read later by bindViews, updateDoneButton and showHint,
     * so it must be set before the view is created.
     */
    public void init(Activity activity, List<SettingsState> permissionItems, String source) {
        this.activity = activity;
        this.permissions = permissionItems;
        this.source = source;
    }

    /**
     * 入场动画逐个隐藏显示效果
     */
    private void animateIn() {
        hintLayout.setVisibility(View.GONE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 设置可见
                titleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        // clearAnimation drops any fade still running from an earlier refresh, so a repeated
        // refreshAll starts each view from transparent again.
        titleView.clearAnimation();
        titleView.startAnimation(alphaAnimation);

        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0f, 1f);
        alphaAnimation2.setStartOffset(150);
        alphaAnimation2.setDuration(300);
        alphaAnimation2.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 设置可见
                subtitleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        subtitleView.clearAnimation();
        subtitleView.startAnimation(alphaAnimation2);

        AlphaAnimation alphaAnimation3 = new AlphaAnimation(0f, 1f);
        alphaAnimation3.setStartOffset(300);
        alphaAnimation3.setDuration(300);
        alphaAnimation3.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 设置可见
                permissionListLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        permissionListLayout.clearAnimation();
        permissionListLayout.startAnimation(alphaAnimation3);

        AlphaAnimation alphaAnimation4 = new AlphaAnimation(0f, 1f);
        alphaAnimation4.setStartOffset(450);
        alphaAnimation4.setDuration(300);
        alphaAnimation4.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 设置可见
                doneButton.setVisibility(View.VISIBLE);
                // The exit button becomes visible at the same moment as the done button but is not
                // animated itself.
                exitButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ToastUtils.show(getContext(), com.lanvorio.mmcameracts.R.string.permission_dialog_tip);
            }
        });
        doneButton.clearAnimation();
        doneButton.startAnimation(alphaAnimation4);
    }

    /**
     * INVISIBLE keeps each view's layout space, so the dialog does not change size as the views
     * fade in.
     */
    private void hideAll() {
        titleView.setVisibility(View.INVISIBLE);
        subtitleView.setVisibility(View.INVISIBLE);
        permissionListLayout.setVisibility(View.INVISIBLE);
        doneButton.setVisibility(View.INVISIBLE);
        exitButton.setVisibility(View.INVISIBLE);
    }

    private boolean isFrozen() {
        // The default of -1 makes a never-stored value compare as earlier than the current time,
        // which reads as not frozen.
        long common = CommonSharedPrefs.getLong("req_permission_freeze", getContext(), "next_available_time", -1L);
        // 还在冻结
        return System.currentTimeMillis() < common;
    }

    private void freeze() {
        //86400000L 24小时
        long next = System.currentTimeMillis() + 86400000L;
        CommonSharedPrefs.putLong("req_permission_freeze", getContext(), "next_available_time", next);
    }

    // 权限申请 埋点事件
    private void trackPermissionClick(String permission) {
        // Storage and location each map two permission strings to one event. Any permission not
        // listed logs nothing.
        switch (permission) {
            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.READ_EXTERNAL_STORAGE":
                PermissionStats.getInstance().trackEvent("permission_storage_btn", source);
                break;
            case "android.permission.CAMERA":
                PermissionStats.getInstance().trackEvent("permission_camera_btn", source);
                break;
            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.ACCESS_COARSE_LOCATION":
                PermissionStats.getInstance().trackEvent("permission_location_btn", source);
                break;
            case "android.permission.READ_PHONE_STATE":
                PermissionStats.getInstance().trackEvent("permission_state_btn", source);
                break;
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setExitListener(View.OnClickListener listener) {
        this.exitListener = listener;
    }

    /**
     * An event with code 1 rechecks every item through the same path as a grant callback.
     */
    @Subscribe
    public void onEventMainThread(PendingTaskQueue.Result event) {
        if (event != null && event.getCode() == 1) {
            updateAllAndFinish(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only drops the reference to pendingClickListener.
        if (pendingClickListener != null) {
            pendingClickListener = null;
        }
    }
}
