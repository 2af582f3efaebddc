/*
 * Callbacks through which photo cells report selection, limit and preview events and ask whether
 * multi-select is on.
 */
package app.album.ui;

import java.util.ArrayList;

import app.album.model.Picture;

public interface SelectListener {
	void onSelect(Picture mediaItem, int position);

	void onUnselect(Picture mediaItem, int position);

	void onMaxReached();

	void onReset();

	void onPreview(ArrayList<Picture> images, int position);

	boolean isMultiSelect();
}
