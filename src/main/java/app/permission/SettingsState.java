package app.permission;

/**
 * Plain mutable holder whose fields are all public and start at false, 0 or null; names stays null
 * until assigned.
 */
public class SettingsState {
    public boolean flag;
    public int level;
    public String[] names;
    public int mode;
    public int size;
    public int index;
    public int extra;
    public int count;
    public int offset;
    public int type;
    public int state;
    public int version;
}
