package app.page;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;


/**
 * A tool page of the editor's bottom menu: the tool's title, one strength bar, cancel and done.
 * The data is the listener the host registered for the tool's id; each tool says what cancel,
 * done, the bar and showing mean for its listener.
 */
public abstract class ToolPage<T> extends BasePage<T> implements View.OnClickListener {
    public TextView titleView;
    public SeekBar seekBar;

    @Override
    public int getLayoutId() {
        return R.layout.editor_tool_page;
    }

    @Override
    public void onViewReady() {
        titleView = view.findViewById(R.id.b0f);
        seekBar = view.findViewById(R.id.editor_tool_seek);
        view.findViewById(R.id.j8).setOnClickListener(this);
        view.findViewById(R.id.amz).setOnClickListener(this);
        if (section != null && section.title != 0) {
            titleView.setText(section.title);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (data != null) {
                    onProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    @Override
    public void onResume() {
        if (data != null) {
            onShow();
        }
    }

    @Override
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        if (v.getId() == R.id.amz) {
            onDone();
        } else if (v.getId() == R.id.j8) {
            onCancel();
        }
    }

    /** The page came up with its listener set. */
    public void onShow() {
    }

    /** The strength bar moved (0-100). */
    public void onProgress(int progress) {
    }

    public abstract void onDone();

    public abstract void onCancel();
}
