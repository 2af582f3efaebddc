package app.mine.presenter;

import android.content.Context;

import com.bramerel.edit.free.db.TemplateDatabase;

import java.util.List;

import app.common.util.AppInfoFacade;
import app.square.model.SquareError;
import app.template.entity.TemplateUseRecord;
import app.ugc.feed.listener.ItemCallback;
import bolts.Task;

/**
 * The template history's data: the recently used templates from the template database, one per
 * template, newest first. Setting the callback loads them and reports one outcome on the UI thread.
 */
public final class FromTypeNames {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The name under which a dialog's fromType is logged: the type's number as text. */
        public String nameOf(int fromType) {
            return String.valueOf(fromType);
        }
    }

    public ItemCallback<TemplateUseRecord> itemCallback;

    public final void setItemCallback(ItemCallback<TemplateUseRecord> callback) {
        this.itemCallback = callback;
        Context context = AppInfoFacade.getContext();
        Task.callInBackground(() -> TemplateDatabase.Companion.getDatabase(context).templateDao().getRecentRecords(500))
                .continueWith(task -> {
                    ItemCallback<TemplateUseRecord> cb = this.itemCallback;
                    if (cb == null) {
                        return null;
                    }
                    List<TemplateUseRecord> records = task.getResult();
                    if (task.isFaulted()) {
                        cb.onDataError(new SquareError(-1, String.valueOf(task.getError().getMessage())));
                    } else if (records == null || records.isEmpty()) {
                        cb.onDataEmpty();
                    } else {
                        cb.onDataLoaded(records);
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }
}
