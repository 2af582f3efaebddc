package ads.ui.fullscreen.loading;

import android.content.Context;

import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;

public final class DialogFactory {
    /**
     * The "age_set" function type gets the bucket view; every other type gets the album view.
     */
    public static final BaseMaterialView create(Context context, String functionType) {
        u930u935_2.वमे(context, "context");
        u930u935_2.वमे(functionType, "functionType");

        return u930u935_2.कममेॅम(functionType,"age_set") ?
                new AlbumBucketFragment(context, functionType) :
                new AlbumFragment(context, functionType);
    }
}
