/*
 * User profile record that can be built from JSON with short keys or passed between Android
 * components as a Parcelable.
 */
package app.square.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class UserInfo implements Parcelable {
    public String userId;
    public String nickname;
    public String headPic;
    /**
     * The default follow status; the JSON constructor also uses 2 when followStatus is missing.
     */
    public int followStatus = 2;

    public UserInfo() {

    }

    /**
     * Fields must be read in the same order writeToParcel writes them: userId, nickname, headPic,
     * followStatus.
     */
    public UserInfo(Parcel in) {
        userId = in.readString();
        nickname = in.readString();
        headPic = in.readString();
        followStatus = in.readInt();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(headPic);
        dest.writeInt(followStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * 判断是否为合法用户
     */
    public boolean isValid() {
        // Rejects null, empty and the string "0". For example, userId "0" is invalid and "15" is
        // valid.
        return !TextUtils.isEmpty(userId) && !TextUtils.equals("0", userId);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public UserInfo(JSONObject jsonObject) {
        // optString returns an empty string for a missing key, so JSON without "id" makes isValid
        // return false.
        userId = jsonObject.optString("id");
        nickname = jsonObject.optString("nm");
        headPic = jsonObject.optString("hp");
        followStatus = jsonObject.optInt("followStatus", 2);
    }
}
