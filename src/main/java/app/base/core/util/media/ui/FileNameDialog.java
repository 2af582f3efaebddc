package app.base.core.util.media.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks for a new file name: a title, a text field and an OK button that hands the typed text on. */
public class FileNameDialog extends Dialog {
    public interface OnNameListener {
        void onName(String name);
    }

    public final OnNameListener listener;
    public final String title;
    public EditText editText;

    public FileNameDialog(Context context, int themeResId, OnNameListener listener, String title) {
        super(context, themeResId);
        this.listener = listener;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        editText = new EditText(context);
        editText.setSingleLine(true);
        root.addView(editText);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onName(editText.getText().toString());
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
