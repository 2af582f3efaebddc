package app.mine.presenter;

import android.content.Context;

import com.bramerel.edit.free.db.TemplateDatabase;

import java.util.List;

import app.common.core.support.data.callback.DataCallback;
import app.common.util.AppInfoFacade;
import app.core.ui.module.template.list.TemplateDetailLauncher;
import app.sticker.resource.item.StickerItem;
import app.square.model.SquareError;
import app.template.entity.TemplateUseRecord;
import app.ugc.feed.listener.ItemCallback;
import bolts.Task;

/**
 * The template history's data: the recently used templates from the template database, one per
 * template, newest first. Setting the callback loads them and reports one outcome on the UI thread.
 * The mine tab's data listener hears each load: its start, then the records or the error.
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

    public DataCallback<TemplateUseRecord> dataListener;

    public final void setDataListener(DataCallback<TemplateUseRecord> listener) {
        this.dataListener = listener;
        loadMore(true);
    }

    /** Loads the records again for the data listener; fresh tells the listener to clear first. */
    public final void loadMore(boolean fresh) {
        DataCallback<TemplateUseRecord> listener = this.dataListener;
        if (listener == null) {
            return;
        }
        if (fresh) {
            listener.onStart();
        }
        Context context = AppInfoFacade.getContext();
        Task.callInBackground(() -> TemplateDatabase.Companion.getDatabase(context).templateDao().getRecentRecords(500))
                .continueWith(task -> {
                    DataCallback<TemplateUseRecord> cb = this.dataListener;
                    if (cb == null) {
                        return null;
                    }
                    if (task.isFaulted()) {
                        cb.onError(new SquareError(-1, String.valueOf(task.getError().getMessage())));
                    } else {
                        cb.onSuccess(task.getResult());
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    // Bit 1 of mask leaves fresh at its default, false.
    public static void loadMore$default(FromTypeNames presenter, boolean fresh, int mask, Object marker) {
        presenter.loadMore((mask & 1) == 0 && fresh);
    }

    public final void refresh() {
        loadMore(true);
    }

    /** Opens the chosen record's template on its detail page. */
    public final void selectItem(StickerItem item) {
        if (item == null) {
            return;
        }
        TemplateDetailLauncher.openTemplateDetail(AppInfoFacade.getContext(), item.getItemId(), String.valueOf(item.getTopicId()), item.getTopicName());
    }
}
