package app.crash.core;

public final class NotificationRes {
    public final static int notification_action = 2131559824;
    public final static int notification_action_tombstone = 2131559825;
    public final static int notification_media_action = 2131559827;
    public final static int notification_media_cancel_action = 2131559828;
    public final static int notification_template_big_media = 2131559832;
    public final static int notification_template_big_media_custom = 2131559833;
    public final static int notification_template_big_media_narrow = 2131559834;
    public final static int notification_template_big_media_narrow_custom = 2131559835;
    public final static int notification_template_custom_big = 2131559836;
    public final static int notification_template_icon_group = 2131559837;
    public final static int notification_template_lines_media = 2131559838;
    public final static int notification_template_media = 2131559839;
    public final static int notification_template_media_custom = 2131559840;
    public final static int notification_template_part_chronometer = 2131559841;
    public final static int notification_template_part_time = 2131559842;

    public final static int layout_fragment_privacy = 2131559698;
}
