package app.ad.host;

import androidx.annotation.CallSuper;

import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;

import app.adblock.config.AdBlockChecker;
import app.camera.core.StringDecoder;
import app.common.util.AppInfoFacade;

public abstract class AdSourceBase {

    public abstract String getSourceTag();

    @CallSuper
    public boolean isExpired(){
        return AdStrategyVerifier.getInstance().shouldInterceptAdRequest(getSourceTag())
                || AdBlockChecker.getInstance(AppInfoFacade.getContext())
                .checkAdBlock(getSourceTag(), StringDecoder.decode(""));
    }
}
