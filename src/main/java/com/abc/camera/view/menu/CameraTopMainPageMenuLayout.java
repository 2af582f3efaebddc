/*
 * Provides a top bar with three buttons that share one click listener, which acts on the tapped
 * view's id. The recommend button opens the recommendation list, settings opens the photo page,
 * and flip asks the controller for its next selector and clicks it. Of the ModeListener callbacks,
 * only setController and setTheme do anything; the rest are empty.
 */
package com.abc.camera.view.menu;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramerel.edit.free.template.RecommendPlayListActivity;
import com.lanvorio.mmcameracts.R;

import app.share.PhotoPageActivity;
import app.camera.ClickGuard;
import app.stats.bridge.StatsFacade;
import app.camera.mode.ModeController;
import app.camera.mode.ModeListener;
import app.camera.mode.ViewStateKt;
import app.camera.ui.menu.item.Selector;

public class CameraTopMainPageMenuLayout extends FrameLayout implements ModeListener {
    public Context context;

    public ImageView recommendButton; // 推荐按钮
    public ImageView settingsButton; // 设置按钮
    public ImageView flipButton; // 翻转按钮

    /**
     * Stays null until setController is called; the flip branch checks for that before using it.
     */
    public ModeController presenter; // 控制器

    public CameraTopMainPageMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    // 设置控制器（由外部传入）
    @Override
    public void setController(ModeController presenter) {
        this.presenter = presenter;
    }

    // 初始化视图
    public final void initViews() {
        inflate(context, R.layout.d5, this);
        recommendButton = findViewById(R.id.aab);
        settingsButton = findViewById(R.id.aok);
        flipButton = findViewById(R.id.arf);
        // All three buttons share one listener, which tells them apart by view id.
        recommendButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);
        flipButton.setOnClickListener(clickListener);
    }

    @Override
    public void onItemChanged(Selector item) {}

    @Override
    public void onToggle(boolean checked) {}

    @Override
    public void refresh() {}

    @Override
    public void setTheme(int theme) {
        // Theming is handed entirely to ViewStateKt.setTheme for this view.
        ViewStateKt.setTheme(this, theme);
    }

    @Override
    public void dismiss() {}

    @Override
    public void hidePanel(Selector choose) {}

    // 点击事件监听器
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps ClickGuard rejects within its 500ms window are ignored for all three buttons.
            if (!ClickGuard.isAllowed(500L)) {
                return;
            }
            switch (v.getId()) {
                case R.id.aab:
                    RecommendPlayListActivity.instance.startActivity(getContext());
                    break;
                case R.id.aok:
                    // No extras are added, unlike the settings button on the right menu, which
                    // adds a form_source.
                    Intent intent = new Intent(getContext(), PhotoPageActivity.class);
                    getContext().startActivity(intent);

                    break;
                case R.id.arf:
                    // With no controller or no next selector, nothing switches, but the flip stat
                    // below is still logged.
                    if (presenter != null) {
                        Selector item = presenter.getNextItem();
                        if (item != null) {
                            item.onClick();
                        }
                    }
                    StatsFacade.logStat("camera_filter","flip",null);
                    break;
            }
        }
    };

}
