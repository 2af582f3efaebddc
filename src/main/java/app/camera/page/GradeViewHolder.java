/*
 * Binds one grade to a list row. The constructor finds the row's container, icon, title and
 * indicator views once. bind then sets the selected background, click handling, icon and title for
 * the grade. The icon comes from the grade's own icon reference through Glide when present;
 * otherwise getIconResId picks a bundled drawable from the feature type, grade value and gender.
 * Clicks go to the optional OnGradeClickListener.
 */
package app.camera.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;

import android.text.TextUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * @describe: 档位列表 ViewHolder
 * 
 * 列表项显示：
 * - 档位图标（头像样式）
 * - 档位标题
 * - 选中指示器
 * - 选中背景样式
 */
public final class GradeViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final FrameLayout container;
    public final ImageView iconView;
    public final String funcType;
    public final View indicator;
    public final OnGradeClickListener listener;
    public final TextView titleView;

    public final String getFuncType() {
        return this.funcType;
    }

    /**
     * The listener may be null, and bind checks it on each click. Any view lookup may also return
     * null, and bind skips views that are absent.
     */
    public GradeViewHolder(View itemView, String funcType, OnGradeClickListener listener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(funcType, "funcType");
        this.funcType = funcType;
        this.listener = listener;
        View viewById = itemView.findViewById(R.id.ri);
        this.container = (FrameLayout) viewById;
        this.iconView = (ImageView) itemView.findViewById(R.id.zt);
        this.titleView = (TextView) itemView.findViewById(R.id.b3f);
        this.indicator = itemView.findViewById(R.id.a8f);
    }

    /**
     * Only "old_fusion" and "younger_fusion" get value-specific icons. Any other type, including
     * the _v3 variants, returns one fixed drawable regardless of gender.
     */
    public final int getIconResId(String funcType, String value, boolean isMale) {
        int iconPos;
        if (Intrinsics.areEqual(funcType, "old_fusion")) {
            // Uses Java's string-switch pattern: the hash picks a case and equals confirms it. For
            // example, "-2" hashes to 45*31+50 = 1445. Unmatched values fall back to that gender's
            // default drawable.
            switch (value.hashCode()) {
                case 1445:
                    if (value.equals("-2")) {
                        iconPos = isMale ? R.drawable.aj1 : R.drawable.ah4;
                        break;
                    }
                    iconPos = isMale ? R.drawable.aj4 : R.drawable.ah8;
                    break;
                case 1447:
                    if (value.equals("-4")) {
                        iconPos = isMale ? R.drawable.aj2 : R.drawable.ah5;
                        break;
                    }
                    iconPos = isMale ? R.drawable.aj4 : R.drawable.ah8;
                    break;
                case 1449:
                    if (value.equals("-6")) {
                        iconPos = isMale ? R.drawable.aj3 : R.drawable.ah6;
                        break;
                    }
                    iconPos = isMale ? R.drawable.aj4 : R.drawable.ah8;
                    break;
                default:
                    iconPos = isMale ? R.drawable.aj4 : R.drawable.ah8;
                    break;
            }
        } else if (!Intrinsics.areEqual(funcType, "younger_fusion")) {
            iconPos = R.drawable.an6;
        } else {
            // Same pattern for positive values: "2" hashes to 50, "4" to 52 and "6" to 54.
            // Anything else falls back to the gender default.
            switch (value.hashCode()) {
                case 50:
                    if (value.equals("2")) {
                        iconPos = isMale ? R.drawable.an7 : R.drawable.amk;
                        break;
                    }
                    iconPos = isMale ? R.drawable.an_ : R.drawable.an6;
                    break;
                case 52:
                    if (value.equals("4")) {
                        iconPos = isMale ? R.drawable.an8 : R.drawable.aml;
                        break;
                    }
                    iconPos = isMale ? R.drawable.an_ : R.drawable.an6;
                    break;
                case 54:
                    if (value.equals("6")) {
                        iconPos = isMale ? R.drawable.an9 : R.drawable.amm;
                        break;
                    }
                    iconPos = isMale ? R.drawable.an_ : R.drawable.an6;
                    break;
                default:
                    iconPos = isMale ? R.drawable.an_ : R.drawable.an6;
                    break;
            }
        }
        return iconPos;
    }

    /**
     * iconPos does not affect the image. It is only passed back through the click callback
     * together with the grade.
     */
    public final void bind(final Grade grade, Grade selectedGrade, final int iconPos) {
        Intrinsics.checkNotNullParameter(grade, "bean");
        View indicatorView = this.indicator;
        if (indicatorView != null) {
            // The indicator is hidden on every row, selected or not. Selection shows only through
            // the container background.
            indicatorView.setVisibility(View.GONE);
        }
        boolean selected = false;
        int resId = R.color.si;
        // Selection matches on id alone and is case-sensitive. A null selectedGrade leaves every
        // row unselected.
        if (selectedGrade != null && StringsKt.equals(grade.getId(), selectedGrade.getId(), false)) {
            selected = true;
        }
        if (selected) {
            resId = R.drawable.n6;
        }
        FrameLayout frameLayout = this.container;
        if (frameLayout != null) {
            FrameLayout it = frameLayout;
            it.setBackgroundResource(resId);
            // A new click listener is attached on every bind, so a recycled row reports the grade
            // it currently shows. The listener field is read at click time.
            it.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OnGradeClickListener listener = GradeViewHolder.this.getListener();
                    if (listener != null) {
                        listener.onGradeClick(iconPos, grade);
                    }
                }
            });
        }
        ImageView imageView = this.iconView;
        if (imageView != null) {
            ImageView iconImage = imageView;
            // A non-empty icon string is loaded through Glide at 400x400. An empty one falls back
            // to the local drawable chosen from type, value and gender.
            if (true ^ TextUtils.isEmpty(grade.getIcon())) {
                Glide.with(this.itemView).load(grade.getIcon()).override(400, 400).into(iconImage);
            } else {
                iconImage.setImageResource(getIconResId(this.funcType, grade.getValue(), grade.isMale()));
            }
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(grade.getTitle());
        }
    }

    public final OnGradeClickListener getListener() {
        return this.listener;
    }
}
