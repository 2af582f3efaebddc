/*
 * Holds the string tables used by the detection checks, filled once when the class initialises.
 * Every table except socNames is built from NibbleSwapper.decode over numbered EncodedBytes
 * entries. getBinDirs merges the fixed directory list with the PATH environment variable at call
 * time. mapsMarkers is the one non-final array, and DeviceChecks reads it for both its path and
 * maps scans.
 */
package app.strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.util.NibbleSwapper;
import app.envcheck.EncodedBytes;

public final class DetectionStrings {

    /**
     * Field initialisers and the static block run in textual order, so this decode happens before
     * the block below.
     */
    public static final String decodedValue = NibbleSwapper.decode(EncodedBytes.encodedBytes01);
    public static final String[] socNames;
    public static final String[] primaryMarkers;
    public static final String[] secondaryMarkers;
    public static final String[] defaultBinDirs;
    public static final String[] extraMarkers;
    public static String[] mapsMarkers;

    /**
     * Returns a fresh array on each call, so callers cannot alter defaultBinDirs through it. A
     * null or empty PATH leaves just the defaults.
     */
    public static String[] getBinDirs() {
        List<String> dirs = new ArrayList<>(Arrays.asList(defaultBinDirs));
        String path = System.getenv("PATH");
        if (path != null && !"".equals(path)) {
            for (String dir : path.split(":")) {
                // Entries are normalised to end in "/" so that they compare equal to the defaults.
                // For example, PATH "/a:/b/" adds "/a/" and "/b/", and an empty segment from "::"
                // becomes "/".
                if (!dir.endsWith("/")) {
                    dir = dir + "/";
                }
                // Checking the growing list drops repeats both against the defaults and within
                // PATH, while keeping first-seen order.
                if (!dirs.contains(dir)) {
                    dirs.add(dir);
                }
            }
        }
        return dirs.toArray(new String[0]);
    }

