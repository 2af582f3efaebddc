package app.io;

import java.io.File;

public class FileSeparators {

    /**
     * The current platform's file separator character.
     */
    public static final char SEPARATOR;

    static {
        // Results of these calls are not kept.
        Character.toString('.');
        SEPARATOR = File.separatorChar;
        isWindows();
    }

    /**
     * Fixed at class load; true only when the separator is a backslash.
     */
    public static boolean isWindows() {
        return (SEPARATOR == '\\');
    }
}
