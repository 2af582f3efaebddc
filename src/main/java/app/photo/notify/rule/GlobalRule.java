/*
 * Holds a rule made of an optional list of integers (active), three int settings and an optional
 * list of Notice objects, and carries it across Android Parcels. writeToParcel and
 * CREATOR.createFromParcel must stay in step. Each nullable list is written as a presence flag (0
 * or 1), then its size and its elements. The three ints sit between the two lists in the order
 * continued, topLimit, interval. equals and hashCode cover the same five fields, so a rule read
 * back from a parcel equals the rule that wrote it.
 */
package app.photo.notify.rule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalRule implements Parcelable {
    /**
     * Rebuilds a rule by reading fields in exactly the order writeToParcel writes them. A change
     * on one side must be mirrored on the other, or every later field is read from the wrong
     * position.
     */
    public static final Parcelable.Creator<GlobalRule> CREATOR = new Parcelable.Creator<GlobalRule>() {
                @Override
                public GlobalRule[] newArray(int size) {
                    return new GlobalRule[size];
                }

                @Override
                public GlobalRule createFromParcel(Parcel in) {
                    Intrinsics.checkNotNullParameter(in, "parcel");
                    ArrayList source = null;
                    // A zero flag leaves source null rather than empty; for example the ints 1, 2,
                    // 3, 5 read back as the list [3, 5].
                    if (in.readInt() != 0) {
                        int listsize = in.readInt();
                        source = new ArrayList(listsize);
                        for (int j = 0; j != listsize; ++j) {
                            int read = in.readInt();
                            source.add(read);
                        }
                    }
                    int continued = in.readInt();
                    int topLimit = in.readInt();
                    int interval = in.readInt();
                    ArrayList<Notice> notices = null;
                    if (in.readInt() != 0) {
                        int size = in.readInt();
                        notices = new ArrayList<>(size);
                        for (int j = 0; j != size; ++j) {
                            // Each Notice reads its own fields through Notice.CREATOR, in the
                            // order Notice.writeToParcel wrote them.
                            Notice notice = Notice.CREATOR.createFromParcel(in);
                            notices.add(notice);
                        }
                    }
                    return new GlobalRule(source, continued, topLimit, interval, notices);
                }
            };
    public final int continued;
    public final int topLimit;
    public final int interval;
    public final List<Notice> notifies;
    public final List<Integer> active;

    /**
     * Stores both lists as given without copying, so either may be null and later changes by the
     * caller show through this rule.
     */
    public GlobalRule(List<Integer> active, int continued, int topLimit, int interval, List<Notice> notifies) {
        this.active = active;
        this.continued = continued;
        this.topLimit = topLimit;
        this.interval = interval;
        this.notifies = notifies;
    }

    public final int getContinued() {
        return this.continued;
    }

    public final List<Notice> getNotifies() {
        return this.notifies;
    }

    public final int getTopLimit() {
        return this.topLimit;
    }

    public final List<Integer> getActive() {
        return this.active;
    }


    public final int getInterval() {
        return this.interval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof GlobalRule)) {
            return false;
        }

        GlobalRule globalRule = (GlobalRule) o;

        // Intrinsics.areEqual treats two nulls as equal and otherwise uses List.equals, which
        // compares elements in order.
        if (!Intrinsics.areEqual(this.active, globalRule.active)) {
            return false;
        }

        if (this.continued != globalRule.continued) {
            return false;
        }

        if (this.topLimit != globalRule.topLimit) {
            return false;
        }

        if (this.interval != globalRule.interval) {
            return false;
        }

        if (!Intrinsics.areEqual(this.notifies, globalRule.notifies)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same field order as equals, with a null list counting as 0; for example active
        // null, continued 1, topLimit 2, interval 3 and notifies null gives ((1*31+2)*31+3)*31 =
        // 31806.
        int result = (this.active == null ? 0 : this.active.hashCode()) * 31;
        return (((((result + this.continued) * 31) + this.topLimit) * 31) + this.interval) * 31
                + (this.notifies == null ? 0 : this.notifies.hashCode());
    }

    @Override
    public String toString() {
        return "GlobalRule(active=" + this.active + ", continued=" + this.continued + ", topLimit=" + this.topLimit + ", interval=" + this.interval + ", notifies=" + this.notifies + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        // An empty list writes 1 then 0, so it reads back as empty, not null.
        if (this.active == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            List<Integer> list = this.active;
            out.writeInt(list.size());

            for (Integer integer : list) {
                out.writeInt(integer.intValue());
            }
        }
        out.writeInt(this.continued);
        out.writeInt(this.topLimit);
        out.writeInt(this.interval);
        if (this.notifies == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            List<Notice> list2 = this.notifies;
            out.writeInt(list2.size());
            Iterator<Notice> it2 = list2.iterator();
            while (it2.hasNext()) {
                it2.next().writeToParcel(out, flags);
            }
        }
    }
}
