/*
 * Contract for a splash ad tied to a start type. It can be preloaded, or loaded with the presenter
 * handed to onResult and then shown in a ViewGroup. Cancel and a timeout are exposed too.
 */
package app.attribution;

import android.view.ViewGroup;

import ad.network.request.ExtendedAdRequest;
import app.ads.config2.BaseAdPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface SplashAd2 {
    void cancel();

    void load(StartType startType, Function1<? super BaseAdPresenter<ExtendedAdRequest>, Unit> onResult, Function0<Unit> onComplete);

    void preload(StartType startType);

    void show(ViewGroup viewGroup, BaseAdPresenter<ExtendedAdRequest> presenter, Function0<Unit> onComplete);

    long getTimeout();
}
