/*
 * Holds one string and one integer code read from a JSON object. It can be passed between Android
 * components as a Parcelable and copied with clone.
 */
package app.push.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.camera.core.StringDecoder;

public class ConfigResult implements Parcelable, Cloneable {

    public String comboDataHolder;
    public int code;


    /**
     * Returns null for a null object. A missing string key gives the empty string from optString,
     * and a missing code key gives an empty string that parseInt rejects, so code ends up 0.
     */
    public static ConfigResult fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ConfigResult item = new ConfigResult();
        item.comboDataHolder = json.optString(StringDecoder.decode("DwNaPgMAB1w="));
        try {
            item.code = Integer.parseInt(json.optString(StringDecoder.decode("Eg9B")));
        } catch (Exception e) {
            // code stays 0 when the value is missing or not a number
        }
        return item;
    }

    public ConfigResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, string first and
        // then int. Changing one side without the other makes the fields read back wrong.
        dest.writeString(this.comboDataHolder);
        dest.writeInt(this.code);
    }

    public ConfigResult(Parcel in) {
        this.comboDataHolder = in.readString();
        this.code = in.readInt();
    }

    public static final Parcelable.Creator<ConfigResult> CREATOR = new Parcelable.Creator<ConfigResult>() {
        @Override
        public ConfigResult createFromParcel(Parcel source) {
            return new ConfigResult(source);
        }

        @Override
        public ConfigResult[] newArray(int size) {
            return new ConfigResult[size];
        }
    };


    @Override
    public ConfigResult clone() {
        ConfigResult record = null;
        try {
            record = (ConfigResult) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return record;
    }
}
