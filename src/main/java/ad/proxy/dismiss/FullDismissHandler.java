/*
 * Performs the same relay as the other dismiss handlers, here for an AdCompletionListener. Every
 * proxied call is forwarded to listener with its original arguments. The call whose name equals
 * the decoded constant is first announced to dismissListener together with its Method. Either
 * target may be null independently, and release clears both.
 */
package ad.proxy.dismiss;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ads.listeners.AdCompletionListener;
import app.ads.reflect.MethodDismissListener;
import app.camera.core.StringDecoder;

/**
 * 可以给某个方法添加独立的监听，实现除了监听器之外的消息分发
 * <p>
 * Ad interaction callback
 */
public class FullDismissHandler implements InvocationHandler {
    /**
     * 广告接口监听
     */
    public AdCompletionListener listener;
    /**
     * 广告关闭事件监听
     */
    public MethodDismissListener dismissListener;

    public FullDismissHandler(AdCompletionListener fullScreenAdInteractionListener) {
        listener = fullScreenAdInteractionListener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // The side notification runs before the forward, whether or not listener is still set.
        if (method.getName().equals(StringDecoder.decode("DgR4MSkIGVQ8HhIPXQ=="))) {
            if (null != dismissListener) {
                dismissListener.onAdDismissed(method);
            }
        }
        // Returns null without forwarding once the handler has been released.
        if (listener == null) {
            return null;
        }
        return method.invoke(listener, args);
    }

    public AdCompletionListener getListener() {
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
