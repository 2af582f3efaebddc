/*
 * String helpers: a null-or-empty test, and a hash that uses the same multiply-by-31 rule as
 * String.hashCode, so "ab" gives 97*31+98 = 3105.
 */
package app.net.client.id.util;

import java.util.regex.Pattern;

public class StringUtils {

    static {
        Pattern.compile("([\t\r\n])+");
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    public static int hash(String aHashString) {
        int hashString = 0;
        char[] b = aHashString.toCharArray();
        int i = 0;
        while (i < b.length) {
            hashString = (hashString * 31) + b[i];
            i++;
        }
        return hashString;
    }
}
