package app.data.core.db;

import android.app.Application;

import app.camera.core.StringDecoder;
import app.camera.CameraPrefs;
import app.lib.core.util.camera.MaterialTabListener;
import app.lib.core.util.camera.StyleItem;
import app.camera.StorageVolumes;
import app.photo.notify.rule.NewPhotoNotifier;
import app.net.codec2.DeviceInfo;
import app.download.core.FileDownloader;

import Util2.ResultHolder;
import Util2.Unit;
import Util2.platform.functions.BiInvokable;
import Util2.suspend.Continuation;
import Util2.suspend.markers.IntrinsicsKt;
import Util2.suspend.impl.core.SuspendLambda;
import Util2.suspend.impl.core.SuspendMetadata;

import coroutines.core.CoroutineScope;

@SuspendMetadata(c = "com.bramerel.edit.free.AppSdkAgreedPrivacyInit$onCreateInit$2", f = "AppSdkAgreedPrivacyInit.kt", l = {}, m = "invokeSuspend")
public final class ExecutorHolderCoroutine extends SuspendLambda implements BiInvokable<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    public final Application application;

    public ExecutorHolderCoroutine(Application application, Continuation<? super ExecutorHolderCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.application = application;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ExecutorHolderCoroutine(this.application, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ExecutorHolderCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            ResultHolder.check(obj);
            DeviceInfo.getInstance(this.application).init(this.application);
            StorageVolumes.init(this.application);
            NewPhotoNotifier.companion.getInstance().show(this.application);
            if (CameraPrefs.getInstance().isResidentNotificationEnabledAllowed()) {
                MaterialTabListener.showTabs();
            } else {
                MaterialTabListener.hideTabs();
            }
            StyleItem.update$default(StyleItem.INSTANCE, false, 1, null);
            FileDownloader.init(this.application);
            return Unit.INSTANCE;
        }
        throw new IllegalStateException(StringDecoder.decode(""));
    }
}
