/*
 * Combines a two-input overlay with color adjustment: the named bitmap is bound as a second
 * texture, and the shader also gets saturation, contrast and brightness uniforms. The bitmap comes
 * from BitmapCache, or is loaded as ARGB_8888 and cached. The GL texture is created on the first
 * onTextureReady and deleted by destroy. Slider values reach the fields through setParameter and
 * are uploaded in each passShaderValues, which needs initShaderHandles to have run first.
 */
package app.gl.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import app.effect.EffectKeys;
import app.bitmap.BitmapCache;
import app.bitmap.ResourceLoader;
import app.bitmap.TextTable;
import lib.gpu.image.filter.SeekBarAdjuster;
import lib.gpu.image.input.BaseFilter;
import lib.gpu.image.util.TextureUtils;

public class ImageAdjustFilter extends SeekBarAdjuster {
    public float contrast = 1.0f;
    public float saturation = 1.0f;
    public float brightness = 0.0f;

    public int saturationLocation;
    public int contrastLocation;
    public int brightnessLocation;
    public Bitmap bitmap;
    public int textureId;


    @Override
    public void destroy() {
        super.destroy();
        // zero means no texture was ever created, so nothing is deleted; resetting to zero lets a
        // later frame upload it again.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    public void setParameter(String key, float value) {
        // same linear mappings as ColorAdjustFilter: brightness 0 to 10 gives -0.3 to 0.3,
        // saturation is the value times 0.1, and contrast 0 to 10 gives 0.5 to 2.0; unknown keys
        // are ignored.
        if (key.equals(EffectKeys.BRIGHTNESS_KEY)) {
            setBrightness(0.06f * value - 0.3f);
        }
        if (key.equals(EffectKeys.SATURATION_KEY)) {
            setSaturation(0.1f * value);
        }
        if (key.equals(EffectKeys.CONTRAST_KEY)) {
            setContrast(0.15f * value + 0.5f);
        }
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }


    @Override
    public String getFragmentShader() {
        return TextTable.getImageAdjustShader();
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public ImageAdjustFilter(Context context, String picName) {
        super(2);
        bitmap = BitmapCache.getInstance().get(picName);
        if (bitmap == null) {
            // options are built only on a cache miss; ARGB_8888 keeps an alpha channel, unlike the
            // RGB_565 used by the plain overlay filters.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inScaled = false;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = ResourceLoader.loadBitmap(context, picName, opt);
            BitmapCache.getInstance().put(picName, bitmap);
        }
    }

    @Override
    public void onTextureReady(int textureId, BaseFilter prevFilter, boolean update) {
        // input 0 is the incoming source, input 1 is this filter's own bitmap
        if (mAttachedFilters.size() < 2 || !prevFilter.equals(mAttachedFilters.get(0))) {
            // runs on the first frame or after the upstream filter changes, so slot 0 tracks the
            // new source.
            clearInputLocations();
            registerInputLocation(prevFilter, 0);
            registerInputLocation(this, 1);
        }
        // the upload is deferred to here, where rendering runs with a GL context, and happens once
        // per texture lifetime.
        if (this.textureId == 0) {
            this.textureId = TextureUtils.loadTexture(bitmap);
        }
        // the overlay is delivered to slot 1 before the source frame arrives for slot 0.
        super.onTextureReady(this.textureId, this, update);
        super.onTextureReady(textureId, prevFilter, update);
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        saturationLocation = GLES20.glGetUniformLocation(programHandle, "u_Saturation");
        contrastLocation = GLES20.glGetUniformLocation(programHandle, "u_Contrast");
        brightnessLocation = GLES20.glGetUniformLocation(programHandle, "u_Brightness");
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(brightnessLocation, brightness);
    }
}
