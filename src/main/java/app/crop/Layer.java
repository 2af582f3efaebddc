/*
 * Holds one layer's id, processor and raw bytes. The bytes are held weakly, so getData returns
 * null if they were never set or have been collected.
 */
package app.crop;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import app.editor.core.state.LayerState;

public class Layer {
	public String id;
	public AdapterMap processor;
	public WeakReference<byte[]> data;

	public Layer() {
		super();
		// The millisecond timestamp is also published as LayerState.lastId, and two layers made in
		// the same millisecond share an id.
		LayerState.lastId = this.id = System.currentTimeMillis() + "";
	}

	public byte[] getData() {
		return null != data ? data.get() : null;
	}

	public String getId() {
		return id;
	}

	public void setBitmap(Bitmap bitmap) {
		new WeakReference<Bitmap>(bitmap);
	}

	public AdapterMap getProcessor() {
		return processor;
	}

	public void setProcessor(AdapterMap processor) {
		this.processor = processor;
	}

	public void setData(byte[] data) {
		this.data = new WeakReference<byte[]>(data);
	}

}
