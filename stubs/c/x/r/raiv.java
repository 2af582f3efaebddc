// Stand-in for the image widget c.x.r.raiv of a library that no registry serves (an ImageView with
// rounded corners). The app only finds it in layouts and loads images into it, as an ImageView.
package c.x.r;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class raiv extends AppCompatImageView {
    public raiv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
