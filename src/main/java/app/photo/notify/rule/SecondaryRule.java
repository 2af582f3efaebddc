/*
 * Holds one rule of a given type and carries it across Android Parcels. Its fields are optional
 * lists of day, network and trigger integers, an optional list of string-list periods, a time
 * string list, a link string, a pic string and optional Notice objects. writeToParcel and
 * CREATOR.createFromParcel walk the fields in the same fixed order: type, day, period, time,
 * network, trigger, link, pic, notifies. Each nullable list except time is framed as a presence
 * flag, a size and its elements, while time, link and pic rely on Parcel's own null handling.
 * equals, hashCode and toString all cover the same nine fields.
 */
package app.photo.notify.rule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SecondaryRule implements Parcelable {
    public static final Parcelable.Creator<SecondaryRule> CREATOR =
            new Parcelable.Creator<SecondaryRule>() {
                @Override
                public SecondaryRule[] newArray(int size) {
                    return new SecondaryRule[size];
                }

                @Override
                public SecondaryRule createFromParcel(Parcel in) {
                    // Reads must follow writeToParcel exactly; a mismatch shifts every later field
                    // to the wrong position in the parcel.
                    Intrinsics.checkNotNullParameter(in, "parcel");
                    ArrayList day = null;
                    // type is read before the day flag, even though day is declared first, because
                    // writeToParcel writes type first.
                    int type = in.readInt();
                    // A zero flag leaves day null; for example the ints 1, 3, 1, 2, 5 after type
                    // read back as day = [1, 2, 5].
                    if (in.readInt() != 0) {
                        int intcount = in.readInt();
                        day = new ArrayList(intcount);
                        for (int i = 0; i != intcount; ++i) {
                            int reading = in.readInt();
                            day.add(reading);
                        }
                    }
                    ArrayList<List<String>> period = null;
                    if (in.readInt() != 0) {
                        int periodsc = in.readInt();
                        period = new ArrayList<>(periodsc);
                        for (int i = 0; i != periodsc; ++i) {
                            // Each period entry was written by writeStringList, so an entry
                            // written as null reads back as null inside the outer list.
                            List<String> l = in.createStringArrayList();
                            period.add(l);
                        }
                    }
                    // time has no separate presence flag; createStringArrayList returns null when
                    // writeStringList was given null.
                    List<String> time = in.createStringArrayList();
                    ArrayList network = null;
                    if (in.readInt() != 0) {
                        int networkcount = in.readInt();
                        network = new ArrayList(networkcount);
                        for (int j = 0; j != networkcount; ++j) {
                            int intReading = in.readInt();
                            network.add(intReading);
                        }
                    }
                    ArrayList trigger = null;
                    if (in.readInt() != 0) {
                        int triggercount = in.readInt();
                        trigger = new ArrayList(triggercount);
                        for (int m = 0; m != triggercount; ++m) {
                            int triggerreading = in.readInt();
                            trigger.add(triggerreading);
                        }
                    }
                    // readString returns null for a string written as null, so link and pic keep
                    // their nullness.
                    String link = in.readString();
                    String pic = in.readString();
                    ArrayList<Notice> notices = null;
                    int i;

                    if (in.readInt() != 0) {
                        int noticecount = in.readInt();
                        notices = new ArrayList(noticecount);
                        for (i = 0; i != noticecount; ++i) {
                            // Each Notice reads its own fields in the order Notice.writeToParcel
                            // wrote them.
                            Notice notice = Notice.CREATOR.createFromParcel(in);
                            notices.add(notice);
                        }
                    }
                    return new SecondaryRule(
                            type, day, period, time, network, trigger, link, pic, notices);
                }
            };

    public final int type;
    public final String link;
    public final List<Notice> notifies;
    /**
     * time is the only field not declared final, so it can be reassigned after construction, which
     * changes equals and hashCode for this object.
     */
    public List<String> time;
    public final List<List<String>> period;
    public final List<Integer> day, network, trigger;
    public final String pic;

    /**
     * Stores every list and string as given without copying, so any of them may be null and later
     * changes by the caller show through.
     */
    public SecondaryRule(int type, List<Integer> day, List<? extends List<String>> period,
                         List<String> time, List<Integer> network, List<Integer> trigger, String link,
                         String pic, List<Notice> notifies) {
        this.type = type;
        this.day = day;
        // The double cast through a raw List only widens the element type; nothing is converted or
        // copied.
        this.period = (List<List<String>>) (List) period;
        this.time = time;


        this.network = network;


        this.trigger = trigger;
        this.link = link;
        this.pic = pic;
        this.notifies = notifies;
    }

    public final int getType() {
        return this.type;
    }

    public final String getLink() {
        return this.link;
    }

    public final List<Notice> getNotifies() {
        return this.notifies;
    }

    public final List<String> getTime() {
        return this.time;
    }


    public final List<List<String>> getPeriod() {
        return this.period;
    }

    public final List<Integer> getDay() {
        return this.day;
    }

    public final List<Integer> getTrigger() {
        return this.trigger;
    }


    public final List<Integer> getNetwork() {
        return this.network;
    }


    public final String getPic() {
        return this.pic;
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

        if (!(o instanceof SecondaryRule)) {
            return false;
        }

        SecondaryRule suRule = (SecondaryRule) o;

        if (this.type != suRule.type) {
            return false;
        }

        // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, so lists
        // compare element by element in order, including the nested period lists.
        if (!Intrinsics.areEqual(this.day, suRule.day)) {
            return false;
        }


        if (!Intrinsics.areEqual(this.period, suRule.period)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.time, suRule.time)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.network, suRule.network)) {
            return false;
        }


        if (!Intrinsics.areEqual(this.trigger, suRule.trigger)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.link, suRule.link)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.pic, suRule.pic)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.notifies, suRule.notifies)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is added and the running total multiplied by 31, with null counting as 0.
        // With type 0 and every reference null the result is 0, and large values wrap around as
        // int arithmetic does.
        int result = this.type * 31;
        result = (result + (this.day == null ? 0 : this.day.hashCode())) * 31;
        result = (result + (this.period == null ? 0 : this.period.hashCode())) * 31;
        result = (result + (this.time == null ? 0 : this.time.hashCode())) * 31;
        result = (result + (this.network == null ? 0 : this.network.hashCode())) * 31;
        result = (result + (this.trigger == null ? 0 : this.trigger.hashCode())) * 31;
        result = (result + (this.link == null ? 0 : this.link.hashCode())) * 31;
        result = (result + (this.pic == null ? 0 : this.pic.hashCode())) * 31;
        return result + (this.notifies == null ? 0 : this.notifies.hashCode());
    }

    @Override
    public String toString() {
        return "SecondaryRule(type=" + this.type + ", day=" + this.day + ", period=" + this.period + ", time=" + this.time + ", network=" + this.network + ", trigger=" + this.trigger + ", link=" + this.link + ", pic=" + this.pic + ", notifies=" + this.notifies + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // type goes first and has no flag, matching the first readInt in createFromParcel.
        out.writeInt(this.type);
        if (this.day == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            List<Integer> list = this.day;
            out.writeInt(list.size());
            Iterator<Integer> it = list.iterator();
            while (it.hasNext()) {
                out.writeInt(it.next().intValue());
            }
        }
        // A null period writes 0. Otherwise it writes 1, the number of entries, then each entry
        // through writeStringList, which records its own length or null marker.
        if (this.period == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            List<List<String>> list2 = this.period;
            out.writeInt(list2.size());
            Iterator<List<String>> it2 = list2.iterator();
            while (it2.hasNext()) {
                out.writeStringList(it2.next());
            }
        }
        // writeStringList records null itself, so time needs no separate flag.
        out.writeStringList(this.time);

        if (this.network == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            List<Integer> list3 = this.network;
            out.writeInt(list3.size());
            Iterator<Integer> it3 = list3.iterator();
            while (it3.hasNext()) {
                out.writeInt(it3.next().intValue());
            }
        }

        // trigger uses the same flag, size and elements framing as day and network.
        if (this.trigger == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            List<Integer> list3 = this.trigger;
            out.writeInt(list3.size());
            Iterator<Integer> it3 = list3.iterator();
            while (it3.hasNext()) {
                out.writeInt(it3.next().intValue());
            }
        }
        // link and pic come after the integer lists and before the notices, in the same place
        // createFromParcel reads them.
        out.writeString(this.link);
        out.writeString(this.pic);
        if (this.notifies == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            List<Notice> list4 = this.notifies;
            out.writeInt(list4.size());

            // Notices are written last, each through its own writeToParcel with the same flags.
            for (Notice tmp : list4) {
                tmp.writeToParcel(out, flags);
            }
        }
    }
}
