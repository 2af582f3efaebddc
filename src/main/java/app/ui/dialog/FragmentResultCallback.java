/*
 * Declares one callback that receives a Fragment and a view id and returns nothing.
 */
package app.ui.dialog;

import androidx.fragment.app.Fragment;

public interface FragmentResultCallback {
    void onFragmentResult(Fragment fragment, int viewId);
}
