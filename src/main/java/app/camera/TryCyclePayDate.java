/*
 * Immutable record of six values: three deduction times, a sign status, a timestamp and a
 * signature string. Only deductTime has an accessor method, and the rest are read through the
 * public final fields. equals compares every field, using Objects.equals for the signature so that
 * two null signatures match.
 */
package app.camera;

import java.util.Objects;

public final class TryCyclePayDate {
    public final long deductTime;
    public final long startDeductTime;
    public final long endDeductTime;
    public final int signStatus;
    public final long timestamp;
    public final String signature;

    public TryCyclePayDate(long deductTime, long startDeductTime, long endDeductTime, int signStatus, long timestamp, String signature) {
        this.deductTime = deductTime;
        this.startDeductTime = startDeductTime;
        this.endDeductTime = endDeductTime;
        this.signStatus = signStatus;
        this.timestamp = timestamp;
        this.signature = signature;
    }

    public final long deductTime() {
        return deductTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TryCyclePayDate)) {
            return false;
        }
        TryCyclePayDate that = (TryCyclePayDate) o;
        // The five primitive fields are compared first and the signature last, so a mismatch on
        // any number returns before the string is touched.
        if (deductTime != that.deductTime) {
            return false;
        }
        if (startDeductTime != that.startDeductTime) {
            return false;
        }
        if (endDeductTime != that.endDeductTime) {
            return false;
        }
        if (signStatus != that.signStatus) {
            return false;
        }
        if (timestamp != that.timestamp) {
            return false;
        }
        return Objects.equals(signature, that.signature);
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with the multiply-by-31 scheme, so order
        // matters: swapping the startDeductTime and endDeductTime values gives a different hash.
        return ((((Long.hashCode(deductTime) * 31 + Long.hashCode(startDeductTime)) * 31
                + Long.hashCode(endDeductTime)) * 31 + signStatus) * 31 + Long.hashCode(timestamp)) * 31
                + signature.hashCode();
    }

    @Override
    public String toString() {
        return "TryCyclePayDate(deductTime=" + deductTime + ", startDeductTime=" + startDeductTime
                + ", endDeductTime=" + endDeductTime + ", signStatus=" + signStatus + ", timestamp="
                + timestamp + ", signature=" + signature + ")";
    }
}
