package app.face.effect.main.config.result.model.tap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.share.AgeSeekBarView;

import com.lanvorio.mmcameracts.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Result view for the age function: an age seek bar whose changes are forwarded to the listener as
 * strings.
 */
@SuppressLint("ViewConstructor")
public final class AgeResultView extends BaseResultView {

    public final String functionType;

    public final String subType;

    public final String gender;

    public AgeResultView(Context context, String functionType, String subType, String gender) {
        super(context,null,0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.functionType = functionType;
        this.subType = subType;
        this.gender = gender;
        LayoutInflater.from(context).inflate(R.layout.layout_result_progress, this);
        TextView textView = findViewById(R.id.tvFreeView);
        if (textView != null) {
            textView.setOnClickListener(v -> handleFreeClick(this,v));
        }
        AgeSeekBarView seekBarView = (AgeSeekBarView) findViewById(R.id.view_seek_bar);
        Intrinsics.checkNotNullExpressionValue(seekBarView, "findViewById(R.id.view_seek_bar)");
        seekBarView.setMOptProgressListener(new AgeSeekBarView.OnAgeChangeListener() {
            @Override
            public void onAgeChanged(String progress) {
                Intrinsics.checkNotNullParameter(progress, "progress");
                ResultListener listener = getListener();
                if (listener != null) {
                    listener.onProgressChanged(progress);
                }
            }
        });
        // Preset the seek bar for the sub type and report the starting age
        String subType4Execute = subType;
        // Only "old" and "young" preset the bar; any other or null sub type leaves it at its own
        // default and reports nothing.
        if (Intrinsics.areEqual(subType4Execute, "old")) {
            // The 60 here must match the "60" that reportOld sends, or the bar and the listener
            // disagree.
            seekBarView.setAgeAndGender(60, gender);
            // Posted rather than called directly, because no listener can be set until the
            // constructor returns; the post runs later, once setListener has had its chance.
            post(() -> reportOld(this));
        } else if (Intrinsics.areEqual(subType4Execute, "young")) {
            // The 10 here must match the "10" that reportYoung sends.
            seekBarView.setAgeAndGender(10, gender);
            post(() -> reportYoung(this));
        }
        // Looked up again rather than reusing textView; startPulse returns early if it is null.
        TextView textView2 = findViewById(R.id.tvFreeView);
        startPulse(textView2);
    }

    /**
     * Runs from the posted task; with no listener set by then, the starting age is never reported.
     */
    public static final void reportOld(AgeResultView owner) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ResultListener listener = owner.getListener();
        if (listener != null) {
            listener.onProgressChanged("60");
        }
    }

    public static final void reportYoung(AgeResultView owner) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ResultListener listener = owner.getListener();
        if (listener != null) {
            listener.onProgressChanged("10");
        }
    }

    public static final void handleFreeClick(AgeResultView owner, View view) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ResultListener listener = owner.getListener();
        if (listener != null) {
            listener.onFreeClick();
        }
    }

    public final String getFunctionType() {
        return this.functionType;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getSubType() {
        return this.subType;
    }

    /**
     * The description sits inside the ly_header layout; if either view is absent the text is
     * dropped.
     */
    @Override
    public void setDescription(String text) {
        View constraintLayout = findViewById(R.id.ly_header);
        TextView textView = constraintLayout == null ? null : (TextView) constraintLayout.findViewById(R.id.tv_desc);
        if (textView != null) {
            textView.setText(text);
        }
    }
}
