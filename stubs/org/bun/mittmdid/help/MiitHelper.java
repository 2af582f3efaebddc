// Stand-in for org.bun.mittmdid.help.MiitHelper, the helper of the MSA OAID SDK's demo (not served by
// any registry). It answers as the SDK does on a device with no OAID provider: no id is ever
// delivered (the SDK's error callback path), so getOAID() gives null and the app's own fallback runs.
package org.bun.mittmdid.help;

public class MiitHelper {
    public static String getOAID() {
        return null;
    }
}
