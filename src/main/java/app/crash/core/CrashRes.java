package app.crash.core;

public final class CrashRes {
    public final static int status_bar_notification_info_overflow = 2131822435;

    public final static int cr_btn_cancel = 2131821118;
    public final static int cr_btn_detail = 2131821119;
    public final static int cr_btn_nostart = 2131821120;
    public final static int cr_btn_start = 2131821121;
    public final static int cr_btn_upload = 2131821122;
    public final static int cr_btn_upload_new = 2131821123;
    public final static int cr_first_content = 2131821124;
    public final static int cr_first_title = 2131821125;
    public final static int cr_title = 2131821126;
    public final static int cr_upload_description = 2131821127;
    public final static int cr_upload_error = 2131821128;
    public final static int cr_upload_ok = 2131821129;
    public final static int cr_upload_progress = 2131821130;
    public final static int crash_button_hide = 2131821131;
}
