/*
 * Shows a menu page whose draggable container holds a non-swipeable ViewPager of cutout fragments,
 * with a tab strip kept in step with the pager. initView wires the views, drag callbacks, close
 * and back buttons and the tab and page listeners, and marks the view ready. It then builds the
 * tabs at once or after a background scan for local pictures. setupTabs chooses fragments and tab
 * labels by tabType, and the shared sectionListener given to each fragment passes section events
 * to data only while viewReady is true. onDestroyView clears the pager, adapter and context, so
 * late callbacks check for null first.
 */
package app.camera.editor.core.menu.tabs.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.anim.AnimationHelper;
import app.page.BasePage;
import app.menu.listener.MenuPageView;
import app.cutout.edit.CutoutEditFragment;
import app.camera.editor.core.menu.tabs.home.cutout.CutoutListFragment;
import app.camera.menu.DeviceUtils;
import app.drawer.DrawerStateManager;
import app.sticker.resource.item.StickerItem;
import app.camera.page.core.TabItem;
import app.camera.page.layer.TabEntity;
import app.camera.page.layer.TabSelectListener;
import app.gallery.media.FileDialogUtils;
import app.album.model.Picture;
import app.promotion.ads.view.pager.adapter.EmptyPagerAdapter;

import bolts.Task;

import c.x.t.ctl;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.share.DragCallbacks;
import app.share.DragViewLayout;
import app.share.NoScrollViewPager;

public class FilterGroup extends BasePage<MenuPageView> implements View.OnClickListener {

	public ctl tabLayout;
	public DragViewLayout mCropSubMenu;
	public NoScrollViewPager viewPager;
	public List<Fragment> fragments = new ArrayList<>();
	public Context context;
	public int tabType;
	/**
	 * Read only by setupTabs for tabType 0: when true, only the edit tab is built, without the
	 * list tab.
	 */
	public boolean shadowPass;
	/**
	 * Set true near the end of initView and cleared first in onDestroyView; it decides whether
	 * sectionListener passes events on to data.
	 */
	public boolean viewReady;
	public TabPagerAdapter pagerAdapter;
	/**
	 * Read only in initView and only for sections of type 23105, so it must be set before initView
	 * to have any effect.
	 */
	public boolean closeVisible = false;

	/**
	 * One instance is handed to every fragment that setupTabs creates.
	 */
	public ExecutorHolder sectionListener = new ExecutorHolder() {
		@Override
		public void onSectionLoaded(StickerItem stickerItem) {
			if (viewReady) {
				if (data != null && stickerItem != null) {
					data.addSection(stickerItem, FilterGroup.this);
				}
			}

		}

		@Override
		public void onSectionUpdated(StickerItem stickerItem, int index) {
			if (viewReady) {
				if (data != null) {
					data.setRange(stickerItem, tabType, index);
				}
			}
			// pagerAdapter and viewPager are assigned and cleared together, so the adapter check
			// also keeps viewPager from being null here.
			if (pagerAdapter != null) {
				pagerAdapter.refreshPosition(viewPager.getCurrentItem());
			}
		}

		@Override
		public void onRelease() {
			StringDecoder.unregister(this);
		}
	};

