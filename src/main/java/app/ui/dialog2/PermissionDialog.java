package app.ui.dialog2;

import android.content.Context;

/**
 * The permission prompt (BasePermissionDialog) under the listener names its callers use: cancel and enable are
 * told as onCancelClicked and onEnableClicked with the dialog's type.
 */
public class PermissionDialog extends BasePermissionDialog {

    public interface PermissionListener {
        void onCancelClicked(int type);

        void onEnableClicked(int type);
    }

    public PermissionDialog(Context context, PermissionListener listener, String title, String description, int type,
                            String cancelButtonText, String enableButtonText, boolean isCancelButtonVisible,
                            boolean isEnableButtonVisible) {
        super(context, new BasePermissionDialog.PermissionListener() {
            @Override
            public void onCancel(int position) {
                listener.onCancelClicked(position);
            }

            @Override
            public void onEnable(int position) {
                listener.onEnableClicked(position);
            }
        }, title, description, type, cancelButtonText, enableButtonText, isCancelButtonVisible, isEnableButtonVisible);
    }
}
