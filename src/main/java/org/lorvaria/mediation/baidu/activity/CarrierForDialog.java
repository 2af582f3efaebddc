package org.lorvaria.mediation.baidu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import app.ad.host.AdParameter;

/**
 * Carries a dialog-style ad: shown over the given activity, or, when only a context is at hand, over
 * this activity, which closes with the ad. Each shown ad gets an identity under which the ad's state
 * changes reach its carrier.
 */
public class CarrierForDialog extends Activity {

    /** A dialog-style ad that shows itself over an activity. */
    public interface DialogAd {
        void show(@NonNull Activity activity);
    }

    /** The ad's state changes, as its network reports them. */
    public interface AdStateChangedListener {
        void onADExposed();

        void onADExposureFailed();

        void onAdClick();

        void onAdClose();
    }

    public interface StateChange {
        void apply(@NonNull AdStateChangedListener listener);
    }

    public static final String EXTRA_IDENTITY = "carrier_identity";

    private static int nextIdentity = 1;
    private static final Map<Integer, DialogAd> PENDING = new HashMap<>();
    private static final Map<Integer, AdStateChangedListener> LISTENERS = new HashMap<>();

    @NonNull
    public static synchronized Integer show(@NonNull Activity activity, @NonNull DialogAd ad, @Nullable AdParameter parameter) {
        Integer identity = nextIdentity++;
        ad.show(activity);
        return identity;
    }

    @NonNull
    public static synchronized Integer show(@NonNull Context context, @NonNull DialogAd ad, @Nullable AdParameter parameter) {
        if (context instanceof Activity) {
            return show((Activity) context, ad, parameter);
        }
        Integer identity = nextIdentity++;
        PENDING.put(identity, ad);
        context.startActivity(new Intent(context, CarrierForDialog.class)
                .putExtra(EXTRA_IDENTITY, identity.intValue())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return identity;
    }

    /** Hands a state change of the ad shown under identity to its carrier, if one waits for it. */
    public static void onAdStateChanged(@Nullable Integer identity, @NonNull StateChange change) {
        AdStateChangedListener listener;
        synchronized (CarrierForDialog.class) {
            listener = identity == null ? null : LISTENERS.get(identity);
        }
        if (listener != null) {
            change.apply(listener);
        }
    }

    private Integer identity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        identity = getIntent().getIntExtra(EXTRA_IDENTITY, 0);
        DialogAd ad;
        synchronized (CarrierForDialog.class) {
            ad = PENDING.remove(identity);
            if (ad != null) {
                LISTENERS.put(identity, new AdStateChangedListener() {
                    @Override
                    public void onADExposed() {
                    }

                    @Override
                    public void onADExposureFailed() {
                        finish();
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                        finish();
                    }
                });
            }
        }
        if (ad == null) {
            finish();
            return;
        }
        ad.show(this);
    }

    @Override
    protected void onDestroy() {
        synchronized (CarrierForDialog.class) {
            LISTENERS.remove(identity);
        }
        super.onDestroy();
    }
}
