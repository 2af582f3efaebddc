/*
 * A camera-screen side menu that builds one row per selector from a ModeController, with a main
 * icon, a settings button and a mode list in a RecyclerView. setController must run after
 * construction, since setupViews reads the controller and creates the adapter that
 * onEnabledChanged and updateMainIcon use. items and itemViews are kept index-aligned, so
 * refreshItems can rebind row i from selector i. onSelectorSelected collapses the mode list with
 * animations that are timed from the settings button's current alpha.
 */
package com.abc.camera.view.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.share.PhotoPageActivity;
import app.stats.bridge.StatsFacade;
import app.stats.bridge.EventReportKt;
import app.camera.ClickGuard;
import app.camera.CameraPrefs;
import app.camera.mode.ModeAdapter;
import app.camera.mode.ModeController;
import app.camera.mode.ModeView;
import app.camera.ui.menu.item.OptionItem;
import app.camera.ui.menu.item.Selector;
import app.ad.util.DisplayUtils;

public class CameraRightMenuLayout extends ModeView {
    public Context context;
    public LinearLayout menuPanel; // 选项容器
    public View listPanel;
    public View topDivider;

    public View anchorView;
    public ImageView toggleButton;
    public RecyclerView recyclerView;

    public AnimatorSet toggleAnimator;

    public ImageView mainIcon; // 主图标（当前选中选项）
    public List<Selector> items; // 选项列表
    public List<View> itemViews; // 选项视图集合
    public ModeController controller; // 控制器
    public boolean isMenuShown;
    public AnimatorSet panelAnimator;
    public AnimatorSet fadeInAnimator;
    public AnimatorSet hideAnimator;
    public boolean noSettingMode;
    public Selector selectedItem;
    public ModeAdapter modeAdapter;
    public static int lastTheme;
    private int appliedTheme;

    public CameraRightMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @Override
    public void setNoSetting(boolean noSetting) {
        this.noSettingMode = noSetting;
    }

    @Override
    public void onEnabledChanged(boolean checked) {
        // modeAdapter is created only in setupViews, so this requires setController to have run
        // first.
        this.modeAdapter.setCompact(checked);
        updateToggle(false);

        if (this.selectedItem != null) {
            updateMainIcon(this.selectedItem);
        }
    }

    @Override
    public void setController(ModeController controller) {
        this.controller = controller;
        if (noSettingMode) {
            topDivider.setVisibility(GONE);
        }
        // Rows are appended to menuPanel on each call.
        setupViews();
    }

