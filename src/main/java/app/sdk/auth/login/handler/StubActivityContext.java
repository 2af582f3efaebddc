/*
 * Context holder for requests with no Activity: it returns the given Context and turns permission
 * requests and activity launches into no-ops.
 */
package app.sdk.auth.login.handler;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * 供不需要Activity时内部使用的存根。
 */
public class StubActivityContext implements ContextProvider
{
    public Context context;

    public StubActivityContext(Context context)
    {
        // Any Context is kept as given, with no cast, unlike ActivityContext.
        this.context = context;
    }

    @Override
    public Context getContext()
    {
        return context;
    }

    public void requestPermissions(@NonNull String[] permissions, int requestCode)
    {
    }

    public void startActivity(Intent intent)
    {

    }

    public void startActivityForResult(Intent intent, int requestCode)
    {

    }
}
