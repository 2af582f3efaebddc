package app.crop;

/** A captured picture: its encoded bytes and the cropper that turns them into the page's bitmap. */
public class CropImageHolder {
    public final byte[] bytes;
    public final BitmapCropper cropper;

    public CropImageHolder(byte[] bytes, BitmapCropper cropper) {
        this.bytes = bytes;
        this.cropper = cropper;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public BitmapCropper getCropper() {
        return cropper;
    }
}
