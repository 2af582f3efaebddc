package app.camera.core.banner.adapter;

import app.lazyload.fragment.overlay.MvpView;

public interface PagingScreen extends MvpView {
    /**
     * Both arguments may be null, which is also what the default-argument helpers pass.
     */
    void onLoadMoreComplete(Boolean bool, String str);

    void onRefreshComplete(Boolean bool, String str);

    boolean hasMore();

    final class DefaultImpls {
        /**
         * Default-argument bridge: bit 1 of the mask drops the flag to null, bit 2 drops the
         * message to null; a non-null last argument is always rejected.
         */
        public static void onLoadMoreComplete$default(PagingScreen pagingScreen, Boolean bool, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLoadMoreComplete");
            }
            // Mask 3 clears both values, giving onLoadMoreComplete(null, null).
            if ((i & 1) != 0) {
                bool = null;
            }
            if ((i & 2) != 0) {
                str = null;
            }
            pagingScreen.onLoadMoreComplete(bool, str);
        }

        public static void onRefreshComplete$default(PagingScreen pagingScreen, Boolean bool, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRefreshComplete");
            }
            if ((i & 1) != 0) {
                bool = null;
            }
            if ((i & 2) != 0) {
                str = null;
            }
            pagingScreen.onRefreshComplete(bool, str);
        }
    }
}
