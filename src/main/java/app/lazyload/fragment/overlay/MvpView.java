package app.lazyload.fragment.overlay;

/**
 * The base of the paging view interfaces (app.camera.core.banner.adapter's PagingView, PagingScreen,
 * BannerScreen); none of them calls a member of it.
 */
public interface MvpView {
}
