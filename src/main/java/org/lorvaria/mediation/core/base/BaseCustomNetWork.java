/*
 * Base for ad-network adapters: subclasses supply loading, destroy, support check and two tags,
 * and init registers both tags with AdRegistry together with the subclass's runtime class name.
 */
package org.lorvaria.mediation.core.base;

import android.content.Context;

import ads.model.AdRegistry;
import app.ad.host.AdParameter;
import app.ad.host.AdLoadCallback;

public abstract class BaseCustomNetWork<T extends AdParameter, E extends AdLoadCallback> {

    public T loadAdBase;

    public abstract void loadAd(Context context, T rewardRequestParameter, E customEventListener);

    public abstract void destroy();

    public abstract boolean isSupport();

    /**
     * ad tag
     */
    public abstract String getSourceTag();

    public abstract String getSourceParseTag();

    public void init(Context mContext) {
        AdRegistry.register(mContext, getSourceTag(), getSourceParseTag(), getClass().getName());
    }

}
