/*
 * Result view that shows a horizontal list of TricksItem choices with a pulsing free-action button
 * and a description header. The constructor inflates the layout, wires the button and the adapter
 * to the inherited listener, and starts the pulse. Item taps and setData both report a chosen item
 * through onItemSelected, and the button reports through onFreeClick. Callbacks reach the listener
 * only if it was set before they happen.
 */
package app.face.effect.main.config.result.model.tap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils;
import app.tricks.model.TricksItem;
import app.face.main.effect.config.agefusion.main.tap.ResultTabAdapter;
import com.lanvorio.mmcameracts.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint("ViewConstructor")
public final class ResultListView extends BaseResultView {

    /**
     * Set only when the recycler is found in the layout; setData skips the adapter update while it
     * is null.
     */
    public ResultTabAdapter maskAdapter;

    public final String functionType;

    public ResultListView(Context context, String functionType) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.functionType = functionType;
        int layout = R.layout.layout_result_list;
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(layout, this);
        TextView konumLoad = findViewById(R.id.tvFreeView);
        if (konumLoad != null) {
            konumLoad.setOnClickListener(v -> handleFreeClick(this,v));
        }
        RecyclerView recycler = (RecyclerView) findViewById(R.id.iv_transfer_pic);
        if (recycler != null) {
            ResultTabAdapter adapter = new ResultTabAdapter();
            // The listener is read when each tap happens rather than captured here, so a listener
            // set after construction still receives item taps.
            adapter.setListener(new Function1() {
                @Override
                public Object invoke(Object o) {
                    dispatchItem((TricksItem) o);
                    return Unit.INSTANCE;
                }

                public final void dispatchItem(TricksItem bean) {
                    Intrinsics.checkNotNullParameter(bean, "bean");
                    ResultListener listener = getListener();
                    if (listener != null) {
                        listener.onItemSelected(bean);
                    }
                }
            });
            this.maskAdapter = adapter;
            recycler.setAdapter(adapter);
            // Gives every item 20 dp on its right and only the first item 20 dp on its left, so
            // with three items the gaps are 20 dp at the start, 20 dp between items and 20 dp at
            // the end.
            recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    Intrinsics.checkNotNullParameter(outRect, "outRect");
                    Intrinsics.checkNotNullParameter(view, "view");
                    Intrinsics.checkNotNullParameter(parent, "parent");
                    Intrinsics.checkNotNullParameter(state, "state");
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        outRect.left = DisplayUtils.dpToPx(context, 20f);
                    }
                    outRect.right = DisplayUtils.dpToPx(context, 20f);
                }
            });
        }
        // Pulses the same button wired above; startPulse returns without doing anything if the
        // view is missing.
        startPulse((TextView) findViewById(R.id.tvFreeView));
    }

    /**
     * Static so the click lambda can forward to the owner's current listener.
     */
    public static final void handleFreeClick(ResultListView owner, View view) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ResultListener listener = owner.getListener();
        if (listener != null) {
            listener.onFreeClick();
        }
    }

    public final String getFunctionType() {
        return this.functionType;
    }

    @Override
    public void setData(List<TricksItem> list) {
        BaseRecyclerAdapter adapter = this.maskAdapter;
        if (adapter != null) {
            // A null list is replaced with an empty one, so the adapter is cleared instead of left
            // showing old items.
            adapter.setItems(list == null ? CollectionsKt.emptyList() : list);
        }
        // The first item is selected by default
        if (list != null) {
            // getOrNull returns null for an empty list, so no selection is reported when there are
            // no items.
            TricksItem bean = CollectionsKt.getOrNull(list, 0);
            if (bean != null) {
                ResultListener listener = getListener();
                if (listener != null) {
                    listener.onItemSelected(bean);
                }
            }
        }
    }

    @Override
    public void setDescription(String desc) {
        // The description text view is searched only inside the header; if either view is missing,
        // the text is dropped.
        View head = findViewById(R.id.cl_header);
        TextView textView = head == null ? null : (TextView) head.findViewById(R.id.tv_desc);
        if (textView != null) {
            textView.setText(desc);
        }
    }
}
