/*
 * Declares the contract each login handler implements, and a factory that builds a handler from a
 * numeric type. The Context overload wraps the context in a provider and passes it to the provider
 * overload. That overload first checks the type with RequestHelper, then maps it to one concrete
 * flow class. Each handler receives the same provider and type it was created with.
 */
package app.sdk.auth.login.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.crash.error.CodedException;
import app.sdk.auth.login.handler.app2.Layer;
import app.login.ui.PasswordLoginFlow;
import app.sdk.auth.login.handler.app2.MaskLayer;
import app.login.ui.OneKeyLoginFlow;
import app.login.ui.PhoneLoginFlow;
import app.login.ui.SilentTokenLoginFlow;
import app.login.ui.KeyLoginFlow;
import app.login.ui.WebTokenLoginFlow;
import app.api.util.RequestHelper;
import app.camera.core.StringDecoder;

public interface LoginHandler
{
    /**
     * The base class forwards only the callback to prepare; a subclass can override this to use
     * the parameters.
     */
    void start(Bundle parameters, LoginCallback loginCallback);

    void login(String token,LoginCallback loginCallback);

    void prepare(LoginCallback loginCallback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory
    {
        /**
         * @param activity 本次请求上下文。
         * @param type 请求类型，类型11使用存根上下文。
         * @return 对应的handler
         */
        public static LoginHandler create(Context activity, int type) throws CodedException
        {
            ContextProvider contextProvider;
            // Type 11 also maps to SilentTokenLoginFlow below, so through this overload that flow
            // always gets a StubActivityContext.
            if (type == 11)
            {
                contextProvider = new StubActivityContext(activity);
            } else
            {
                contextProvider = new ActivityContext(activity);
            }

            return create(contextProvider, type);
        }

        public static LoginHandler create(ContextProvider contextProvider, int type) throws CodedException
        {
            // This check runs before the switch, so an unsupported type throws instead of
            // returning null.
            if (!RequestHelper.isSupported(type))
            {
                // The requested type is passed as the exception's code, so callers can tell which
                // type was refused.
                throw new CodedException(type, StringDecoder.decode("DwVNdQwNBlYiTQ0FXjwD"));
            }

            LoginHandler subClass;
            switch (type)
            {
                case 3
                        :
                    subClass = new PhoneLoginFlow(contextProvider, type);
                    break;
                case 7
                        :
                    subClass = new WebTokenLoginFlow(contextProvider, type);
                    break;
                case 8
                        :
                    subClass = new Layer(contextProvider, type);
                    break;
                case 9
                        :
                    subClass = new KeyLoginFlow(contextProvider, type);
                    break;
                case 11:
                    subClass = new SilentTokenLoginFlow(contextProvider, type);
                    break;
                case 12:
                    subClass = new PasswordLoginFlow(contextProvider, type);
                    break;
                case 14:
                    subClass = new OneKeyLoginFlow(contextProvider, type);
                    break;
                case 15
                        :
                    subClass = new MaskLayer(contextProvider, type);
                    break;
                // A type that passes isSupported but is not 3, 7, 8, 9, 11, 12, 14 or 15 ends
                // here, and create returns null. Callers must check the result before using it.
                default
                        :
                    subClass = null;
                    break;
            }
            return subClass;
        }
    }
}
