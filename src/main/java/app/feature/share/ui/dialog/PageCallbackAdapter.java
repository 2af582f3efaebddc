/*
 * Adapts SimpleDialogFragment actions for a SettingsActivity: enabling opens its settings page via
 * openSettingsPage, and cancelling sets AdSwitch disabled, whatever the dialog id.
 */
package app.feature.share.ui.dialog;

import app.share.SettingsActivity;

import app.common.core.module.config.AdSwitch;
import app.photo.ui.dialog.SimpleDialogFragment;

public class PageCallbackAdapter implements SimpleDialogFragment.ActionListener {

    public final SettingsActivity activity;

    public PageCallbackAdapter(SettingsActivity acc){
        this.activity = acc;
    }

    @Override
    public void onEnable(int dialogId) {
        SettingsActivity.openSettingsPage(activity);
    }

    @Override
    public void onCancel(int dialogId) {
        AdSwitch.setEnabled(false);
    }

}
