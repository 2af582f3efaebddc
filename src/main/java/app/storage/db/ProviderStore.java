package app.storage.db;

import android.content.Context;

/** Keeps the id of the user whose record was last stored. */
public final class ProviderStore {

    private ProviderStore() {
    }

    public static void store(Context context, String userId) {
        context.getSharedPreferences("account_store", Context.MODE_PRIVATE).edit().putString("user_id", userId).apply();
    }
}
