/*
 * Hosts a vertically or horizontally paged RecyclerView of wallpaper pages and plays each page's
 * video with one shared SimpleExoPlayer. A single container view holding the TextureView and play
 * icon is detached from whichever item holds it and re-attached beneath the newly selected item's
 * content, then the page's video URL is prepared on the same player. Page callbacks from the
 * layout manager drive startPlayback and stopPlayer, and ask for more data when the list nears its
 * end. Tapping the video toggles pause, and setOnBackground pauses or resumes with the host. init
 * must run first because every other method relies on the views, layout manager and adapter it
 * creates.
 */
package com.bramerel.edit.free.wallpaper.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.List;

import app.common.util.AppInfoFacade;

import app.wallpaper.lib.feature.res.cache.AdConfigProxy;
import app.wallpaper.guide.WallpaperAdapter;
import app.wallpaper.lib.feature.res.ui.AdCache;
import app.report.entity.PageEntry;
import app.report.entity.Wallpaper;
import com.lanvorio.mmcameracts.R;
import app.camera.core.StringDecoder;
import app.core.lib.util.screen.ScreenUtils;
import app.core.lib.toast.ToastUtils;

public class AliyunListPlayerView extends FrameLayout {

    /**
     * The one TextureView and player are reused for every page; the player is only recreated by
     * prepareVideo after release has set it to null.
     */
    public TextureView textureView;
    public SimpleExoPlayer player;

    /**
     * Despite the name, this marks that the first size report for the current source has been
     * applied, so later size changes do not re-run adjustVideoSize.
     */
    public boolean firstFrameRendered = false;

    public int videoWidth = 0;
    public int videoHeight = 0;

    /**
     * currentPosition is the selected page. playingPosition holds a page released while it was
     * current, which lets onPageSelected start that page again; -1 means none.
     */
    public int currentPosition;
    public int playingPosition = -1;
    /**
     * Both flags block further refresh requests; setData clears them.
     */
    public boolean isLoadingMore;
    public boolean isRefreshing;

    public WallpaperAdapter adapter;
    public PagerLayoutManager layoutManager;

    public int orientation = LinearLayoutManager.VERTICAL;

    public AdConfigProxy proxyServer;

    /**
     * The single view moved from item to item; it carries the texture view and play icon and
     * receives the tap gestures.
     */
    public View containerView;
    public ImageView playIcon;
    public boolean paused;

    public GestureDetector gestureDetector;
    public RecyclerViewEmptySupport recyclerView;

    public List<PageEntry> pages;

    public PageSelectListener pageSelectListener;
    public RefreshDataListener refreshListener;

    public boolean onBackground;

    static {
        StringDecoder.decode("IAZQLBgPJlAmGTEGWCwIEzxQMBo=");
    }

    /**
     * All views, the player and the layout manager exist once construction returns.
     */
    public AliyunListPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The pages are stored only when the adapter exists, and startPlayback ignores every position
     * until they are stored.
     */
    public void setData(List<PageEntry> pages) {
        isLoadingMore = false;
        isRefreshing = false;

        if (adapter != null) {
            adapter.setItems(pages);
            adapter.notifyDataSetChanged();
            this.pages = pages;
        }
    }

