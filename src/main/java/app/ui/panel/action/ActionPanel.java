/*
 * A bottom panel page that passes its three buttons to the ApplyListener held in data: close
 * (after a slide-down animation), cancel and refresh. It slides up on resume. onViewReady finds
 * the views, puts a tinted icon on the cancel label and shows the section title. setSection may
 * run before or after onViewReady, so both of them write the hint text.
 */
package app.ui.panel.action;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import app.anim.AnimationHelper;
import app.ad.edit.core.tools.listener.ApplyListener;
import app.camera.ImageTintUtils;
import app.page.BasePage;
import app.section.Section;
import app.ad.util.DisplayUtils;

public class ActionPanel extends BasePage<ApplyListener> implements View.OnClickListener {

    public TextView hintView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.j8:
                // close is called only from the animation's end callback, so the listener hears of
                // it after the panel has slid away. The null check runs when the callback fires,
                // not at click time.
                AnimationHelper.animateDownOut(view, () -> {
                    if (data != null) {
                        data.close();
                    }
                });
                break;
            case R.id.bv:
                if (data != null) {
                    data.onCancel();
                }
                break;
            case R.id.amz:
                if (data != null) {
                    data.refresh();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        AnimationHelper.animateUpIn(view);
    }

    @Override
    public int getMinDragHeight(View view) {
        // Multiplying before dividing keeps integer precision. For example, a 500 px tall view
        // gives 500*20/100 = 100 px.
        return view.getHeight()*20/100;
    }

    @Override
    public void onViewReady() {
        View closeView = view.findViewById(R.id.j8);
        View btnOk = view.findViewById(R.id.amz);
        hintView = view.findViewById(R.id.b0f);
        TextView cancelView = view.findViewById(R.id.bv);

        // 给TextView添加图片
        Drawable drawable= ImageTintUtils.getTintedDrawable(AppInfoFacade.getApplication(), R.drawable.a74,view.getContext().getResources().getColor(R.color.io));
        // setCompoundDrawables draws nothing unless the drawable has bounds, so an 18 dp square is
        // set by hand.
        drawable.setBounds(0, 0, DisplayUtils.dpToPx(AppInfoFacade.getApplication(),18), DisplayUtils.dpToPx(AppInfoFacade.getApplication(),18));
        cancelView.setCompoundDrawables(drawable, null, null, null);

        cancelView.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Covers a section that was stored by setSection before the view existed.
        if(section != null){
            hintView.setText(section.title);
        }
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
        // hintView is null until onViewReady runs. The stored section is picked up there instead.
        if (section != null && hintView != null) {
            hintView.setText(section.title);
        }
    }

    @Override
    public void init() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.a1u;
    }
}
