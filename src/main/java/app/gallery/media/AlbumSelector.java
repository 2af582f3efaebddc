/*
 * Holds a picker's selection as two lists that run side by side, one of chosen pictures and one of
 * their ids, plus thumbnails decoded when a saver callback is set. It then delivers a finished
 * selection to a saver, a listener or the hosting Activity's result. Every option query reads the
 * nullable ReadOnlyOptions and falls back to a fixed default, which is what callers see after
 * reset() clears it. returnResult and handleResult each pick one delivery route in priority order;
 * the routes that use request codes set a result and finish the activity. The album view is
 * attached via setAlbumView and supplies the data contract and data model on demand.
 */
package app.gallery.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.album.model.Picture;
import app.album.model.ReadOnlyOptions;
import app.album.model.ResultCallback;
import app.album.model.SaveCallback;
import app.gallery.ui.album.view.AlbumDataModel;
import app.gallery.ui.album.view.AlbumView;
import app.gallery.ui.album.view.PhotoDataContract;
import app.ui.page.camera.storage.StorageUtils;
import app.lazyload.fragment.DialogHostActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumSelector {
    /**
     * Null until setAlbumView is called; getDataContract, getAlbumDataModel and refreshAlbum all
     * return or do nothing while it is null.
     */
    public AlbumView albumView;

    /**
     * Filled on first successful getDataContract lookup and dropped by reset(), so it is fetched
     * again from the view afterwards.
     */
    public PhotoDataContract dataContract;

    /**
     * May be null from the start and is set to null by reset(); every accessor below substitutes
     * its own default in that case.
     */
    public ReadOnlyOptions options;

    /**
     * Filled asynchronously by add only when a saver is configured, in the order Glide finishes
     * loading. removePicture drops the entry at the picture's id position, so entries match
     * pictures by position only if loads complete in selection order.
     */
    public final ArrayList<Bitmap> bitmaps;

    /**
     * Positions here mirror selectedPictures; swapPictures and indexOfId rely on the same index
     * meaning the same picture in both lists.
     */
    @NotNull
    public final ArrayList<Long> selectedIds;

    /**
     * Returned as the live list by getSelectedPictures, so changes made by callers affect this
     * selector directly.
     */
    @NotNull
    public final ArrayList<Picture> selectedPictures;

    /**
     * A null readOnlyOptions is accepted; the selector then behaves as with every option at its
     * default.
     */
    public AlbumSelector(ReadOnlyOptions readOnlyOptions) {
        this.selectedIds = new ArrayList<>();
        this.selectedPictures = new ArrayList<>();
        this.bitmaps = new ArrayList<>();
        this.options = readOnlyOptions;
    }

    // Default-argument bridge: bit 4 of the mask means "z" was omitted and defaults to false.
    public static void returnResult$default(AlbumSelector selector, Activity activity, ArrayList list, boolean z,
            int mask, Object handler) {
        // The trailing handler argument is never read.
        selector.returnResult(activity, list, (mask & 4) != 0 ? false : z);
    }

    /**
     * The thumbnail load is started first and completes later, while the picture and id are
     * appended straight away.
     */
    public final void add(@NotNull Picture picture, @NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        Intrinsics.checkNotNullParameter(activity, "act");
        ReadOnlyOptions readOnlyOptions = this.options;
        // Without a saver no thumbnail is decoded, and bitmaps stays empty.
        if ((readOnlyOptions == null ? null : readOnlyOptions.getSaver()) != null) {
            loadBitmap(activity, picture, new Function1<Bitmap, Unit>() {
                @Override
                public Unit invoke(Bitmap bitmap) {
                    collect(bitmap);
                    return Unit.INSTANCE;
                }

                public final void collect(@NotNull Bitmap bitmap) {
                    Intrinsics.checkNotNullParameter(bitmap, "it");
                    bitmaps.add(bitmap);
                }
            });
        }
        // Duplicate check uses Picture.equals; the id list is checked separately, by boxed Long
        // value, so each list skips its own duplicates.
        if (!this.selectedPictures.contains(picture)) {
            this.selectedPictures.add(picture);
        }
        if (!this.selectedIds.contains(Long.valueOf(picture.getId()))) {
            this.selectedIds.add(Long.valueOf(picture.getId()));
        }
    }

    /**
     * Skips the load on a finishing or destroyed activity, because Glide.with rejects a destroyed
     * Activity with an exception.
     */
    public final void loadBitmap(Activity activity, Picture picture, final Function1<? super Bitmap, Unit> callback) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // RGB_565 uses 2 bytes per pixel, so a full 300x300 thumbnail takes 180,000 bytes instead
        // of 360,000 in ARGB_8888.
        Glide.with(activity)
                .asBitmap()
                .load(picture.path)
                .override(300, 300)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NotNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Intrinsics.checkNotNullParameter(resource, "resource");
                        // A null callback makes the load decode the bitmap and then discard it.
                        if (callback != null) {
                            callback.invoke(resource);
                        }
                    }
                });
    }

    public final boolean isSelectable() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? false : readOnlyOptions.isSelectable();
    }

    /**
     * Exchanges the same two positions in both lists; an index outside either list throws
     * IndexOutOfBoundsException. Example: pictures [A,B,C] with ids [1,2,3] and swapPictures(0, 2)
     * give [C,B,A] and [3,2,1].
     */
    public final void swapPictures(int i1, int i2) {
        Picture picture = selectedPictures.get(i1);
        Intrinsics.checkNotNullExpressionValue(picture, "mSelect[fromIndex]");
        Picture pic1 = picture;
        Picture picture2 = selectedPictures.get(i2);
        Intrinsics.checkNotNullExpressionValue(picture2, "mSelect[toIndex]");
        Picture pic2 = picture2;
        selectedPictures.set(i1, pic2);
        selectedPictures.set(i2, pic1);
        selectedIds.set(i1, Long.valueOf(pic2.getId()));
        selectedIds.set(i2, Long.valueOf(pic1.getId()));
    }

    public final boolean isPreview() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? false : readOnlyOptions.isPreviewEnabled();
    }

    /**
     * Returns the cached contract; otherwise asks the album view and caches only a non-null
     * answer, so a null result is retried on the next call.
     */
    public final PhotoDataContract getDataContract() {
        PhotoDataContract photoDataContract = this.dataContract;
        if (photoDataContract == null) {
            AlbumView albumView = this.albumView;
            PhotoDataContract contract = null;
            if (albumView != null) {
                contract = albumView.getPhotoDataContract();
                if (contract != null) {
                    this.dataContract = contract;
                    return contract;
                }
            }
            photoDataContract = contract;
        }
        return photoDataContract;
    }

    /**
     * Delivers one path. The listener takes priority, then cropping, then request code 3000, then
     * any other non-negative code, then -2; any other code does nothing.
     */
    public final void handleResult(Activity activity, String str) {
        ResultCallback resultCallback;
        Intrinsics.checkNotNullParameter(activity, "act");
        Intrinsics.checkNotNullParameter(str, "data");
        ReadOnlyOptions readOnlyOptions = this.options;
        DialogHostActivity dialogHostActivity = null;
        // With no options the code is -1, which matches none of the request-code branches below.
        int intValue = readOnlyOptions == null ? -1 : readOnlyOptions.getRequestCode();
        ReadOnlyOptions readOnlyOptions2 = this.options;
        if (readOnlyOptions2 == null) {
            resultCallback = null;
        } else {
            resultCallback = readOnlyOptions2.getListener();
        }
        if (resultCallback != null) {
            // Mask 8 marks the fourth argument as omitted, so the passed false is replaced by
            // onResult's declared default.
            ResultCallback.DefaultImpls.onResult(resultCallback, activity, CollectionsKt.listOf(str), this.options == null ? 0 : this.options.getAdPosition(), false, 8, (Object) null);
        } else if (Intrinsics.areEqual((Object) this.options == null ? null : Boolean.valueOf(this.options.isCropEnabled()), (Object) true)) {
            // The crop screen receives the path under "image_path" with request code 5000; this
            // activity is left open.
            Intent intent = new Intent(activity, AlbumCropActivity.class);
            intent.putExtra("image_path", str);
            activity.startActivityForResult(intent, 5000);
        } else if (intValue == 3000) {
            Intent intent2 = new Intent();
            intent2.setData(Uri.parse(str));
            Unit unit = Unit.INSTANCE;
            activity.setResult(3003, intent2);
            if (activity instanceof DialogHostActivity) {
                dialogHostActivity = (DialogHostActivity) activity;
            }
            if (dialogHostActivity != null) {
                // Cleared before finish(); what it changes is handled inside DialogHostActivity.
                dialogHostActivity.finishOnResult = false;
            }
            activity.finish();
        } else if (intValue > -1) {
            Intent intent3 = new Intent();
            intent3.setData(StorageUtils.getFileUri(activity, new File(str)));
            Unit unit2 = Unit.INSTANCE;
            activity.setResult(intValue, intent3);
            if (activity instanceof DialogHostActivity) {
                dialogHostActivity = (DialogHostActivity) activity;
            }
            if (dialogHostActivity != null) {
                dialogHostActivity.finishOnResult = false;
            }
            activity.finish();
        } else if (intValue == -2) {
            Intent intent4 = new Intent(null, StorageUtils.getFileUri(activity, new File(str)));
            activity.setResult(Activity.RESULT_OK, intent4);
            activity.finish();
        }
    }

    /**
     * Returns -1 when the id is not selected; boxing to Long makes indexOf compare by value.
     */
    public final int indexOfId(long j) {
        return this.selectedIds.indexOf(Long.valueOf(j));
    }

    /**
     * An empty list or a finishing or destroyed activity returns without any callback or result.
     * Otherwise the saver wins over the listener, and both win over request-code handling.
     */
    public final void returnResult(Activity activity, ArrayList<Picture> arrayList, boolean z) {
        SaveCallback saveCallback;
        ResultCallback resultCallback;
        int intValue;
        Intrinsics.checkNotNullParameter(activity, "act");
        Intrinsics.checkNotNullParameter(arrayList, "data");
        if (arrayList.size() == 0) {
            return;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        ReadOnlyOptions readOnlyOptions = this.options;
        DialogHostActivity dialogHostActivity = null;
        if (readOnlyOptions == null) {
            saveCallback = null;
        } else {
            saveCallback = readOnlyOptions.getSaver();
        }
        ReadOnlyOptions readOnlyOptions2 = this.options;
        if (readOnlyOptions2 == null) {
            resultCallback = null;
        } else {
            resultCallback = readOnlyOptions2.getListener();
        }
        ReadOnlyOptions readOnlyOptions3 = this.options;
        int intValue2 = readOnlyOptions3 == null ? -1 : readOnlyOptions3.getRequestCode();
        if (saveCallback != null) {
            ArrayList arrayList2 = new ArrayList();
            for (Picture picture : arrayList) {
                arrayList2.add(picture.path);
            }
            // The saver receives paths for the given list but the whole bitmaps list, in its
            // current order.
            saveCallback.saveImages(activity, arrayList2, bitmaps);
        } else if (resultCallback != null) {
            ArrayList arrayList3 = new ArrayList();
            for (Picture picture2 : arrayList) {
                String path = picture2.path;
                Intrinsics.checkNotNullExpressionValue(path, "p.path");
                arrayList3.add(path);
            }
            ReadOnlyOptions readOnlyOptions4 = this.options;
            if (readOnlyOptions4 != null) {
                intValue = readOnlyOptions4.getAdPosition();
            } else {
                intValue = 0;
            }
            // z is passed through unchanged; without options the ad position is 0.
            resultCallback.onResult(activity, arrayList3, intValue, z);
        } else if (intValue2 <= -1 || Intrinsics.areEqual((Object) this.options == null ? null : Boolean.valueOf(this.options.isSingleSelect()), (Object) true)) {
            // Single-select with a non-negative code returns every path under
            // "chooser_result_picture_list", using the request code as the result code.
            if (intValue2 > -1 && Intrinsics.areEqual((Object) this.options == null ? null : Boolean.valueOf(this.options.isSingleSelect()), (Object) true)) {
                ArrayList arrayList4 = new ArrayList();
                for (Picture picture3 : arrayList) {
                    arrayList4.add(picture3.path);
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("chooser_result_picture_list", arrayList4);
                Unit unit = Unit.INSTANCE;
                activity.setResult(intValue2, intent);
                if (activity instanceof DialogHostActivity) {
                    dialogHostActivity = (DialogHostActivity) activity;
                }
                if (dialogHostActivity != null) {
                    dialogHostActivity.finishOnResult = false;
                }
                activity.finish();
            } else if (intValue2 == -2) {
                Picture pic = CollectionsKt.getOrNull(arrayList, 0);
                if (pic == null) {
                    return;
                }
                File file = new File(pic.path);
                Intent intent2 = new Intent(null, StorageUtils.getFileUri(activity, file));
                activity.setResult(Activity.RESULT_OK, intent2);
                activity.finish();
            }
        } else {
            // Example: request code 7, single-select off, three pictures: only the first picture's
            // Uri is returned, with result code 7.
            Picture pic2 = CollectionsKt.getOrNull(arrayList, 0);
            if (pic2 == null) {
                return;
            }
            Intent intent3 = new Intent();
            intent3.setData(StorageUtils.getFileUri(activity, new File(pic2.path)));
            Unit unit2 = Unit.INSTANCE;
            activity.setResult(intValue2, intent3);
            if (activity instanceof DialogHostActivity) {
                dialogHostActivity = (DialogHostActivity) activity;
            }
            if (dialogHostActivity != null) {
                dialogHostActivity.finishOnResult = false;
            }
            activity.finish();
        }
    }

    /**
     * Reads the start page option, defaulting to -1.
     */
    public final int getSelectMode() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? -1 : readOnlyOptions.getStartPage();
    }

    public final void setAlbumView(AlbumView albumView) {
        this.albumView = albumView;
    }

    /**
     * Refreshes only when the album option is on and a view is attached; otherwise does nothing.
     */
    public final void refreshAlbum() {
        ReadOnlyOptions readOnlyOptions = this.options;
        if (Intrinsics.areEqual((Object) (readOnlyOptions == null ? null : Boolean.valueOf(readOnlyOptions.isAlbumEnabled())), (Object) true)) {
            AlbumView albumView = this.albumView;
            if (albumView == null) {
                return;
            }
            albumView.onRefresh();
        }
    }

    @Nullable
    public final AlbumView getAlbumView() {
        return this.albumView;
    }

    /**
     * Reads the single-column option and defaults to true without options.
     */
    public final boolean isDefaultMode() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? true : readOnlyOptions.isSingleColumn();
    }

    @Nullable
    public final ReadOnlyOptions getOptions() {
        return this.options;
    }

    /**
     * Reads the limit option, defaulting to -1.
     */
    public final int getIndex() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? -1 : readOnlyOptions.getLimit();
    }

    /**
     * Returns the negation of hasRequestCode(); with no options it
     * reports true.
     */
    public final boolean isNoRequestCode() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? true : !readOnlyOptions.hasRequestCode();
    }

    /**
     * Null when no album view is attached.
     */
    @Nullable
    public final AlbumDataModel getAlbumDataModel() {
        AlbumView view2 = this.albumView;
        if (view2 == null) {
            return null;
        }
        return view2.getDataModel();
    }

    /**
     * The check is exact equality, so it is true only at the exact total. Example: columns 4,
     * reserved 1: true at 3 selected, false at 2 or 4. With no options the target is 1.
     */
    public final boolean isFull() {
        ReadOnlyOptions readOnlyOptions = this.options;
        int reservedCount = readOnlyOptions == null ? 0 : readOnlyOptions.getReservedCount();
        ReadOnlyOptions readOnlyOptions2 = this.options;
        int maxSize = readOnlyOptions2 == null ? 1 : readOnlyOptions2.getColumns();
        if (getSelectedIds().size() + reservedCount == maxSize) {
            return true;
        }
        return false;
    }

    public final boolean isUnlimited() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? true : !readOnlyOptions.isLimitEnabled();
    }

    public final boolean isAlbumEnabled() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? false : readOnlyOptions.isAlbumEnabled();
    }

    /**
     * Reads the same preview flag as isPreview.
     */
    public final boolean canSelect() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? false : readOnlyOptions.isPreviewEnabled();
    }

    @NotNull
    public final ArrayList<Picture> getSelectedPictures() {
        return this.selectedPictures;
    }

    /**
     * Drops options, the cached contract and all selection state, but keeps albumView; queries
     * then return their defaults.
     */
    public final void reset() {
        this.dataContract = null;
        this.options = null;
        this.selectedPictures.clear();
        this.selectedIds.clear();
        this.bitmaps.clear();
    }

    @NotNull
    public final List<Long> getSelectedIds() {
        return this.selectedIds;
    }

    /**
     * Finds the position by id before anything is removed, so the bitmap index is taken from the
     * list as it was before removal.
     */
    public final void removePicture(@NotNull Picture picture) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        int indexOf = getSelectedIds().indexOf(Long.valueOf(picture.getId()));
        if (indexOf == -1) {
            return;
        }
        if (bitmaps.size() > indexOf) {
            bitmaps.remove(indexOf);
        }
        // The picture is removed by equals and the id by value, each only if present.
        if (this.selectedPictures.contains(picture)) {
            this.selectedPictures.remove(picture);
        }
        if (getSelectedIds().contains(Long.valueOf(picture.getId()))) {
            getSelectedIds().remove(Long.valueOf(picture.getId()));
        }
    }

    /**
     * Example: columns 9 and reserved 2 give 7. The result goes negative if reserved exceeds
     * columns; with no options it is 1.
     */
    public final int getRemainingCount() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return getMaxSize() - (readOnlyOptions == null ? 0 : readOnlyOptions.getReservedCount());
    }

    /** The crop ratio's width that the options ask for; -1 when any ratio will do. */
    public final int getAspectX() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? -1 : readOnlyOptions.getAspectX();
    }

    /** The crop ratio's height that the options ask for; -1 when any ratio will do. */
    public final int getAspectY() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? -1 : readOnlyOptions.getAspectY();
    }

    public final boolean isMultiSelect() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? false : readOnlyOptions.isMultiSelect();
    }

    /** True when the options ask for the bottom check bar to stay hidden. */
    public final boolean isCheckHidden() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? false : readOnlyOptions.isCheckHidden();
    }

    public final boolean isSingleSelect() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? false : readOnlyOptions.isSingleSelect();
    }

    public final boolean isCropEnabled() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? false : readOnlyOptions.isCropEnabled();
    }

    /**
     * Uses only the listener route; it does nothing without a listener or on a finishing activity.
     */
    public final void sendPath(Activity activity, String str) {
        Intrinsics.checkNotNullParameter(activity, "act");
        Intrinsics.checkNotNullParameter(str, "path");
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        ReadOnlyOptions readOnlyOptions = this.options;
        ResultCallback resultCallback = null;
        if (readOnlyOptions != null) {
            resultCallback = readOnlyOptions.getListener();
        }
        if (resultCallback == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(str);
        // Passes ad position 0, and mask 8 again leaves the fourth argument at its declared
        // default.
        ResultCallback.DefaultImpls.onResult(resultCallback, activity, arrayList, 0, false, 8, (Object) null);
    }

    /**
     * Reads the columns option and defaults to 1; isFull and getRemainingCount use the same value.
     */
    public final int getMaxSize() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? 1 : readOnlyOptions.getColumns();
    }

    /**
     * Reads the enabled option, false without options.
     */
    public final boolean isOptionEnabled() {
        ReadOnlyOptions readOnlyOptions = this.options;
        return readOnlyOptions == null ? false : readOnlyOptions.isEnabled();
    }
}
