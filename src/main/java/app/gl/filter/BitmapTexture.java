/*
 * Turns an Android Bitmap into the input texture of a single-input filter. setBitmap records the
 * bitmap and its size and raises a dirty flag, and onBindTexture uploads the bitmap to the given
 * texture id once per change, then lowers the flag. The filter reads its vertex data through
 * getVertexBuffer from a small direct float buffer.
 */
package app.gl.filter;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import render.gl.core.util.gl.TextureUtils;

public class BitmapTexture extends OneInputFilter {

     public String tag = BitmapTexture.class.getSimpleName();
     /**
      * Holds 32 bytes in native byte order, which is 8 floats, enough for four 2D vertices;
      * setVertexBuffer can replace it.
      */
     public FloatBuffer vertexFloats = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
     public int width;
     public int height;
     public boolean dirty;
     public Bitmap bitmap;


     /**
      * A null bitmap clears the stored reference but leaves size and dirty flag alone, and a
      * recycled bitmap is ignored, so the previous bitmap stays.
      */
     public void setBitmap(Bitmap bmp) {
         if(bmp == null) {
             if (isDebug()) Log.e(getTag(), getTag() + " " + getTag() +  " bmp == null");
             this.bitmap = bmp;
         } else {
             if (bmp.isRecycled()) {
                 if (isDebug()) Log.e(getTag(), getTag() + " " + getTag() +  " bmp is recycled");
                 return;
             } else {
                 setWidth(bmp.getWidth());
                 setHeight(bmp.getHeight());
                 if (isDebug()) Log.e(getTag(), getTag() + " " + getTag() +  " bitmap0 = " + getWidth() + ","+ getHeight());
                 this.bitmap = bmp;
                 // Marks the bitmap for upload on the next onBindTexture.
                 setDirty(true);
             }
         }
     }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

     @Override
     public FloatBuffer getVertexBuffer() {
         return this.vertexFloats;
     }

     @Override
     public void setVertexBuffer(FloatBuffer buffer) {
         vertexFloats = buffer;
     }

     @Override
     public String getTag() {
        return tag;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

     @Override
     public void onBindTexture( int prevFilterTextureId) {
         if (this.isDirty()) {
             Bitmap bmp = this.getBitmap();
             if (bmp != null) {
               // ALPHA_8 bitmaps go through an ARGB_8888 copy before upload.
               if (Bitmap.Config.ALPHA_8 == bmp.getConfig()) {
                   uploadAlpha8(prevFilterTextureId, bmp);
                 } else {
                   TextureUtils.INSTANCE.uploadBitmap(prevFilterTextureId, bmp, false);
                 }
             }

             this.setDirty(false);
         }
     }

     public final void uploadAlpha8(int textureId, Bitmap bmp) {
         // The copy is immutable and used only for this upload.
         Bitmap argbBitmap = bmp.copy(Bitmap.Config.ARGB_8888, false);
         TextureUtils.INSTANCE.uploadBitmap(textureId, argbBitmap, false);
     }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

}