    /**
     * Going to the background pauses at once; startPlayback also checks this flag and skips
     * preparing a source while it is set.
     */
    public void setOnBackground(boolean onBackground) {
        this.onBackground = onBackground;
        if (onBackground) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    public void setOnPageSelectListener(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public void setOnRefreshDataListener(RefreshDataListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * The value is kept for a layout manager that is not yet created and applied directly to an
     * existing one.
     */
    public void setOriginal(int vertical) {
        this.orientation = vertical;
        if (layoutManager != null) {
            layoutManager.setOrientation(vertical);
        }
    }

    /**
     * The jump is bracketed by disabling and re-enabling the page listener, and currentPosition is
     * updated by hand instead of through onPageSelected.
     */
    public void setPosition(int position) {
        if (recyclerView != null) {
            layoutManager.setPageListenerEnabled(false);
            recyclerView.scrollToPosition(position);
            currentPosition = position;
            layoutManager.setPageListenerEnabled(true);
        }
    }

    /**
     * Does nothing after release, when the player is null.
     */
    public void setSoundEnable(boolean enabled) {
        if (player == null) {
            return;
        }
        if (enabled) {
            player.setVolume(1.0f);
        } else {
            player.setVolume(0f);
        }
    }

    public final void startPlayback(int position) {
        // Positions outside the list, or any position before setData has stored the pages, are
        // ignored.
        if (pages == null || position < 0 || position >= pages.size()) {
            return;
        }
        paused = false;
        playIcon.setVisibility(View.GONE);

        // 将播放器添加到对应的Item中

        WallpaperAdapter.WallpaperHolder currentHolder = (WallpaperAdapter.WallpaperHolder) recyclerView.findViewHolderForLayoutPosition(position);

        // 初始化播放窗口并移除各个Item窗口的子View，再将播放View添加到对应的Item的Holder中
        ViewParent parent = containerView.getParent();
        // Only a FrameLayout parent is detached here, as in stopPlayer; the view must have no
        // parent before addView, or Android throws.
        if (parent instanceof FrameLayout) {
            ViewGroup container = (ViewGroup) parent;
            container.removeView(containerView);
        }

        if (currentHolder != null) {
            // The background color comes from a string decoded at runtime.
            currentHolder.getContainer().setBackgroundColor(Color.parseColor(StringDecoder.decode("QloJZV1RWgll")));
            // Index 0 puts the video beneath the holder's other children, so the cover stays on
            // top until the player reports READY.
            currentHolder.getContainer().addView(containerView, 0);
        }

        // In the background the video view is placed but no source is prepared or started.
        if (onBackground) {
            return;
        }
        Wallpaper item = (Wallpaper) pages.get(position);

        // 准备播放资源

        if (proxyServer == null) {
            proxyServer = new AdConfigProxy();
        }
        if (item != null) {
            String url = item.getVideoUrl();
            // The page's URL is passed through the proxy and the returned URL is what the player
            // loads.
            String proxyUrl = proxyServer.getProxyUrl(url);

            prepareVideo(proxyUrl);

            // 启动播放器
            player.setPlayWhenReady(true);
        }
    }

    public void resumePlayback() {
        paused = false;
        playIcon.setVisibility(View.GONE);
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Also reached through togglePlayback on a single tap and through setOnBackground(true).
     */
    public void pausePlayback() {
        paused = true;
        playIcon.setVisibility(View.VISIBLE);
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Detaches the shared video view and stops the player but keeps it, so the next page can
     * prepare a new source on it.
     */
    public final void stopPlayer() {

        // 移除各个Item窗口的子View，初始化播放窗口
        ViewParent parent = containerView.getParent();
        if (parent instanceof FrameLayout) {
            ViewGroup container = (ViewGroup) parent;
            container.removeView(containerView);
        }

        if (player != null) {
            player.stop();
        }
    }

    /**
     * Views come first because prepareVideo binds the player to textureView, and the layout
     * manager must exist before the RecyclerView is given it.
     */
    public final void init() {
        initVideoViews();
        // An empty URL only builds and configures the player; no source is prepared.
        prepareVideo("");
        initLayoutManager();
        initRecyclerView();
    }

    public final void initRecyclerView() {
        // Inflating with attach set to true adds the layout to this view and returns this view,
        // which is then searched for the list.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.wall_paper_scroll, this, true);

        recyclerView = view.findViewById(R.id.list_player_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(view.findViewById(R.id.rl_empty_view));
        adapter = new WallpaperAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    public void togglePlayback() {
        if (paused) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }

    /**
     * After this, pause, resume and sound calls do nothing until startPlayback calls prepareVideo,
     * which builds a new player.
     */
    public void release() {
        stopPlayer();
        if (player != null) {
            player.clearVideoSurface();
            player.release();
            player = null;
        }
    }

    /**
     * The player is created once and reused; each call with a non-empty URL replaces the previous
     * source on it.
     */
    public final void prepareVideo(String url) {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            player.setVideoTextureView(textureView);
            player.addListener(new PlayerEventListener());
            player.addVideoListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    // Only the first size report for each prepared video is applied.
                    // prepareVideo resets firstFrameRendered before preparing a new source.
                    if (firstFrameRendered) {
                        return;
                    }
                    firstFrameRendered = true;

                    videoWidth = width;
                    videoHeight = height;
                    adjustVideoSize();
                }
            });
            // Each page's video loops until another page is selected.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
        }

        if (url.isEmpty()) {
            return;
        }
        // Reset before preparing so the next source's first size report is applied.
        firstFrameRendered = false;

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                AppInfoFacade.getUserAgent());
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(url));
        player.prepare(mediaSource);
    }

    // 按视频宽高比缩放，使其铺满容器
    public final void adjustVideoSize() {
        // Returns only when both sizes are unknown.
        if (videoWidth == 0 && videoHeight == 0) {
            return;
        }

        // The size fills the container on both sides and may overflow one of them, as with
        // center-crop.
        float videoRatio = videoWidth * 1.0f / videoHeight;

        int width = containerView.getWidth();
        int height = containerView.getHeight();

        // Before layout the container reports zero, so the screen width is used as both sides of a
        // square. With a 1080-pixel screen and a 1920x1080 video, tempHeight is 607, below 1080,
        // so the result is 1920x1080.
        if (width <= 0) {
            width = height = ScreenUtils.getScreenWidth(getContext());
        }
        // For a 1080x1920 video in a 1080x2000 container, the ratio is 0.5625 and tempHeight is
        // 1920, which is under 2000, so the height becomes 2000 and the width becomes 1125.
        int tempHeight = (int) (width / videoRatio);
        if (tempHeight < height) {
            tempHeight = height;
            width = (int) (tempHeight * videoRatio);
        }

        ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = tempHeight;
        textureView.setLayoutParams(layoutParams);
    }

    public final void initVideoViews() {
        // Inflated without a parent; startPlayback attaches it to the selected item.
        containerView = View.inflate(getContext(), R.layout.view_wall_paper_begin, null);
        playIcon = containerView.findViewById(R.id.iv_play_icon);
        textureView = containerView.findViewById(R.id.list_player_textureview);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            // Returning true lets the system release the SurfaceTexture once this callback
            // returns.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown makes the touch listener consume the gesture, so the
            // detector sees the rest of it and can confirm a single tap.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                togglePlayback();
                return true;
            }
        });

        containerView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    /**
     * The orientation field is a plain int, so lint cannot check it against the allowed constants.
     */
    @SuppressLint("WrongConstant")
    public final void initLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new PagerLayoutManager(getContext());
            layoutManager.setItemPrefetchEnabled(true);
            layoutManager.setOrientation(orientation);
        }

        // Page callbacks, and so playback, are wired only when the layout manager reports paged
        // mode.
        if (layoutManager.isPaged()) {
            layoutManager.setPageListener(new AdCache() {

                @Override
                public void onPageSelected(int position, boolean isNext, View itemView) {

                    // Reselecting the current page is ignored unless onPageRelease stopped it
                    // earlier. For example, releasing page 3 while it is current sets
                    // playingPosition to 3, so selecting 3 again restarts it.
                    if (currentPosition == position && playingPosition != position) {
                        return;
                    }

                    // Asks for more data when fewer than 5 pages are left. With 20 items, page 16
                    // gives 20 - 16 = 4, which triggers one request.
                    if (adapter.getItemCount() - position < 5 && !isRefreshing && !isLoadingMore) {
                        isRefreshing = true;
                        notifyRefresh();
                    }

                    startPlayback(position);
                    currentPosition = position;
                    if (pageSelectListener != null) {
                        pageSelectListener.onPageSelected(position);
                    }
                }

                @Override
                public void onPageRelease(boolean isNext, int position, View itemView) {
                    // Only the current page's release stops playback and shows its cover again,
                    // hiding the frozen video until the next READY.
                    if (currentPosition == position) {
                        playingPosition = position;
                        stopPlayer();
                        WallpaperAdapter.WallpaperHolder lastItemViewHolder;
                        lastItemViewHolder = (WallpaperAdapter.WallpaperHolder) recyclerView.findViewHolderForLayoutPosition(position);
                        if (lastItemViewHolder != null) {
                            lastItemViewHolder.getCover().setVisibility(VISIBLE);
                        }
                    }
                }

                @Override
                public void onInitComplete() {
                    // Returns -1 when nothing is visible, which leaves currentPosition unchanged.
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition != -1) {
                        currentPosition = firstVisibleItemPosition;
                    }

                    // With no visible item the index is -1, so a list of fewer than 4 items, empty
                    // ones included, also triggers a refresh.
                    if (adapter.getItemCount() - firstVisibleItemPosition < 5 && !isRefreshing && !isLoadingMore) {
                        isRefreshing = true;
                        notifyRefresh();
                    }

                    startPlayback(currentPosition);
                    // Cleared after starting, so a later reselection of this page is ignored.
                    playingPosition = -1;
                }
            });
        }
    }

    public class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_IDLE:
                    break;
                case SimpleExoPlayer.STATE_BUFFERING:
                    break;
                case SimpleExoPlayer.STATE_ENDED:
                    break;
                // READY is the only state acted on: it hides the current page's cover so the video
                // shows.
                case SimpleExoPlayer.STATE_READY:
                    if (recyclerView != null) {
                        WallpaperAdapter.WallpaperHolder observeHolder = (WallpaperAdapter.WallpaperHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                        if (observeHolder != null) {
                            observeHolder.getCover().setVisibility(GONE);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // The decoded message is shown only in vertical orientation; otherwise errors are
            // dropped.
            if (orientation == LinearLayoutManager.VERTICAL) ToastUtils.show(AppInfoFacade.getContext(),
                    StringDecoder.decode("hOCZvdDcj53khdXP1unhicWOssXsj6nbhObn0fr4"));
        }
    }

    /**
     * With no listener set, isRefreshing stays true until setData runs, so no further refresh is
     * requested.
     */
    public final void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Called when the list nears its end; the implementer is expected to supply pages through
     * setData.
     */
    public interface RefreshDataListener {
        void onRefresh();
    }

    /**
     * Notified after playback has started for a newly selected page.
     */
    public interface PageSelectListener {
        void onPageSelected(int position);
    }
}
