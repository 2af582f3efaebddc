/*
 * Returns a new UnlockResourceDialog, typed as the base dialog, for callers to configure.
 */
package photoeditor.premium.unlock.ui.dialog.view;

public final class DialogFactory {
    public static final BaseUnlockDialog create() {
        return new UnlockResourceDialog();
    }
}
