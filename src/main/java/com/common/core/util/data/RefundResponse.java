package com.common.core.util.data;

/** The refund server's answer to a refund request. */
public final class RefundResponse {
    public final String orderId;
    public final boolean accepted;

    public RefundResponse(String orderId, boolean accepted) {
        this.orderId = orderId;
        this.accepted = accepted;
    }

    public final boolean isSuccess() {
        return accepted;
    }
}
