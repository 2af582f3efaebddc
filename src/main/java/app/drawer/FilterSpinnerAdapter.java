package app.drawer;

import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u930u915u92eu915u948;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u92fu92eu92fu935u948u92eu948_2;

/**
 * ResourceDisplayManager 的懒加载工厂单例。
 */
public final class FilterSpinnerAdapter extends u92fu92eu92fu935u948u92eu948_2<ResourceDisplayManager>
        implements u930u915u92eu915u948<ResourceDisplayManager> {
    /**
     * This is the single factory passed to the lazy holder in ResourceDisplayManager.factory.
     */
    public static final FilterSpinnerAdapter INSTANCE = new FilterSpinnerAdapter();

    @Override
    public final ResourceDisplayManager invoke() {
        // Each call creates a new manager. The lazy holder makes sure this runs only once.
        return new ResourceDisplayManager(null);
    }

    public FilterSpinnerAdapter() {
        super(0);
    }
}
