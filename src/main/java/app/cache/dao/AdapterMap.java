package app.cache.dao;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.bramerel.edit.free.resource.database.ResourceDataBase;

import java.util.List;
import java.util.concurrent.Callable;

import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class AdapterMap {
    public static final void addResourceLock(final String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        Task.callInBackground(new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() {
                return insertResourceLock(str);
            }
        });
    }

    public static final void addResourceLocks(final List<String> list) {
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode(""));
        Task.callInBackground(new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() {
                return insertResourceLocks(list);
            }
        });
    }

    public static final Unit insertResourceLock(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        try {
            ResourceDataBase.Companion companion = ResourceDataBase.companion;
            Context context = AppInfoFacade.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            companion.getDatabase(context).getDao().insert(new ResourceLock(str));
            return Unit.INSTANCE;
        } catch (Exception unused) {
            return Unit.INSTANCE;
        }
    }

    public static final boolean hasResourceLock(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            ResourceDataBase.Companion companion = ResourceDataBase.companion;
            Context context = AppInfoFacade.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            return companion.getDatabase(context).getDao().findByResourceId(str) != null;
        } catch (Exception unused) {
            return false;
        }
    }

    public static final Unit insertResourceLocks(List<String> list) {
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode(""));
        try {
            ResourceDataBase.Companion companion = ResourceDataBase.companion;
            Context context = AppInfoFacade.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            ResourceLockDao dao = companion.getDatabase(context).getDao();
            for (String str : list) {
                dao.insert(new ResourceLock(str));
            }
            return Unit.INSTANCE;
        } catch (Exception unused) {
            return Unit.INSTANCE;
        }
    }
}
