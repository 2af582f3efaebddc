/*
 * Runs a selection screen: a horizontal list of TricksItem entries, a square preview of the chosen
 * entry, and a transform button that hands off to a PreviewCallback to pick an image. doLazyLoad
 * sets the layout and passes a new TrickSelectPresenter to addLoader before onViewCreated runs.
 * onViewCreated builds the FunctionListPage from the "extra_type" argument, binds the buttons,
 * sets up the list and the starting visibility in initView, and then asks the TrickSelectPresenter
 * for data. A list click goes through ItemSelectListener to onItemSelected, which stores
 * selectedItem; most FunctionListPage calls receive that item. onDestroyView pauses the preview
 * while the view still exists, and onDestroy drops the callback and cancels the pulse.
 */
package app.trick.select;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.widget.round.RoundRelativeLayout;

import java.util.List;

import app.share.LoopingJsonAnimationView;
import app.share.PreviewImageView;

import app.lazyload.fragment.LazyFragment;
import app.lazyload.fragment.overlay.OverlayListener;
import app.magic.funlist.FunctionListPage;
import app.cartoon.ui.fragment.TrickSelectPresenter;
import app.tricks.model.view.TricksSelectOverlay;
import app.tricks.model.TricksItem;
import app.face.effect.config.ImageEncoder;
import app.face.effect.config.RouteBuilder;
import app.face.effect.config.BackPressListener;
import app.face.effect.config.Refreshable;
import app.face.effect.config.Encoders;
import com.lanvorio.mmcameracts.R;
import ads.cache2.RewardAdLoader2;
import app.camera.core.Analytics;
import app.ad.util.DisplayUtils;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TrickSelectFragment extends LazyFragment implements BackPressListener, Refreshable, OverlayListener, TricksSelectOverlay {

    /**
     * Built in onViewCreated with extraType as its function type. It is null before then, which is
     * why every call on it is guarded.
     */
    public FunctionListPage presenter;
    /**
     * Created in initView. showPlayTypes, onItemSelected and the item decoration use it without a
     * null check, so they rely on initView having run first.
     */
    public app.face.effect.ui.main.tricks.model.adapter.TricksSelectAdapter adapter;
    /**
     * Last item passed to onItemSelected, and null until the first selection. It is the argument
     * of each FunctionListPage call here except setFunctionType.
     */
    public TricksItem selectedItem;
    /**
     * Set once onHide has given the loading view its animation resource, so later onHide calls
     * replay it instead of setting it again.
     */
    public boolean loadingStarted;
    /**
     * Set by onBackClick before it triggers the activity's back press, so a later onBackPressed
     * skips its own presenter call.
     */
    public boolean backClicked;
    /**
     * Created in doLazyLoad and passed to addLoader. onViewCreated calls init and getData on it,
     * and initView reads its page count.
     */
    public TrickSelectPresenter tempAdapter;
    /**
     * Square preview edge in pixels: screen width minus 40dp, e.g. 1080 - 120 = 960 at a density
     * of 3. It stays 0 if initView found no context.
     */
    public int previewSize;
    /**
     * Holds the latest pulse started on the transform button so that onDestroy can cancel it.
     */
    public ScaleAnimation scaleAnimation;
    /**
     * Value of the extra_type argument, or empty when it is missing; it also picks the style key
     * for the ad preload on transform.
     */
    public String extraType = "";
    /**
     * Receives item selections and the image pick request. It is set through setCallback and
     * cleared in onDestroy.
     */
    public PreviewCallback presenterCallback;
    
    /**
     * Returns false on every path. The presenter hears of this back press only if the layout's
     * back button was not used first.
     */
    @Override
    public boolean onBackPressed() {
        // 返回按钮已点击时不再重复上报
        if (!backClicked) {
            if (presenter != null) {
                presenter.onPhotoBackClick(selectedItem);
            }
        }
        return false;
    }
    
    /**
     * The pause runs before super.onDestroyView so getView still returns the layout. The false
     * argument matches lazyPause, while the public pausePreview passes true.
     */
    @Override
    public void onDestroyView() {
        // 视图销毁前释放预览资源
        // No reset to the cover here: the view is going away and its activity may already be
        // destroyed, where a new image load throws.
        View view = getView();
        PreviewImageView ivBifacialView = view == null ? null : (PreviewImageView) view.findViewById(R.id.ivBifacialView);
        if (ivBifacialView != null) {
            ivBifacialView.pausePreview(false);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放资源
        presenterCallback = null;
        // Clears the callback, so no onTrickSelected or onTransform call reaches it after
        // destruction. The preview was stopped in onDestroyView, while the view still existed.
        
        // 停止动画
        if (scaleAnimation != null) {
            // Cancelling ends the infinite repeat set in startScaleAnimation; nulling lets a later
            // startScaleAnimation build a fresh one.
            scaleAnimation.cancel();
            scaleAnimation = null;
        }
    }
    
    /**
     * Order matters here: init on the TrickSelectPresenter comes before initView, which reads its
     * page count, and getData comes after initView, so the adapter and list already exist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // A missing bundle and a missing key both end as an empty extraType, never null.
        String type = args != null ? args.getString("extra_type") : null;
        extraType = type != null ? type : "";
        presenter = new FunctionListPage();
        presenter.setFunctionType(extraType);

        if (tempAdapter != null) {
            tempAdapter.init(getArguments());
        }
        bindListeners();
        // 初始化视图
        initView();
        
        // 加载数据
        if (tempAdapter != null) {
            tempAdapter.getData();
        }
        
        // 发送页面访问打点
        Analytics.reportStandardEvent("fun_list_page", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }
    
    /**
     * Pauses only when the preview is playing, so a paused or absent preview is left as it is.
     */
    @Override
    public void lazyPause() {
        super.lazyPause();
        // Passes false here, as onDestroyView does.
        if (isPreviewPlaying()) {
            View view = getView();
            PreviewImageView ivBifacialView = view == null ? null : (PreviewImageView) view.findViewById(R.id.ivBifacialView);
            if (ivBifacialView != null) {
                ivBifacialView.pausePreview(false);
            }
        }
    }

    /**
     * Returns false when the view or the preview view is missing, so callers treat no view as not
     * playing.
     */
    public final boolean isPreviewPlaying() {
        View view = getView();
        PreviewImageView ivBifacialView = (PreviewImageView) (view == null ? null : view.findViewById(R.id.ivBifacialView));
        return ivBifacialView != null ? ivBifacialView.isPlayingPreview() : false;
    }
    
    /**
     * Replaces any earlier callback; passing null stops selection and pick notifications.
     */
    public final void setCallback(PreviewCallback callback) {
        presenterCallback = callback;
    }
    
    /**
     * Pauses first only if the preview is playing, then calls playPreview whenever the view
     * exists. restartPreview runs this 200 ms after showPreview sets a new source.
     */
    public final void refreshPreview() {
        // 暂停当前动画
        if (isPreviewPlaying()) {
            View view = getView();
            PreviewImageView ivBifacialView = view == null ? null : (PreviewImageView) view.findViewById(R.id.ivBifacialView);
            if (ivBifacialView != null) {
                ivBifacialView.pausePreview(false);
            }
        }
        
        // 重新开始播放
        View view = getView();
        PreviewImageView ivBifacialView = (PreviewImageView) (view == null ? null : view.findViewById(R.id.ivBifacialView));
        if (ivBifacialView != null) {
            ivBifacialView.playPreview();
        }
    }
    
    /**
     * Shrinks the view to 90% in both axes around the 0.5 pivots over 600 ms, then reverses. With
     * REVERSE and INFINITE, one full pulse takes 1200 ms and never ends on its own. A null target
     * starts nothing and leaves the field unchanged.
     */
    public final void startScaleAnimation(View target) {
        if (target == null) {
            return;
        }
        
        // 从正常大小缩小至0.9倍再循环
        scaleAnimation = new ScaleAnimation(1, 0.90f, 1.0f, 0.90f, 1, 0.5f, 1, 0.5f);
        
        // 设置动画持续时间
        if (scaleAnimation != null) {
            scaleAnimation.setDuration(600);
        }
        
        // 设置循环模式
        if (scaleAnimation != null) {
            scaleAnimation.setRepeatMode(Animation.REVERSE);
        }
        if (scaleAnimation != null) {
            scaleAnimation.setRepeatCount(Animation.INFINITE);
        }

        target.startAnimation(this.scaleAnimation);
    }

    /**
     * Forwards the current selection, possibly null, to onHomeClick.
     */
    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.onHomeClick(selectedItem);
        }
    }

    /**
     * Switches the screen from its initial state to the loaded one: the list gets its items, the
     * transform button and tips appear, the cover goes away and the button pulses.
     * tvTransformation and tvTips are used without a check, so the view must exist.
     */
    @Override
    public void showPlayTypes(List<TricksItem> mCommonPlayTypeList) {
        adapter.setItems(mCommonPlayTypeList);
        
        // 设置文本为可见
        View view = getView();
        View view2 = view == null ? null : view.findViewById(R.id.tvTransformation);
        view2.setVisibility(View.VISIBLE);

        View view3 = getView();
        TextView tipsView = (TextView) (view3 == null ? null : view3.findViewById(R.id.tvTips));
        tipsView.setVisibility(View.VISIBLE);
        View view4 = getView();
        View errorView = view4 == null ? null : view4.findViewById(R.id.tv_tips_cover);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        
        // 启动缩放动画
        View view5 = getView();
        View transformView = view5 == null ? null : view5.findViewById(R.id.tvTransformation);
        // The same transform button made visible above is looked up again here to start its pulse.
        startScaleAnimation(transformView);
    }
    
    /**
     * Sets the starting visibility that showPlayTypes later reverses: transform button GONE, tips
     * INVISIBLE so it keeps its space, and cover VISIBLE.
     */
    public final void initView() {
        View view = getView();
        FrameLayout flLoadingContainer = (FrameLayout) (view == null ? null : view.findViewById(R.id.fl_loading_container));
        if (flLoadingContainer != null) {
            // The empty listener makes the loading layer consume clicks, so touches do not reach
            // the list and buttons under it while it is shown.
            flLoadingContainer.setOnClickListener(TrickSelectFragment::onLoadingClick);
        }

        // 适配状态栏
        View[] viewArr = new View[1];
        View view2 = getView();
        viewArr[0] = view2 == null ? null : view2.findViewById(R.id.statusBar);
        // ImmersionBar uses the statusBar placeholder view for the status bar area; a missing view
        // is passed as a null entry.
        ImmersionBar.setStatusBarView(this, viewArr);

        Context activity = getContext();
        if (activity != null) {
            previewSize = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 40.0f));
        }

        // The page count comes from the TrickSelectPresenter and defaults to 1 if there is none.
        adapter = new app.face.effect.ui.main.tricks.model.adapter.TricksSelectAdapter(tempAdapter != null ? tempAdapter.getPages() : 1);
        app.face.effect.ui.main.tricks.model.adapter.TricksSelectAdapter adapter1 = adapter;
        // ItemSelectListener turns the adapter's two-argument callback into an onItemSelected
        // call.
        adapter1.setOnItemClick(new ItemSelectListener());
        
        View view3 = getView();
        RecyclerView rvComicType = (RecyclerView) (view3 == null ? null : view3.findViewById(R.id.rvComicType));
        if (rvComicType != null) {
            rvComicType.setLayoutManager(new LinearLayoutManager(rvComicType.getContext(), RecyclerView.HORIZONTAL, false));
            rvComicType.setAdapter(adapter);
            // Position 0 gets 20dp on the left. The last item gets iconSize on the left and 20dp
            // on the right, and every other item gets iconSize on the left. With five items, item
            // 0 gets 20dp, items 1 to 3 get iconSize, and item 4 gets iconSize plus 20dp on the
            // right. A one-item list only takes the position 0 branch, so it has no right padding.
            rvComicType.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        Context context = view.getContext();
                        outRect.left = DisplayUtils.dpToPx(context, 20.0f);
                    } else {
                        app.face.effect.ui.main.tricks.model.adapter.TricksSelectAdapter adapter2 = TrickSelectFragment.getAdapter(TrickSelectFragment.this);
                        if (position == adapter2.getItemCount() - 1) {
                            Context context2 = view.getContext();
                            outRect.right = DisplayUtils.dpToPx(context2, 20.0f);
                            app.face.effect.ui.main.tricks.model.adapter.TricksSelectAdapter adapter3 = TrickSelectFragment.getAdapter(TrickSelectFragment.this);
                            outRect.left = adapter3.getIconSize();
                        } else {
                            app.face.effect.ui.main.tricks.model.adapter.TricksSelectAdapter adapter4 = TrickSelectFragment.getAdapter(TrickSelectFragment.this);
                            outRect.left = adapter4.getIconSize();
                        }
                    }
                }
            });
        }

        View view5 = getView();
        RelativeLayout rlPreviewContainer = (RoundRelativeLayout) (view5 == null ? null : view5.findViewById(R.id.roundContainer));
        if (rlPreviewContainer != null) {
            // Posted so it runs after layout, because adjustPreviewSize reads measured heights,
            // which are 0 before the first layout pass.
            rlPreviewContainer.post(() -> TrickSelectFragment.adjustPreviewSize(this));
        }

        View view6 = getView();
        TextView tvTransformation = (TextView) (view6 == null ? null : view6.findViewById(R.id.tvTransformation));
        if (tvTransformation != null) {
            tvTransformation.setVisibility(View.GONE);
        }
        View view7 = getView();
        TextView tvTips = (TextView) (view7 == null ? null : view7.findViewById(R.id.tvTips));
        if (tvTips != null) {
            tvTips.setVisibility(View.INVISIBLE);
        }
        View view8 = getView();
        View tvTipsCover = view8 == null ? null : view8.findViewById(R.id.tv_tips_cover);
        if (tvTipsCover != null) {
            tvTipsCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 动态调整预览容器大小，确保预览容器不超过可用高度
     */
    public static final void adjustPreviewSize(TrickSelectFragment fragment) {
        // Fits the square preview into the height left over. Example: screen 2340, info area 600,
        // 70dp = 210 at density 3 and status bar 80 give 2340 - 600 - 210 - 80 = 1450. A 960
        // container stays as it is, and a 1600 one becomes 1450 by 1450. The container is made
        // visible either way, but without a view or container the method returns before doing so.
        View view = fragment.getView();
        RelativeLayout container = (RoundRelativeLayout) (view == null ? null : view.findViewById(R.id.roundContainer));
        Context context = container == null ? null : container.getContext();
        if (context == null) {
            return;
        }

        final int screenHeight = DisplayUtils.getScreenHeight(context);
        // 预览容器
        int previewContainerHeight = fragment.getView().findViewById(R.id.roundContainer).getHeight();

        // 预览信息区域的高度
        int previewInfoAreaHeight = fragment.getView().findViewById(R.id.viewContent).getHeight();
        
        // 底部预留70dp
        int bottomListHeight = DisplayUtils.dp2px(context, 70f);
        
        // 获取状态栏高度
        int statusBarHeight = ImmersionBar.getStatusBarHeight(fragment);
        
        // 可用高度 = 屏幕高度 - 预览信息区域 - 底部预留 - 状态栏高度
        int maxAvailableHeight = screenHeight - previewInfoAreaHeight - bottomListHeight - statusBarHeight;
        
        // 如果可用高度小于当前预览容器高度，则调整
        if (maxAvailableHeight < previewContainerHeight) {
            // 设置新的预览容器宽高为可用高度
            ViewGroup.LayoutParams layoutParams = fragment.getView().findViewById(R.id.roundContainer).getLayoutParams();
            layoutParams.height = maxAvailableHeight;
            // Width follows the new height, so a shrunk container becomes square.
            layoutParams.width = maxAvailableHeight;
            fragment.getView().findViewById(R.id.roundContainer).setLayoutParams(layoutParams);
        }
        
        // 设置预览容器可见
        fragment.getView().findViewById(R.id.roundContainer).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading layer. The animation resource is only set on the first call, and later
     * calls play the animation already set. If the encoder is missing or gives 0, nothing is set
     * and loadingStarted stays false, so the next call tries again.
     */
    @Override
    public void onHide() {
        View view = getView();
        FrameLayout frameLayout = (FrameLayout) (view == null ? null : view.findViewById(R.id.fl_loading_container));
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }
        
        // 动画已加载过时直接播放
        if (loadingStarted) {
            View view2 = getView();
            LoopingJsonAnimationView fullScreenLoadingGif = (LoopingJsonAnimationView) (view2 == null ? null : view2.findViewById(R.id.full_screen_loading));
            if (fullScreenLoadingGif != null) {
                fullScreenLoadingGif.playAnimation();
                return;
            }
            return;
        }

        ImageEncoder calculatorInfo = Encoders.INSTANCE.getImageEncoder();
        final int gifResId = calculatorInfo != null ? calculatorInfo.getFrontRawRes() : 0;
        if (gifResId == 0) {
            return;
        }
        
        // Set before the view lookup, so a later call takes the replay branch even if no loading
        // view was found.
        loadingStarted = true;
        View view3 = getView();
        LoopingJsonAnimationView fullScreenLoadingGif2 = (LoopingJsonAnimationView) (view3 == null ? null : view3.findViewById(R.id.full_screen_loading));
        if (fullScreenLoadingGif2 != null) {
            fullScreenLoadingGif2.setImageAssetsFolder("anim");
            fullScreenLoadingGif2.setAnimation(gifResId);
        }
    }

    /**
     * 当列表项被选择时
     */
    @Override
    public void onItemSelected(TricksItem clickedBean, int position) {
        // Stored first so that later actions, such as onTransformClick and the back handlers, act
        // on this item.
        selectedItem = clickedBean;
        
        // 通知presenter当前选中的项目变化
        if (presenter != null) {
            presenter.onGearClick(clickedBean);
        }
        
        // 更新选中状态
        adapter.setSelectedItem(clickedBean);
        // 显示预览
        if (presenterCallback != null) {
            presenterCallback.onItemSelected(clickedBean);
        }

        // The remark goes in as the preview's file path and the title as its file type.
        showPreview(clickedBean.getRemark(), clickedBean.getTitle());
        
        // 滚动到选中位置
        View view = getView();
        RecyclerView rvComicType = view == null ? null : (RecyclerView) view.findViewById(R.id.rvComicType);
        if (rvComicType != null) {
            // Scrolls the list so the chosen item is in view.
            rvComicType.scrollToPosition(position);
        }
    }
    
    /**
     * Public pause that passes true, unlike the false used by the lifecycle pauses in this class.
     */
    public final void pausePreview() {
        View view = getView();
        PreviewImageView ivBifacialView = view == null ? null : (PreviewImageView) view.findViewById(R.id.ivBifacialView);
        if (ivBifacialView != null) {
            ivBifacialView.pausePreview(true);
        }
    }
    
    public final PreviewCallback getCallback() {
        return presenterCallback;
    }
    
    /**
     * Both views are used without null checks, so the layout from doLazyLoad must be in place;
     * onViewCreated calls this before initView.
     */
    public final void bindListeners() {
        // 绑定转换按钮点击事件
        View view = getView();
        TextView tvTransformation = (TextView) (view == null ? null : view.findViewById(R.id.tvTransformation));
        tvTransformation.setOnClickListener(v -> TrickSelectFragment.onTransformClick(this, v));
        
        // 绑定返回按钮点击事件
        View view2 = getView();
        ImageView ivPreviewBack = (ImageView) (view2 == null ? null : view2.findViewById(R.id.iv_preview_back));
        ivPreviewBack.setOnClickListener(v -> TrickSelectFragment.onBackClick(this, v));
    }
    
    /**
     * 转换按钮点击事件处理
     */
    public static final void onTransformClick(TrickSelectFragment fragment, View it) {
        // Three steps run in order: the presenter gets the current selection (null passes through
        // as is), a reward ad for the style key of extraType is preloaded, and the callback is
        // asked to pick an image.
        if (fragment.presenter != null) {
            // 通知presenter用户点击了转换按钮
            fragment.presenter.openUse(fragment.selectedItem);
        }

        RewardAdLoader2.preloadAd(RouteBuilder.INSTANCE.getStyleKey(fragment.extraType));

        PreviewCallback callback = fragment.getCallback();
        if (callback != null) {
            callback.pickImage();
        }
    }
    
    /**
     * 返回按钮点击事件处理
     */
    public static final void onBackClick(TrickSelectFragment fragment, View it) {
        // 标记用户已经点击了返回按钮，避免重复上报
        fragment.backClicked = true;

        // On this path the presenter gets onBackClick, while onBackPressed would have sent
        // onPhotoBackClick.
        if (fragment.presenter != null) {
            fragment.presenter.onBackClick(fragment.selectedItem);
        }

        // 通知Activity处理返回
        if (fragment.getActivity() != null) {
            // Navigation is left to the activity; with no activity attached, only the presenter
            // call above happens.
            fragment.getActivity().onBackPressed();
        }
    }
    
    /**
     * Sets a square source of previewSize on each side and schedules restartPreview 200 ms later.
     * If the view goes away first, the scheduled run reaches refreshPreview, which finds no view
     * and does nothing.
     */
    public final void showPreview(String filePath, String fileType) {
        View view = getView();
        PreviewImageView ivBifacialView = view == null ? null : (PreviewImageView) view.findViewById(R.id.ivBifacialView);
        if (ivBifacialView != null) {
            ivBifacialView.setPreview(filePath, fileType, previewSize, previewSize);
        }
        View view2 = getView();
        PreviewImageView ivBifacialView2 = view2 == null ? null : (PreviewImageView) view2.findViewById(R.id.ivBifacialView);
        if (ivBifacialView2 != null) {
            ivBifacialView2.postDelayed(() -> TrickSelectFragment.restartPreview(this), 200L);
        }
    }

    /**
     * Static entry point, so the delayed lambda only holds the fragment.
     */
    public static final void restartPreview(TrickSelectFragment fragment) {
        fragment.refreshPreview();
    }

    /**
     * Hides the layer shown by onHide and cancels its animation. loadingStarted stays true, so the
     * next onHide replays it without setting the resource again.
     */
    @Override
    public void hideLoading() {
        View view = getView();
        FrameLayout frameLayout = (FrameLayout) (view == null ? null : view.findViewById(R.id.fl_loading_container));
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
        View view2 = getView();
        LoopingJsonAnimationView fullScreenLoadingGif = (LoopingJsonAnimationView) (view2 == null ? null : view2.findViewById(R.id.full_screen_loading));
        if (fullScreenLoadingGif != null) {
            fullScreenLoadingGif.cancelAnimation();
        }
    }

    /**
     * Both text views are used without a check, so this needs the view to exist.
     */
    @Override
    public void setTitleText(String string, String tips) {
        View view = getView();
        TextView tvTitle = (TextView) (view == null ? null : view.findViewById(R.id.tvTitle));
        tvTitle.setText(string);
        View view2 = getView();
        TextView tvTips = (TextView) (view2 == null ? null : view2.findViewById(R.id.tvTips));
        tvTips.setText(tips);
    }

    @Override
    public void doLazyLoad(Bundle savedInstanceState) {
        super.doLazyLoad(savedInstanceState);
        setContentView(R.layout.fragment_tricks_select);
        // The TrickSelectPresenter is created here, before onViewCreated, so init, getDisplayType and loadData
        // find it there.
        tempAdapter = new TrickSelectPresenter();

        TrickSelectPresenter adapter = tempAdapter;
        addLoader(adapter);
    }

    /**
     * Static accessor used by the anonymous item decoration; it returns null before initView.
     */
    public static final app.face.effect.ui.main.tricks.model.adapter.TricksSelectAdapter getAdapter(TrickSelectFragment fragment) {
        return fragment.adapter;
    }

    public static final void onLoadingClick(View it) {
        // 拦截加载层的点击
    }

    /**
     * Implements Kotlin's Function2 so the adapter can call it with a position and an item; the
     * position arrives as a Number and is turned into an int.
     */
    public class ItemSelectListener extends Lambda implements Function2 {
        public ItemSelectListener() {
            super(2);
        }

        @Override
        public Object invoke(Object position, Object item) {
            // Arguments arrive as position then item, and onItemSelected takes them in the
            // opposite order.
            onItemClick(((Number) position).intValue(), (TricksItem) item);
            // Returns Unit.INSTANCE because the Kotlin function type returns Unit.
            return Unit.INSTANCE;
        }

        public final void onItemClick(int position, TricksItem bean) {
            TrickSelectFragment.this.onItemSelected(bean, position);
        }
    }
}
