/*
 * Concrete AdConfig whose start, stop and layout callbacks all have empty bodies, so calling them
 * has no effect.
 */
package app.camera.core.preview.effect;

public class AdConfigProxy extends AdConfig {

    public void onStart(int delayMs) {


    }

    public void onStop(int delay) {

    }

    public void onLayout(int marginTop, int w, int h, int targetVisibility) {



    }
}
