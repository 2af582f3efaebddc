/*
 * Proxy handler for a VideoAdListener that treats two method names as dismiss events: any call
 * matching either name is reported to dismissListener, and then every call is forwarded to
 * listener. notifyDismiss turns such a Method back into a direct callback on listener.
 */
package ad.proxy.dismiss;

import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ads.listeners.VideoAdListener;
import app.ads.reflect.MethodDismissListener;
import app.camera.core.StringDecoder;

/**
 * 两个关闭事件分发
 */

public class SkipDismissHandler implements InvocationHandler {
    /**
     * 监听
     */
    public VideoAdListener listener;
    /**
     * 方法监听
     */
    public MethodDismissListener dismissListener;

    public SkipDismissHandler(VideoAdListener fullScreenAdInteractionListener) {
        listener = fullScreenAdInteractionListener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        if (isDismissMethod(method)) {
            if (null != dismissListener) {
                dismissListener.onAdDismissed(method);
            }
        }
        if (listener == null) {
            return null;
        }
        return method.invoke(listener, args);
    }

    /**
     * Matching is by name only, so overloads that share one of these names also count.
     */
    public final boolean isDismissMethod(Method method) {
        return method.getName().equals(StringDecoder.decode("DgR4MT4KA0k=")) || method.getName().equals(StringDecoder.decode("DgR4MTkIB1waGwQY"));
    }

    /**
     * Maps the first of the two names to onAdSkip; any other method, including one that
     * isDismissMethod rejects, falls through to onAdTimeOver. Does nothing after release.
     */
    public void notifyDismiss(Method method) {
        if (listener != null) {
            if (TextUtils.equals(method.getName(), StringDecoder.decode("DgR4MT4KA0k="))) {
                listener.onAdSkip();
            } else {
                listener.onAdTimeOver();
            }
        }
    }

    public void setDismissListener(MethodDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void release() {
        setDismissListener(null);
        listener = null;
    }
}
