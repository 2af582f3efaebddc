/*
 * Records editor operations in two static lists shared by all callers: tempList holds pending
 * operations and operations holds committed ones. addTemp and removeByTrigger edit the pending
 * list, moveTempToOperations commits it in order, and logAndClear reports each committed operation
 * as a picture_edit_save event and then empties the list. Both lists are created lazily on first
 * use.
 */
package app.ad.edit;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import app.stats.bridge.EventReportKt;

/**
 * 编辑器 - 自动保存
 *
 */
public final class EditSaveLogHelper {

    /**
     * Committed operations; null until the first add or commit, and null again after clearAll.
     */
    public static ArrayList<EditOperation> operations;
    /**
     * Pending operations that are not yet committed.
     */
    public static ArrayList<EditOperation> tempList;

    public static final boolean DEBUG = false;
    public static final String TAG = "EditSaveLogHelper";

    public static final EditSaveLogHelper INSTANCE = new EditSaveLogHelper();

    public void addOperation(EditOperation editOperation) {
        if (editOperation == null) {
            return;
        }
        if (operations == null) {
            operations = new ArrayList<>();
        }
        EditOperation temp = editOperation;
        if (operations != null) {
            operations.add(temp);
        }
    }

    public void moveTempToOperations() {
        ArrayList<EditOperation> list = tempList;
        if (list == null) {
            return;
        }
        if (operations == null) {
            operations = new ArrayList<>();
        }
        if (operations != null) {
            operations.addAll(list);
        }
        // Emptying the pending list keeps the same operations from being committed twice; the list
        // object itself stays allocated.
        list.clear();
    }

    public void clearTemp() {
        List<EditOperation> tempList = EditSaveLogHelper.tempList;
        if (tempList == null) {
            return;
        }
        tempList.clear();
    }

    /**
     * The list must be non-null; one event is sent per element in list order, with the category as
     * the event value and the trigger in the tenth argument.
     */
    public void logOperations(ArrayList<EditOperation> operations) {
        int index = 0;
        for (EditOperation operation : operations) {
            EventReportKt.reportLargeEvent(
                    "picture_edit_save",
                    null,
                    operation.getCategory(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    operation.getTrigger(),
                    null
            );
            if (DEBUG) Log.d(TAG, "logOperationSingle:" + "index = " + index + " -- " + operation);
            index++;
        }
    }

    /**
     * The lists are emptied before being dropped, so any other reference to them also sees them
     * empty.
     */
    public void clearAll() {
        if (operations != null) {
            operations.clear();
        }
        operations = null;
        if (tempList != null) {
            tempList.clear();
        }
        tempList = null;
    }

    public void addTemp(EditOperation editOperation) {
        if (editOperation == null) {
            return;
        }
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        EditOperation temp = editOperation;
        if (tempList != null) {
            tempList.add(temp);
        }
    }

    public void removeByTrigger(String trigger) {
        if (trigger == null) {
            return;
        }
        if (tempList == null) {
            return;
        }
        // 从后往前找最后一个匹配的操作
        ListIterator<EditOperation> listIterator = tempList.listIterator(tempList.size());
        EditOperation relation = null;
        while (listIterator.hasPrevious()) {
            EditOperation editOperation = listIterator.previous();
            if (Objects.equals(editOperation.getTrigger(), trigger)) {
                relation = editOperation;
                break;
            }
        }
        EditOperation relation1 = relation;
        if (relation1 == null) {
            return;
        }
        ArrayList<EditOperation> tempList = EditSaveLogHelper.tempList;
        if (tempList == null) {
            return;
        }
        // remove(Object) uses equals, so if an earlier element equals the match, that earlier copy
        // is removed instead: [A, B, A'] with A equal to A' becomes [B, A'].
        tempList.remove(relation1);
    }

    /**
     * 进行日志记录， 之后进行清理
     */
    public void logAndClear() {
        if (operations == null){
            return;
        }
        // Afterwards the list is emptied but stays non-null, so later addOperation calls reuse it.
        this.logOperations(operations);
        if (operations != null){
            operations.clear();
        }
    }
}
