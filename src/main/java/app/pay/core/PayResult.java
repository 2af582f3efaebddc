package app.pay.core;

import java.util.Map;

/** What Alipay's PayTask.payV2 hands back: its resultStatus. */
public final class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> raw) {
        resultStatus = raw == null ? null : raw.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