    // 初始化视图（动态加载选项、绑定点击事件）
    public final void setupViews() {
        toggleButton.setOnClickListener(v -> {

            // ClickGuard can reject rapid repeat taps, in which case nothing is reported and no
            // activity starts.
            if (!ClickGuard.isAllowed()){
                return;
            }

            EventReportKt.reportDetailEventBasic("home_page_function",null,null,null,"settings_btn");
            StatsFacade.logStatTwo("settings", "live_view");
            Intent intent = new Intent(this.getContext(), PhotoPageActivity.class);
            intent.putExtra("form_source", "photograph_page");
            this.getContext().startActivity(intent);

            // The air view is an indicator shown until the first settings tap; hiding it and
            // clearing the preference keeps it hidden on later launches, as initViews checks.
            findViewById(R.id.air).setVisibility(View.INVISIBLE);
            if (CameraPrefs.getInstance().isFirstClickSetting()){
                CameraPrefs.getInstance().setFirstClickSetting(false);
            }


        });

        // Tapping the main icon passes null, which collapses the list without changing the main
        // icon.
        mainIcon.setOnClickListener(v -> onSelectorSelected(null));
        items = controller.getSelectors();
        // Each row is added to itemViews in the same order as items, and refreshItems relies on
        // this pairing.
        itemViews = new ArrayList<>();
        for (Selector item : items) {
            // Inflating with attachToRoot false still produces LinearLayout params from menuPanel,
            // which makes the cast below valid.
            View itemView = LayoutInflater.from(context).inflate(R.layout.d2, menuPanel, false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.bottomMargin = DisplayUtils.toPx(context, 16);
            itemView.setLayoutParams(layoutParams);
            bindItemView(itemView, item);
            TextView txtTitle = itemView.findViewById(R.id.b06);
            txtTitle.setShadowLayer(1,0,2,ContextCompat.getColor(context, R.color.b3));
            menuPanel.addView(itemView);
            itemViews.add(itemView);
        }
        this.modeAdapter = new ModeAdapter(context);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(modeAdapter);
        // The list starts transparent and shifted 25dp right, the same end state that the collapse
        // animation in onSelectorSelected returns it to.
        this.recyclerView.setAlpha(0f);
        this.recyclerView.setTranslationX(dpToPx(25));
    }

    @Override
    public void onItemsLoaded(Selector item) {}

    @Override
    public void refresh() {
        refreshItems();
    }

    // 初始化视图引用（绑定 XML 中的控件）
    public final void initViews() {
        inflate(context, R.layout.d3, this);

        menuPanel = findViewById(R.id.qm);
        topDivider = findViewById(R.id.s2);
        toggleButton = findViewById(R.id.anv);
        // The indicator is hidden at start once the first settings tap has already been recorded.
        if (!CameraPrefs.getInstance().isFirstClickSetting()){
            findViewById(R.id.air).setVisibility(View.INVISIBLE);
        }
        listPanel = findViewById(R.id.qi);
        mainIcon = findViewById(R.id.t1);
        recyclerView = findViewById(R.id.t2);
        // Places the menu at 45% of screen height, for example at y = 900 on a 2000-pixel-tall
        // screen.
        setY((float) (DisplayUtils.getScreenHeight(context) * 0.45));
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.75, 25dp gives
     * 68.75 + 0.5 = 69.25, which becomes 69.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public void setTheme(int theme) {
        // appliedTheme is tracked per instance, so each instance tints its own views even when
        // another instance already applied the same theme.
        if (theme != appliedTheme) {
            List<View> list = this.itemViews;
            if (list != null && list.size() > 0) {
                for (View itemView : this.itemViews) {
                    ImageView iconView = itemView.findViewById(R.id.qk);
                    iconView.setColorFilter(theme);
                }
            }
            this.mainIcon.setColorFilter(theme);
            this.toggleButton.setColorFilter(theme);
            lastTheme = theme;
            appliedTheme = theme;
        }
    }

    // 绑定 item 数据到视图
    public final void bindItemView(View itemView, Selector item) {
        itemView.findViewById(R.id.a79).setOnClickListener(v -> {
            item.onClick();
        });
        // When isVisible is false, the row shows the unselected icon and the option's subtitle;
        // when it is true, only the selected icon is set and the title text keeps its earlier
        // value.
        if (item.isVisible()) {
            ImageView iconView = itemView.findViewById(R.id.qk);
            // getIndex must be a valid position in getOptions, otherwise get throws.
            iconView.setImageResource(item.getOptions().get(item.getIndex()).getIconResSelected());
        } else {
            ImageView iconView = itemView.findViewById(R.id.qk);
            iconView.setImageResource(item.getOptions().get(item.getIndex()).getIconResUnselected());
            TextView txtTitle = itemView.findViewById(R.id.b06);
            txtTitle.setText(item.getOptions().get(item.getIndex()).getSubtitle());
        }
        // Disabled selectors are removed from layout with GONE instead of being left as empty
        // space.
        if (item.isEnabled()) {
            itemView.setVisibility(VISIBLE);
        } else {
            itemView.setVisibility(GONE);
        }
    }

    public final void updateMainIcon(Selector item) {
        if (item.isVisible()) {
            mainIcon.setImageResource(item.getOptions().get(item.getIndex()).getIconResSelected());
        } else {
            mainIcon.setImageResource(item.getOptions().get(item.getIndex()).getIconResUnselected());
        }
        // The list adapter is given the same selector so that the list matches the main icon.
        this.modeAdapter.setSelector(item);
    }

    // 更新切换按钮 UI
    public final void updateToggle(boolean expanded) {
        if (expanded) {
            toggleButton.setImageResource(R.drawable.a69);
        } else {
            toggleButton.setImageResource(R.drawable.a68);
        }
        // The controller is told the state before the rows are rebound, so bindItemView reads the
        // selector state after the change.
        controller.setSecondary(expanded);
        refreshItems();
    }

    // 刷新所有选项（重新绑定视图数据）
    public final void refreshItems() {
        // Assumes itemViews has at least as many entries as items, which setupViews ensures.
        for (int i = 0; i < items.size(); i++) {
            View itemView = itemViews.get(i);
            Selector item = items.get(i);
            bindItemView(itemView, item);
        }
    }

    // 收起模式列表，恢复菜单和按钮的显示
    @Override
    public void onSelectorSelected(Selector choose) {
        // Only a shown menu collapses, so repeated calls, such as onReset after a selection, do
        // nothing.
        if (!this.isMenuShown) {
            return;
        }

        isMenuShown = false;
        // Animations still running are cancelled so that they don't fight the collapse animations
        // below over alpha and translation.
        if (this.panelAnimator != null) {
            this.panelAnimator.cancel();
        }
        if (this.toggleAnimator != null) {
            this.toggleAnimator.cancel();
        }
        if (choose != null) {
            updateMainIcon(choose);
        }
        menuPanel.setVisibility(VISIBLE);
        toggleButton.setVisibility(VISIBLE);
        if (CameraPrefs.getInstance().isFirstClickSetting()){
            findViewById(R.id.air).setVisibility(View.VISIBLE);
        }
        this.fadeInAnimator = new AnimatorSet();
        this.fadeInAnimator.playTogether(
                ObjectAnimator.ofFloat(menuPanel, "alpha", menuPanel.getAlpha(), 1.0f),
                ObjectAnimator.ofFloat(toggleButton, "alpha", toggleButton.getAlpha(), 1.0f));
        // Timing scales with how far the button has faded. At alpha 0 the value is 201, giving a
        // 100ms delay, a 100ms fade and a 201ms hide. At alpha 1 the value is 1, so integer
        // division makes the fade delay and duration 0, and the +1 keeps the hide duration
        // non-zero.
        long duration = ((long) ((1.0f - toggleButton.getAlpha()) * 200f)) + 1;
        this.fadeInAnimator.setStartDelay(duration / 2);
        this.fadeInAnimator.setDuration(duration / 2).start();

        this.hideAnimator = new AnimatorSet();
        this.listPanel.setVisibility(VISIBLE);
        this.hideAnimator.playTogether(
                ObjectAnimator.ofFloat(this.recyclerView, "alpha", this.recyclerView.getAlpha(), 0.0f),
                ObjectAnimator.ofFloat(this.recyclerView, "translationX", this.recyclerView.getTranslationX(), dpToPx(25)),
                ObjectAnimator.ofFloat(this.listPanel, "translationX", this.listPanel.getTranslationX(), this.anchorView.getX()));
        this.hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the slide, the list panel is removed and the anchor is shown again, then
                // cleared so that a later expansion has to supply a new anchor.
                listPanel.setVisibility(GONE);
                anchorView.setVisibility(VISIBLE);
                anchorView = null;
                // Rebinding after the animation brings the rows up to date with any state the
                // selection changed.
                refreshItems();
            }
        });
        // selectedItem is cleared at once, not at animation end, so onEnabledChanged during the
        // collapse skips updating the main icon.
        selectedItem = null;
        this.hideAnimator.setDuration(duration).start();
    }

    @Override
    public void onReset() {
        // A reset collapses the list the same way as tapping the main icon and leaves the main
        // icon unchanged.
        onSelectorSelected(null);
    }

}
