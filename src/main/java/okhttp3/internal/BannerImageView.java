package okhttp3.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The install guide's banner: a picture of the settings row that allows installing from unknown
 * sources, drawn from the row's title and summary with its switch turned on.
 */
public class BannerImageView extends ImageView {
    public String title;
    public String summary;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the settings row with this title and summary (summary may be null). */
    public void showRow(String title, String summary) {
        this.title = title;
        this.summary = summary;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, w, h, paint);
        float unit = h / 6f;
        paint.setColor(Color.BLACK);
        paint.setTextSize(unit);
        if (title != null) {
            canvas.drawText(title, unit, h / 2f - (summary == null ? -unit / 3 : unit / 3), paint);
        }
        if (summary != null) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(unit * 0.8f);
            canvas.drawText(summary, unit, h / 2f + unit, paint);
        }
        // the switch, on
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawRoundRect(w - unit * 4, h / 2f - unit / 2, w - unit, h / 2f + unit / 2, unit / 2, unit / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(w - unit * 1.5f, h / 2f, unit * 0.4f, paint);
    }
}
