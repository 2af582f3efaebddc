/*
 * Fragment base that calls onFirstResume once, on the first onResume, and again only after
 * setFirstResume(true) rearms the flag.
 */
package app.ui;

import android.os.SystemClock;

import app.lazyload.fragment.BaseFragment;

public abstract class FirstResumeFragment extends BaseFragment {

    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();

        if (firstResume) {
            // The flag is cleared before the hook runs, so a resume triggered from inside
            // onFirstResume does not call it twice.
            firstResume = false;

            SystemClock.elapsedRealtime();
            onFirstResume();
        }
    }

    public abstract void onFirstResume();

    public final void setFirstResume(boolean newValue) {
        firstResume = newValue;
    }
}
