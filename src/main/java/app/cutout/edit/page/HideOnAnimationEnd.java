/*
 * Listens for an animation and hides the parent panel's guide image when it finishes; start and
 * repeat events do nothing.
 */
package app.cutout.edit.page;

import android.view.View;
import android.view.animation.Animation;

import belveTo.EditPanelView;

public class HideOnAnimationEnd implements Animation.AnimationListener {
        public final EditPanelView parent;
		public HideOnAnimationEnd(EditPanelView parent) {
            this.parent = parent;
        }
        @Override
        public void onAnimationStart(Animation animation) {
            // No action needed
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // GONE rather than INVISIBLE also removes the image from layout, so it no longer takes
            // space.
            parent.guideImage.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // No action needed
        }
    }
