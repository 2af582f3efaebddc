/*
 * Holds an int named has and a long endTime as an immutable value, and equals, hashCode and
 * toString all cover both fields.
 */
package app.camera;

public final class RightsAndInterests {
    public final int has;
    public final long endTime;

    public RightsAndInterests(int has, long endTime) {
        this.has = has;
        this.endTime = endTime;
    }

    public final int has() {
        return has;
    }

    public final long endTime() {
        return endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RightsAndInterests)) {
            return false;
        }
        RightsAndInterests that = (RightsAndInterests) o;
        if (has != that.has) {
            return false;
        }
        return endTime == that.endTime;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit endTime into an int, so objects that are equal under
        // equals always hash alike.
        return has * 31 + Long.hashCode(endTime);
    }

    @Override
    public String toString() {
        return "RightsAndInterests(has=" + has + ", endTime=" + endTime + ")";
    }
}
