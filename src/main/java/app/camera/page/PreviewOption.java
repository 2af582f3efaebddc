package app.camera.page;

/**
 * One choice in the result preview's option strip: its id (the result slot it stands for), icon,
 * title, and whether it is unlocked (checked).
 */
public final class PreviewOption {
    private final int id;
    private final int iconRes;
    private final String title;
    private boolean checked;

    public PreviewOption(int id, int iconRes, String title, boolean checked) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
