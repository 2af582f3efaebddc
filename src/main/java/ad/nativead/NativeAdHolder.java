/*
 * Binds the views of a native ad layout for display. create looks up each view in the container by
 * the ids carried in a DisplayRequest and copies the request's display settings. Each text, icon
 * and media view it finds is added both to the clickable list and to viewMap under the id it was
 * found by. When the container or request is null, or a lookup throws ClassCastException or
 * NullPointerException, the shared EMPTY holder is returned in place of a partly bound one.
 */
package ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import adapter.loader.DisplayRequest;
import app.camera.core.StringDecoder;

public class NativeAdHolder {

    static {
        StringDecoder.decode("KR9VPkMvC008GwQ8UDAaKQVVMQgT");
    }

    public ViewGroup container;

    public boolean skipCache;
    public boolean visible;

    public TextView titleView;
    public TextView descriptionView;
    public TextView callToActionView;
    public ImageView iconView;
    public NativeMediaView mediaView;

    public ViewGroup mediaContainer;
    public ImageView mainImageView;
    public ViewGroup adChoicesContainer;

    /** Shown over a draw ad's video while it is paused; none unless the layout binds one. */
    public Bitmap pauseIcon;
    public int pauseIconSize;

    public View closeView;
    public int closeButtonId;

    public Bitmap placeholderBitmap;

    /**
     * Filled by create only with views that were found, in the order title, description, call to
     * action, icon, media.
     */
    public List<View> clickableViews = new ArrayList<>();

    public List<View> getClickableViews() {
        return clickableViews;
    }

    /**
     * create overwrites this with the request's value, so 60 holds only for EMPTY and holders
     * built without create.
     */
    public int cornerRadius = 60;

    /**
     * {viewId: views}
     */
    public HashMap viewMap = new HashMap();

    /**
     * The same instance is returned for every failed create, so its fields are shared by all those
     * callers.
     */
    public static NativeAdHolder EMPTY = new NativeAdHolder();

    @NonNull
    public static NativeAdHolder create(@NonNull ViewGroup container, @NonNull DisplayRequest request) {
        NativeAdHolder holder = new NativeAdHolder();
        holder.container = container;

        // Checked after the holder is built, but the new holder is dropped and EMPTY is returned
        // instead.
        if (container == null || request == null) {
            return EMPTY;
        }

        try {
            holder.visible = request.visible;
            holder.skipCache = request.skipCache;
            // findViewById gives null when the id is not in the container, and such fields stay
            // null; a view of another type throws ClassCastException on assignment.
            holder.titleView = container.findViewById(request.titleId);
            holder.descriptionView = container.findViewById(request.descriptionId);
            holder.callToActionView = container.findViewById(request.callToActionId);
            // The icon is found by request.targetHeight, the media view by targetWidth and the
            // close view by maxWidth; the icon and media ids also key their viewMap entries.
            holder.iconView = container.findViewById(request.targetHeight);

            holder.mediaContainer = container.findViewById(request.mediaContainerId);

            String maxSize = request.label;
            holder.mediaView = container.findViewById(request.targetWidth);
            holder.placeholderBitmap = request.placeholderBitmap;
            holder.cornerRadius = request.cornerRadius;

            holder.closeButtonId = request.closeButtonId;
            holder.closeView = container.findViewById(request.maxWidth);

            // 收集可点击的view
            if (holder.titleView != null) {
                holder.getClickableViews().add(holder.titleView);
                holder.viewMap.put(request.titleId, new ClickTarget(NativeAdPart.TITLE, holder.titleView, request.titleId));
            }

            if (holder.descriptionView != null) {
                holder.getClickableViews().add(holder.descriptionView);
                holder.viewMap.put(request.descriptionId, new ClickTarget(NativeAdPart.DESCRIPTION, holder.descriptionView, request.descriptionId));
            }

            if (holder.callToActionView != null) {
                holder.getClickableViews().add(holder.callToActionView);
                holder.viewMap.put(request.callToActionId, new ClickTarget(NativeAdPart.CALL_TO_ACTION, holder.callToActionView, request.callToActionId));
            }

            if (holder.iconView != null) {
                holder.getClickableViews().add(holder.iconView);
                holder.viewMap.put(request.targetHeight, new ClickTarget(NativeAdPart.ICON, holder.iconView, request.targetHeight));
            }

            if (holder.mediaContainer != null) {
                // Emptied so earlier media is gone before new content is placed; the container
                // itself is not made clickable.
                holder.mediaContainer.removeAllViews();
            }

            if (holder.mediaView != null) {
                holder.getClickableViews().add(holder.mediaView);
                holder.viewMap.put(request.targetWidth, new ClickTarget(NativeAdPart.MEDIA, holder.mediaView, request.targetWidth));
            }
            return holder;
        } catch (ClassCastException e) {
            return EMPTY;
        } catch (NullPointerException e) {
            return EMPTY;
        }
    }

    /**
     * Value stored in viewMap for each found view; it keeps only the view as a field.
     */
    public static class ClickTarget {
        public View view;

        public ClickTarget(NativeAdPart type, View view, int viewId) {
            this.view = view;
        }
    }
}