	public FilterGroup(int tabType) {
		this.tabType = tabType;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The close button found in initView.
			case R.id.j8:
				// currentSection may be null here, as in initView.
				// Sections of type 23105 animate out before closing, and all other types close at
				// once.
				if (currentSection != null && currentSection.type == 23105) {
					AnimationHelper.animateDownOut(view, () -> {
						if (data != null) {
							data.close();
						}
					});
				} else {
					if (data != null) {
						data.close();
					}
				}

				break;
			// The back button found in initView.
			case R.id.amz:
				if (data != null) {
					data.onBack();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Written by the background scan in checkLocalPictures; once true, a later initView builds the
	 * tabs without scanning again.
	 */
	public boolean hasLocalPictures = false;

	/**
	 * Only tabType 0 changes the drawer: an edit page sets state 0 and any other page sets state
	 * 2. Without shadowPass, position 0 gives 0 and position 1 (the list page) gives 2.
	 */
	public final void updateDrawerState(int position) {
		if (tabType != 0) return;
		if (pagerAdapter.getItem(position) instanceof CutoutEditFragment) {
			DrawerStateManager.instance.get().setState(0);
		} else {
			DrawerStateManager.instance.get().setState(2);
		}
	}

	/**
	 * Copies the pager's current item into the adapter; it does nothing before setupTabs has run
	 * or after onDestroyView.
	 */
	public void syncPagerPosition() {
		if (pagerAdapter != null) {
			pagerAdapter.setCurrentPosition(viewPager.getCurrentItem());
		}
	}

	/**
	 * The picture scan runs off the UI thread, and the tabs are then built on the UI thread. If
	 * the scan faults, the tabs are still built as if no local pictures were found.
	 */
	public final void checkLocalPictures() {
		Task.callInBackground(() -> {
			ArrayList<Picture> pictures = FileDialogUtils.getLocalPictures(AppInfoFacade.getApplication());
			// A null list and an empty list both count as no pictures.
			hasLocalPictures = pictures != null && pictures.size() > 0;
			return null;
		}).continueWith(task -> {
			// This can run after onDestroyView has cleared context and viewPager. The tabs are
			// then not built.
			if (context == null || viewPager == null) {
				return null;
			}
			setupTabs();
			return null;
		}, Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public int getStatusBarHeight(View view) {
		return DeviceUtils.getStatusBarHeight(view.getContext());
	}

	public void setCloseVisible(boolean visible) {
		this.closeVisible = visible;
	}

	@Override
	public void onDestroyView() {
		// Cleared before teardown so that section callbacks arriving meanwhile stop reaching data.
		viewReady = false;
		view = null;
		if (viewPager != null) {
			// The pager is detached and given an empty adapter before it is dropped. With
			// pagerAdapter nulled, onSectionUpdated and syncPagerPosition skip their refresh.
			mCropSubMenu.removeView(viewPager);
			viewPager.removeAllViews();
			viewPager.setAdapter(new EmptyPagerAdapter());
			viewPager = null;
			pagerAdapter = null;
		}
		// A null context tells a pending checkLocalPictures continuation to skip setupTabs.
		context = null;

		DrawerStateManager.instance.get().onDetach();
	}

	/**
	 * Takes effect only at the next setupTabs; initView also passes tabType on to data.
	 */
	public void setTabType(int tabCutOuts) {
		this.tabType = tabCutOuts;
	}

	/**
	 * Needs context, tabLayout and viewPager from initView, and clears fragments first so repeated
	 * calls don't pile up pages. By type: 0 gives edit type 10 plus list type 14 unless
	 * shadowPass; 1 gives edit 13 plus list 16 when hasLocalPictures; 2 gives edit 13; 3 gives
	 * list 16; any other type gives no pages. A label is added for each fragment in the same
	 * order, so tab index equals page index.
	 */
	public final void setupTabs() {
		fragments.clear();
		ArrayList<TabEntity> tabBeans = new ArrayList<>();
		Resources resources = context.getResources();
		switch (tabType) {
			case 0:
				if (shadowPass) {
					CutoutEditFragment fragment = new CutoutEditFragment();
					fragment.setType(10);
					fragment.setSectionListener(sectionListener);
					fragments.add(fragment);
					tabBeans.add(new TabItem(1, resources.getString(R.string.cr), 0, 0));
				} else {
					CutoutEditFragment fragment = new CutoutEditFragment();
					fragment.setType(10);
					fragment.setSectionListener(sectionListener);
					fragments.add(fragment);
					CutoutListFragment photoFragment = new CutoutListFragment();
					photoFragment.setType(14);
					photoFragment.setSectionListener(sectionListener);
					fragments.add(photoFragment);
					tabBeans.add(new TabItem(1, resources.getString(R.string.cr), 0, 0));
					tabBeans.add(new TabItem(1, resources.getString(R.string.x5), 0, 0));
				}
				break;
			case 1: {
				CutoutEditFragment fragment = new CutoutEditFragment();
				fragment.setType(13);
				fragment.setSectionListener(sectionListener);
				fragments.add(fragment);
				if (hasLocalPictures) {
					CutoutListFragment photoFragment = new CutoutListFragment();
					photoFragment.setType(16);
					photoFragment.setSectionListener(sectionListener);
					fragments.add(photoFragment);
					tabBeans.add(new TabItem(1, resources.getString(R.string.aaa), 0, 0));
					tabBeans.add(new TabItem(1, resources.getString(R.string.amk), 0, 0));
				} else {
					tabBeans.add(new TabItem(1, resources.getString(R.string.aaa), 0, 0));
				}
				break;
			}
			case 2:
				CutoutEditFragment fragment = new CutoutEditFragment();
				fragment.setType(13);
				fragment.setSectionListener(sectionListener);
				fragments.add(fragment);
				tabBeans.add(new TabItem(1, resources.getString(R.string.aaa), 0, 0));
				break;
			case 3:
				CutoutListFragment photoFragment = new CutoutListFragment();
				photoFragment.setType(16);
				photoFragment.setSectionListener(sectionListener);
				fragments.add(photoFragment);
				tabBeans.add(new TabItem(1, resources.getString(R.string.amk), 0, 0));
				break;
			default:
				break;
		}
		tabLayout.setTabData(tabBeans);
		// The view's context must be a FragmentActivity, or this cast throws ClassCastException.
		pagerAdapter = new TabPagerAdapter(fragments, ((FragmentActivity) context).getSupportFragmentManager());
		// The limit equals the page count, so every page stays created when the user switches
		// tabs.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void initView() {
		context = view.getContext();
		tabLayout = view.findViewById(R.id.f0);
		mCropSubMenu = view.findViewById(R.id.b76);
		// The pager is created in code and has no id until one is generated.
		viewPager = new NoScrollViewPager(view.getContext());
		viewPager.setId(View.generateViewId());
		// Pages change through tab selection in onTabSelect rather than by swiping.
		viewPager.setNoScroll(true);
		viewPager.setBackgroundColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
		mCropSubMenu.setDragContent(viewPager);
		mCropSubMenu.setDragEnable(true);
		mCropSubMenu.setOnStateChangeListener(new DragCallbacks.OnDragStateChangeListener() {
			@Override
			public void onDrag(int top, float offset, int spacing) {
				if (data != null) {
					data.onDrag(top, offset, spacing);
				}
			}

			@Override
			public void onStateChanged(int state) {
				if (data != null) {
					data.setSpacing(state);
				}
				// The instanceof check also skips a null adapter and the EmptyPagerAdapter set in
				// onDestroyView.
				if (state != 0 && viewPager != null) {
					PagerAdapter adapter = viewPager.getAdapter();
					if (adapter instanceof TabPagerAdapter) {
						((TabPagerAdapter) adapter).onPageShown();
					}
				}
			}

		});

		// Unregisters itself after the first layout pass
		mCropSubMenu.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Guards a layout pass that arrives after the container reference has
						// gone.
						if (mCropSubMenu == null) return;
						mCropSubMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				});

		View btClose = view.findViewById(R.id.j8);
		View btBack = view.findViewById(R.id.amz);
		btBack.setOnClickListener(this);
		btClose.setOnClickListener(this);
		// With no current section, the button keeps its layout default. Type 23105 follows
		// closeVisible, and every other type shows it.
		if (currentSection != null) {
			if (currentSection.type == 23105) {
				if (closeVisible) {
					btClose.setVisibility(View.VISIBLE);
				} else {
					btClose.setVisibility(View.GONE);
				}
			} else {
				btClose.setVisibility(View.VISIBLE);
			}
		}
		View tabBg = view.findViewById(R.id.et);
		tabBg.setBackgroundColor(context.getResources().getColor(org.lorvaria.mediation.ssp.R.color.white));
		tabLayout.setOnTabSelectListener(new TabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				viewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int i) {
				// Positions are clamped onto tab 0, 1 or 2: zero or below maps to 0, 1 to 1, and
				// anything higher to 2. For example, i = 1 selects tab 1 and updates the drawer
				// for page 1.
				if (i <= 0) {
					tabLayout.setCurrentTab(0);
					updateDrawerState(0);
				} else if (i == 1) {
					tabLayout.setCurrentTab(1);
					updateDrawerState(1);
				} else {
					tabLayout.setCurrentTab(2);
					updateDrawerState(2);
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
		// data learns the tab type before any tab is built.
		if (data != null) {
			data.setTabType(tabType);
		}
		// Set before the tabs are built, so events from the new fragments are passed on to data.
		viewReady = true;
		// When an earlier scan found pictures the tabs are built right away; otherwise the scan
		// runs again, even if a previous one found none.
		if (hasLocalPictures) {
			setupTabs();
		} else {
			checkLocalPictures();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.vc;
	}

}
