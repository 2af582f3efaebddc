package app.permission;

/**
 * One row of the permission list dialog: the permissions it asks for, whether the dialog needs
 * them, and its texts, icons and colours. Fields are public and start at false, 0 or null;
 * permissions stays null until assigned.
 */
public class SettingsState {
    public boolean required;
    public int title;
    public String[] permissions;
    public int mode;
    public int subtitle;
    public int index;
    public int iconRes;
    public int count;
    public int selectedBgColor;
    public int unselectedTitleColor;
    public int unselectedSubtitleColor;
    public int unselectedBgColor;
}
