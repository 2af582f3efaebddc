/*
 * Immutable value pairing an editor operation's category with its trigger, with value-based
 * equality. EditSaveLogHelper stores these objects, matches them by trigger, and reports their
 * category and trigger.
 */
package app.ad.edit;

import java.util.Objects;

/**
 * 编辑器 的 操作
 *
 * @see EditSaveLogHelper
 */
public final class EditOperation {

    public final String category;

    public final String trigger;

    public EditOperation(String category, String trigger) {
        this.category = category;
        this.trigger = trigger;
    }

    @Override
    public String toString() {
        return "EditOperation:" + "category = " + category + " , trigger = " + trigger;
    }

    public String getTrigger() {
        return trigger;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof EditOperation)) return false;
        EditOperation that = (EditOperation) obj;

        if (!Objects.equals(category, that.category)) return false;
        if (!Objects.equals(trigger, that.trigger)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Requires a non-null category, unlike equals; for example category "a" with a null
        // trigger gives 97 * 31 = 3007.
        int result = category.hashCode() * 31;
        result = result + (trigger == null ? 0 : trigger.hashCode());
        return result;
    }
}
