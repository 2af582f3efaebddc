package app.wallpaper.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppInfoFacade;

import app.ad.util.DisplayUtils;
import com.lanvorio.mmcameracts.R;

public class ClassifyTabHolder extends RecyclerView.ViewHolder {
    public TextView tvDesc;
    public LinearLayout llClassifyTab;

    public ClassifyTabHolder(View itemView) {
        super(itemView);
        initView();
    }

    public void initView() {
        llClassifyTab = itemView.findViewById(R.id.ll_classify_tab);
        float temp_value = (DisplayUtils.getScreenWidth(llClassifyTab.getContext()) - DisplayUtils.dpToPx(llClassifyTab.getContext(), 16.0F)) / 6.5F;
        ViewGroup.LayoutParams params = llClassifyTab.getLayoutParams();
        params.width = (int) temp_value;
        llClassifyTab.setLayoutParams(params);
        tvDesc = itemView.findViewById(R.id.tv_desc);
    }

    public ClassifyTabHolder setSelectedTab(boolean isSelected) {
        if (isSelected) {
            llClassifyTab.setBackgroundResource(R.drawable.bg_tab_classify_selected);
            tvDesc.setTextColor(AppInfoFacade.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            llClassifyTab.setBackgroundResource(R.drawable.bg_tab_classify_unselected);
            tvDesc.setTextColor(AppInfoFacade.getContext().getResources().getColor(R.color.color_1C190E));
        }
        return this;
    }

    public ClassifyTabHolder setStaticSelected(boolean isSelected) {
        if (isSelected) {
            llClassifyTab.setBackgroundResource(R.drawable.bg_static_wallpaper_tab_classify_selected);
            tvDesc.setTextColor(AppInfoFacade.getContext().getResources().getColor(R.color.color_FF53B5));
        } else {
            llClassifyTab.setBackgroundResource(R.drawable.bg_tab_classify_unselected);
            tvDesc.setTextColor(AppInfoFacade.getContext().getResources().getColor(R.color.color_757575));
        }
        return this;
    }

    public ClassifyTabHolder setDesc(String str) {
        if (!TextUtils.isEmpty(str)) {
            tvDesc.setText(str);
        }
        return this;
    }

    public ClassifyTabHolder setOnItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }
}
