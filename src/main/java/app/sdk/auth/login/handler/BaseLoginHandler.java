/*
 * Gives login handlers a shared base that keeps the context provider and login mode given at
 * construction. Calls to start go through prepare and end in the subclass's doPrepare.
 */
package app.sdk.auth.login.handler;

import android.content.Intent;
import android.os.Bundle;

import app.sdk.auth.login.LoginSession;

public abstract class BaseLoginHandler implements LoginHandler
{
    /**
     * Login type passed in by the factory, which uses the same number it used to pick this
     * subclass.
     */
    public int mode;
    public ContextProvider contextProvider;

    /**
     *
     * @param contextProvider 本次请求上下文。
     * @param mode 登录类型。
     */
    public BaseLoginHandler(ContextProvider contextProvider, int mode)
    {
        this.contextProvider = contextProvider;
        this.mode = mode;
        Bundle extras;
        if (LoginSession.getSession() != null)
        {
            extras = new Bundle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void start(Bundle parameters, LoginCallback loginCallback)
    {
        // The parameters bundle is not passed on here; only the callback reaches prepare and then
        // doPrepare.
        prepare(loginCallback);
    }

    @Override
    public void login(String token, LoginCallback loginCallback) {

    }

    @Override
    public void prepare(LoginCallback loginCallback)
    {
        doPrepare(loginCallback);
    }

    /**
     * Subclass setup goes here; it is reached from both start and prepare.
     */
    public abstract void doPrepare(LoginCallback loginCallback);
}
