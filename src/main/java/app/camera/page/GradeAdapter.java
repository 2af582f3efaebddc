/*
 * Adapter for a list of Grade rows, each bound to a GradeViewHolder along with the current
 * selection and its position. updateGrade replaces the selection and the unlocked id list and then
 * rebinds every row. The function type and click listener are handed to holders only when they are
 * created, so a listener set later reaches only rows created after that.
 */
package app.camera.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.lazyload.fragment.BaseRecyclerAdapter;

public final class GradeAdapter extends BaseRecyclerAdapter<Grade> {
    
    public final String funcType;
    public Grade selectedGrade;
    public final ArrayList<String> unlockedIds = new ArrayList<>();
    
    public OnGradeClickListener gradeClickListener;
    
    public GradeAdapter(String funcType) {
        this.funcType = funcType;
    }
    
    public final void setOnGradeClickListener(OnGradeClickListener listener) {
        this.gradeClickListener = listener;
    }
    
    public final void updateGrade(Grade newSelectedGrade, List<String> unlockedIds) {
        selectedGrade = newSelectedGrade;
        this.unlockedIds.clear();
        this.unlockedIds.addAll(unlockedIds);
        // The ids are copied into the adapter's own list, so later edits to the caller's list do
        // not show up here; the range covers every item, which rebinds each row through
        // bindItemViewHolder.
        notifyItemRangeChanged(0, getItems().size(), false);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int i) {
        Grade data = getData(i);
        // Rows whose data lookup gives null are left as they are.
        if (data == null) {
            return;
        }

        if (viewHolder instanceof GradeViewHolder) {
            ((GradeViewHolder) viewHolder).bind(
                data,
                selectedGrade,
                i);
        }
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int i) {
        Context context = parent.getContext();
        View inflate = getLayoutInflater(context).inflate(R.layout.a08, parent, false);
        return new GradeViewHolder(inflate, funcType, gradeClickListener);
    }

}
