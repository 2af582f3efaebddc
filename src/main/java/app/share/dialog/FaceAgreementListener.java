/*
 * Reacts to the buttons of a cutout warning dialog: accepting stores agree_face_api_key as true,
 * declining or cancelling unchecks the page's face toggle, and plain dismissal changes nothing.
 */
package app.share.dialog;

import app.share.PhotoPageActivity;

import app.prefs.defaults.DefaultPrefs;
import app.crop2.CutoutWarningDialog;

public class FaceAgreementListener implements CutoutWarningDialog.Listener2 {
   public final PhotoPageActivity page;

   public FaceAgreementListener(PhotoPageActivity page) {
      this.page = page;
   }

   @Override
   public void onNegative() {
      this.page.faceToggle.setChecked(false);
   }

   @Override
   public void onPositive() {
      // Only the preference is written, so the toggle keeps its state.
      DefaultPrefs.setBoolean("agree_face_api_key", true);
   }

   @Override
   public void onCancel() {
      this.page.faceToggle.setChecked(false);
   }

   @Override
   public void onDismiss() {
   }
}
