/*
 * Supplies the three fixed pages of a ViewPager2 screen and creates a new fragment whenever a page
 * is requested: the camera banner at 0, the gallery at 1 and the menu at 2.
 */
package camera.ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.camera.banner.fragment.CameraBannerFragment;
import app.camera.banner.fragment.GalleryFragment;
import app.camera.banner.fragment.MenuFragment;

public final class CameraPagerAdapter extends FragmentStateAdapter {

    public CameraPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 or 1 yields the menu fragment.
        return position != 0 ?
                (position != 1 ?
                        MenuFragment.Companion.newInstance() :
                        GalleryFragment.Companion.newInstance()) :
                CameraBannerFragment.Companion.newInstance();
    }
}
