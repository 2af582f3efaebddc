/*
 * A confirmation dialog fragment whose texts and a numeric source type travel in its arguments
 * Bundle, built by Factory.newInstance. When its view is created, it reads those arguments back
 * and writes the title, confirm and cancel texts only when they are non-empty. It connects the
 * close, cancel and confirm clicks, reports a duration event, and installs a Callback2 that
 * reports cancellation. Every click handler dismisses with state loss allowed, passes the click to
 * the caller's listener if one is set, and then reports an event whose form depends on whether
 * fromType is zero. onDestroyView clears the listeners and the callback, so a later view from the
 * same instance has none unless they are set again.
 */
package app.photo.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lanvorio.mmcameracts.R;

import app.mine.presenter.FromTypeNames;
import app.stats.bridge.EventReportKt;

public final class ConfirmDialogFragment extends BaseDialogFragment {

    public static final Factory FACTORY = new Factory();
    /**
     * TYPE_CONFIRM is the same object as FACTORY, so both produce identical fragments.
     */
    public static final Factory TYPE_CONFIRM = FACTORY;

    /**
     * These listeners exist only as fields of this instance, unlike the texts, which are stored in
     * the arguments Bundle.
     */
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    public static final class Factory {
        public Factory() {
        }

        public final ConfirmDialogFragment newInstance(
                final String title1,
                final String content1,
                final String okStr1,
                final String cancelStr1,
                final int fromType1
        ) {
            final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            final Bundle bundle = new Bundle();
            // Null texts are stored as "", so the isEmpty checks in onViewCreated treat a missing
            // text and an empty text the same way.
            String title = title1 == null ? "" : title1;
            bundle.putString("title", title);
            String content = content1 == null ? "" : content1;
            bundle.putString("content", content);
            String ok_str = okStr1 == null ? "" : okStr1;
            bundle.putString("ok_str", ok_str);
            String cancel_str = cancelStr1 == null ? "" : cancelStr1;
            bundle.putString("cancel_str", cancel_str);
            // fromType 0 chooses the func_rec_guide event path in the click handlers. Any other
            // value is turned into a name by FromTypeNames.
            bundle.putInt("from_type", fromType1);
            dialog.setArguments(bundle);
            return dialog;
        }

        // Each bit set in mask replaces the matching argument with its default value.
        public static ConfirmDialogFragment create(
                final Factory factory,
                String title,
                String content,
                String okStr,
                String cancelStr,
                int fromType,
                final int mask,
                final Object marker
        ) {
            // Example: mask 5 (bits 1 and 4) drops the title and okStr. Both are stored as "", so
            // the layout keeps its own title and confirm text.
            if ((mask & 1) != 0) {
                title = null;
            }
            if ((mask & 2) != 0) {
                content = null;
            }
            if ((mask & 4) != 0) {
                okStr = null;
            }
            if ((mask & 8) != 0) {
                cancelStr = null;
            }
            // Bit 16 resets fromType to 0, which selects the func_rec_guide event path.
            if ((mask & 16) != 0) {
                fromType = 0;
            }
            return factory.newInstance(title, content, okStr, cancelStr, fromType);
        }
    }

    public ConfirmDialogFragment() {
    }

