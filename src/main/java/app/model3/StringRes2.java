/*
 * Holds string resource constants. Each one equals the R.string field of the same name, under that
 * same name.
 */
package app.model3;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringRes2 {
    /**
     * The names must match on both sides. If a string resource is removed or renamed, its line
     * here stops compiling and has to be changed to match.
     */
    public static final int code_error = com.lanvorio.mmcameracts.R.string.code_error;
    public static final int code_frequently = com.lanvorio.mmcameracts.R.string.code_frequently;
    public static final int error_code = com.lanvorio.mmcameracts.R.string.error_code;
    public static final int get_again = com.lanvorio.mmcameracts.R.string.get_again;
    public static final int get_code = com.lanvorio.mmcameracts.R.string.get_code;
    public static final int intenet_error = com.lanvorio.mmcameracts.R.string.intenet_error;
    public static final int login_phone_title = com.lanvorio.mmcameracts.R.string.login_phone_title;
    public static final int num_error = com.lanvorio.mmcameracts.R.string.num_error;
    public static final int phone_illegal = com.lanvorio.mmcameracts.R.string.phone_illegal;
    public static final int phone_login_tip = com.lanvorio.mmcameracts.R.string.phone_login_tip;
    public static final int please_agree_tip = com.lanvorio.mmcameracts.R.string.please_agree_tip;
    public static final int send_code_to = com.lanvorio.mmcameracts.R.string.send_code_to;
    public static final int verify_success = com.lanvorio.mmcameracts.R.string.verify_success;
}
