/*
 * A FrameLayout that lays a placeholder over page content: a spinner, an icon with a message and a
 * retry button, or nothing once data is ready. The constructor reads the ExceptionLayout XML
 * attributes into the public icon and text resource fields and styles the inflated child views
 * once. setLayoutState sends each LayoutState to one show method and then records it in
 * currentState; each show method sets which children are visible and which icon and text they
 * show. As an Observer of PageLoadState, onChanged turns load states into LayoutState, so an
 * observed LiveData can drive the view, and reload clicks go to the ReloadListener.
 */
package app.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.state.model.PageLoadState;

/**
 * 异常状态显示
 */
public final class ExceptionStateView extends FrameLayout implements View.OnClickListener, Observer<PageLoadState> {

    /**
     * Stays null until setLayoutState is first called, and DATA is recorded like any other state
     * even though the view is then gone.
     */
    public LayoutState currentState;
    /**
     * 错误时的图标
     */
    public int errorIconRes;
    /**
     * 空数据时的图标
     */
    public int emptyIconRes;
    /**
     * 没有网络时的图标
     */
    public int noNetIconRes;
    /**
     * 扩展状态时的图标
     */
    public int expendIconRes;
    /**
     * 图标宽
     */
    public int iconWidth;
    /**
     * 图标高
     */
    public int iconHeight;
    /**
     * 空数据描述
     */
    public int emptyTextRes;
    /**
     * 错误描述
     */
    public int errorTextRes;
    /**
     * 无网络描述
     */
    public int noNetTextRes;
    /**
     * 扩展描述
     */
    public int expendTextRes;
    /**
     * 扩展类型是否可以重试
     * true可以重试
     * false不可以重试
     */
    public boolean expendRetry;
    /**
     * loading是否居中
     * 根据父容器居中
     */
    public boolean centerLoading;
    /**
     * 重新加载
     */
    public TextView reloadText;
    /**
     * 加载进度条
     */
    public CircleProgressBar loadingView;
    /**
     * 显示图标
     */
    public ImageView iconImage;
    /**
     * 描述
     */
    public TextView descText;

    /**
     * Read from the has_icon attribute; in the empty, error, no-network and extend states the icon
     * is shown only while this is true. In the loading state the icon is always hidden.
     */
    public boolean hasIcon = true;


    /**
     * 重载的接口
     */
    public ReloadListener reloadListener;

    /**
     * Set through setReloadOnclickListener; onClick calls it only for taps on the tv_reload view.
     */
    public interface ReloadListener {
        /**
         * 重新加载
         */
        void onReload();
    }

