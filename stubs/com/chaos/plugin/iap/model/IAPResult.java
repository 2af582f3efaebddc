// Stand-in for the IAP plugin's result (com.chaos.plugin.iap, not served): the outcome handed to
// an IAPCallback, success with its data or failure with its message.
package com.chaos.plugin.iap.model;

import java.util.Map;

public final class IAPResult {
    public final boolean success;
    public final String message;
    public final Map<String, Object> data;

    private IAPResult(boolean success, String message, Map<String, Object> data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public static IAPResult success(Map<String, Object> data) {
        return new IAPResult(true, null, data);
    }

    public static IAPResult success() {
        return new IAPResult(true, null, null);
    }

    public static IAPResult fail(String message) {
        return new IAPResult(false, message, null);
    }
}
