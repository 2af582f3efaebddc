/*
 * Base for list row kinds; each kind below is a stateless singleton with no fields.
 */
package app.ads.rows;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RowType {

    public RowType() {
    }

    /**
     * The marker argument is ignored and only delegates to the no-argument constructor, so
     * subclasses pass null.
     */
    public RowType(DefaultConstructorMarker marker) {
        this();
    }

    public static final class EmptyRow extends RowType {
        /**
         * Shared instance; rows of this kind carry no data, so one object serves all uses.
         */
        public static final EmptyRow INSTANCE = new EmptyRow();

        public EmptyRow() {
            super(null);
        }
    }

    public static final class LoadingRow extends RowType {
        public static final LoadingRow INSTANCE = new LoadingRow();

        public LoadingRow() {
            super(null);
        }
    }

    public static final class HeaderRow extends RowType {
        public static final HeaderRow INSTANCE = new HeaderRow();

        public HeaderRow() {
            super(null);
        }
    }


}
