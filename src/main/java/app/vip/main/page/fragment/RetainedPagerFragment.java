package app.vip.main.page.fragment;

import androidx.fragment.app.Fragment;

/**
 * A pager page that stays alive when the pager lets go of it: VipOrderPagerAdapter keeps its
 * instance instead of destroying it.
 */
public abstract class RetainedPagerFragment extends Fragment {
}