    static {
        // decoded once; the result is not kept
        NibbleSwapper.decode(EncodedBytes.encodedBytes02);
        // These are the only plain literals here; all six are lower-case fragments.
        socNames = new String[]{"sdm8", "kirin 9", "kirin9", "exynos980", "exynos e1080", "mt679"};
        // Twelve entries, decoded in order from encodedBytes05 to encodedBytes16.
        primaryMarkers = new String[]{
                NibbleSwapper.decode(EncodedBytes.encodedBytes05),
                NibbleSwapper.decode(EncodedBytes.encodedBytes06),
                NibbleSwapper.decode(EncodedBytes.encodedBytes07),
                NibbleSwapper.decode(EncodedBytes.encodedBytes08),
                NibbleSwapper.decode(EncodedBytes.encodedBytes09),
                NibbleSwapper.decode(EncodedBytes.encodedBytes10),
                NibbleSwapper.decode(EncodedBytes.encodedBytes11),
                NibbleSwapper.decode(EncodedBytes.encodedBytes12),
                NibbleSwapper.decode(EncodedBytes.encodedBytes13),
                NibbleSwapper.decode(EncodedBytes.encodedBytes14),
                NibbleSwapper.decode(EncodedBytes.encodedBytes15),
                NibbleSwapper.decode(EncodedBytes.encodedBytes16)
        };

        // Twenty-seven entries, from encodedBytes17 to encodedBytes43; the trailing comma adds no
        // element.
        secondaryMarkers = new String[]{
                NibbleSwapper.decode(EncodedBytes.encodedBytes17),
                NibbleSwapper.decode(EncodedBytes.encodedBytes18),
                NibbleSwapper.decode(EncodedBytes.encodedBytes19),
                NibbleSwapper.decode(EncodedBytes.encodedBytes20),
                NibbleSwapper.decode(EncodedBytes.encodedBytes21),
                NibbleSwapper.decode(EncodedBytes.encodedBytes22),
                NibbleSwapper.decode(EncodedBytes.encodedBytes23),
                NibbleSwapper.decode(EncodedBytes.encodedBytes24),
                NibbleSwapper.decode(EncodedBytes.encodedBytes25),
                NibbleSwapper.decode(EncodedBytes.encodedBytes26),
                NibbleSwapper.decode(EncodedBytes.encodedBytes27),
                NibbleSwapper.decode(EncodedBytes.encodedBytes28),
                NibbleSwapper.decode(EncodedBytes.encodedBytes29),
                NibbleSwapper.decode(EncodedBytes.encodedBytes30),
                NibbleSwapper.decode(EncodedBytes.encodedBytes31),
                NibbleSwapper.decode(EncodedBytes.encodedBytes32),
                NibbleSwapper.decode(EncodedBytes.encodedBytes33),
                NibbleSwapper.decode(EncodedBytes.encodedBytes34),
                NibbleSwapper.decode(EncodedBytes.encodedBytes35),
                NibbleSwapper.decode(EncodedBytes.encodedBytes36),
                NibbleSwapper.decode(EncodedBytes.encodedBytes37),
                NibbleSwapper.decode(EncodedBytes.encodedBytes38),
                NibbleSwapper.decode(EncodedBytes.encodedBytes39),
                NibbleSwapper.decode(EncodedBytes.encodedBytes40),
                NibbleSwapper.decode(EncodedBytes.encodedBytes41),
                NibbleSwapper.decode(EncodedBytes.encodedBytes42),
                NibbleSwapper.decode(EncodedBytes.encodedBytes43),
        };
        // Fourteen entries that form the starting list for getBinDirs. They must end in "/" to be
        // treated as the same as normalised PATH entries.
        defaultBinDirs = new String[]{
                NibbleSwapper.decode(EncodedBytes.encodedBytes44),
                NibbleSwapper.decode(EncodedBytes.encodedBytes45),
                NibbleSwapper.decode(EncodedBytes.encodedBytes46),
                NibbleSwapper.decode(EncodedBytes.encodedBytes47),
                NibbleSwapper.decode(EncodedBytes.encodedBytes48),
                NibbleSwapper.decode(EncodedBytes.encodedBytes49),
                NibbleSwapper.decode(EncodedBytes.encodedBytes50),
                NibbleSwapper.decode(EncodedBytes.encodedBytes51),
                NibbleSwapper.decode(EncodedBytes.encodedBytes52),
                NibbleSwapper.decode(EncodedBytes.encodedBytes53),
                NibbleSwapper.decode(EncodedBytes.encodedBytes54),
                NibbleSwapper.decode(EncodedBytes.encodedBytes55),
                NibbleSwapper.decode(EncodedBytes.encodedBytes56),
                NibbleSwapper.decode(EncodedBytes.encodedBytes57)
        };
        // Seven entries, from encodedBytes58 to encodedBytes64.
        extraMarkers = new String[]{
                NibbleSwapper.decode(EncodedBytes.encodedBytes58),
                NibbleSwapper.decode(EncodedBytes.encodedBytes59),
                NibbleSwapper.decode(EncodedBytes.encodedBytes60),
                NibbleSwapper.decode(EncodedBytes.encodedBytes61),
                NibbleSwapper.decode(EncodedBytes.encodedBytes62),
                NibbleSwapper.decode(EncodedBytes.encodedBytes63),
                NibbleSwapper.decode(EncodedBytes.encodedBytes64)
        };

        // Six entries, matched as plain substrings by DeviceChecks. An empty entry here would
        // match every path and every maps line.
        mapsMarkers = new String[]{
                NibbleSwapper.decode(EncodedBytes.encodedBytes65),
                NibbleSwapper.decode(EncodedBytes.encodedBytes66),
                NibbleSwapper.decode(EncodedBytes.encodedBytes67),
                NibbleSwapper.decode(EncodedBytes.encodedBytes68),
                NibbleSwapper.decode(EncodedBytes.encodedBytes69),
                NibbleSwapper.decode(EncodedBytes.encodedBytes70)
        };
    }
}
