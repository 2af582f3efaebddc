package com.lanvorio.mmcameracts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: Robolectric is this app's host here. It creates the Application that the
 * manifest names, launches the manifest's launcher activity as Android would, follows the
 * activities that it starts in turn, and writes what the screen shows to target/start/
 * (screen.png and texts.txt). Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        File out = new File("target/start");
        out.mkdirs();
        try (PrintWriter log = new PrintWriter(new File(out, "texts.txt"), "UTF-8")) {
            log.println("application: " + application.getClass().getName());
            Activity shown = null;
            for (int step = 0; intent != null && intent.getComponent() != null && step < 5; step++) {
                Class<? extends Activity> type;
                try {
                    type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    // The manifest names it, but its class is still in pom.xml's exclude list.
                    log.println("activity not in the build yet: " + intent.getComponent().getClassName());
                    break;
                }
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                // The app's background work (the privacy check, the attribution and ad queries)
                // posts back to the main thread: give it two seconds, as a device would.
                for (int i = 0; i < 200; i++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                shown = controller.get();
                log.println("activity: " + type.getName());
                intent = shadowOf(shown).getNextStartedActivity();
                if (intent == null || shown.isFinishing() && intent.getComponent() == null) {
                    break;
                }
            }
            if (shown == null) {
                log.println("no activity shown");
                return;
            }
            View root = shown.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            for (String text : texts) {
                log.println("text: " + text);
            }
            // A dialog that the activity shows (the privacy agreement on a first start) is a window
            // of its own, drawn over the activity.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            if (dialogRoot != null) {
                List<String> dialogTexts = new ArrayList<>();
                collectTexts(dialogRoot, dialogTexts);
                for (String text : dialogTexts) {
                    log.println("dialog text: " + text);
                }
            }
            int width = root.getWidth() > 0 ? root.getWidth() : 1080;
            int height = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (dialogRoot != null) {
                canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
                dialogRoot.draw(canvas);
            }
            try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
