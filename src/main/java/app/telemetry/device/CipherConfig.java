package app.telemetry.device;

import android.text.TextUtils;

import app.camera.core.StringDecoder;
import telemetry.codec.AlternateCipher;
import telemetry.codec.DefaultCipher;

public class CipherConfig {

    public static CipherConfig INSTANCE;

    public String algorithm;

    public Cipher cipher;

    public CipherConfig(String algorithm) {
        if (TextUtils.isEmpty(algorithm)) {
            return;
        }

        this.algorithm = algorithm.trim();

        if (StringDecoder.decode("")
                .equalsIgnoreCase(algorithm)) {
            this.cipher = new DefaultCipher();
        } else if (StringDecoder.decode("")
                .equalsIgnoreCase(algorithm)) {
            this.cipher = new AlternateCipher();
        }
    }

    public static final CipherConfig getInstance(String algorithm) {
        if (INSTANCE == null) {
            INSTANCE = new CipherConfig(algorithm);
        }
        return INSTANCE;
    }

    public static String getName() {
        return StringDecoder.decode("");
    }

    public byte[] encrypt(byte[] bytes) {
        if (TextUtils.isEmpty(algorithm)) {
            return null;
        }

        return this.cipher.encrypt(bytes);
    }

    public byte[] decrypt(byte[] bytes) {
        if (TextUtils.isEmpty(algorithm)) {
            return null;
        }

        return this.cipher.decrypt(bytes);
    }

    public interface Cipher {
        byte[] encrypt(byte[] bytes);
        byte[] decrypt(byte[] bytes);
    }

}
