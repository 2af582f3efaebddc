/*
 * A fragment that shows either a horizontal page list or a thumbnail strip and swaps between them
 * with a toggle button and a slide-and-fade animation. A pick in the page list goes through
 * pageListener, and a pick in the strip goes through guideKeyListener. Each one updates data and
 * then notifies sectionListener. dataSource and channelList are set from outside: dataSource
 * before reload, and channelList before onViewReady so its view can be placed in the container. A
 * help dialog that opens the strip is offered while the stored count is under three and a day has
 * passed since it was last shown.
 */
package app.cutout.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import app.page.Page;
import app.ad.util.DisplayUtils;
import app.photo.ui.dialog.CountdownDialogFragment;
import app.camera.menu.GuidePageSource;
import app.channel.list.ChannelListFragment;
import app.menu.listener.GuideKey;
import app.menu.listener.GuideDialog;
import app.menu.listener.BaseFragment;
import app.menu.listener.PageListener;
import app.section.Section;
import app.cutout.edit.feature.editor.listener.SectionClickListener;
import app.util.date.CutoutSettings;

public class CutoutGuideFragment extends BaseFragment<GuideDialog> {

    /**
     * Built in the constructor, so reload and onSectionSelected can use it even before the view
     * exists.
     */
    public GuideAdapter guideAdapter;
    public RecyclerView pageList;
    public RecyclerView thumbList;
    public GuidePageSource dataSource;
    public ImageView toggleButton;
    public FrameLayout containerLayout;
    public ChannelListFragment channelList;
    public EffectAdapter thumbAdapter;

    public Animation hideTranslate;
    public Animation hideAlpha;
    public AnimationSet hideSet;
    public Animation showTranslate;
    public Animation showAlpha;
    public AnimationSet showSet;

    /** Told of each section picked in the page list and each item picked in the thumbnail strip. */
    public SectionClickListener sectionListener;

    /**
     * Both targets are optional and each is skipped when null, so a page pick works before data or
     * a listener is attached.
     */
    public PageListener pageListener = page -> {
        if (data != null) {
            data.setInfo(page.getSection());
        }
        if (sectionListener != null) {
            sectionListener.onSectionClick(page.getSection());
        }
    };

    public void setListener(SectionClickListener listener) {
        this.sectionListener = listener;
    }

    /**
     * Relies on onViewReady having assigned pageList, because it scrolls that list directly.
     */
    public PositionListener positionListener = new PositionListener() {
        @Override
        public void onPositionSelected(int index) {
            pageList.smoothScrollToPosition(index);
        }
    };

    /**
     * Wires the adapter's listeners before any view exists, so they are already in place when
     * onViewReady attaches the adapter.
     */
    public CutoutGuideFragment() {
        guideAdapter = new GuideAdapter();
        guideAdapter.setPage(pageListener);
        guideAdapter.setPositionListener(positionListener);
    }

    @Override
    public void onPause() {
        if (channelList != null) {
            channelList.onPause();
        }
    }

    @Override
    public void onResume() {
        if (channelList != null) {
            channelList.onResume();
        }
    }

    public View getToggleButton() {
        return toggleButton;
    }

    /**
     * Clearing before adding keeps repeated reloads from duplicating pages. It needs both
     * dataSource and pageList to be set, and then scrolls to the source's selected index.
     */
    public void reload() {
        guideAdapter.clear();
        guideAdapter.addPages(dataSource.getPages());
        pageList.smoothScrollToPosition(dataSource.getSelectedIndex());
    }

    /**
     * False while the page list is showing and true while the thumbnail strip is showing. Only
     * toggleView flips it.
     */
    public boolean expanded = false;
    /**
     * Unlike pageListener, this calls updateInfo and onItemClick, so strip picks and page picks
     * reach different handlers.
     */
    public GuideKey guideKeyListener = new GuideKey() {
        @Override
        public void attachPage(Page page) {
            if (data != null) {
                data.updateInfo(page.getSection());
            }
            if (sectionListener != null) {
                sectionListener.onItemClick(page.getSection());
            }
        }
    };

    public void setChannelList(ChannelListFragment channelList) {
        this.channelList = channelList;
    }

