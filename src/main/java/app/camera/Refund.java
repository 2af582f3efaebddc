/*
 * Holds one refund outcome in four final fields set by the constructor: an order id, a success
 * flag, a timestamp and a signature. Equality, hashing and the text form all use these same four
 * fields.
 */
package app.camera;

import java.util.Objects;

/**
 * A refund record model.
 */
public final class Refund {
    
    public final String orderId;
    public final boolean refundResult;
    public final long timestamp;
    public final String signature;
    
    public Refund(String orderId, boolean refundResult, long timestamp, String signature) {
        this.orderId = orderId;
        this.refundResult = refundResult;
        this.timestamp = timestamp;
        this.signature = signature;
    }
    
    public final boolean isRefundResult() {
        return refundResult;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Refund)) {
            return false;
        }
        Refund statement = (Refund) other;
        // Objects.equals lets null ids match, so two records that both have a null orderId and
        // equal other fields are equal.
        if (!Objects.equals(orderId, statement.orderId)) {
            return false;
        }
        if (refundResult != statement.refundResult) {
            return false;
        }
        if (timestamp != statement.timestamp) {
            return false;
        }
        if (!Objects.equals(signature, statement.signature)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Hashing combines the same four fields that equals compares, in the same order, with 31
        // as multiplier and 0 for a null string. For a null orderId and a true flag, the first two
        // steps give 0 * 31 + 1 = 1.
        int result = Objects.hashCode(orderId);
        result = result * 31 + (refundResult ? 1 : 0);
        result = result * 31 + Long.hashCode(timestamp);
        result = result * 31 + Objects.hashCode(signature);
        return result;
    }
    
    @Override
    public String toString() {
        return "Refund(orderId=" + orderId + ", refundResult=" + refundResult + ", timestamp=" + timestamp + ", signature=" + signature + ")";
    }
}
