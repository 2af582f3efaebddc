/*
 * Runs a whole processor chain as a Callable and returns the head processor's settings layer. It
 * returns null when there is no processor or no settings.
 */
package app.crop;

import java.util.concurrent.Callable;

import app.processing.core.AdSettings;

public class CropCallable implements Callable<CropImageHolder> {

    public Processor process;

    public CropCallable(Processor process) {
        this.process = process;
    }

    @Override
    public CropImageHolder call() throws Exception {
        if ( process != null ) {
            process.process();

            // Return processed item
            AdSettings settings = process.getSettings();
            if (settings != null)
                  return settings.getLayer();
        }
        return null;
    }
}
