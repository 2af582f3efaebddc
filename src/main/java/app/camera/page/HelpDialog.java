package app.camera.page;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

/** The camera page's help: how to take the photo for a face effect; a tap outside closes it. */
public class HelpDialog extends Dialog {
    public HelpDialog(Activity activity) {
        super(activity);
        TextView text = new TextView(activity);
        text.setText(R.string.camera_help_tip);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
