package app.face.base.effect.config;

import android.content.Context;
import android.graphics.Bitmap;

import bolts.Task;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.face.effect.config.CameraMath;
import app.face.effect.config.ImageEncoder;

/**
 * The face server's result images: a result named by its address is fetched and saved, and the
 * saved path is handed on twice (the result and its copy without watermark). A result that can't
 * be fetched or saved is not handed on.
 */
public final class PoppyResources {
    public static final PoppyResources instance = new PoppyResources();

    public final void process(Context context, String name, boolean user, Function1<? super List<String>, Unit> onSaved) {
        Task.callInBackground(() -> {
            Bitmap bitmap = Glide.with(context).asBitmap().load(name)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            ImageEncoder encoder = CameraMath.INSTANCE.getEncoder();
            return encoder == null ? null : encoder.saveBitmap(context, bitmap, user);
        }).continueWith(t -> {
            String path = t.getResult();
            if (path != null && path.length() != 0) {
                List<String> paths = new ArrayList<>();
                paths.add(path);
                paths.add(path);
                onSaved.invoke(paths);
            }
            return Unit.INSTANCE;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** The call with its default arguments left out: bit 4 leaves user at false. */
    public static void process(PoppyResources self, Context context, String name, boolean user,
                               Function1<? super List<String>, Unit> onSaved, int mask, Object marker) {
        self.process(context, name, (mask & 4) == 0 && user, onSaved);
    }
}
