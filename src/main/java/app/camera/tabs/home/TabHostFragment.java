/*
 * Hosts a draggable bottom panel that shows a non-swipeable pager of tab fragments, chosen by the
 * page type passed to the constructor. onViewReady builds the pager inside the drag layout and
 * wires the buttons, drag, tab and page listeners. It then builds the tabs right away, or first
 * scans stored pictures on a background thread to set shadowPass. The fragments report picks
 * through itemCallback, which forwards them to data. Tab taps move the pager, and page changes
 * update the tab strip and the drawer state. onDetach tears the pager down and resets the drawer
 * state.
 */
package app.camera.tabs.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.dialog.impl.TabItem;
import c.x.t.TabSelectListener;
import app.camera.page.ui.SimpleTabItem;
import app.widget.core.core.core.adapter.EmptyPagerAdapter;

import bolts.Task;

import c.x.t.ctl;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.share.DragLayout;
import app.share.DragViewLayout;
import app.share.NoScrollViewPager;

import app.anim.AnimationHelper;
import app.page.BasePage;
import app.drawer.DrawerStateManager;
import app.sticker.resource.item.StickerItem;
import app.cutout.edit.CutoutEditFragment;
import app.cutout.edit.LocalPhotoTabFragment;
import app.camera.menu.DeviceUtils;
import app.menu.listener.MenuPageView;
import app.album.model.Picture;
import app.gallery.media.FileDialogUtils;

public class TabHostFragment extends BasePage<MenuPageView> implements View.OnClickListener {
    /**
     * Created in code in onViewReady rather than inflated, and nulled in onDetach, so later
     * callers must null-check it.
     */
    public NoScrollViewPager viewPager;
    public ctl tabLayout;
    /**
     * Replaced on every initTabs run; it is null before the first build and after detach.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Handed to the adapter in initTabs; it is cleared at the start of each build and on detach.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public Context context;

    /**
     * Drag container whose drag content is the pager.
     */
    public DragViewLayout mCropSubMenu;
    /**
     * One instance is shared by every fragment built in initTabs.
     */
    public MaterialTabCallback itemCallback = new MaterialTabCallback() {
        @Override
        public void onItemSelected(StickerItem listItem) {
            // Picks are ignored before onViewReady sets viewCreated or after onDetach clears it,
            // and a null item is dropped.
            if (viewCreated && data != null) {
                if (listItem != null) {
                    data.attach(listItem, TabHostFragment.this);
                }
            }
        }

        @Override
        public void onItemChanged(StickerItem listItem, int index) {
            if (viewCreated && data != null) {
                data.setRange(listItem, pageType, index);
            }
            if (pagerAdapter != null) {
                // Runs regardless of the viewCreated check above, as long as an adapter exists,
                // and passes the current pager position.
                pagerAdapter.resetOthers(viewPager.getCurrentItem());
            }
        }

        @Override
        public void onRefresh() {
            // Unlike the two callbacks above, a refresh goes through even when the view is not
            // created.
            if (data != null) {
                data.refresh();
            }
        }
    };
    public int pageType;

    public boolean backgroundOnly = false;

    @Override
    public int getLayoutId() {
        // The layout must contain the f0, b76, j8, amz and et views that onViewReady looks up.
        return R.layout.vc;
    }

