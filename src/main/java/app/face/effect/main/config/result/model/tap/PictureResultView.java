package app.face.effect.main.config.result.model.tap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.face.effect.config.RouteBuilder;
import com.lanvorio.mmcameracts.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Result view showing a fixed picture for the function type plus a pulsing free button.
 */
@SuppressLint("ViewConstructor")
public final class PictureResultView extends BaseResultView {

    public final String functionType;

    public PictureResultView(final Context context, String functionType) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.functionType = functionType;
        int i = R.layout.layout_result_pic;
        LayoutInflater.from(context).inflate(i, this);
        TextView textView = findViewById(R.id.tvFreeView);
        if (textView != null) {
            textView.setOnClickListener(v -> handleFreeClick(this,v));
        }
        RouteBuilder config = RouteBuilder.INSTANCE;
        // A result of 0 or less means no picture, and the layout's own image stays in place.
        final int resId = config.getHeaderResId(functionType);
        if (resId > 0) {
            ImageView imageView = findViewById(R.id.iv_transfer_pic);
            if (imageView != null) {
                imageView.setImageResource(resId);
            }
        }
        startPulse((TextView) findViewById(R.id.tvFreeView));
    }

    /**
     * Forwards free button taps; a tap before a listener is set is ignored.
     */
    public static final void handleFreeClick(PictureResultView owner, View view) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ResultListener listener = owner.getListener();
        if (listener != null) {
            listener.onFreeClick();
        }
    }

    public final String getFunctionType() {
        return this.functionType;
    }
}
