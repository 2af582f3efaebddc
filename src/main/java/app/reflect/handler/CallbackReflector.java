package app.reflect.handler;

import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Field;

import app.camera.core.StringDecoder;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;

public final class CallbackReflector {
  public static final CallbackReflector INSTANCE = new CallbackReflector();

  // Replaces the handler's callback field via reflection on supported API levels; false on failure.
  public final boolean setCallback(Handler handler, Handler.Callback callback) {
    Intrinsics.checkNotNull(handler, StringDecoder.decode(""));
    Intrinsics.checkNotNull(callback, StringDecoder.decode(""));
    Object result;
    try {
      switch (Build.VERSION.SDK_INT) {
        case 22:
          Field field22 = Handler.class.getDeclaredField(StringDecoder.decode(""));
          field22.setAccessible(true);
          field22.set(handler, callback);
          result = Boolean.TRUE;
          break;
        case 23:
          Field field23 = Handler.class.getDeclaredField(StringDecoder.decode(""));
          field23.setAccessible(true);
          field23.set(handler, callback);
          result = Boolean.TRUE;
          break;
        case 24:
          Field field24 = Handler.class.getDeclaredField(StringDecoder.decode(""));
          field24.setAccessible(true);
          field24.set(handler, callback);
          result = Boolean.TRUE;
          break;
        case 25:
          Field field25 = Handler.class.getDeclaredField(StringDecoder.decode(""));
          field25.setAccessible(true);
          field25.set(handler, callback);
          result = Boolean.TRUE;
          break;
        case 26:
          Field field26 = Handler.class.getDeclaredField(StringDecoder.decode(""));
          field26.setAccessible(true);
          field26.set(handler, callback);
          result = Boolean.TRUE;
          break;
        case 27:
          Field field27 = Handler.class.getDeclaredField(StringDecoder.decode(""));
          field27.setAccessible(true);
          field27.set(handler, callback);
          result = Boolean.TRUE;
          break;
        case 28:
          Field field28 = Handler.class.getDeclaredField(StringDecoder.decode(""));
          field28.setAccessible(true);
          field28.set(handler, callback);
          result = Boolean.TRUE;
          break;
        case 29:
          Field field29 = Handler.class.getDeclaredField(StringDecoder.decode(""));
          field29.setAccessible(true);
          field29.set(handler, callback);
          result = Boolean.TRUE;
          break;
        case 30:
          Field field30 = Handler.class.getDeclaredField(StringDecoder.decode(""));
          field30.setAccessible(true);
          field30.set(handler, callback);
          result = Boolean.TRUE;
          break;
        default:
          result = Boolean.FALSE;
          break;
      }
    } catch (Throwable t) {
      result = ResultKt.createFailure(t);
    }
    return (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result);
  }
}
