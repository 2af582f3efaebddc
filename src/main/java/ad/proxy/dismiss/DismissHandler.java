/*
 * A dynamic proxy handler that relays every call on the proxied interface to a
 * DismissOnlyListener. Before relaying, it reports one specific method, matched by a name decoded
 * through StringDecoder, to a MethodDismissListener. release drops both targets, after which calls
 * are swallowed and return null.
 */
package ad.proxy.dismiss;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ads.listeners.DismissOnlyListener;
import app.ads.reflect.MethodDismissListener;
import app.camera.core.StringDecoder;

/**
 * Ad interaction callback
 * */
public class DismissHandler implements InvocationHandler {

    public DismissOnlyListener listener;
    /**
     * listen to the close event of the ad
     */
    public MethodDismissListener dismissListener;

    public DismissHandler(DismissOnlyListener dismissOnlyListener) {
        listener = dismissOnlyListener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        if (method.getName().equals(StringDecoder.decode("DgR4MSkIGVQ8HhIPXQ=="))) {
            if (null != dismissListener) {
                dismissListener.onAdDismissed(method);
            }
        }
        if (listener == null) {
            return null;
        }
        // Reflectively calls the same Method on listener, so listener must implement the interface
        // that declared it; exceptions it throws arrive wrapped in InvocationTargetException.
        return method.invoke(listener, args);
    }

    public DismissOnlyListener getListener() {
        return listener;
    }

    public void setDismissListener(MethodDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void release() {
        setDismissListener(null);
        listener = null;
    }
}