    /**
     * Inflation from XML enters here and passes defStyleAttr 0, so only the attributes set on the
     * tag and its style take effect.
     */
    public ExceptionStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExceptionStateView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each read below falls back to a project resource when the attribute is absent, except
        // the extend icon, extend text and retry background, which fall back to 0 and are then
        // skipped or left empty.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ExceptionLayout, defStyleAttr, 0);
        errorIconRes = ta.getResourceId(R.styleable.ExceptionLayout_icon_error, R.drawable.icon_g_error);//错误时的图标
        emptyIconRes = ta.getResourceId(R.styleable.ExceptionLayout_icon_empty, R.drawable.icon_g_empty);//空数据时的图标
        noNetIconRes = ta.getResourceId(R.styleable.ExceptionLayout_icon_no_net, R.drawable.icon_g_no_net);//没有网络时的图标
        expendIconRes = ta.getResourceId(R.styleable.ExceptionLayout_icon_expend, 0);
        iconWidth = ta.getDimensionPixelSize(R.styleable.ExceptionLayout_icon_width, getResources().getDimensionPixelSize(R.dimen.exception_icon_width));//图标宽
        iconHeight = ta.getDimensionPixelSize(R.styleable.ExceptionLayout_icon_height, getResources().getDimensionPixelSize(R.dimen.exception_icon_height));//图标高
        emptyTextRes = ta.getResourceId(R.styleable.ExceptionLayout_desc_empty_txt,
                R.string.community_no_data);//空数据描述
        errorTextRes = ta.getResourceId(R.styleable.ExceptionLayout_desc_error_txt,
                R.string.store_load_failed);//错误描述
        noNetTextRes = ta.getResourceId(R.styleable.ExceptionLayout_desc_no_net_txt,
                R.string.no_network);//无网络描述
        expendTextRes = ta.getResourceId(R.styleable.ExceptionLayout_desc_expend_txt, 0);//扩展描述
        expendRetry = ta.getBoolean(R.styleable.ExceptionLayout_expend_retry, false);
        centerLoading = ta.getBoolean(R.styleable.ExceptionLayout_center_loading, false);
        hasIcon = ta.getBoolean(R.styleable.ExceptionLayout_has_icon, true);
        int descTextColor = ta.getColor(R.styleable.ExceptionLayout_desc_text_color,
                ContextCompat.getColor(context, R.color.exception_text_grey_color));//描述字体颜色
        int descTextSize = ta.getDimensionPixelSize(R.styleable.ExceptionLayout_desc_text_size,
                getResources().getDimensionPixelSize(R.dimen.exception_text_size));
        CharSequence retryText = ta.getText(R.styleable.ExceptionLayout_retry_text);//重试描述
        int retryTextColor = ta.getColor(R.styleable.ExceptionLayout_retry_text_color,
                ContextCompat.getColor(context, R.color.exception_text_grey_color));//重试描述字体颜色
        int retryTextSize = ta.getDimensionPixelSize(R.styleable.ExceptionLayout_retry_text_size,
                getResources().getDimensionPixelSize(R.dimen.exception_text_size));//重试描述字体大小
        int retryBackground = ta.getResourceId(R.styleable.ExceptionLayout_retry_background,
                0);//重试描述背景
        int retryMarginTop = ta.getDimensionPixelSize(R.styleable.ExceptionLayout_retry_margin_top,
                getResources().getDimensionPixelSize(R.dimen.exception_retry_margin_top));//重试描述顶外边距
        // All values are read into locals before this call, because a TypedArray must not be read
        // after it is recycled.
        ta.recycle();
        // Passing this as the root attaches the inflated children straight to this FrameLayout, so
        // the findViewById calls below search that layout.
        LayoutInflater.from(context).inflate(R.layout.view_exception_layout, this);
        reloadText = findViewById(R.id.tv_reload);
        loadingView = findViewById(R.id.exception_loading);
        iconImage = findViewById(R.id.img_icon);
        descText = findViewById(R.id.tv_desc);
        // Each child lookup may return null if the layout lacks that id, which is why every later
        // use is null-checked.
        if (reloadText != null) {
            reloadText.setOnClickListener(this);
        }
        // The size is applied only when both dimensions are non-zero. The LayoutParams object is
        // changed in place before the first measure, so the new size takes effect without a
        // requestLayout call.
        if (iconWidth != 0 && iconHeight != 0) {
            ViewGroup.LayoutParams params = iconImage == null ? null : iconImage.getLayoutParams();
            if (params != null) {
                params.width = iconWidth;
            }
            if ((iconImage == null ? null : iconImage.getLayoutParams()) != null) {
                params.height = iconHeight;
            }
        }
        // A color of 0 (fully transparent) or a size of 0 is treated as "not set" and leaves the
        // value from the inflated layout in place.
        if (descTextColor != 0 && descText != null) {
            descText.setTextColor(descTextColor);
        }
        if (descTextSize != 0 && descText != null) {
            descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);
        }
        // getText returns null when retry_text is absent, so the layout's own reload label is
        // kept.
        if (retryText != null && reloadText != null) {
            reloadText.setText(retryText);
        }
        if (retryTextColor != 0 && reloadText != null) {
            reloadText.setTextColor(retryTextColor);
        }
        if (retryTextSize != 0 && reloadText != null) {
            reloadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, retryTextSize);
        }
        if (retryBackground != 0 && reloadText != null) {
            reloadText.setBackgroundResource(retryBackground);
        }
        if (retryMarginTop != 0 && reloadText != null) {
            ViewGroup.LayoutParams layoutParams = reloadText.getLayoutParams();
            // The top margin is set only when the reload text sits inside a LinearLayout. Under
            // any other parent the attribute has no effect.
            if (layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).topMargin = retryMarginTop;
            }
        }
        // LayoutParams here is FrameLayout.LayoutParams, inherited by this class. Centering also
        // clears the top margin, so the spinner sits at the true center of this view instead of
        // being pushed down.
        if (centerLoading && loadingView != null) {
            ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof LayoutParams) {
                ((LayoutParams) layoutParams).gravity = Gravity.CENTER;
                ((LayoutParams) layoutParams).topMargin = 0;
            }
        }
    }

    /**
     * 视图当前状态
     */
    public final LayoutState getCurrentState() {
        return currentState;
    }

    @Override
    public void onClick(View v) {
        // Only tv_reload is registered with this listener. A missing ReloadListener turns the tap
        // into a no-op.
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.tv_reload) {
            if (reloadListener != null) {
                reloadListener.onReload();
            }
        }
    }

    public enum LayoutState {
        /**
         * 正在加载数据
         */
        LOADING,
        /**
         * 空数据
         */
        EMPTY,
        /**
         * 空数据无刷新按钮
         */
        EMPTY_NO_TRY,
        /**
         * 请求加载数据失败
         */
        ERROR,
        /**
         * 没有网络
         */
        NO_NET,
        /**
         * 显示数据
         */
        DATA,
        /**
         * 扩展状态
         */
        EXTEND
    }

    /**
     * 设置布局状态
     */
    public final void setLayoutState(LayoutState state) {
        // Each branch fully sets the visibility of every child, so states can be switched in any
        // order without leftovers from the previous one.
        switch (state) {
            case LOADING: {
                showLoading();
                break;
            }
            case EMPTY: {
                showEmpty();
                break;
            }
            case EMPTY_NO_TRY: {
                showEmptyNoTry();
                break;
            }
            case ERROR: {
                showError();
                break;
            }
            case NO_NET: {
                showNoNet();
                break;
            }
            case DATA: {
                // DATA stops the spinner before hiding the whole overlay, so no animation keeps
                // running behind a gone view.
                if (loadingView != null) {
                    loadingView.stopLoading();
                }
                setVisibility(GONE);
                break;
            }
            case EXTEND: {
                showExtend();
                break;
            }
        }
        // The state is recorded after the view has been updated, so getCurrentState reflects what
        // is on screen.
        currentState = state;
    }

    /**
     * Shows only the spinner; the icon, message and reload button are hidden so that nothing from
     * an earlier error or empty state stays visible.
     */
    public final void showLoading() {
        setVisibility(VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
        if (loadingView != null) {
            loadingView.startLoading();
        }
        if (iconImage != null) {
            iconImage.setVisibility(View.GONE);
        }
        if (descText != null) {
            descText.setVisibility(View.GONE);
        }
        if (reloadText != null) {
            reloadText.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout as showError but with the no-network text and icon; the retry button is shown so
     * the user can try again after reconnecting.
     */
    public final void showNoNet() {
        setVisibility(VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        if (iconImage != null) {
            iconImage.setVisibility(hasIcon ? VISIBLE : GONE);
        }
        if (descText != null) {
            descText.setVisibility(View.VISIBLE);
        }
        if (reloadText != null) {
            reloadText.setVisibility(View.VISIBLE);
        }
        if (descText != null) {
            descText.setText(noNetTextRes);
        }
        if (descText != null) {
            descText.setGravity(Gravity.CENTER);
        }
        if (iconImage != null) {
            // The icon is drawn as the view's background rather than its image source, so the
            // image fills the icon bounds set in the constructor.
            iconImage.setBackgroundResource(noNetIconRes);
        }
    }

    /**
     * Unlike showError and showNoNet, this does not reset the description gravity, so the text
     * keeps whatever gravity it last had.
     */
    public final void showEmpty() {
        setVisibility(VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        if (iconImage != null) {
            iconImage.setVisibility(hasIcon ? VISIBLE : GONE);
        }
        if (descText != null) {
            descText.setVisibility(View.VISIBLE);
        }
        if (reloadText != null) {
            reloadText.setVisibility(View.VISIBLE);
        }
        if (descText != null) {
            descText.setText(emptyTextRes);
        }
        if (iconImage != null) {
            iconImage.setBackgroundResource(emptyIconRes);
        }
    }

    /**
     * Identical to showEmpty except that the reload button is hidden, for empty pages where
     * retrying cannot help.
     */
    public final void showEmptyNoTry() {
        setVisibility(VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        if (iconImage != null) {
            iconImage.setVisibility(hasIcon ? VISIBLE : GONE);
        }
        if (descText != null) {
            descText.setVisibility(View.VISIBLE);
        }
        if (reloadText != null) {
            reloadText.setVisibility(View.GONE);
        }
        if (descText != null) {
            descText.setText(emptyTextRes);
        }
        if (iconImage != null) {
            iconImage.setBackgroundResource(emptyIconRes);
        }
    }

    /**
     * Shows the custom state configured by the expend_* attributes.
     */
    public final void showExtend() {
        setVisibility(VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        if (iconImage != null) {
            iconImage.setVisibility(hasIcon ? VISIBLE : GONE);
        }
        if (descText != null) {
            descText.setVisibility(VISIBLE);
        }
        // When no extend text is configured, the description keeps the text of the previous state,
        // e.g. the error message if ERROR came just before.
        if (descText != null && expendTextRes != 0) {
            descText.setText(expendTextRes);
        }
        // With the default expendIconRes of 0, setBackgroundResource(0) removes the background, so
        // the icon area shows nothing.
        if (iconImage != null) {
            iconImage.setBackgroundResource(expendIconRes);
        }
        // Whether retry is offered comes from the expend_retry attribute, which defaults to false.
        if (expendRetry) {
            if (reloadText != null) {
                reloadText.setVisibility(View.VISIBLE);
            }
        } else {
            if (reloadText != null) {
                reloadText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the error icon and text with the reload button, and centers the description text.
     */
    public final void showError() {
        setVisibility(VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        if (iconImage != null) {
            iconImage.setVisibility(hasIcon ? VISIBLE : GONE);
        }
        if (descText != null) {
            descText.setVisibility(View.VISIBLE);
        }
        if (reloadText != null) {
            reloadText.setVisibility(View.VISIBLE);
        }
        if (descText != null) {
            descText.setText(errorTextRes);
        }
        if (descText != null) {
            descText.setGravity(Gravity.CENTER);
        }
        if (iconImage != null) {
            iconImage.setBackgroundResource(errorIconRes);
        }
    }

    /**
     * 设置重载监听
     */
    public final void setReloadOnclickListener(ReloadListener reloadOnclickListener) {
        // Replaces any earlier listener; passing null turns reload taps into no-ops.
        this.reloadListener = reloadOnclickListener;
    }

    @Override
    public void onChanged(PageLoadState loadState) {
        // A null emission from the observed source is ignored, and the current state stays as it
        // is.
        if (loadState == null) {
            return;
        }
        LayoutState layoutState = null;
        switch (loadState) {
            case LOADING: {
                layoutState = LayoutState.LOADING;
                break;
            }
            case EMPTY: {
                layoutState = LayoutState.EMPTY;
                break;
            }
            case EMPTY_NO_TRY: {
                layoutState = LayoutState.EMPTY_NO_TRY;
                break;
            }
            case ERROR: {
                layoutState = LayoutState.ERROR;
                break;
            }
            case NO_NET: {
                layoutState = LayoutState.NO_NET;
                break;
            }
            // COMPLETE becomes DATA, which hides the whole overlay so the page content underneath
            // shows.
            case COMPLETE: {
                layoutState = LayoutState.DATA;
                break;
            }
        }
        // Goes through the same path as a direct call, so currentState is updated for
        // observer-driven changes too.
        setLayoutState(layoutState);
    }
}
