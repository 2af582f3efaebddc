package ads.banner;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.camera.core.StringDecoder;

public class CompatFixer {
    // Below API 24 only: on one brand invokes a method reflectively on a static instance,
    // otherwise sets a static long field to Long.MAX_VALUE.
    public static void fix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        if (Build.BRAND.equalsIgnoreCase(StringDecoder.decode(""))) {
            try {
                Class<?> aClass = Class.forName(StringDecoder.decode(""));
                Class<?> superclass = aClass.getSuperclass();
                Method method = superclass.getDeclaredMethod(StringDecoder.decode(""));
                method.setAccessible(true);

                Field field = aClass.getDeclaredField(StringDecoder.decode(""));
                field.setAccessible(true);
                Object o = field.get(null);
                method.invoke(o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Class<?> aClass = Class.forName(StringDecoder.decode(""));
                Field field = aClass.getDeclaredField(StringDecoder.decode(""));
                field.setAccessible(true);
                field.set(null, Long.MAX_VALUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
