package app.camera.core.account.state;

/** Whether the signed-in account changed since the pages that show it last read it. */
public final class AccountState {

    private static volatile boolean changed;

    private AccountState() {
    }

    public static void setChanged(boolean value) {
        changed = value;
    }

}
