/*
 * Wraps an Activity as a ContextProvider and forwards permission requests and activity launches
 * straight to it, so handlers built on it can show screens and get results back.
 */
package app.sdk.auth.login.handler;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Activity上下文包装。
 */
public class ActivityContext implements ContextProvider
{
    public Activity activity;

    public ActivityContext(Context context)
    {
        // The cast needs an Activity; any other Context, such as an application context, throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public Context getContext()
    {
        return activity;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(@NonNull String[] permissions, int requestCode)
    {
        activity.requestPermissions(permissions, requestCode);
    }

    public void startActivity(Intent intent)
    {
        activity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode)
    {
        activity.startActivityForResult(intent, requestCode);
    }
}
