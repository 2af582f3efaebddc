/*
 * Hosts three swipeable pages in a ViewPager2 with a bottom bar of three tabs, and leaves the app
 * only if back is pressed twice within two seconds. The tabIndex field is the shared selection
 * state. Tab clicks set it and call updateTabs, which moves the pager and swaps the tab icons. A
 * page-change callback also writes the swiped position into tabIndex and calls updateTabs, so the
 * pager and the icons match whichever way the page changed. The Launcher starts the screen and
 * lets the caller fill the intent first.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.camera.CameraBaseActivity;
import app.camera.R;
import camera.ui.home.CameraPagerAdapter;
import app.view.binding.ActivityMainBinding;

public final class MainActivity2 extends CameraBaseActivity<ActivityMainBinding> {
    /**
     * Shared Launcher instance, so callers can write MainActivity2.Companion.launch(context,
     * initializer).
     */
    public static final Launcher Companion = new Launcher(null);

    /**
     * Time of the last back press that showed the toast, in epoch milliseconds; it starts at 0, so
     * the first press always shows the toast.
     */
    public long lastBackPressTime;
    /**
     * Window in milliseconds in which a second back press exits.
     */
    public final int backPressInterval = 2000;
    
    /**
     * Selected page: 0 for home, 1 for work, 2 for mine; it starts at 0.
     */
    public int tabIndex;
    public CameraPagerAdapter pagerAdapter;

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Launcher() {
        }

        /**
         * The initializer is optional; when given, it can add extras or flags before the intent is
         * sent.
         */
        public final void launch(Context context, Function1<? super Intent, Unit> initializer) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, MainActivity2.class);
            // An Activity can start another activity in its own task, but a context that is not an
            // Activity, such as the application, must ask for a new task.
            if (!(context instanceof Activity)) {
                // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (initializer != null) {
                initializer.invoke(intent);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public ActivityMainBinding inflateBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ActivityMainBinding decorate = ActivityMainBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(decorate, "inflate(inflater)");
        return decorate;
    }

    @Override
    public boolean usesTranslucentBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Exit only when back is pressed twice within the interval
        long currentTime = System.currentTimeMillis();
        // Example: a first press at 10000 ms is 10000 ms after 0, which is over 2000, so the toast
        // shows and 10000 is stored. A press at 11500 is 1500 ms later, so the activity exits. A
        // press at 12100 would be 2100 ms later, so the toast shows again and the window restarts.
        // A gap of exactly 2000 ms still exits.
        if (currentTime - lastBackPressTime > backPressInterval) {
            Toast.makeText(this, "再按一次退出本程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBindingCreated(final ActivityMainBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        // The adapter is bound to this activity, and its pages match the three tab indexes.
        pagerAdapter = new CameraPagerAdapter(this);
        binding.mainViewPager2.setAdapter(pagerAdapter);
        // A limit of 2 keeps up to two pages on each side of the current one alive, so with three
        // pages none is destroyed when the user switches tabs.
        binding.mainViewPager2.setOffscreenPageLimit(2);
        // Before any tab is chosen, tabIndex is 0, so the home page shows first.
        binding.mainViewPager2.setCurrentItem(tabIndex);

        binding.llMain.setOnClickListener(v -> onMainTabClick(binding));
        binding.llWork.setOnClickListener(v -> onWorkTabClick(binding));
        binding.llMine.setOnClickListener(v -> onMineTabClick(binding));

        // Swipes change the page without a tab click, so this callback copies the new position
        // into tabIndex and refreshes the icons.
        binding.mainViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabIndex = position;
                updateTabs(binding);
            }
        });

    }

    /**
     * Each tab handler only sets the index and calls updateTabs, which moves the pager.
     */
    private void onMainTabClick(final ActivityMainBinding binding) {
        tabIndex = 0;
        updateTabs(binding);
    }

    private void onWorkTabClick(final ActivityMainBinding binding) {
        tabIndex = 1;
        updateTabs(binding);
    }

    private void onMineTabClick(final ActivityMainBinding binding) {
        tabIndex = 2;
        updateTabs(binding);
    }

    // Shows the selected page and highlights its tab icon
    public final void updateTabs(final ActivityMainBinding binding) {
        binding.mainViewPager2.setCurrentItem(tabIndex);
        // Every index other than 0 or 1 falls to default, which highlights the mine tab.
        switch (tabIndex) {
            case 0: {
                binding.ivHome.setImageResource(R.drawable.nc_camera_ic_home_true);
                binding.ivWork.setImageResource(R.drawable.nc_camera_ic_work_false);
                binding.ivMine.setImageResource(R.drawable.nc_camera_ic_mine_false);
                break;
            }
            case 1: {

                binding.ivWork.setImageResource(R.drawable.nc_camera_ic_work_true);
                binding.ivHome.setImageResource(R.drawable.nc_camera_ic_home_false);
                binding.ivMine.setImageResource(R.drawable.nc_camera_ic_mine_false);
                break;
            }
            default: {
                binding.ivMine.setImageResource(R.drawable.nc_camera_ic_mine_true);
                binding.ivWork.setImageResource(R.drawable.nc_camera_ic_work_false);
                binding.ivHome.setImageResource(R.drawable.nc_camera_ic_home_false);
                break;
            }
        }
    }

}
