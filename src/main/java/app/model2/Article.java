package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo taken by the camera page: the saved photo (originPath), its working copy for the
 * editor (editPath), and the paths the editor hands back (title for the edited photo, noMakerPath
 * for the one without watermark).
 */
public class Article implements Parcelable {
    public String originPath;
    public String editPath;
    public String title;
    public String noMakerPath;

    public Article() {
    }

    protected Article(Parcel in) {
        originPath = in.readString();
        editPath = in.readString();
        title = in.readString();
        noMakerPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originPath);
        dest.writeString(editPath);
        dest.writeString(title);
        dest.writeString(noMakerPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
