package ads.ui.fullscreen.loading.function.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.lanvorio.mmcameracts.R;
import ads.ui.fullscreen.loading.function.bean.TapItem;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tap-list panel: the inflated layout must hold rv_tap_position and save_button, and each lookup
 * is null-checked.
 */
public final class TapListView extends BaseTapListView {
    public TapGridAdapter adapter;

    public final String functionType;

    public TapListView(Context context, String functionType) {
        // The mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
        super(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        this.functionType = functionType;
        LayoutInflater.from(context).inflate(R.layout.general_tap_position_view, this);
        TapGridAdapter adapter = new TapGridAdapter();
        // A tap on an unselected position disables saving, selects it and reports its data.
        adapter.setOnItemClickListener((itemView, position) -> {
            // The listener reads the field rather than the local, so after reset clears the field,
            // taps do nothing.
            TapGridAdapter current = this.adapter;
            Integer selected = current == null ? null : current.getSelectedPosition();
            // A repeat tap on the selected position changes nothing and does not notify the
            // listener.
            if (selected == null || selected.intValue() != position) {
                TapGridAdapter tapAdapter = this.adapter;
                if (tapAdapter != null) {
                    TextView saveButton = (TextView) findViewById(R.id.save_button);
                    if (saveButton != null) {
                        // Saving stays disabled until setSaveButtonVisible enables it again.
                        saveButton.setEnabled(false);
                    }
                    tapAdapter.setSelectedPosition(position);
                    TapItem data = tapAdapter.getData(position);
                    if (data != null) {
                        TapPanelListener mListener = getMListener();
                        if (mListener != null) {
                            mListener.onTapSelected(data);
                        }
                    }
                }
            }
            return Unit.INSTANCE;
        });
        Unit unit = Unit.INSTANCE;
        // Assigned only after the click listener is set, and before it is handed to the
        // RecyclerView.
        this.adapter = adapter;
        RecyclerView findViewById = (RecyclerView) findViewById(R.id.rv_tap_position);
        if (findViewById != null) {
            findViewById.setAdapter(this.adapter);
        }
        TextView findViewById2 = (TextView) findViewById(R.id.save_button);
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(it -> onSaveClick(this, it));
        }
    }

    /**
     * Static form of the save handler; it forwards to the listener only when one is set.
     */
    public static final void onSaveClick(TapListView tapPositionView, View it) {
        Intrinsics.checkNotNullParameter(tapPositionView, "this$0");
        TapPanelListener mListener = tapPositionView.getMListener();
        if (mListener != null) {
            mListener.onSaveClick();
        }
    }

    public final String getFunctionType() {
        return this.functionType;
    }

    @Override
    public void setSelectTapIndex(int index) {
        TapGridAdapter tapGridAdapter = this.adapter;
        if (tapGridAdapter != null) {
            tapGridAdapter.setSelectedPosition(index);
        }
    }

    @Override
    public void setTapList(List<TapItem> list, int selectedIndex) {
        TapGridAdapter tapGridAdapter = this.adapter;
        if (tapGridAdapter != null) {
            tapGridAdapter.setSelectedData(list, selectedIndex);
        }
    }

    @Override
    public void reset() {
        super.reset();
        setMListener(null);
        TapGridAdapter tapGridAdapter = this.adapter;
        if (tapGridAdapter != null) {
            tapGridAdapter.setOnItemClickListener(null);
        }
    }

    @Override
    public void setSaveButtonVisible(boolean visible) {
        TextView findViewById = (TextView) findViewById(R.id.save_button);
        if (findViewById != null) {
            findViewById.setEnabled(true);
        }
        if (visible) {
            TextView findViewById2 = (TextView) findViewById(R.id.save_button);
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        TextView findViewById3 = (TextView) findViewById(R.id.save_button);
        if (findViewById3 != null) {
            // 4 is INVISIBLE, so the button keeps its space in the layout.
            findViewById3.setVisibility(View.INVISIBLE);
        }
    }
}
