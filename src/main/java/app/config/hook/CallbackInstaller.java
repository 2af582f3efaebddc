package app.config.hook;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.WindowManager;

import app.camera.core.StringDecoder;
import app.config3.DebugFlags;
import app.reflect.handler.CallbackReflector;
import app.reflect.handler.ReflectiveHandlerAccess;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CallbackInstaller {
  public static final CallbackInstaller INSTANCE = new CallbackInstaller();

  public final void install() {
    Handler handler = ReflectiveHandlerAccess.INSTANCE.getHandler();
    boolean installed = handler != null && CallbackReflector.INSTANCE.setCallback(handler, new SafeCallback(handler));
    if (DebugFlags.INSTANCE.isEnabled()) {
      String tag = StringDecoder.decode("");
      String state = installed ? StringDecoder.decode("") : StringDecoder.decode("");
      Log.i(tag, StringDecoder.decode("")
          + state + '.');
    }
  }

  // Forwards selected messages to the wrapped handler and kills the process on known framework failures.
  public static final class SafeCallback implements Handler.Callback {
    public final Handler handler;

    public SafeCallback(Handler handler) {
      Intrinsics.checkNotNull(handler, StringDecoder.decode(""));
      this.handler = handler;
    }

    @Override
    public boolean handleMessage(Message msg) {
      Intrinsics.checkNotNull(msg, StringDecoder.decode(""));
      switch (Build.VERSION.SDK_INT) {
        case 21:
        case 22:
          return handleMessageApi21(msg);
        case 23:
          return handleMessageApi23(msg);
        case 24:
          return handleMessageApi24(msg);
        case 25:
          return handleMessageApi25(msg);
        case 26:
          return handleMessageApi26(msg);
        case 27:
          return handleMessageApi27(msg);
        case 28:
          return handleMessageApi28(msg);
        case 29:
          return handleMessageApi29(msg);
        case 30:
          return handleMessageApi30(msg);
        default:
          return false;
      }
    }

    public final boolean handleMessageApi21(Message msg) {
      if (msg.what == 100 || msg.what == 126) {
        try {
          handler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
          Process.killProcess(Process.myPid());
        } catch (RuntimeException e) {
          String message = e.getMessage();
          if (StringsKt.contains(message != null ? message : "", StringDecoder.decode(""), false)) {
            Process.killProcess(Process.myPid());
          } else {
            String detail = e.getMessage();
            if (StringsKt.contains(detail != null ? detail : "", StringDecoder.decode(""), false)) {
              Process.killProcess(Process.myPid());
            } else {
              throw e;
            }
          }
        }
        return true;
      }
      if (msg.what == 109) {
        try {
          handler.handleMessage(msg);
          return true;
        } catch (IllegalArgumentException e) {
          String message = e.getMessage();
          if (StringsKt.contains(message != null ? message : "", StringDecoder.decode(""), false)) {
            Process.killProcess(Process.myPid());
            return true;
          }
          throw e;
        }
      }
      return false;
    }

    public final boolean handleMessageApi23(Message msg) {
      if (msg.what == 100 || msg.what == 126) {
        try {
          handler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
          Process.killProcess(Process.myPid());
        } catch (RuntimeException e) {
          String message = e.getMessage();
          if (StringsKt.contains(message != null ? message : "", StringDecoder.decode(""), false)) {
            Process.killProcess(Process.myPid());
          } else {
            throw e;
          }
        }
        return true;
      }
      return false;
    }

    public final boolean handleMessageApi24(Message msg) {
      if (msg.what == 100 || msg.what == 126) {
        try {
          handler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
          Process.killProcess(Process.myPid());
        } catch (RuntimeException e) {
          String message = e.getMessage();
          if (StringsKt.contains(message != null ? message : "", StringDecoder.decode(""), false)) {
            Process.killProcess(Process.myPid());
          } else {
            throw e;
          }
        }
        return true;
      }
      return false;
    }

    public final boolean handleMessageApi25(Message msg) {
      if (msg.what == 100 || msg.what == 126) {
        try {
          handler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
          Process.killProcess(Process.myPid());
        } catch (RuntimeException e) {
          String message = e.getMessage();
          if (StringsKt.contains(message != null ? message : "", StringDecoder.decode(""), false)) {
            Process.killProcess(Process.myPid());
          } else {
            throw e;
          }
        }
        return true;
      }
      return false;
    }

    public final boolean handleMessageApi26(Message msg) {
      if (msg.what == 100 || msg.what == 126) {
        try {
          handler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
          Process.killProcess(Process.myPid());
        } catch (RuntimeException e) {
          String message = e.getMessage();
          if (StringsKt.contains(message != null ? message : "", StringDecoder.decode(""), false)) {
            Process.killProcess(Process.myPid());
          } else {
            throw e;
          }
        }
        return true;
      }
      return false;
    }

    public final boolean handleMessageApi27(Message msg) {
      if (msg.what == 100 || msg.what == 110 || msg.what == 126) {
        try {
          handler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
          Process.killProcess(Process.myPid());
        } catch (NullPointerException e) {
          String message = e.getMessage();
          if (StringsKt.contains(message != null ? message : "", StringDecoder.decode(""), false)) {
            Process.killProcess(Process.myPid());
          } else {
            throw e;
          }
        } catch (RuntimeException e) {
          String message = e.getMessage();
          if (StringsKt.contains(message != null ? message : "", StringDecoder.decode(""), false)) {
            Process.killProcess(Process.myPid());
          } else {
            throw e;
          }
        }
        return true;
      }
      return false;
    }

    public final boolean handleMessageApi28(Message msg) {
      if (msg.what == 110 || msg.what == 159) {
        try {
          handler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
          Process.killProcess(Process.myPid());
        } catch (NullPointerException e) {
          String message = e.getMessage();
          if (StringsKt.contains(message != null ? message : "", StringDecoder.decode(""), false)) {
            Process.killProcess(Process.myPid());
          } else {
            throw e;
          }
        } catch (RuntimeException e) {
          String message = e.getMessage();
          if (StringsKt.contains(message != null ? message : "", StringDecoder.decode(""), false)) {
            Process.killProcess(Process.myPid());
          } else {
            throw e;
          }
        }
        return true;
      }
      return false;
    }

    public final boolean handleMessageApi29(Message msg) {
      if (msg.what == 110 || msg.what == 159) {
        try {
          handler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
          Process.killProcess(Process.myPid());
        } catch (NullPointerException e) {
          String message = e.getMessage();
          if (StringsKt.contains(message != null ? message : "", StringDecoder.decode(""), false)) {
            Process.killProcess(Process.myPid());
          } else {
            throw e;
          }
        } catch (RuntimeException e) {
          String message = e.getMessage();
          if (StringsKt.contains(message != null ? message : "", StringDecoder.decode(""), false)) {
            Process.killProcess(Process.myPid());
          } else {
            throw e;
          }
        }
        return true;
      }
      return false;
    }

    public final boolean handleMessageApi30(Message msg) {
      if (msg.what == 159) {
        try {
          handler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
          Process.killProcess(Process.myPid());
        } catch (RuntimeException e) {
          String message = e.getMessage();
          if (StringsKt.contains(message != null ? message : "", StringDecoder.decode(""), false)) {
            Process.killProcess(Process.myPid());
          } else {
            throw e;
          }
        }
        return true;
      }
      return false;
    }
  }
}
