package app.model3;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutRes {
    public static final int dialog_cancelation_account = com.lanvorio.mmcameracts.R.layout.dialog_cancelation_account;
    public static final int activity_phone_login = com.lanvorio.mmcameracts.R.layout.activity_phone_login;
}
