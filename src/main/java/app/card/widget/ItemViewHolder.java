package app.card.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import app.common.util.AppInfoFacade;

import app.camera.core.EditorApps;
import app.config4.FeatureConfig;
import app.camera.core.StringDecoder;
import app.camera.DensityUtils;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView titleView;
    public ConstraintLayout rootLayout;

    public ItemViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    public ItemViewHolder setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    public ItemViewHolder setStyle(boolean isVip, boolean showNew) {
        if (isVip) {
            iconView.setVisibility(View.GONE);

            if (EditorApps.isEnabled(EditorApps.EditorApp.QINGHOU)) {
                rootLayout.setBackgroundResource(R.color.si);
                titleView.setTextColor(Color.parseColor(StringDecoder.decode("")));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                titleView.getPaint().setFakeBoldText(true);

                Drawable draw = ContextCompat.getDrawable(AppInfoFacade.getContext(), R.drawable.agq);
                if (draw != null) {
                    draw.setBounds(0, 0,
                            DensityUtils.dpToPx(AppInfoFacade.getContext(), 14f),
                            DensityUtils.dpToPx(AppInfoFacade.getContext(), 5f));
                    titleView.setCompoundDrawablePadding(5);
                    titleView.setCompoundDrawables(null, null, null, draw);
                }
            }else {
                rootLayout.setBackgroundResource(R.color.si);
                titleView.setTextColor(FeatureConfig.isDarkTheme() ? Color.BLACK : Color.WHITE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                titleView.getPaint().setFakeBoldText(true);

                Drawable draw = ContextCompat.getDrawable(AppInfoFacade.getContext(),
                        FeatureConfig.isDarkTheme() ? R.drawable.c1 : R.drawable.c0);
                if (draw != null) {
                    draw.setBounds(0, 0,
                            DensityUtils.dpToPx(AppInfoFacade.getContext(), 14f),
                            DensityUtils.dpToPx(AppInfoFacade.getContext(), 5f));
                    titleView.setCompoundDrawablePadding(5);
                    titleView.setCompoundDrawables(null, null, null, draw);
                }
            }
        } else {
            rootLayout.setBackgroundResource(R.color.si);
            titleView.setTextColor(Color.parseColor(StringDecoder.decode("")));
            iconView.setVisibility(showNew ? View.VISIBLE : View.GONE);
            titleView.getPaint().setFakeBoldText(false);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            titleView.setCompoundDrawables(null, null, null, null);
        }
        return this;
    }

    public ItemViewHolder setClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    public void bindViews() {
        rootLayout = itemView.findViewById(R.id.a6k);
        iconView = itemView.findViewById(R.id.a1b);
        titleView = itemView.findViewById(R.id.axy);
    }
}
