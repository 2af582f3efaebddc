package common.util.base.core;

import android.view.View;

import app.camera.ClickGuard;

/** A click listener that drops clicks coming faster than ClickGuard allows. */
public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        if (ClickGuard.isAllowed()) {
            onViewClick(view);
        }
    }

    public abstract void onViewClick(View view);
}
