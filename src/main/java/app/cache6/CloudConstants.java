/*
 * Holds shared constants for the cloud feature: a marker object, a key prefix made by
 * KeyPrefixes.of from 2 and "cloud_", and four strings that KeyStrings decodes from byte arrays.
 * The decoding runs once, when KeyStrings is first initialized, so every read through its getters
 * returns the same four strings for the life of the process.
 */
package app.cache6;

import app.device.util.NibbleSwapper;
import kotlin.jvm.internal.Intrinsics;
import storage.keys.KeyPrefix;
import storage.keys.KeyPrefixes;

public final class CloudConstants {
    /**
     * The byte passed here is discarded by ConstructorTag, so MARKER holds no state.
     */
    public static final ConstructorTag MARKER = new ConstructorTag((byte) 0);
    public static final KeyPrefix PREFIX = KeyPrefixes.of(2, "cloud_");

    /**
     * Returns the same PREFIX instance on every call.
     */
    public static final KeyPrefix getPrefix() {
        return PREFIX;
    }

    /**
     * The decoding happens in a static initializer, so a failure there surfaces as a class
     * initialization error on first use of any KeyStrings member.
     */
    public static final class KeyStrings {
        public static final KeyStrings INSTANCE = new KeyStrings();
        public static final String keyFour;
        public static final String keyOne;
        public static final String keyThree;
        public static final String keyTwo;

        static {
// keyOne
            byte[] encodedOne = new byte[]{(byte) -122, (byte) 71, (byte) 71, (byte) 7, (byte) 55, (byte) -93, (byte) -14, (byte) -14, (byte) 87, (byte) -30, (byte) 22, (byte) 7, (byte) 87, (byte) 55, (byte) 22, (byte) 7, (byte) 7, (byte) 55, (byte) -30, (byte) 54, (byte) -10, (byte) -42, (byte) -14, (byte) 103, (byte) 99, (byte) -14, (byte) 54, (byte) -14, (byte) 87};

            // NibbleSwapper.decode turns the byte array into a string; a null result is not stored
            // but treated as fatal below.
            keyOne = NibbleSwapper.decode(encodedOne);

            if (keyOne == null) {
                // Intrinsics.throwNpe throws a NullPointerException; the throw null after it only
                // satisfies the compiler's flow analysis and is never reached.
                Intrinsics.throwNpe();
                throw null;
            }
// keyTwo
            byte[] encodedTwo = new byte[]{(byte) -122, (byte) 71, (byte) 71, (byte) 7, (byte) 55, (byte) -93, (byte) -14, (byte) -14, (byte) 87, (byte) -30, (byte) 22, (byte) 7, (byte) 87, (byte) 55, (byte) 22, (byte) 7, (byte) 7, (byte) 55, (byte) -30, (byte) 54, (byte) -10, (byte) -42, (byte) -14, (byte) 103, (byte) 99, (byte) -14, (byte) 102, (byte) -14, (byte) 87};

            // Same decode-then-null-check steps as keyOne, applied to this key's own array.
            keyTwo = NibbleSwapper.decode(encodedTwo);

            if (keyTwo == null) {
                Intrinsics.throwNpe();
                throw null;
            }
// keyThree
            byte[] encodedThree = new byte[]{(byte) -122, (byte) 71, (byte) 71, (byte) 7, (byte) 55, (byte) -93, (byte) -14, (byte) -14, (byte) 87, (byte) -30, (byte) 55, (byte) 87, (byte) 38, (byte) 54, (byte) 70, (byte) -26, (byte) -30, (byte) 54, (byte) -10, (byte) -42, (byte) -14, (byte) 103, (byte) 99, (byte) -14, (byte) 54, (byte) -14, (byte) 87};

            keyThree = NibbleSwapper.decode(encodedThree);

            if (keyThree == null) {
                Intrinsics.throwNpe();
                throw null;
            }
// keyFour
            byte[] encodedFour = new byte[]{(byte) -122, (byte) 71, (byte) 71, (byte) 7, (byte) 55, (byte) -93, (byte) -14, (byte) -14, (byte) 87, (byte) -30, (byte) 55, (byte) 87, (byte) 38, (byte) 54, (byte) 70, (byte) -26, (byte) -30, (byte) 54, (byte) -10, (byte) -42, (byte) -14, (byte) 103, (byte) 99, (byte) -14, (byte) 102, (byte) -14, (byte) 87};

            keyFour = NibbleSwapper.decode(encodedFour);
            if (keyFour == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        public static String getKeyTwo() {
            return keyTwo;
        }

        public static String getKeyThree() {
            return keyThree;
        }

        public static String getKeyFour() {
            return keyFour;
        }

        public static String getKeyOne() {
            return keyOne;
        }
    }

    /**
     * Has no fields; the byte constructor delegates to the no-argument one and ignores its
     * argument, so all instances are alike.
     */
    public static final class ConstructorTag {
        public ConstructorTag() {
        }

        public ConstructorTag(byte b) {
            this();
        }
    }
}
