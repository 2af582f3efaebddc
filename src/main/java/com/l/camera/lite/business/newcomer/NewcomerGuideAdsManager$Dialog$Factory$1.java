/*
 * Adapter that lets a LoadingDialog serve as NewcomerGuideAdsManager.Dialog by forwarding show,
 * dismiss and isShowing to it; Dialog.Factory.create builds it.
 */
package com.l.camera.lite.business.newcomer;

import app.res.dialog.LoadingDialog;

public final class NewcomerGuideAdsManager$Dialog$Factory$1 implements NewcomerGuideAdsManager.Dialog {
   public final LoadingDialog val$dialog;

   @Override
   public void show() {
      val$dialog.show();
   }

   @Override
   public void dismiss() {
      val$dialog.dismiss();
   }

   @Override
   public boolean isShowing() {
      return val$dialog.isShowing();
   }

   public NewcomerGuideAdsManager$Dialog$Factory$1(LoadingDialog dialog) {
      this.val$dialog = dialog;
   }
}
