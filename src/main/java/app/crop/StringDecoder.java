/*
 * A step that sends the params' input and output paths, format, mode and size to the crop
 * callback, passing the height before the width, then returns null.
 */
package app.crop;

import app.processing.core.AdSettings;

public class StringDecoder extends Processor {

    @Override
    public AdSettings run(AdSettings settings) {
        int cW = settings.getParams().getWidth();
        int cH = settings.getParams().getHeight();
        settings.getParams().getCropper().crop(settings.getParams().getInputUri().getPath(), settings.getParams().getOutputUri().getPath(), settings.getFormat(), settings.getParams().getMode(), cH,cW);

        return null;
    }
}
