/*
 * Serialises a JSONObject to text, encrypts it with DesCipher under DES_SECRET, and Base64-encodes
 * the resulting bytes. Any exception along the way returns an empty string instead.
 */
package org.lorvaria.ssplib;

import android.util.Base64;

import org.json.JSONObject;

import app.device.util.DesCipher;

import app.camera.core.StringDecoder;

public class SspEncryptHelper {
    public static final String TAG = StringDecoder.decode("");

    public static final boolean DEBUG = false;

    public static final String DES_SECRET = StringDecoder.decode("");

    public static String encryptJson(JSONObject jsonObj) {
        try {
            String origString = jsonObj.toString();
            byte[] serialBytes = DesCipher.encrypt(origString, DES_SECRET);
            // Flag 1 is Base64.NO_PADDING, so the output leaves off trailing '=' characters.
            return Base64.encodeToString(serialBytes, 1);
        } catch (Exception e) {
            return "";
        }
    }
}
