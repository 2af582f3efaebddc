package app.device.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

import app.camera.core.StringDecoder;

public class DesCipher {

    public static byte[] encrypt(String data, String key) {
        try {
            SecureRandom secureRandom = new SecureRandom();
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());

            SecretKey secretKey = SecretKeyFactory.getInstance(StringDecoder.decode("JS9q")).generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(StringDecoder.decode("JS9q"));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, secureRandom);

            return cipher.doFinal(data.getBytes());
        } catch (Throwable th) {
            return null;
        }
    }

    public static String encodeBase64(byte[] bytes) {
        try {
            return new String(Base64.encode(bytes, Base64.NO_WRAP));
        } catch (Exception e) {
            return "";
        }
    }

    public static byte[] decrypt(byte[] data, String key) {
        try {
            SecureRandom secureRandom = new SecureRandom();
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKey secretKey = SecretKeyFactory.getInstance(StringDecoder.decode("JS9q")).generateSecret(desKeySpec);
            Cipher instance = Cipher.getInstance(StringDecoder.decode("JS9q"));
            instance.init(Cipher.DECRYPT_MODE, secretKey, secureRandom);
            return instance.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final class RsaCipher {

        public static byte[] encrypt(byte[] keyBytes, byte[] data) {
            try {
                PublicKey publicKey = KeyFactory.getInstance(StringDecoder.decode("Mzl4")).generatePublic(new X509EncodedKeySpec(keyBytes));
                Cipher instance = Cipher.getInstance(StringDecoder.decode("Mzl4eiMOBFx6PSopamQ9AA5dPAMG"));
                instance.init(Cipher.ENCRYPT_MODE, publicKey);
                return instance.doFinal(data);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static final class AesUtil {

        public static class AesResult {

            public byte[] cipherText;

            public byte[] iv;
        }

        public static byte[] generateKey() {
            try {
                KeyGenerator instance = KeyGenerator.getInstance(StringDecoder.decode("IC9q"));
                instance.init(128);
                return instance.generateKey().getEncoded();
            } catch (Exception e) {
                return null;
            }
        }

        public static AesResult encrypt(byte[] key, byte[] data) {
            try {
                Cipher instance = Cipher.getInstance(StringDecoder.decode("IC9qei4jKRYFJiI5DAUMBQ5QOwo="));
                instance.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, StringDecoder.decode("IC9q")));
                AesResult aesResult = new AesResult();
                aesResult.cipherText = instance.doFinal(data);
                aesResult.iv = instance.getIV();
                return aesResult;
            } catch (Exception e) {
                return null;
            }
        }

    }
}
