/*
 * Builds the processor chain for a request from the params' type, and falls back to type 1 when
 * the settings or params are missing.
 */
package app.processing.core.pipeline;

import android.util.Log;

import app.processing.core.AdSettings;
import app.crop.Processor;
import app.processing.core.pipeline.chain.factory.ProcessorFactory;

public class AdConfigProxy {

    /**
     * When this is set, each chain creation logs the requested type.
     */
    public static boolean debugEnabled = false;

    public static Processor createProcessChain(AdSettings adSettings) {
        if (adSettings == null || adSettings.getParams() == null) {
            return ProcessorFactory.create(1).build();
        } else {
            if (debugEnabled) Log.d("JDOE:", "createProcessChain: " + adSettings.getParams().getType());
            return ProcessorFactory.create(adSettings.getParams().getType()).build();
        }
    }

}
