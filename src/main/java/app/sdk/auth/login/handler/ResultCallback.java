/*
 * Receives an integer result code together with an extras Bundle.
 */
package app.sdk.auth.login.handler;

import android.os.Bundle;

public interface ResultCallback
{
    void onResult(int resultCode, Bundle extras);
}
