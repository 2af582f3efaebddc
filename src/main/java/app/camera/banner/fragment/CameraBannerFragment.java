/*
 * Shows a screen of four image buttons and a four-image banner, and sends each tap to one of four
 * support actions: photo editor, rate us, settings or privacy policy. setupView wires the buttons
 * to the static click handlers. It then builds a BannerImageAdapter whose click callback maps each
 * banner position to the same four actions, in a different order. Every path first resolves the
 * host activity and does nothing if it is null. It then asks the shared PageLinks holder for the
 * actions object bound to the fragment's context.
 */
package app.camera.banner.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.privacy.agreement.ActionLauncher;
import com.lanvorio.mmcameracts.R;
import app.privacy.agreement.PageLinks;
import camera.ui.home.BannerImageAdapter;
import app.view.binding.FragmentMainAppBinding;
import camera.ui.banner.BannerInfo;
import app.base.BaseBindingFragment;

public final class CameraBannerFragment extends BaseBindingFragment<FragmentMainAppBinding> {
    /**
     * Shared static Factory; its newInstance is the shown way to create the fragment, always with
     * no arguments.
     */
    public static final Factory Companion = new Factory(null);

    /**
     * The handlers are static and take the fragment explicitly so each listener can forward to
     * them. The null check matters because getActivity returns null once the fragment is detached,
     * and requireContext would then throw.
     */
    public static final void onPhotoEditorClick(CameraBannerFragment fragment, View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // The actions object is looked up through the holder on every tap rather than kept in
            // a field.
            PageLinks.holder.get().getSupportActions(fragment.requireContext()).openPhotoEditor(activity);
        }
    }

    public static final void onPrivacyClick(CameraBannerFragment fragment, View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            PageLinks.holder.get().getSupportActions(fragment.requireContext()).openPrivacyPolicy(activity);
        }
    }

    public static final void onSettingsClick(CameraBannerFragment fragment, View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            PageLinks.holder.get().getSupportActions(fragment.requireContext()).openSettings(activity);
        }
    }

    public static final void onRateClick(CameraBannerFragment fragment, View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            PageLinks.holder.get().getSupportActions(fragment.requireContext()).openRateUs(activity);
        }
    }

    @Override // app.base.BaseBindingFragment
    public FragmentMainAppBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // The container is not passed, so the root view is inflated with no parent.
        FragmentMainAppBinding inflate = FragmentMainAppBinding.inflate(inflater);
        return inflate;
    }

    @Override // app.base.BaseBindingFragment
    public void setupView(FragmentMainAppBinding binding, Bundle savedInstanceState) {
        // Button-to-action pairing here is ivBlur to photo editor, ivBlush to rate us, ivMosaic to
        // settings and ivSticker to privacy policy.
        binding.ivBlur.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CameraBannerFragment.onPhotoEditorClick(CameraBannerFragment.this, view);
            }
        });
        binding.ivBlush.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CameraBannerFragment.onRateClick(CameraBannerFragment.this, view);
            }
        });
        binding.ivMosaic.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CameraBannerFragment.onSettingsClick(CameraBannerFragment.this, view);
            }
        });
        binding.ivSticker.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CameraBannerFragment.onPrivacyClick(CameraBannerFragment.this, view);
            }
        });
        // List order fixes the position numbers the click callback switches on, so reordering or
        // adding images changes which action each image opens.
        ArrayList bannerData = CollectionsKt.arrayListOf(new BannerInfo(R.drawable.nc_camera_banner1), new BannerInfo(R.drawable.nc_camera_banner2), new BannerInfo(R.drawable.nc_camera_banner3), new BannerInfo(R.drawable.nc_camera_banner4));
        BannerImageAdapter adapter = new BannerImageAdapter();
        adapter.setDatas(bannerData);
        // The callback is a Function2 because the adapter takes a two-argument function. invoke
        // adapts the boxed Integer to the int-based onItemClick.
        adapter.setItemClickListener(new Function2<BannerInfo, Integer, Unit>() {
            public final void onItemClick(BannerInfo data, int position) {
                // For example, tapping the second image gives position 1 and opens the privacy
                // policy. Positions outside 0 to 3 match no branch and do nothing.
                if (position == 0) {
                    FragmentActivity activity = CameraBannerFragment.this.getActivity();
                    // Returning here skips the action when the fragment is no longer attached,
                    // matching the button handlers.
                    if (activity == null) {
                        return;
                    }
                    CameraBannerFragment cameraBannerFragment = CameraBannerFragment.this;
                    PageLinks.holder.get().getSupportActions(cameraBannerFragment.requireContext()).openRateUs(activity);
                } else if (position == 1) {
                    FragmentActivity activity2 = CameraBannerFragment.this.getActivity();
                    if (activity2 == null) {
                        return;
                    }
                    CameraBannerFragment cameraBannerFragment2 = CameraBannerFragment.this;
                    PageLinks.holder.get().getSupportActions(cameraBannerFragment2.requireContext()).openPrivacyPolicy(activity2);
                } else if (position == 2) {
                    FragmentActivity activity3 = CameraBannerFragment.this.getActivity();
                    if (activity3 == null) {
                        return;
                    }
                    CameraBannerFragment cameraBannerFragment3 = CameraBannerFragment.this;
                    PageLinks.holder.get().getSupportActions(cameraBannerFragment3.requireContext()).openSettings(activity3);
                } else if (position == 3) {
                    FragmentActivity activity4 = CameraBannerFragment.this.getActivity();
                    if (activity4 == null) {
                        return;
                    }
                    CameraBannerFragment cameraBannerFragment4 = CameraBannerFragment.this;
                    PageLinks.holder.get().getSupportActions(cameraBannerFragment4.requireContext()).openPhotoEditor(activity4);
                }
            }

            @Override
            public Unit invoke(BannerInfo bannerInfo, Integer num) {
                // Unboxing requires the adapter to pass a non-null position. A null Integer would
                // throw NullPointerException here.
                onItemClick(bannerInfo, num.intValue());
                return Unit.INSTANCE;
            }
        });
        // The adapter is attached only after its data and click listener are set, so the banner
        // has both from the start.
        binding.bannerView.setAdapter(adapter);
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * Delegates to the no-arg constructor and ignores the marker. The static Companion field
         * passes null for it.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final CameraBannerFragment newInstance() {
            return new CameraBannerFragment();
        }
    }
}