    public final void setConfirmListener(final View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public final void setCancelListener(final View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.w6;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these after the view is gone means the fragment stops holding the caller's
        // objects.
        confirmListener = null;
        cancelListener = null;
        setCallback((Callback2) null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each argument is read behind its own null check. With no arguments, every text is null
        // and fromType is 0.
        Bundle usedBundle = getArguments();
        String title = usedBundle != null ? usedBundle.getString("title") : null;
        Bundle usedBundle2 = getArguments();
        String content = usedBundle2 != null ? usedBundle2.getString("content") : null;
        Bundle usedBundle3 = getArguments();
        String okStr = usedBundle3 != null ? usedBundle3.getString("ok_str") : null;
        Bundle usedBundle4 = getArguments();
        String cancelStr = usedBundle4 != null ? usedBundle4.getString("cancel_str") : null;
        Bundle usedBundle5 = getArguments();
        final int fromType = usedBundle5 != null ? usedBundle5.getInt("from_type", 0) : 0;

        View view1 = getView();
        // If a control is missing from the view, it is simply left without a click handler.
        ImageView ivClose = view1 != null ? view1.findViewById(R.id.ivClose) : null;
        if (ivClose != null) {
            ivClose.setOnClickListener(v -> onCloseClick(this, fromType, v));
        }
        View view2 = getView();
        TextView tvCancel = view2 != null ? view2.findViewById(R.id.tvCancel) : null;
        if (tvCancel != null) {
            tvCancel.setOnClickListener(v -> onCancelClick(this, fromType, v));
        }
        View view3 = getView();
        TextView tvConfirm = view3 != null ? view3.findViewById(R.id.tvConfirm) : null;
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(v -> onConfirmClick(this, fromType, v));
        }

        // An empty title, okStr or cancelStr leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            View view4 = getView();
            TextView tvTitle = view4 != null ? view4.findViewById(R.id.tvTitle) : null;
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }
        if (!TextUtils.isEmpty(okStr)) {
            View view5 = getView();
            TextView tvConfirmText = view5 != null ? view5.findViewById(R.id.tvConfirm) : null;
            if (tvConfirmText != null) {
                tvConfirmText.setText(okStr);
            }
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            View view7 = getView();
            ((TextView) (view7 == null ? null : view7.findViewById(R.id.tvCancel))).setText((CharSequence) cancelStr);
        }
        View view6 = getView();
        TextView tvContent = view6 != null ? view6.findViewById(R.id.tvContent) : null;
        if (tvContent != null) {
            // Content works differently from the other texts. When empty, it is replaced by a
            // string resource, so an empty content still shows that fallback text rather than the
            // layout's text.
            tvContent.setText(TextUtils.isEmpty(content) ? getString(R.string.a9j) : content);
        }

        // This "back" duration event is reported every time the view is created, whatever fromType
        // is.
        String funcName = "func_rec_guide";
        EventReportKt.reportDurationEventDefault(funcName, "back", null, null, null, null, null, "cutout_edit_page", null, null, null, 1916, null);
        // onDismiss defers to the default in Callback2, while onCancel reports a func_rec_guide
        // "back" event. The base class decides when each of them is called.
        setCallback(new BaseDialogFragment.Callback2() {
            @Override
            public void onDismiss() {
                BaseDialogFragment.Callback2.CallbackDefaults.onDismiss(this);
            }

            @Override
            public void onCancel() {
                EventReportKt.reportDetailEventDefault(funcName, "back", "back", null, null, null, null, null, null, null, "cutout_edit_page", null, null, null, null, null, null, 130040, null);
            }
        });
    }

    /**
     * The order is dismiss, then the caller's listener with the clicked view, then the report.
     * fromType 0 reports func_rec_guide with "exit". Any other value reports the FromTypeNames
     * name with "dialog" and "cancel".
     */
    public static final void onCancelClick(final ConfirmDialogFragment this$0, final int fromType, final View it) {
        this$0.dismissAllowingStateLoss();
        final View.OnClickListener cancelListener = this$0.cancelListener;
        if (cancelListener != null) {
            cancelListener.onClick(it);
        }
        String fromTypeStr = "dialog";
        if (fromType == 0) {
            String funcName = "func_rec_guide";
            EventReportKt.reportDetailEventDefault(funcName, "back", "exit", null, null, null, null, null, null, null, "cutout_edit_page", null, null, null, null, null, null, 130040, null);
        } else {
            EventReportKt.reportDetailEventDefault(FromTypeNames.Companion.nameOf(fromType), null, null, fromTypeStr, null, null, null, null, null, null, "cancel", null, null, null, null, null, null, 130038, null);
        }
    }

    /**
     * This follows the same order as the cancel handler. fromType 0 reports "button", and other
     * values report "ok" under the FromTypeNames name.
     */
    public static final void onConfirmClick(final ConfirmDialogFragment this$0, final int fromType, final View it) {
        this$0.dismissAllowingStateLoss();
        final View.OnClickListener confirmListener = this$0.confirmListener;
        if (confirmListener != null) {
            confirmListener.onClick(it);
        }
        String fromTypeStr = "dialog";
        if (fromType == 0) {
            String funcName = "func_rec_guide";
            EventReportKt.reportDetailEventDefault(funcName, "back", "button", null, null, null, null, null, null, null, "cutout_edit_page", null, null, null, null, null, null, 130040, null);
        } else {
            EventReportKt.reportDetailEventDefault(FromTypeNames.Companion.nameOf(fromType), null, null, fromTypeStr, null, null, null, null, null, null, "ok", null, null, null, null, null, null, 130038, null);
        }
    }

    /**
     * Close calls no listener. fromType 0 reports nothing, and any other value reports "delete"
     * under the FromTypeNames name.
     */
    public static final void onCloseClick(final ConfirmDialogFragment this$0, final int fromType, final View it) {
        this$0.dismissAllowingStateLoss();
        if (fromType != 0) {
            EventReportKt.reportDetailEventDefault(FromTypeNames.Companion.nameOf(fromType), null, null, "dialog", null, null, null, null, null, null, "delete", null, null, null, null, null, null, 130038, null);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Adding the fragment through a transaction with commitAllowingStateLoss lets it show
            // even after state has been saved. Any exception is caught and ignored, so show
            // returns normally even when nothing was added.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }
}
