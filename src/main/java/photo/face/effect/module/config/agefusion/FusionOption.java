package photo.face.effect.module.config.agefusion;

/**
 * 选项数据结构
 */
public final class FusionOption {
    public int icon;

    /**
     * The key holds the option's numeric value as a string, and the execute methods parse it with
     * Integer.parseInt.
     */
    public String key = "";

    public String label = "";

    public String value = "";

    public String desc = "";

    public String title = "";

    public String subtitle = "";

    public String tag = "";

    public final int getIcon() {
        return icon;
    }

    public final void setIcon(int icon2) {
        icon = icon2;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        key = str;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        label = str;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        value = str;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        desc = str;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        title = str;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        subtitle = str;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        tag = str;
    }

    /**
     * The argument is checked for null but then discarded, so nothing is stored.
     */
    public final void setHint(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
    }

    /**
     * The argument is checked for null but then discarded, so nothing is stored.
     */
    public final void setExtra(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
    }
}