    /**
     * pageType selects the tab set in initTabs; only 0, 1 and 4 produce tabs.
     */
    public TabHostFragment(int type) {
        this.pageType = type;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The hide button only forwards to data.onHide and does not close the page.
        if (id == R.id.amz) {
            if (data != null) {
                data.onHide();
            }
        } else if (id == R.id.j8) {
            // in this mode the page is closed only after the helper has run on the root view
            if (section.sectionId == 23105) {
                // The close runs later inside the Runnable, so data is checked again at that
                // point.
                AnimationHelper.animateDownOut(view, new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            data.close();
                        }
                    }
                });
            } else {
                if (data != null) {
                    data.close();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void resetPages() {
        if (pagerAdapter != null) {
            pagerAdapter.resetAll();
        }
    }

    public final void updateDrawerState(int position) {
        // only the host of page type 0 drives the drawer state
        if (pageType != 0) {
            return;
        }
        // Relies on initTabs having already created pagerAdapter.
        Fragment fragment = pagerAdapter.getItem(position);
        // A CutoutEditFragment page sets the drawer state to 0. Every other page, such as a
        // LocalPhotoTabFragment, sets it to 2.
        if (fragment instanceof CutoutEditFragment) {
            DrawerStateManager.INSTANCE.get().setState(0);
        } else {
            DrawerStateManager.INSTANCE.get().setState(2);
        }
    }

    public void setTabTitle(int index, String title) {
        // Does nothing until the tabs are built.
        if (pagerAdapter != null) {
            pagerAdapter.updateFragments(index, title);
        }
    }

    @Override
    public void onDetach() {
        // Clearing this first makes a pending loadPictures continuation skip initTabs and makes
        // itemCallback drop picks.
        viewCreated = false;
        view = null;
        if (viewPager != null) {
            mCropSubMenu.removeView(viewPager);
            viewPager.removeAllViews();
            // Swapping in an empty adapter detaches the TabPagerAdapter and its fragments from the
            // pager before both references are dropped.
            viewPager.setAdapter(new EmptyPagerAdapter());
            viewPager = null;
            pagerAdapter = null;
        }
        fragments.clear();
        context = null;
        // Clears the drawer state that updateDrawerState set.
        DrawerStateManager.INSTANCE.get().reset();
    }

    @Override
    public int getMinDragHeight(View vi) {
        return DeviceUtils.getSpacing(vi.getContext());
    }

    /**
     * True between onViewReady and onDetach, and checked by the callbacks and by the background
     * continuation.
     */
    public boolean viewCreated;

    /**
     * This rebuilds fragments and tab titles from scratch, so calling it twice does not duplicate
     * pages. The fragments list and the tabItems list must stay the same length and in the same
     * order, because tab position maps straight to pager position. For example, pageType 1 with
     * shadowPass set gives [CutoutEditFragment type 13, LocalPhotoTabFragment type 16] with two titles. An
     * unknown pageType leaves both lists empty.
     */
    public final void initTabs() {
        fragments.clear();
        ArrayList<TabItem> tabItems = new ArrayList<>();
        Resources resources = context.getResources();
        if (pageType == 0) {
            if (backgroundOnly) {
                CutoutEditFragment cutoutEditFragment = new CutoutEditFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_is_background", true);
                cutoutEditFragment.setArguments(bundle);
                cutoutEditFragment.setType(10);
                cutoutEditFragment.setCallback(itemCallback);
                fragments.add(cutoutEditFragment);
                tabItems.add(new SimpleTabItem(1, resources.getString(R.string.cr), 0, 0));
            } else {
                CutoutEditFragment cutoutEditFragment = new CutoutEditFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_is_background", true);
                cutoutEditFragment.setArguments(bundle);
                cutoutEditFragment.setType(10);
                cutoutEditFragment.setCallback(itemCallback);
                fragments.add(cutoutEditFragment);
                final LocalPhotoTabFragment texture = new LocalPhotoTabFragment();
                texture.setMenuId(14);
                texture.setExecutorHolder(itemCallback);
                fragments.add(texture);
                tabItems.add(new SimpleTabItem(1, resources.getString(R.string.cr), 0, 0));
                tabItems.add(new SimpleTabItem(1, resources.getString(R.string.x5), 0, 0));
            }
        } else if (pageType == 4) {
            final LocalPhotoTabFragment texture = new LocalPhotoTabFragment();
            texture.setMenuId(14);
            texture.setExecutorHolder(itemCallback);
            fragments.add(texture);
            tabItems.add(new SimpleTabItem(1, resources.getString(R.string.b6), 0, 0));
        } else if (pageType == 1) {
            CutoutEditFragment cutoutEditFragment = new CutoutEditFragment();
            cutoutEditFragment.setType(13);
            cutoutEditFragment.setCallback(itemCallback);
            fragments.add(cutoutEditFragment);
            if (shadowPass) {
                final LocalPhotoTabFragment texture = new LocalPhotoTabFragment();
                texture.setMenuId(16);
                texture.setExecutorHolder(itemCallback);
                fragments.add(texture);
                tabItems.add(new SimpleTabItem(1, resources.getString(R.string.aaa), 0, 0));
                tabItems.add(new SimpleTabItem(1, resources.getString(R.string.amk), 0, 0));
            } else {
                tabItems.add(new SimpleTabItem(1, resources.getString(R.string.aaa), 0, 0));
            }
        }

        // Tab titles are set before the adapter so both lists describe the same positions.
        tabLayout.setTabData(tabItems);
        // The cast requires the host context to be a FragmentActivity, whose support fragment
        // manager the adapter receives.
        pagerAdapter = new TabPagerAdapter(fragments, ((FragmentActivity) context).getSupportFragmentManager());
        // A limit equal to the page count keeps every page alive, so two pages give a limit of 2.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Written by loadPictures on a background thread. Once it is true, onViewReady builds the tabs
     * directly without scanning again.
     */
    public boolean shadowPass = false;

    public final void loadPictures() {
        // The picture scan runs off the UI thread.
        Task.callInBackground(() -> {
            ArrayList<Picture> pictures = FileDialogUtils.getStickers(AppInfoFacade.getApplication());
            // True only for a non-null, non-empty list: 3 pictures give true, while null or 0 give
            // false.
            shadowPass = !(pictures == null || pictures.size() <= 0);
            return null;
        }).continueWith((task) -> {
            // Runs on the UI thread. If the scan threw or the view was detached meanwhile, no tabs
            // are built.
            if (task.isFaulted() || !viewCreated) {
                return null;
            }
            initTabs();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onViewReady() {
        // The context must be set here because initTabs reads resources and casts it.
        context = view.getContext();
        tabLayout = view.findViewById(R.id.f0);
        mCropSubMenu = view.findViewById(R.id.b76);
        viewPager = new NoScrollViewPager(view.getContext());
        // A code-created view needs a generated id so its saved state can be matched on restore.
        viewPager.setId(View.generateViewId());
        // Swiping is off, so pages change only through tab taps.
        viewPager.setNoScroll(true);
        viewPager.setBackgroundColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
        mCropSubMenu.setDragContent(viewPager);
        View closeView = view.findViewById(R.id.j8);
        view.findViewById(R.id.amz).setOnClickListener(this);
        closeView.setOnClickListener(this);
        mCropSubMenu.setDragEnable(true);
        mCropSubMenu.setOnStateChangeListener(new DragLayout.OnStateChangeListener() {

            @Override
            public void onOffsetChanged(int pos, float percent, int pixel) {
                if (data != null) {
                    // Drag progress is forwarded unchanged to the listener.
                    data.update(pos, percent, pixel);
                }
            }

            @Override
            public void onStateChanged(int newState) {
                if (data != null) {
                    data.setSpacing(newState);
                }
                // Any state other than 0 refreshes all pages. The instanceof check skips the
                // EmptyPagerAdapter installed on detach.
                if (newState != 0 && viewPager != null) {
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter instanceof TabPagerAdapter) {
                        ((TabPagerAdapter) adapter).refreshAll();
                    }
                }
            }
        });
        mCropSubMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself after the first layout pass and does nothing else.
                if (mCropSubMenu == null) {
                    return;
                }
                mCropSubMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        View rl = view.findViewById(R.id.et);
        rl.setBackgroundColor(context.getResources().getColor(org.lorvaria.mediation.ssp.R.color.white));
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (viewPager != null) {
                    // Moving the pager fires onPageSelected below, which syncs the tab strip back.
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 or less maps to tab 0, 1 maps to tab 1, and anything larger maps to
                // tab 2. For example, position 1 calls setCurrentTab(1) and updateDrawerState(1).
                if (position <= 0) {
                    tabLayout.setCurrentTab(0);
                    updateDrawerState(0);
                } else if (position == 1) {
                    tabLayout.setCurrentTab(1);
                    updateDrawerState(1);
                } else {
                    tabLayout.setCurrentTab(2);
                    updateDrawerState(2);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffSetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (data != null) {
            // The page type is passed as the offset before any tabs exist.
            data.setOffset(pageType);
        }
        // Set before tabs are built so the loadPictures continuation does not bail out.
        viewCreated = true;
        // If an earlier scan found pictures, the tabs are built at once; otherwise the scan runs
        // first.
        if (shadowPass) {
            initTabs();
        } else {
            loadPictures();
        }
    }

    public void refreshCurrentPage() {
        if (pagerAdapter != null) {
            // viewPager is non-null here because onDetach nulls it together with pagerAdapter.
            pagerAdapter.notifyPageSelected(viewPager.getCurrentItem());
        }
    }
}
