/*
 * Holds view id constants. Each one equals the R.id field of the same name, so other code can
 * refer to views through this class.
 */
package app.model3;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class IdRes2 {
    /**
     * If a view id is renamed or removed in a layout, this line must change with it, or the class
     * no longer compiles.
     */
    public static final int agree_tip_2 = com.lanvorio.mmcameracts.R.id.agree_tip_2;
    public static final int agree_tip_ll = com.lanvorio.mmcameracts.R.id.agree_tip_ll;
    public static final int agree_tv = com.lanvorio.mmcameracts.R.id.agree_tv;
    public static final int back_iv = com.lanvorio.mmcameracts.R.id.back_iv;
    public static final int cancel_phone = com.lanvorio.mmcameracts.R.id.cancel_phone;
    public static final int editCode = com.lanvorio.mmcameracts.R.id.editCode;
    public static final int get_code = com.lanvorio.mmcameracts.R.id.get_code;
    public static final int input_phone = com.lanvorio.mmcameracts.R.id.input_phone;
    public static final int llPhone = com.lanvorio.mmcameracts.R.id.llPhone;
    public static final int login_tip_tv = com.lanvorio.mmcameracts.R.id.login_tip_tv;
    public static final int title_tv = com.lanvorio.mmcameracts.R.id.title_tv;
    public static final int tvEditor = com.lanvorio.mmcameracts.R.id.tvEditor;
    public static final int tvLogout = com.lanvorio.mmcameracts.R.id.tvLogout;
    public static final int tvThinkAgain = com.lanvorio.mmcameracts.R.id.tvThinkAgain;
}
