package app.data.core.db;

import android.app.Application;

import app.camera.core.StringDecoder;
import app.camera.CameraPrefs;
import app.camera.ResidentNotificationHelper;
import app.lib.core.util.camera.StyleItem;
import app.camera.StorageVolumes;
import app.photo.notify.rule.NewPhotoNotifier;
import app.net.codec2.AppDownloadManager;
import com.liulishuo.filedownloader.FileDownloader;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


@DebugMetadata(c = "com.bramerel.edit.free.AppSdkAgreedPrivacyInit$onCreateInit$2", f = "AppSdkAgreedPrivacyInit.kt", l = {}, m = "invokeSuspend")
public final class ExecutorHolderCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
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
            ResultKt.throwOnFailure(obj);
            AppDownloadManager.getInstance(this.application).onCreate(this.application);
            StorageVolumes.refresh(this.application);
            NewPhotoNotifier.companion.getInstance().init(this.application);
            if (CameraPrefs.getInstance().isResidentNotificationEnabled()) {
                ResidentNotificationHelper.showResidentNotification();
            } else {
                ResidentNotificationHelper.cancelResidentNotification();
            }
            StyleItem.INSTANCE.update(false);
            FileDownloader.init(this.application);
            return Unit.INSTANCE;
        }
        throw new IllegalStateException(StringDecoder.decode(""));
    }
}
