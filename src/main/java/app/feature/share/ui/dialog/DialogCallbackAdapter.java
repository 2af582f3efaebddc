/*
 * Adapts a CommonConfirmDialog callback for a SettingsActivity: confirming opens that activity's
 * settings page via openSettingsPage, and closing sets AdSwitch enabled.
 */
package app.feature.share.ui.dialog;

import app.share.SettingsActivity;

import app.common.core.module.config.AdSwitch;
import app.photo.ui.dialog.CommonConfirmDialog;

public class DialogCallbackAdapter implements CommonConfirmDialog.ConfirmCallback {

    public final SettingsActivity activity;

    public DialogCallbackAdapter(SettingsActivity acc){
        this.activity = acc;
    }

    @Override
    public void onConfirm() {
        SettingsActivity.openSettingsPage(activity);
    }
    @Override
    public void onClose() {
        AdSwitch.setEnabled(true);
    }

}
