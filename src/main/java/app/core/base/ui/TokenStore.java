package app.core.base.ui;

import app.common.util.AppInfoFacade;
import app.push.data.PushRecord;
import app.sync.cache.CacheHelper;

/** The signed-in account's token, read from the current account record. */
public final class TokenStore {
    private TokenStore() {
    }

    public static String getToken() {
        try {
            PushRecord record = CacheHelper.queryCurrent(AppInfoFacade.getContext());
            return record == null ? null : record.token;
        } catch (Exception e) {
            return null;
        }
    }
}
