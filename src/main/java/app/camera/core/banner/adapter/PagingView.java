package app.camera.core.banner.adapter;

import app.lazyload.fragment.overlay.MvpView;

public interface PagingView extends MvpView {
    /**
     * Both arguments may be null, which is what the default-argument helpers pass.
     */
    void onLoadMoreComplete(Boolean bool, String str);

    void onRefreshComplete(Boolean bool, String str);

    final class DefaultImpls {
        /**
         * Default-argument bridge: mask bit 1 resets the flag to null, bit 2 the message; a
         * non-null last argument always throws.
         */
        public static void onLoadMoreComplete$default(PagingView pagingView, Boolean bool, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLoadMoreComplete");
            }
            if ((i & 1) != 0) {
                bool = null;
            }
            if ((i & 2) != 0) {
                str = null;
            }
            pagingView.onLoadMoreComplete(bool, str);
        }

        /**
         * Same mask rule as onLoadMoreComplete: mask 2 keeps the flag and nulls only the message.
         */
        public static void onRefreshComplete$default(PagingView pagingView, Boolean bool, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRefreshComplete");
            }
            if ((i & 1) != 0) {
                bool = null;
            }
            if ((i & 2) != 0) {
                str = null;
            }
            pagingView.onRefreshComplete(bool, str);
        }
    }
}
