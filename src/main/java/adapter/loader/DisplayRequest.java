/*
 * Holds the root ViewGroup of a native ad and the ids of the views inside it;
 * DisplayRequestBuilder fills those ids. Several setter names write the same field, for example
 * setIconId and iconImageId both write targetHeight, and setMediaId, setMediaViewId and
 * mediaViewId all write targetWidth. build returns the instance the builder has been changing all
 * along.
 */
package adapter.loader;

import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * Where a native ad is shown: the root view and the ids of its parts (title, description, icon,
 * media, call to action, ad-choices container, close view), built with a Builder.
 */
public class DisplayRequest {

    public final ViewGroup ad;
    /**
     * An id the builder never sets stays 0.
     */
    public int titleId;
    public int descriptionId;
    /** The icon view's id. */
    public int targetHeight;
    /** The media view's id. */
    public int targetWidth;
    public int callToActionId;
    /** The ad-choices container's id. */
    public int mediaContainerId;
    /** The close view's id. */
    public int maxWidth;
    /**
     * No builder method sets this id, so it stays 0 unless the field is assigned directly.
     */
    public int closeButtonId;
    public String label;
    public Bitmap placeholderBitmap;
    /**
     * Starts at 60; no builder method changes it.
     */
    public int cornerRadius = 60;
    public boolean visible = true;
    public boolean skipCache;

    public DisplayRequest(ViewGroup ad) {
        this.ad = ad;
    }

    public static class DisplayRequestBuilder {
        public final DisplayRequest request;

        public DisplayRequestBuilder(ViewGroup root) {
            request = new DisplayRequest(root);
        }

        public DisplayRequestBuilder titleId(int id) {
            request.titleId = id;
            return this;
        }

        public DisplayRequestBuilder setTitleId(int id) {
            return titleId(id);
        }

        public DisplayRequestBuilder textId(int id) {
            request.descriptionId = id;
            return this;
        }

        public DisplayRequestBuilder setContentId(int id) {
            return textId(id);
        }

        public DisplayRequestBuilder iconImageId(int id) {
            request.targetHeight = id;
            return this;
        }

        public DisplayRequestBuilder setIconId(int id) {
            return iconImageId(id);
        }

        public DisplayRequestBuilder mediaViewId(int id) {
            request.targetWidth = id;
            return this;
        }

        public DisplayRequestBuilder setMediaId(int id) {
            return mediaViewId(id);
        }

        public DisplayRequestBuilder setMediaViewId(int id) {
            return mediaViewId(id);
        }

        public DisplayRequestBuilder callToActionId(int id) {
            request.callToActionId = id;
            return this;
        }

        public DisplayRequestBuilder setCallToActionId(int id) {
            return callToActionId(id);
        }

        public DisplayRequestBuilder adChoiceViewGroupId(int id) {
            request.mediaContainerId = id;
            return this;
        }

        public DisplayRequestBuilder setAdChoiceId(int id) {
            return adChoiceViewGroupId(id);
        }

        /**
         * Returns the builder's own instance, not a copy, so builder calls made after build still
         * change the returned request.
         */
        public DisplayRequest build() {
            return request;
        }
    }

    /** The same builder under its short name. */
    public static class Builder extends DisplayRequestBuilder {
        /**
         * Adds no setters of its own; every method is inherited from DisplayRequestBuilder.
         */
        public Builder(ViewGroup root) {
            super(root);
        }
    }
}
