/*
 * Collects picker settings in a mutable OptionsBuilder through chained setters and exposes them
 * through ReadOnlyOptions, whose getters forward to the builder and add a few derived checks.
 * build hands over the builder itself rather than a copy. Setters called on that builder
 * afterwards, or direct writes to its public fields, therefore show up in the built options.
 * Several setter pairs write the same field, and pageSize, paths, adPosition, reservedCount and
 * singleSelect have no setter at all and change only through direct field writes. Several numeric
 * fields start at -1 rather than 0.
 */
package app.album.model;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReadOnlyOptions {

    /**
     * Public and final: the reference cannot change, but every builder field stays writable
     * through it, and each getter below reads the current value at call time.
     */
    public final OptionsBuilder builder;

    public ReadOnlyOptions(OptionsBuilder builder) {
        this.builder = builder;
    }

    public final int getQuality() {
        return this.builder.getQuality();
    }

    public final int getPageSize() {
        // pageSize has no setter and starts at 0, so this returns 0 unless the field was assigned
        // directly.
        return this.builder.getPageSize();
    }

    public final ResultCallback getListener() {
        return this.builder.getListener();
    }

    public final int getMaxCount() {
        return this.builder.getMaxCount();
    }

    public final String getTitle() {
        return this.builder.getTitle();
    }

    public final List<String> getPaths() {
        // paths has no setter and starts null, so callers must handle null unless the field was
        // assigned directly.
        return this.builder.getPaths();
    }

    public final boolean isFilterEnabled() {
        return this.builder.isFilterEnabled();
    }

    public final int getColumns() {
        return this.builder.getColumns();
    }

    public final boolean isShowCamera() {
        return this.builder.isShowCamera();
    }

    public final boolean hasNoListener() {
        // True while no listener is set; setListener and setResultOperation both fill the field
        // checked here.
        return this.builder.getListener() == null;
    }

    public final int getMinSize() {
        return this.builder.getMinSize();
    }

    public final AdProxy getAdProxy() {
        // setBanner and setAdProxy both write the adProxy field returned here, so whichever ran
        // last decides the value.
        return this.builder.getAdProxy();
    }

    public final AdActions getAdActions() {
        return this.builder.getAdActions();
    }

    public final int getLimit() {
        return this.builder.getLimit();
    }

    public final boolean isLimitEnabled() {
        // Reports limitEnabled as computed by setLimits; it does not depend on the separate limit
        // field returned by getLimit.
        return this.builder.isLimitEnabled();
    }

    public final AdListAdapter getAdConfig() {
        // setAdapter and setAdConfig both write the adConfig field returned here.
        return this.builder.getAdConfig();
    }

    public final String getTitleText() {
        return this.builder.getTitleText();
    }

    public final boolean isShowVideo() {
        return this.builder.isShowVideo();
    }

    public final boolean isMultiSelect() {
        // Reads the multiSelect field set by setMultiSelect; it is independent of isSingleSelect,
        // so both can report false at once.
        return this.builder.getMultiSelect();
    }

    public final int getMaxSize() {
        return this.builder.getMaxSize();
    }

    public final boolean isStartPageFour() {
        // Compares with 4 only; startPage defaults to 1, so this stays false until
        // setStartPage(4).
        return this.builder.getStartPage() == 4;
    }

    public final boolean isPreviewEnabled() {
        return this.builder.isPreviewEnabled();
    }

    public final boolean isTitleEnabled() {
        return this.builder.isTitleEnabled();
    }

    public final boolean isSingleColumn() {
        // columns defaults to 1, so a fresh builder reports a single column; setColumns(3) makes
        // this false.
        return this.builder.getColumns() == 1;
    }

    public final AdVisibility getAdVisibility() {
        return this.builder.getAdVisibility();
    }

    public final SaveCallback getSaver() {
        return this.builder.getSaver();
    }

    public final boolean isAutoClose() {
        return this.builder.isAutoClose();
    }

    public final boolean isSingleSelect() {
        return this.builder.isSingleSelect();
    }

    public final boolean isEnabled() {
        return this.builder.isEnabled();
    }

    public final int getRequestCode() {
        return this.builder.getRequestCode();
    }

    /** Reads checkHidden, which no setter assigns, like singleSelect. */
    public final boolean isCheckHidden() {
        return this.builder.checkHidden;
    }

    public final String getFromSource() {
        return this.builder.fromSource;
    }

    /**
     * True when the caller gave a request code (one above -1), so the pick goes back as an
     * activity result.
     */
    public final boolean hasRequestCode() {
        return this.builder.getRequestCode() > -1;
    }

    public final boolean isCropEnabled() {
        return this.builder.isCropEnabled();
    }

    public final int getAspectX() {
        return this.builder.getAspectX();
    }

    public final int getAspectY() {
        return this.builder.getAspectY();
    }

    public final int getAdPosition() {
        // adPosition and reservedCount have no setter and start at 0.
        return this.builder.getAdPosition();
    }

    public final int getReservedCount() {
        return this.builder.getReservedCount();
    }

    public final boolean isAlbumEnabled() {
        return this.builder.isAlbumEnabled();
    }

    public final boolean isSelectable() {
        return this.builder.isSelectable();
    }

    public final int getStartPage() {
        return this.builder.getStartPage();
    }

    public final boolean hasNext() {
        // Both this and getToWhere read the builder fields directly rather than through a builder
        // getter.
        return this.builder.hasNext;
    }

    public final int getToWhere() {
        // setTarget and setToWhere both write toWhere, so the later of the two calls wins.
        return this.builder.toWhere;
    }

    public final boolean isPortrait() {
        return this.builder.portrait;
    }

    public final boolean isSticker() {
        return this.builder.sticker;
    }

    /** The result operation is the picker's listener, the same one returnResult tells. */
    public final ResultCallback getResultOperation() {
        return this.builder.listener;
    }

    /**
     * The marker argument is ignored; build passes null and this delegates to the one-argument
     * constructor.
     */
    public /* synthetic */ ReadOnlyOptions(OptionsBuilder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    /**
     * Mutable holder for every option; each setter returns this so calls can chain, and the same
     * instance becomes the state behind ReadOnlyOptions.
     */
    public static final class OptionsBuilder {
        public int quality = -1;
        public int pageSize;
        public List<String> paths;
        /**
         * title starts as an empty string, while titleText, set through setTitleInfo, starts null;
         * the two are separate fields.
         */
        public String title = "";
        public boolean multiSelect;
        public int maxCount;
        public SaveCallback saver;
        public boolean filterEnabled;
        public int columns = 1;
        public boolean showCamera;
        public AdListAdapter adConfig;
        public AdProxy adProxy;
        public AdActions adActions;
        public boolean limitEnabled;
        public String titleText;
        /**
         * Separate from limitEnabled, minSize and maxSize: setLimit writes only this field, and
         * isLimitEnabled never reads it.
         */
        public int limit = -1;
        public boolean titleEnabled;
        public boolean previewEnabled;
        public boolean autoClose;
        public AdVisibility adVisibility;
        public ResultCallback listener;
        public int minSize = -1;
        public int maxSize = -1;
        public int startPage = 1;
        public boolean singleSelect;
        public boolean showVideo;
        /**
         * The one boolean option that starts true, so isEnabled holds unless setEnabled(false) is
         * called.
         */
        public boolean enabled = true;
        public int requestCode = -1;
        public boolean cropEnabled;
        public int aspectX = -1;
        public int aspectY = -1;
        public int adPosition;
        public int reservedCount;
        public boolean albumEnabled;
        public boolean selectable;
        public String fromSource;
        public boolean checkHidden;
        public boolean hasNext;
        public int toWhere;
        public boolean portrait;
        public boolean sticker;

        public final OptionsBuilder setFromSource(String fromSource) {
            this.fromSource = fromSource;
            return this;
        }

        public boolean cameraEnabled;
        public int type;

        public final OptionsBuilder setCameraEnabled(boolean cameraEnabled) {
            this.cameraEnabled = cameraEnabled;
            return this;
        }

        /**
         * Writes the same toWhere field as setToWhere.
         */
        public final OptionsBuilder setTarget(int toWhere) {
            this.toWhere = toWhere;
            return this;
        }

        /**
         * Writes the same adConfig field as setAdConfig.
         */
        public final OptionsBuilder setAdapter(AdListAdapter adConfig) {
            this.adConfig = adConfig;
            return this;
        }

        /**
         * Writes the same adProxy field as setAdProxy.
         */
        public final OptionsBuilder setBanner(AdProxy adProxy) {
            this.adProxy = adProxy;
            return this;
        }

        public final OptionsBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public final OptionsBuilder setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
            return this;
        }

        public final OptionsBuilder setToWhere(int toWhere) {
            this.toWhere = toWhere;
            return this;
        }

        public final OptionsBuilder setPortrait(boolean portrait) {
            this.portrait = portrait;
            return this;
        }

        public final OptionsBuilder setSticker(boolean sticker) {
            this.sticker = sticker;
            return this;
        }

        public final OptionsBuilder setResultOperation(ResultCallback resultOperation) {
            // Writes listener, the field setListener also writes, so getListener and
            // getResultOperation return the same object.
            this.listener = resultOperation;
            return this;
        }

        public final OptionsBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Crops each picked photo to aspectX:aspectY before it goes on; -1 for either means any
         * ratio.
         */
        public final OptionsBuilder setCrop(boolean cropEnabled, int aspectX, int aspectY) {
            this.cropEnabled = cropEnabled;
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        public final OptionsBuilder setAlbumEnabled(boolean albumEnabled) {
            this.albumEnabled = albumEnabled;
            return this;
        }

        public final OptionsBuilder setSelectable(boolean selectable) {
            this.selectable = selectable;
            return this;
        }

        /** The crop hands the cropped picture back through the picker, which answers its caller. */
        public final OptionsBuilder setEnableEdit(boolean selectable) {
            // Writes selectable, the same field as setSelectable, so isSelectable reports
            // whichever of the two was called last.
            this.selectable = selectable;
            return this;
        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final boolean isCropEnabled() {
            return cropEnabled;
        }

        public final int getAspectX() {
            return aspectX;
        }

        public final int getAspectY() {
            return aspectY;
        }

        public final int getAdPosition() {
            return adPosition;
        }

        public final int getReservedCount() {
            return reservedCount;
        }

        public final boolean isAlbumEnabled() {
            return albumEnabled;
        }

        public final boolean isSelectable() {
            return selectable;
        }

        public final OptionsBuilder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public final OptionsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public final OptionsBuilder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public final OptionsBuilder setFilterEnabled(boolean filterEnabled) {
            this.filterEnabled = filterEnabled;
            return this;
        }

        public final OptionsBuilder setColumns(int columns) {
            this.columns = columns;
            return this;
        }

        public final OptionsBuilder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public final OptionsBuilder setPreviewEnabled(boolean previewEnabled) {
            this.previewEnabled = previewEnabled;
            return this;
        }

        public final OptionsBuilder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public final OptionsBuilder setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
            return this;
        }

        public final OptionsBuilder setShowVideo(boolean showVideo) {
            this.showVideo = showVideo;
            return this;
        }

        public final OptionsBuilder setSaver(SaveCallback saver) {
            this.saver = saver;
            return this;
        }

        public final OptionsBuilder setAdProxy(AdProxy adProxy) {
            this.adProxy = adProxy;
            return this;
        }

        public final OptionsBuilder setAdActions(AdActions o) {
            this.adActions = o;
            return this;
        }

        public final OptionsBuilder setAdConfig(AdListAdapter adProxy) {
            this.adConfig = adProxy;
            return this;
        }

        public final OptionsBuilder setAdVisibility(AdVisibility o) {
            this.adVisibility = o;
            return this;
        }

        public final OptionsBuilder setTitleInfo(boolean titleEnabled, String titleText) {
            // Sets the flag and the text together; turning the title on without text leaves
            // titleText null.
            this.titleEnabled = titleEnabled;
            this.titleText = titleText;
            return this;
        }

        public final OptionsBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public final OptionsBuilder setStartPage(int startPage) {
            this.startPage = startPage;
            return this;
        }

        public final OptionsBuilder setLimits(boolean limit, int minSize, int maxSize) {
            // limitEnabled is on only when the flag is set and both bounds are positive, yet both
            // bounds are stored either way. Example: setLimits(true, 0, 500) leaves limitEnabled
            // false with minSize 0 and maxSize 500, while setLimits(true, 100, 500) enables it.
            boolean valid = limit && minSize > 0 && maxSize > 0;
            this.limitEnabled = valid;
            this.minSize = minSize;
            this.maxSize = maxSize;
            return this;
        }

        public final OptionsBuilder setListener(ResultCallback listener) {
            this.listener = listener;
            return this;
        }

        public final OptionsBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public final ReadOnlyOptions build() {
            // Wraps this builder itself, so reusing the builder after build changes options
            // already handed out; the null marker only selects the delegating constructor.
            return new ReadOnlyOptions(this, null);
        }

        public final int getQuality() {
            return quality;
        }

        public final int getPageSize() {
            return pageSize;
        }

        public final ResultCallback getListener() {
            return listener;
        }

        public final int getMaxCount() {
            return maxCount;
        }

        public final String getTitle() {
            return title;
        }

        public final List<String> getPaths() {
            return paths;
        }

        public final boolean isFilterEnabled() {
            return filterEnabled;
        }

        public final int getColumns() {
            return columns;
        }

        public final boolean isShowCamera() {
            return showCamera;
        }

        public final boolean getMultiSelect() {
            return multiSelect;
        }

        public final int getMinSize() {
            return minSize;
        }

        public final int getMaxSize() {
            return maxSize;
        }

        public final AdProxy getAdProxy() {
            return adProxy;
        }

        public final AdActions getAdActions() {
            return adActions;
        }

        public final int getLimit() {
            return limit;
        }

        public final boolean isLimitEnabled() {
            return limitEnabled;
        }

        public final AdListAdapter getAdConfig() {
            return adConfig;
        }

        public final String getTitleText() {
            return titleText;
        }

        public final boolean isTitleEnabled() {
            return titleEnabled;
        }

        public final int getStartPage() {
            return startPage;
        }

        public final boolean isPreviewEnabled() {
            return previewEnabled;
        }

        public final boolean isAutoClose() {
            return autoClose;
        }

        public final AdVisibility getAdVisibility() {
            return adVisibility;
        }

        public final boolean isSingleSelect() {
            // Read by isSingleSelect; singleSelect starts false like every other boolean except
            // enabled.
            return singleSelect;
        }

        public final boolean isShowVideo() {
            return showVideo;
        }

        public final boolean isEnabled() {
            return enabled;
        }

        public final SaveCallback getSaver() {
            return saver;
        }
    }
}
