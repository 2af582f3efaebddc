/*
 * Lists MusicBean entries as rows with a title and a cover, marks the selected row, and shows a
 * circular progress indicator on one row. Selection and progress are matched by file name against
 * selectedData and progressData, and each update method rebinds every row. A static highlight
 * position makes the first bind of that row after setItems fire the item click listener once, so
 * the row is picked without a tap. Taps on the bean already held in selectedData are ignored.
 */
package app.music;

import android.annotation.SuppressLint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.share.CircleProgressView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.camera.core.ImageLoader;

/**
 * MusicPhotoAdapter 显示图片模板使用的 MusicList
 */
public final class MusicPhotoAdapter extends BaseRecyclerAdapter<MusicBean> {

    public static final Companion companion = new Companion(null);
    /**
     * Static, so every instance of this adapter shares one value; it is 0 until set, which makes
     * the first row the one clicked automatically.
     */
    public static int highlightPosition;

    /**
     * Allows exactly one automatic click per list set by setItems.
     */
    public boolean pendingHighlight = true;
    /**
     * Read only for the row matching progressData: below 100 shows the indicator and 100 or more
     * hides it.
     */
    public int progress;
    public MusicBean selectedData;
    public MusicBean progressData;

    public static final void setHighlightPosition(int i) {
        highlightPosition = i;
    }

    @Override
    public void setItems(List<? extends MusicBean> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        super.setItems(data);
        // Re-arms the automatic click so a new list selects its highlighted row again.
        pendingHighlight = true;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, final int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        MusicBean data = getData(i);
        if (data == null) {
            return;
        }
        // Rows whose holder is not this adapter's ViewHolder are left unbound.
        ViewHolder holder=viewHolder instanceof ViewHolder ? (ViewHolder) viewHolder : null;
        if (holder == null) {
            return;
        }
        TextView titleView = holder.getTitleView();
        if (titleView != null) {
            String str2 = data.title;
            if (str2 == null) {
                str2 = "";
            }
            titleView.setText(str2);
        }
        if (i == highlightPosition && pendingHighlight) {
            pendingHighlight = false;
            // post defers the click until after the current bind, so the listener does not run
            // while the list is still binding.
            holder.itemView.post(() -> {
                MusicPhotoAdapter this$0 = MusicPhotoAdapter.this;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Function2<View, Integer, Unit> listener = this$0.getOnItemClickListener();
                if (listener != null) {
                    View itemView = holder.itemView;
                    Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
                    listener.invoke(itemView, Integer.valueOf(i));
                }
            });
        }
        ImageView coverView = holder.getCoverView();
        if (coverView != null) {
            ImageLoader.loadOrPlaceholderWithDefaults(coverView, data.coverUrl, R.drawable.a4l, R.drawable.a4l, null, false, false, 56, null);
        }
        holder.itemView.setOnClickListener(it -> {
            MusicPhotoAdapter this$0 = MusicPhotoAdapter.this;
            MusicBean data3 = data;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(data3, "$data");
            // areEqual falls back to equals, which MusicBean does not override in its own code, so
            // only the same instance counts as already selected; another bean with the same file
            // name still fires the listener.
            if (!Intrinsics.areEqual(this$0.selectedData, data3)) {
                Function2<View, Integer, Unit> listener = this$0.getOnItemClickListener();
                if (listener != null) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    listener.invoke(it, Integer.valueOf(i));
                }
            }
        });
        MusicBean musicBean = selectedData;
        // With no selection, a bean whose fileName is null also compares equal, since both sides
        // are null, and is drawn as selected.
        if (Intrinsics.areEqual(musicBean == null ? null : musicBean.getFileName(), data.getFileName())) {
            View bgView = holder.getBgView();
            if (bgView != null) {
                bgView.setSelected(true);
            }
            TextView titleView2 = holder.getTitleView();
            if (titleView2 != null) {
                titleView2.setSelected(true);
            }
            TextView titleView3 = holder.getTitleView();
            TextPaint paint = titleView3 == null ? null : titleView3.getPaint();
            if (paint != null) {
                paint.setFakeBoldText(true);
            }
        } else {
            // Holders are recycled, so the selected state and bold text must be cleared explicitly
            // or a reused row would keep them.
            View bgView2 = holder.getBgView();
            if (bgView2 != null) {
                bgView2.setSelected(false);
            }
            TextView titleView4 = holder.getTitleView();
            if (titleView4 != null) {
                titleView4.setSelected(false);
            }
            TextView titleView5 = holder.getTitleView();
            TextPaint paint2 = titleView5 == null ? null : titleView5.getPaint();
            if (paint2 != null) {
                paint2.setFakeBoldText(false);
            }
        }
        MusicBean musicBean2 = progressData;
        if (Intrinsics.areEqual( musicBean2 == null ? null : musicBean2.getFileName(), data.getFileName())) {
            View progressBar = holder.getProgressView();
            if (progressBar != null) {
                // For example, a progress of 40 shows the indicator and 100 hides it.
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
            CircleProgressView progressView = holder.getProgressView();
            if (progressView != null) {
                progressView.setProgress(progress);
            }
            // Cleared after one matching bind, so later rebinds leave this row's indicator as it
            // is until another progress call; if that row is not bound in the meantime, the value
            // waits for its next bind.
            progressData = null;
        }
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.a0l, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n                .inflate(R.layout.item_music_photo_template, parent, false)");
        return new ViewHolder(inflate);
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void updateProgress(MusicBean data,int prog) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.progressData = data;
        this.progress = prog;
        notifyDataSetChanged();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void startProgress(MusicBean data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.progressData = data;
        this.progress = 0;
        notifyDataSetChanged();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void finishProgress( MusicBean data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.progressData = data;
        this.progress = 100;
        notifyDataSetChanged();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void setSelectedData(MusicBean data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.selectedData = data;
        notifyDataSetChanged();
    }

    public static final class Companion {

        /**
         * Both constructors build the same empty companion; setPosition only writes the shared
         * highlightPosition.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        public void setPosition(int i) {
            MusicPhotoAdapter.setHighlightPosition(i);
        }
    }

    public static final class ViewHolder extends BaseViewHolder {

        public final View bgView;
        public final TextView titleView;
        public final ImageView coverView;
        public final CircleProgressView progressView;


        /**
         * Views are looked up once per holder, and any that the layout lacks stay null, which is
         * why the bind code checks each getter.
         */
        public ViewHolder(View v) {
            super(v);
            Intrinsics.checkNotNullParameter(v, "v");
            bgView = v.findViewById(R.id.aog);
            titleView = (v.findViewById(R.id.b35));
            coverView = ((ImageView) v.findViewById(R.id.a2l));
            CircleProgressView progressView1 = v.findViewById(R.id.an6);

            if (progressView1 != null) {
                // The mode is applied only when the layout has the progress view.
                progressView1.setMode(1001);
                Unit unit = Unit.INSTANCE;
            }
            progressView = progressView1;
        }

        public final CircleProgressView getProgressView() {
            return progressView;
        }

        public final View getBgView() {
            return bgView;
        }

        public final TextView getTitleView() {
            return titleView;
        }

        public final ImageView getCoverView() {
            return coverView;
        }

    }
}
