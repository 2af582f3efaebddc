/*
 * Shows a modal, full-width agreement dialog with a message containing two clickable links, a
 * checkbox, a confirm button and a close button. Callers get an instance from create, attach a
 * Listener2 with setListener, then show it. The listener is read at each event, so it can be set
 * or replaced any time before the user acts. Close, confirm and back all end in dismiss, which
 * reports onDismiss before the event's own callback. Confirm acts only while the checkbox exists
 * and is checked, and the checkbox state also sets the confirm button's background.
 */
package app.crop2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class AgreementConfirmDialog extends Dialog {

    public CheckBox agreeCheckBox;
    /**
     * confirm button
     */
    public TextView confirmButton;

    public TextView messageView;

    public ImageView closeButton;

    public TextView hintView;


    /**
     * Nullable; every callback site checks it, so a dialog with no listener still closes normally.
     */
    public Listener2 listener;

    /**
     * Shared factory instance; the static create(Context) forwards to it.
     */
    public static final Builder Companion = new Builder(null);

    /**
     * For close, confirm and back, onDismiss arrives first, because each of those paths calls
     * dismiss before its own callback.
     */
    public interface Listener2 {
        void onConfirm();

        void onClose();

        void onDismiss();

        void onBack();
    }


    @Override
    public void dismiss() {
        // Runs on every dismissal, including those from close, confirm and back, so onDismiss can
        // fire even when no other callback does.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is made non-cancelable in onCreate, so the superclass call does not close it;
        // the explicit dismiss does, and onBack follows onDismiss.
        super.onBackPressed();
        dismiss();
        if (listener != null) {
            listener.onBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout; every lookup below needs this to have run first.
        setContentView(R.layout.xy);
        agreeCheckBox = (CheckBox) findViewById(R.id.a9j);
        confirmButton = (TextView) findViewById(R.id.fp);
        messageView = (TextView) findViewById(R.id.awi);
        closeButton = (ImageView) findViewById(R.id.fi);
        hintView = (TextView) findViewById(R.id.b4p);
        StringCompanionObject tmp = StringCompanionObject.INSTANCE;
        String string = getContext().getResources().getString(R.string.q8);
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.cutout_warning_agree)");
        // The resource string is a format pattern with two placeholders, filled with the two URLs.
        // Html.fromHtml renders the result as HTML, and LinkMovementMethod makes its anchors open
        // when tapped.
        String format = String.format(string, Arrays.copyOf(new Object[]{"https://policy.example/policy/app/user_privacy.html",
                "https://policy.example/policy/app/privacy.html"}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        if (messageView != null) {
            messageView.setText(Html.fromHtml(format));
        }
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }


        // Centers the window, stretches it to full screen width and lets its height follow the
        // content; a created dialog has a window, so the non-null check holds.
        Window win = getWindow();
        Intrinsics.checkNotNull(win);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // With both flags off, neither the system cancel on back nor an outside touch closes the
        // dialog; only close, confirm or the back handling above does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The listener is attached before the box is checked. If the layout starts it unchecked,
        // checking it runs onAgreeCheckedChanged, so the confirm button gets its checked
        // background from the start.
        if (agreeCheckBox != null) {
            agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeCheckedChanged(this, buttonView, isChecked));
        }
        if (agreeCheckBox != null) {
            agreeCheckBox.setChecked(true);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener((v) -> onCloseClicked(this, v));
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener((v) -> onConfirmClicked(this, v));
        }
        // This view and the hint are hidden each time the dialog is created.
        View recommendAdsView = findViewById(R.id.ajq);
        recommendAdsView.setVisibility(View.GONE);

        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }


    public AgreementConfirmDialog(Context context) {
        super(context, R.style.y3);
    }

    public static final AgreementConfirmDialog create(Context context) {
        return Companion.create(context);
    }

    /**
     * Receives the dialog as this$0 and dismisses first, so the listener gets onDismiss before
     * onClose.
     */
    public static final void onCloseClicked(AgreementConfirmDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
        Listener2 listener = this$0.getListener();
        if (listener != null) {
            listener.onClose();
        }
    }

    public static final void onConfirmClicked(AgreementConfirmDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The null-safe comparison treats a missing checkbox like an unchecked one: confirm then
        // does nothing and the dialog stays open.
        if (Intrinsics.areEqual(this$0.agreeCheckBox == null ? null : Boolean.valueOf(this$0.agreeCheckBox.isChecked()), Boolean.TRUE)) {


            this$0.dismiss();
            Listener2 listener = this$0.getListener();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * Switches between two drawables, ou while checked and pn while unchecked. This changes only
     * the look, because onConfirmClicked reads the checkbox itself.
     */
    public static final void onAgreeCheckedChanged(AgreementConfirmDialog this$0, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (isChecked) {

            if (this$0.confirmButton != null) {
                this$0.confirmButton.setBackgroundResource(R.drawable.ou);
            }
        } else {

            if (this$0.confirmButton != null) {
                this$0.confirmButton.setBackgroundResource(R.drawable.pn);
            }
        }
    }

    public static final class Builder {
        public Builder() {
        }

        /**
         * Requires a non-null context and returns a new dialog, not yet shown, on each call; no
         * instance is kept.
         */
        public final AgreementConfirmDialog create(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new AgreementConfirmDialog(context, null);
        }

        public Builder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Overload used by Builder; it passes straight to the one-argument constructor, which applies
     * style y3.
     */
    public AgreementConfirmDialog(Context $constructor_marker, DefaultConstructorMarker $default_constructor_marker) {
        this($constructor_marker);
    }

    public final Listener2 getListener() {
        return this.listener;
    }

    public final void setListener(Listener2 listener2) {
        this.listener = listener2;
    }
}
