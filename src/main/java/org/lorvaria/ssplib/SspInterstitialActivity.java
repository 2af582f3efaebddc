package org.lorvaria.ssplib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import org.lorvaria.ssplib.util.Util;

import app.prefs2.SharedPrefs;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SspInterstitialActivity extends Activity implements TrackView.ImpressMonitor {

    public ViewGroup mainDialogView;

    public Context mContext;

    public SspAdOffer mSspAdOffer;

    public View mDialogImageView;

    public TrackView mTrackView;

    public SspInterstitialAd sspInterstitialAd;

    public InterstitialVideoDialog videoDialog;


    private final void downEventMacro(MotionEvent motionEvent) {
        if (this.mSspAdOffer == null) {
            Intrinsics.throwUninitializedProperty(StringDecoder.decode(""));
        }
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        if (sspAdOffer != null) {
            Float rawY = null;
            String valueOf = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getX()));
            String valueOf2 = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getY()));
            String valueOf3 = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getRawX()));
            if (motionEvent != null) {
                rawY = Float.valueOf(motionEvent.getRawY());
            }
            sspAdOffer.setMacroTouchDownEvent(valueOf, valueOf2, valueOf3, String.valueOf(rawY));
        }
    }


    private final void initData() {
        boolean equal = false;
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(""));
        if (stringExtra == null || StringsKt.isBlank(stringExtra)) {
            equal = true;
        }
        if (equal) {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));

            }
            finish();
            return;
        }
        this.sspInterstitialAd = SspInterstitialAdCacheHelper.INSTANCE.getAd(stringExtra);
        try {
            SspInterstitialAd sspInterstitialAd = this.sspInterstitialAd;
            SspAdOffer mSspAdOffer = sspInterstitialAd == null ? null : sspInterstitialAd.getMSspAdOffer();
            if (mSspAdOffer == null) {
                Intrinsics.throwNpe();
            }
            this.mSspAdOffer = mSspAdOffer;
        } catch (Exception unused) {
            finish();
            return;
        }
        renderAdWithType();
    }


    private final void renderAdWithType() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        if (sspAdOffer == null) {
            Intrinsics.throwUninitializedProperty(StringDecoder.decode(""));
        }
        if (sspAdOffer.getAdType() == SspAdConstants.AD_TYPE.INTERSTITIAL_VIDEO) {
            InterstitialVideoDialog interstitialVideoDialog = new InterstitialVideoDialog(R.style.interstitial_video_dialog, this, this.mSspAdOffer);
            this.videoDialog = interstitialVideoDialog;
            ViewGroup viewGroup = interstitialVideoDialog == null ? null : (ViewGroup) interstitialVideoDialog.findViewById(R.id.video_root_view);
            if (viewGroup == null) {
                Intrinsics.throwNpe();
            }
            this.mainDialogView = viewGroup;
            InterstitialVideoDialog interstitialVideoDialog2 = this.videoDialog;
            if (interstitialVideoDialog2 != null) {
                interstitialVideoDialog2.setOnIEventListener$ssplib_1_6_6_glide4xRelease(new InterstitialDialog.IDialogEventListener() {
                    @Override // org.lorvaria.ssplib.InterstitialDialog.IDialogEventListener
                    public void onAdClick() {
                        IInterstitialAdEventListener mEventListener;
                        if (SspSdkKt.DEBUG) {
                            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                        SspInterstitialAd interstitialAd = SspInterstitialActivity.this.sspInterstitialAd;
                        if (interstitialAd == null || (mEventListener = interstitialAd.getMEventListener()) == null) {
                            return;
                        }
                        mEventListener.onClick();
                    }

                    @Override // org.lorvaria.ssplib.InterstitialDialog.IDialogEventListener
                    public void onAdClose() {
                        IInterstitialAdEventListener mEventListener;
                        if (SspSdkKt.DEBUG) {
                            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                        Dialog dialog = SspInterstitialActivity.this.videoDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        SspInterstitialAd interstitialAd = SspInterstitialActivity.this.sspInterstitialAd;
                        if (interstitialAd != null && (mEventListener = interstitialAd.getMEventListener()) != null) {
                            mEventListener.onClose();
                        }
                        SspInterstitialActivity.this.mSspAdOffer.onCloseTracked(true);
                        SspInterstitialAd interstitialAd2 = SspInterstitialActivity.this.sspInterstitialAd;
                        if (interstitialAd2 != null) {
                            interstitialAd2.destroy();
                        }
                        SspInterstitialActivity.this.finish();
                    }
                });
            }
            InterstitialVideoDialog interstitialVideoDialog3 = this.videoDialog;
            if (interstitialVideoDialog3 != null) {
                interstitialVideoDialog3.show();
            }
        } else {
            final InterstitialDialog interstitialDialog = new InterstitialDialog(this, R.style.interstitial_dialog, this.mSspAdOffer.getAdMainImageUrl());
            interstitialDialog.setOnICloseListener$ssplib_1_6_6_glide4xRelease(new InterstitialDialog.IDialogEventListener() {
                @Override // org.lorvaria.ssplib.InterstitialDialog.IDialogEventListener
                public void onAdClick() {
                    SspAdClickHelper.INSTANCE.onClick(SspInterstitialActivity.this.mContext, SspInterstitialActivity.this.mSspAdOffer);
                    SspAdOffer offer = SspInterstitialActivity.this.mSspAdOffer;
                    String valueOf = String.valueOf(System.currentTimeMillis());
                    String ip = Util.getIp();
                    Intrinsics.checkNotNullExpressionValue(ip, StringDecoder.decode(""));
                    offer.setMacroVideo(valueOf, ip, StringDecoder.decode(""));
                    if (SspInterstitialActivity.this.mSspAdOffer.setClicked()) {
                        SspInterstitialAd interstitialAd = SspInterstitialActivity.this.sspInterstitialAd;
                        IInterstitialAdEventListener mEventListener = interstitialAd == null ? null : interstitialAd.getMEventListener();
                        if (mEventListener != null) {
                            mEventListener.onClick();
                        }
                    }
                }

                @Override // org.lorvaria.ssplib.InterstitialDialog.IDialogEventListener
                public void onAdClose() {
                    IInterstitialAdEventListener mEventListener;
                    if (SspSdkKt.DEBUG) {
                        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    interstitialDialog.dismiss();
                    SspInterstitialAd interstitialAd = SspInterstitialActivity.this.sspInterstitialAd;
                    if (interstitialAd != null && (mEventListener = interstitialAd.getMEventListener()) != null) {
                        mEventListener.onClose();
                    }
                    SspInterstitialActivity.this.mSspAdOffer.onCloseTracked(true);
                    SspInterstitialAd interstitialAd2 = SspInterstitialActivity.this.sspInterstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.destroy();
                    }
                    SspInterstitialActivity.this.finish();
                }
            });
            interstitialDialog.show();
            View findViewById = interstitialDialog.findViewById(R.id.main_dialog);
            Intrinsics.checkNotNullExpressionValue(findViewById, StringDecoder.decode(""));
            this.mainDialogView = (ViewGroup) findViewById;
            View findViewById2 = interstitialDialog.findViewById(R.id.interstitial_main_image);
            Intrinsics.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(""));
            this.mDialogImageView = findViewById2;
            if (findViewById2 == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.decode(""));
            }
            findViewById2.setOnTouchListener(new View.OnTouchListener() {
                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View view2, MotionEvent motionEvent) {
                    Integer valueOf = motionEvent == null ? null : Integer.valueOf(motionEvent.getAction());
                    if (valueOf != null && valueOf.intValue() == 0) {
                        if (SspSdkKt.DEBUG) {
                            Log.d(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append((int) motionEvent.getRawX()).toString());
                            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + (int) motionEvent.getRawY());
                        }
                        SspInterstitialActivity.this.downEventMacro(motionEvent);
                    } else if (valueOf != null && valueOf.intValue() == 1) {
                        if (SspSdkKt.DEBUG) {
                            Log.d(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append((int) motionEvent.getRawX()).toString());
                            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + (int) motionEvent.getRawY());
                        }
                        SspInterstitialActivity.this.upEventMacro(motionEvent);
                    }
                    return false;
                }
            });
        }
        if (this.mTrackView == null) {
            ViewGroup viewGroup2 = this.mainDialogView;
            if (viewGroup2 == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.decode(""));
            }
            this.mTrackView = new TrackView(this, viewGroup2, this.mSspAdOffer);
            if (this.mTrackView == null) {
                Intrinsics.throwNpe();
            }
            this.mTrackView.setImpressMonitor(this);
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, StringDecoder.decode(""));
            View decorView = window.getDecorView();
            if (decorView == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            ((ViewGroup) decorView).addView(this.mTrackView);
        }
    }


    private final void upEventMacro(MotionEvent motionEvent) {
        if (this.mSspAdOffer == null) {
            Intrinsics.throwUninitializedProperty(StringDecoder.decode(""));
        }
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        if (sspAdOffer != null) {
            Float rawY = null;
            String valueOf = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getX()));
            String valueOf2 = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getY()));
            String valueOf3 = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getRawX()));
            if (motionEvent != null) {
                rawY = Float.valueOf(motionEvent.getRawY());
            }
            sspAdOffer.setMacroTouchUpEvent(valueOf, valueOf2, valueOf3, String.valueOf(rawY));
        }
    }

    @Override // org.lorvaria.ssplib.TrackView.ImpressMonitor
    public int getVideoDisplayProgressMills() {
        InterstitialVideoDialog interstitialVideoDialog = this.videoDialog;
        if (interstitialVideoDialog == null) {
            return 0;
        }
        return interstitialVideoDialog.getVideoProgressMills$ssplib_1_6_6_glide4xRelease();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecoder.decode(""));
        this.mContext = applicationContext;
        initData();
    }

    @Override // org.lorvaria.ssplib.TrackView.ImpressMonitor
    public void reportImpress() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        if (sspAdOffer == null) {
            Intrinsics.throwUninitializedProperty(StringDecoder.decode(""));
        }
        ViewGroup viewGroup = this.mainDialogView;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedProperty(StringDecoder.decode(""));
        }
        if (sspAdOffer.setImpressioned(viewGroup, false)) {
            SspInterstitialAd sspInterstitialAd = this.sspInterstitialAd;
            IInterstitialAdEventListener mEventListener = sspInterstitialAd == null ? null : sspInterstitialAd.getMEventListener();
            if (mEventListener != null) {
                mEventListener.onImpression();
            }
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }
}
