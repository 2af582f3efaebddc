/*
 * Holds one promotion banner's six strings and moves them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * equals and hashCode compare all six fields and allow nulls.
 */
package app.camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class PromotionBanner implements Parcelable {

    public String id;
    public String deepLink;
    public String title;
    /**
     * imgUrl and percent are final, but id, deepLink, title and buttonContent can be reassigned
     * after construction, which changes the equals and hashCode results.
     */
    public final String imgUrl;
    public final String percent;
    public String buttonContent;

    public PromotionBanner(String id, String deepLink, String title, String imgUrl, String percent, String buttonContent) {
        this.id = id;
        this.deepLink = deepLink;
        this.title = title;
        this.imgUrl = imgUrl;
        this.percent = percent;
        this.buttonContent = buttonContent;
    }

    @Override
    public String toString() {
        return "id = " + id + ",deepLink = " + deepLink +
                ",title = " + title + ",id = " +
                id + ",imgUrl = " + imgUrl +
                ",percent = " + percent + ",buttonContent = " +
                buttonContent;
    }


    public String getDeepLink() {
        return deepLink;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonContent() {
        return buttonContent;
    }

    public String getId() {
        return id;
    }


    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the reads in the Parcel constructor. Changing a field on one side
        // only shifts every later value into the wrong field.
        parcel.writeString(id);
        parcel.writeString(deepLink);
        parcel.writeString(title);
        parcel.writeString(imgUrl);
        parcel.writeString(percent);
        parcel.writeString(buttonContent);
    }

    public PromotionBanner(Parcel parcel) {
        // Java evaluates arguments left to right, so the six readString calls consume the parcel
        // in the order writeToParcel wrote them: id, deepLink, title, imgUrl, percent,
        // buttonContent.
        this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
    }

    /**
     * Android looks this field up by the name CREATOR when unparceling, so it must stay public and
     * static under this name.
     */
    public static final PromotionBannerCreator CREATOR = new PromotionBannerCreator();


    public static final class PromotionBannerCreator implements Creator<PromotionBanner> {

        @Override
        public PromotionBanner createFromParcel(Parcel parcel) {
            return new PromotionBanner(parcel);
        }

        @Override
        public PromotionBanner[] newArray(int size) {
            return new PromotionBanner[size];
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PromotionBanner)) {
            return false;
        }
        PromotionBanner that = (PromotionBanner) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(deepLink, that.deepLink) &&
                Objects.equals(title, that.title) &&
                Objects.equals(imgUrl, that.imgUrl) &&
                Objects.equals(percent, that.percent) &&
                Objects.equals(buttonContent, that.buttonContent);
    }

    @Override
    public int hashCode() {
        // A null field counts as 0, which matches Objects.equals treating two nulls as equal, so
        // equal banners hash alike.
        int result = id == null ? 0 : id.hashCode();
        result = 31 * result + (deepLink == null ? 0 : deepLink.hashCode());
        result = 31 * result + (title == null ? 0 : title.hashCode());
        result = 31 * result + (imgUrl == null ? 0 : imgUrl.hashCode());
        result = 31 * result + (percent == null ? 0 : percent.hashCode());
        result = 31 * result + (buttonContent == null ? 0 : buttonContent.hashCode());
        return result;
    }
}
