/*
 * Feeds a ViewPager with one PreviewFragment for each Picture in the pictures list and tells an
 * OnPageSelectedListener which page the pager makes primary. setPictures replaces the whole list,
 * and getItemPosition makes the pager rebuild every page afterwards.
 */
package app.album.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import album.bucket.ui.PreviewFragment;
import app.album.model.Picture;

public class AlbumPagerAdapter
        extends FragmentStatePagerAdapter {
    public ArrayList<Picture> pictures = new ArrayList<>();
    public OnPageSelectedListener listener;

    public AlbumPagerAdapter(FragmentManager fm, OnPageSelectedListener listener) {
        // With this behaviour only the primary page's fragment reaches the resumed state, while
        // its neighbours stay started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }


    @Override
    public Fragment getItem(int position) {
        return PreviewFragment.newInstance(pictures.get(position));
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager can call this several times for the same page, so the listener may receive one
        // position more than once.
        super.setPrimaryItem(container, position, object);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }


    public Picture getPicture(int position) {
        return pictures.get(position);
    }

    public void setPictures(List<Picture> list) {
        pictures.clear();
        pictures.addAll(list);
        notifyDataSetChanged();
    }

    public void addPictures(List<Picture> list) {
        pictures.addAll(list);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every existing fragment as gone, so after notifyDataSetChanged all pages are
        // recreated from the current list instead of reusing old fragments.
        return POSITION_NONE;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