    //引导按钮点击帮助。
    public void showGuideIfNeeded() {
        // The count and time are saved even when the context is not a FragmentActivity and no
        // dialog appears. For example, with a count of 2, a last showing 25 hours ago and the
        // button visible, the dialog opens, the count becomes 3, and no later call shows it again.
        int showTips;
        showTips = CutoutSettings.store.getCount(view.getContext());
        long showTipsTime = CutoutSettings.store.getTime(view.getContext());
        // Math.abs makes a stored time in the future also count as distance from now. The product
        // is one day in milliseconds.
        if (toggleButton != null && toggleButton.isShown() && showTips < 3
                && Math.abs(System.currentTimeMillis() - showTipsTime) > 24L * 60 * 60 * 1000) {
            CountdownDialogFragment mCountDownDialog = CountdownDialogFragment.companion.newInstance();
            if (view.getContext() instanceof FragmentActivity) {
                // Confirming the dialog opens the thumbnail strip through the same path as the
                // button.
                mCountDownDialog.setConfirmListener(this::toggleView);
                mCountDownDialog.show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "MoreCutoutGuideDialog");
            }
            showTips++;
            CutoutSettings.store.setCount(view.getContext(), showTips);
            CutoutSettings.store.setTime(view.getContext(), System.currentTimeMillis());
        }
    }

    public interface PositionListener {
        void onPositionSelected(int position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.v7;
    }

    @Override
    public void onViewReady() {
        pageList = view.findViewById(R.id.ew);
        thumbList = view.findViewById(R.id.ar2);
        containerLayout = view.findViewById(R.id.su);
        toggleButton = view.findViewById(R.id.xn);
        toggleButton.setOnClickListener(v -> toggleView());

        // Emptying the container first keeps a repeated onViewReady from stacking a second channel
        // list view.
        containerLayout.removeAllViews();
        if (channelList != null) {
            containerLayout.addView(channelList.onCreateView(LayoutInflater.from(view.getContext())));
        }
        pageList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        pageList.setAdapter(guideAdapter);

        float thumbListPadding = view.getResources().getDimension(R.dimen.en);
        float itemSpace = view.getResources().getDimension(R.dimen.e9);
        // Five thumbnails fit across the screen after the padding and one item gap. For example,
        // (1080 - 40 - 10) / 5 gives 206 px per item.
        int size = (int) ((DisplayUtils.getScreenWidth(view.getContext()) - thumbListPadding - itemSpace) / 5);
        thumbAdapter = new EffectAdapter(size);
        // A thumbnail click flips expanded, so picking from the open strip returns to the page
        // list.
        thumbAdapter.setOnItemClickListener(this::toggleView);
        thumbList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        thumbList.setAdapter(thumbAdapter);
        thumbAdapter.setGuideKey(guideKeyListener);
    }

    @Override
    public void init() {

    }

    /**
     * Maps the section to its page and highlights it in the adapter. It does nothing until a
     * dataSource is set.
     */
    public void onSectionSelected(Section section) {
        if (dataSource != null) {
            Page page = dataSource.findPage(section);
            guideAdapter.select(page);
        }
    }

    public void setDataSource(GuidePageSource dataSource) {
        this.dataSource = dataSource;
    }

    public final void toggleView() {
        expanded = !expanded;
        toggleButton.setSelected(expanded);
        if (expanded) {
            toggleButton.setImageResource(R.drawable.afg);
            pageList.setVisibility(View.GONE);
            thumbList.setVisibility(View.VISIBLE);
            // The animation set and its parts are created on first use and reused on later
            // toggles.
            if (showSet == null) {
                showSet = new AnimationSet(true);

            }
            if (showTranslate == null) {
                // The strip slides in from 80% of its own width to the right while fading from 0.2
                // to full opacity over 500 ms.
                showTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            }
            // The membership check stops each expansion from adding the same animation to the set
            // again.
            if (!showSet.getAnimations().contains(showTranslate)) {
                showSet.addAnimation(showTranslate);
            }

            if (showAlpha == null) {
                showAlpha = new AlphaAnimation(0.2f, 1.0f);
            }
            if (!showSet.getAnimations().contains(showAlpha)) {
                showSet.addAnimation(showAlpha);
            }
            showSet.setDuration(500);
            showSet.setInterpolator(new AccelerateDecelerateInterpolator());
            thumbList.startAnimation(showSet);
        } else {
            // The collapse path mirrors the expand path. The strip slides out by 80% of its width
            // while fading to 0.2, and then the page list is shown.
            toggleButton.setImageResource(R.drawable.ae3);
            if (hideSet == null) {
                hideSet = new AnimationSet(true);
            }
            if (hideTranslate == null) {
                hideTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.8f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            }
            if (!hideSet.getAnimations().contains(hideTranslate)) {
                hideSet.addAnimation(hideTranslate);
            }

            if (hideAlpha == null) {
                hideAlpha = new AlphaAnimation(1f, 0.2f);
            }
            if (!hideSet.getAnimations().contains(hideAlpha)) {
                hideSet.addAnimation(hideAlpha);
            }
            hideSet.setDuration(500);
            hideSet.setInterpolator(new AccelerateDecelerateInterpolator());
            thumbList.startAnimation(hideSet);
            thumbList.setVisibility(View.GONE);
            pageList.setVisibility(View.VISIBLE);
        }
    }
}
