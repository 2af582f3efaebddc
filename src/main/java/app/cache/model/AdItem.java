package app.cache.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import org.json.JSONObject;

import app.ad.core.style.AdStyle;

import app.camera.core.StringDecoder;

import app.config.util.StringUtils;

public class AdItem implements Cloneable {
    public int rank = -1;
    public int priority;
    public long timestamp;
    public int count;
    public String extra;
    public int mode;
    public String adType;
    public String adUnitId;

    public String comboDataHolder;
    public String fileName;

    public String label;
    public String shadowBitmap;
    public String outputBitmap;

    public String mCropSubMenu;
    public AdStyle style;

    public int sourceType;

    @Nullable
    public Integer flag;

    @NonNull
    public static Optional<AdStyle> parseStyle(@Nullable String adTypeStr) {
        if (Strings.isNullOrEmpty(adTypeStr)) {
            return Optional.absent();
        }
        AdStyle style;
        if (adTypeStr.contains(StringDecoder.decode(""))) {
            style = AdStyle.NATIVE;
        } else if (adTypeStr.contains(StringDecoder.decode(""))) {
            style = AdStyle.INTERSTITIAL;
        } else if (adTypeStr.contains(StringDecoder.decode(""))) {
            style = AdStyle.APP_OPEN;
        } else if (adTypeStr.contains(StringDecoder.decode(""))) {
            style = AdStyle.REWARDED;
        } else if (adTypeStr.contains(StringDecoder.decode(""))) {
            style = AdStyle.BANNER;
        } else if (adTypeStr.contains(StringDecoder.decode(""))) {
            style = AdStyle.NONE;
        } else {
            return Optional.absent();
        }
        return Optional.of(style);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 获取广告单元 id
     */
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setShadowBitmap(String shadowBitmap) {
        this.shadowBitmap = shadowBitmap;
    }

    /**
     * 获取广告类型
     */
    public String getAdType() {
        return adType;
    }

    /**
     * 获取 rank
     *
     * @return {@link #rank}
     */
    public int getRank() {
        return rank;
    }

    /**
     * 设置flag, 只接受 0 或 1, 其它值被忽略
     *
     * @param flag: 0 或 1
     */
    public void setFlag(@Nullable Integer flag) {
        if (flag != null && (flag == 1 || flag == 0)) {
            this.flag = flag;
        }
    }

    /**
     * 设置广告的时间戳
     *
     * @param timestamp 时间戳
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getShadowBitmap() {
        return shadowBitmap;
    }

    public void setSourceType(int aGetFlag) {
        this.sourceType = aGetFlag;

    }

    public String getLabel() {
        return label;
    }

    public void setComboDataHolder(String complexProps) {
        comboDataHolder = complexProps;
    }

    public void setOutputBitmap(String data) {
        this.outputBitmap = data;
        fileName = lastSegment(data);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 获取优先级
     *
     * @return {@link #priority}
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 设置次数
     *
     * @param count 次数
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 获取广告单元 id
     *
     * @see #getAdUnitId()
     */
    public String getUnitId() {
        return this.adUnitId;
    }

    public AdStyle getStyle() {
        return style;
    }

    public String getFileName() {
        return fileName;
    }

    public int getMode() {
        return mode;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * 设置 rank
     *
     * @param rank {@link #rank}
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getComboDataHolder() {
        return comboDataHolder;
    }

    public String getCropSubMenu() {
        return this.mCropSubMenu;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMode(int resultMode) {
        this.mode = resultMode;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void parseConfig(String adTypeStr, String jsonStr) {
        AdStyle style = null;
        try {
            if (!StringUtils.isNullOrEmpty(jsonStr)) {
                JSONObject jsonObj = new JSONObject(jsonStr);
                String cropSubMenu = jsonObj.optString(StringDecoder.decode(""));
                this.mCropSubMenu = TextUtils.isEmpty(cropSubMenu) ? "" : cropSubMenu;
                int adStyleValue = jsonObj.optInt(StringDecoder.decode(""), -1);
                switch (adStyleValue) {
                    case 0:
                        style = AdStyle.NATIVE;
                        break;
                    case 1:
                        style = AdStyle.INTERSTITIAL;
                        break;
                    case 2:
                        style = AdStyle.REWARDED;
                        break;
                    case 3:
                        style = AdStyle.BANNER;
                        break;
                    case 4:
                        style = AdStyle.APP_OPEN;
                        break;
                }
            }
        } catch (Exception ignore) {
        }
        try {
            Optional<AdStyle> adStyleOptional;
            if (style == null && !TextUtils.isEmpty(adTypeStr)) {
                adStyleOptional = parseStyle(adTypeStr);
                style = adStyleOptional.or(AdStyle.NATIVE);
            }
            this.style = style;
            if (this.style != null) {
                adType = this.style.name();
            }
        } catch (Exception ignore) {
        }
    }

    public final String lastSegment(String abs) {
        String lastTarget = "";
        try {
            String[] segments = abs.split(StringDecoder.decode(""));
            lastTarget = segments[segments.length - 1];
        } catch (Exception ex) {
        }
        return lastTarget;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getOutputBitmap() {
        return outputBitmap;
    }

    @NonNull
    public Optional<Integer> getFlag() {
        return Optional.fromNullable(flag);
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * 获取次数, 不大于 0 时返回 1
     */
    public int getCount() {
        return count <= 0 ? 1 : count;
    }

    public void setReserved(@SuppressWarnings("UnusedParameters") long localTimestamp) {
    }
}
