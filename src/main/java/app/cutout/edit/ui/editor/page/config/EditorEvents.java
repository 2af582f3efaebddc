package app.cutout.edit.ui.editor.page.config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** An event of the editor that the edit pages wait for; each added callback runs when it fires. */
public final class EditorEvents {
    public static final EditorEvents instance = new EditorEvents();

    public final List<Function0<Unit>> callbacks = new ArrayList<>();

    private EditorEvents() {
    }

    public void addCallback(Function0<Unit> callback) {
        callbacks.add(callback);
    }

    public void fire() {
        for (Function0<Unit> callback : new ArrayList<>(callbacks)) {
            callback.invoke();
        }
    }
}
