/*
 * Mutable pair of two strings; the constructors do not enforce @NonNull and store the arguments
 * exactly as given.
 */
package app.ad.util;

import androidx.annotation.NonNull;

import app.camera.core.StringDecoder;

public class NameValuePair {

    @NonNull
    public String name;

    @NonNull
    public String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints value before name, each followed by a closing apostrophe, joined by two decoded
        // fragments and ended with a brace.
        return StringDecoder.decode("JBhLOh8iBV0wFgwPSiYMBg8Ecg==") + value + '\'' +
                StringDecoder.decode("TUpaOgkEVx4=") +  name + '\'' +
                '}';
    }

    // 后两个参数未使用
    public NameValuePair(String name, String value, String extra1, String extra2) {
        this.name = name;
        this.value = value;
    }
}
