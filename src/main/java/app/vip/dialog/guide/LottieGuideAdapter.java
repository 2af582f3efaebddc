/*
 * Feeds a RecyclerView of guide pages, one per LottieSource in lottieList. Binding only records
 * the source and position in the holder. The page content is filled in when the holder is attached
 * to the window: the animation view is hidden, and a static icon, title and description are shown
 * from the source's resource ids. Detaching cancels any animation and removes its listeners. Debug
 * logging depends on the constant DEBUG, which is false.
 */
package app.vip.dialog.guide;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.share.LoopingJsonAnimationView;

import app.lottie.LottieSource;

import app.common.util.AppInfoFacade;

/**
 * 管理一个带有动画指南的 RecyclerView 适配器，利用 Lottie 动画和静态图标实现指南视图。处理创建、绑定、附加和分离事件。
 */
public final class LottieGuideAdapter extends RecyclerView.Adapter<LottieGuideAdapter.GuideViewHolder> {

    public static final boolean DEBUG = false;

    /**
     * Held by reference, and getItemCount reads its size directly, so the list must not be null.
     */
    public final List<LottieSource> lottieList;
    /**
     * Set from outside through setCurrentPosition and passed to each holder on attach.
     */
    public int currentPosition;

    public LottieGuideAdapter(List<LottieSource> lottieList) {
        super();
        this.lottieList = lottieList;
    }

    @Override
    public int getItemCount() {
        return lottieList.size();
    }

    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        if (isDebug()) {
            Log.e("NewGA->", "onBindViewHolder: position " + position);
        }
        // Only stores data. onAttach reads mLottieSource, and RecyclerView binds a holder before
        // attaching it, so the source is set by then.
        holder.bindData(lottieList.get(position), position);
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.aau, parent, false
        );
        return new GuideViewHolder(itemView);
    }

    public final void setCurrentPosition(int position) {
        currentPosition = position;
    }

    @Override
    public void onViewAttachedToWindow(GuideViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int pos = holder.onAttach(currentPosition);
        if (isDebug()) Log.e("NewGA->", "onViewAttachedToWindow: pos = " + pos);
    }

    @Override
    public void onViewDetachedFromWindow(GuideViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int pos = holder.detachAndCancel();
        if (isDebug()) Log.e("NewGA->", "onViewDetachedFromWindow: pos = " + pos);
    }

    public static final class GuideViewHolder extends RecyclerView.ViewHolder {

        public final LoopingJsonAnimationView lottieView;
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView descView;

        /**
         * The last bound source and adapter position. onAttach and detachAndCancel return the
         * position for logging.
         */
        public LottieSource mLottieSource;
        public int mBindingPos;

        public GuideViewHolder(View view) {
            super(view);
            lottieView = view.findViewById(R.id.a95);
            iconView = view.findViewById(R.id.qs);
            titleView = view.findViewById(com.kwad.sdk.R.id.title);
            descView = view.findViewById(R.id.lq);
        }

        public final void bindData(LottieSource lottieSource, int position) {
            if (isDebug()) Log.e("NewGA->", "bindData: pos = " + position);
            mLottieSource = lottieSource;
            mBindingPos = position;
        }

        public final int detachAndCancel() {
            if (isDebug()) Log.e("NewGA->", "detachAndCancel: " + mBindingPos);
            // Cancelling and removing listeners on detach keeps a recycled view from running an
            // old animation or calling old listeners.
            if (lottieView != null) {
                lottieView.cancelAnimation();
            }
            if (lottieView != null) {
                lottieView.removeAllAnimatorListeners();
            }
            return mBindingPos;
        }

        // 附加到窗口时隐藏动画，改为显示静态图标和文字
        public final int onAttach(int targetPos) {
            if (lottieView != null) {
                lottieView.setVisibility(View.GONE);
            }
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
                // getFixedRes gives a drawable id. getTitle and getDesc give string resource ids,
                // which are resolved through the app context.
                iconView.setImageResource(mLottieSource.getFixedRes());
            }
            if (titleView != null) {
                titleView.setText(AppInfoFacade.getContext().getString(mLottieSource.getTitle()));
            }
            if (descView != null) {
                descView.setText(AppInfoFacade.getContext().getString(mLottieSource.getDesc()));
            }
            return mBindingPos;
        }
    }

    public static final boolean isDebug() {
        return DEBUG;
    }
}
