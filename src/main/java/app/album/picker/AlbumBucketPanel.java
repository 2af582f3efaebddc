/*
 * Runs a drop-down album chooser: tapping a title TextView shows or hides an AlbumListFragment in
 * a container, and picking a row updates the title and reports to an AlbumListener. The
 * constructor attaches the fragment already hidden. setAlbumItems then supplies the list, marks
 * the panel loaded and refreshes the title. The click handler, the fragment callbacks and the show
 * and hide methods all share albumItems, selectedIndex and the expanded flag. Title clicks and
 * title text only take effect after bindTitleView has been called.
 */
package app.album.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.ad.util.DisplayUtils;
import app.lazyload.common.toast.ToastUtils;
import app.camera.ClickGuard;
import app.gallery.main.album.R;
import album.bucket.ui.AlbumListFragment;
import app.gallery.media.AlbumNameMapper;
import app.album.model.SortableItem;
import album.gallery.lib.picker.mode.PageMode;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class AlbumBucketPanel {
    public final int containerId;
    public final Context context;
    public final FragmentManager fragmentManager;
    public TextView titleView;
    public TextView arrowView;
    public PageMode mode;
    public AlbumListener listener;

    /**
     * Becomes true on the first setAlbumItems call, even when the list is empty; until then a
     * click with no items shows a loading toast.
     */
    public boolean loaded;
    public final ArrayList<SortableItem> albumItems;

    /**
     * Position in albumItems of the chosen bucket; it starts at 0, so the first item is treated as
     * selected after the first load.
     */
    public int selectedIndex;

    public boolean expanded;
    public final AlbumListFragment bucketFragment;

    public AlbumBucketPanel(
            int containerId,
            Context mContext,
            FragmentManager fm
    ) {
        this.containerId = containerId;
        this.context = mContext;
        this.fragmentManager = fm;
        this.mode = PageMode.Album.INSTANCE;
        this.albumItems = new ArrayList<>();
        this.bucketFragment = new AlbumListFragment();


        // The callbacks are wired before the fragment is added, so the fragment has them from the
        // start.
        bucketFragment.setOnSelectListener(new BucketSelectAction());
        bucketFragment.setIdFilter(new BucketFilter());

        // The add and the hide are two separate commits, so the fragment is attached in the
        // container but stays invisible until showAlbumList runs.
        final FragmentManager fm2 = this.fragmentManager;
        fm2.beginTransaction()
                .add(this.containerId, this.bucketFragment)
                .commitAllowingStateLoss();
        fm2.beginTransaction()
                .hide(this.bucketFragment)
                .commitAllowingStateLoss();
    }

    public final void setAlbumItems(List<? extends SortableItem> albumItemList) {
        this.loaded = true;
        this.albumItems.clear();
        this.albumItems.addAll(albumItemList);


        // getOrNull returns null instead of throwing when selectedIndex is past the end, for
        // example index 3 after a reload with 2 items; the title then falls back to the
        // recent-album string.
        final SortableItem selItem = CollectionsKt.getOrNull(this.albumItems, this.selectedIndex);
        String title;

        // In a Chinese locale the mapper's translated name is used and the raw title is the
        // fallback; in other locales the raw title is used, with the recent-album string when it
        // is null.
        if (isChineseLocale()) {
            if (selItem != null) {
                String translated = AlbumNameMapper.INSTANCE.translateAlbumTitle(selItem.getTitle());
                title = translated != null ? translated : selItem.getTitle();
            } else {
                title = context.getString(R.string.album_recent);
            }
        } else {
            if (selItem == null) {
                title = null;
            } else {
                title = selItem.getTitle();
            }
            if (title == null) {
                title = context.getString(R.string.album_recent);
            }
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
        }
        this.bucketFragment.setData(this.albumItems);
    }

    public static final void onTitleClicked(AlbumBucketPanel this$0, View view) {
        // The toast is shown only while nothing has loaded and the list is empty; once
        // setAlbumItems has run, even with an empty list, the click goes on.
        if (!this$0.loaded && this$0.albumItems.isEmpty()) {
            ToastUtils.show(view.getContext(), view.getContext().getString(R.string.album_loading));
            return;
        }
        // Clicks rejected by ClickGuard, which is given 1000L, are dropped before any state
        // changes.
        if (!ClickGuard.allowClick(1000L)) {
            return;
        }
        // In album mode a click toggles the list. In any other mode the click switches back to
        // album mode, hides the list without changing the arrow or calling onClose, and reports
        // the current selectedIndex through onBucketChanged.
        if (Intrinsics.areEqual(this$0.getMode(), PageMode.Album.INSTANCE)) {
            if (this$0.expanded) {
                this$0.collapseAlbumList();
            } else {
                this$0.expandAlbumList();
            }
        } else {
            this$0.setMode(PageMode.Album.INSTANCE);
            this$0.collapse();
            AlbumListener albumListener = this$0.getListener();
            if (albumListener != null) {
                albumListener.onBucketChanged(this$0.selectedIndex);
            }
        }
    }

    public static final void pickBucket(AlbumBucketPanel panel, int index) {
        panel.onBucketPicked(index);
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set to
     * its minimum size. The drawable goes in the right-hand slot.
     */
    public final void setArrowDrawable(TextView textView, int resId) {
        Drawable dw = context.getDrawable(resId);
        if (dw != null) {
            dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
        } else {
            dw = null;
        }
        if (textView != null) {
            textView.setCompoundDrawables(null, null, dw, null);
        }
    }

    /**
     * The same view serves as both title and arrow holder, so onBucketPicked's text update lands
     * on the bound title.
     */
    public final void bindTitleView(TextView textView) {
        this.titleView = textView;
        if (textView != null) {
            this.arrowView = textView;
            textView.setOnClickListener(view -> onTitleClicked(this, view));
        }
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final AlbumListener getListener() {
        return this.listener;
    }

    public final void setListener(AlbumListener albumListener) {
        this.listener = albumListener;
    }

    public final PageMode getMode() {
        return this.mode;
    }

    public final void setMode(PageMode rowType) {
        this.mode = rowType;
    }


    /**
     * The fragment calls this with a Boolean and an Integer. The selection is always applied and
     * the list collapsed, but onBucketSelected is called only when the flag is true.
     */
    private final class BucketSelectAction extends Lambda implements Function2 {
        public BucketSelectAction() {
            super(2);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            select(((Boolean) obj).booleanValue(), ((Number) obj2).intValue());
            return Unit.INSTANCE;
        }

        public final void select(boolean notifyListener, int index) {
            AlbumBucketPanel.pickBucket(AlbumBucketPanel.this, index);
            if (notifyListener) {
                AlbumListener listener = AlbumBucketPanel.this.getListener();
                if (listener != null) {
                    listener.onBucketSelected(index);
                }
            }
        }
    }

    /**
     * Buckets are shown unless the listener explicitly returns false; with no listener every id is
     * accepted.
     */
    private final class BucketFilter extends Lambda implements Function1 {
        public BucketFilter() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            return accept(((Number) obj).longValue());
        }

        public final boolean accept(long bucketId) {
            AlbumListener listener = AlbumBucketPanel.this.getListener();
            Boolean isBucketSelectable = listener == null ? null : listener.isBucketSelectable(bucketId);
            return !Intrinsics.areEqual(isBucketSelectable, Boolean.FALSE);
        }
    }


    public interface AlbumListener {
        void onOpen();

        void onClose();

        boolean isBucketSelectable(long j);

        void onBucketSelected(int i);

        void onBucketChanged(int i);
    }

    /**
     * The match is case-sensitive, so only language codes that begin with lowercase "zh" count.
     */
    public final boolean isChineseLocale() {
        String language = DisplayUtils.getDefaultLocale().getLanguage();
        return StringsKt.startsWith(language, "zh", false);
    }

    /**
     * The list is shown before onOpen runs, and the arrow flips upward last.
     */
    public final void expandAlbumList() {
        showAlbumList();
        final AlbumListener albumListener = this.listener;
        if (albumListener != null) {
            albumListener.onOpen();
        }
        setArrowDrawable(this.arrowView, R.drawable.ic_album_arrow_up);
    }

    /**
     * Hides the list and clears the flag only; the arrow and the onClose callback are left to
     * collapseAlbumList.
     */
    public final void collapse() {
        this.expanded = false;
        FragmentManager fragmentManager = this.fragmentManager;
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_top_in, R.anim.slide_top_out)
                .hide(this.bucketFragment)
                .commitAllowingStateLoss();
    }

    public final void showAlbumList() {
        // The flag is set before the empty check, so with no items the panel counts as expanded
        // while the fragment stays hidden.
        this.expanded = true;
        if (this.albumItems.size() == 0) {
            return;
        }

        SortableItem selItem;
        // The fragment receives the whole list and the selected bucket id. That id is -1 when
        // selectedIndex is out of range, for example index 5 with 3 items.
        Bundle bundle = BundleKt.bundleOf(new Pair<>(
                        "key_album_bucket_bundle",
                        this.albumItems),
                new Pair<>(
                        "key_album_bucket_id_SELECT",
                        (selItem = CollectionsKt.getOrNull(this.albumItems, this.selectedIndex)) == null ? -1L : selItem.getBucketId())
        );
        this.bucketFragment.setArguments(bundle);
        FragmentManager fragmentManager = this.fragmentManager;
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_top_in, R.anim.slide_top_out).show(this.bucketFragment).commitAllowingStateLoss();
    }

    /**
     * Order is hide, then arrow down, then onClose, so the listener sees the list already hidden.
     */
    public final void collapseAlbumList() {
        collapse();
        setArrowDrawable(this.arrowView, R.drawable.ic_album_arrow_down);
        final AlbumListener albumListener = this.listener;
        if (albumListener != null) {
            albumListener.onClose();
        }
    }

    /**
     * The index is stored and the list collapsed even if the index is out of range; in that case
     * the title text is simply left unchanged.
     */
    public final void onBucketPicked(int filteredIndex) {
        this.selectedIndex = filteredIndex;
        collapseAlbumList();

        SortableItem album = CollectionsKt.getOrNull(this.albumItems, filteredIndex);
        if (album == null) {
            return;
        }

        String bucket;
        if (isChineseLocale()) {
            String translated = AlbumNameMapper.INSTANCE.translateAlbumTitle(album.getTitle());
            bucket = translated != null ? translated : album.getTitle();
        } else {
            bucket = album.getTitle();
        }
        TextView textView = this.arrowView;
        if (textView != null) {
            textView.setText(bucket);
        }
    }


}
