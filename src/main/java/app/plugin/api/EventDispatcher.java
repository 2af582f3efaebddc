package app.plugin.api;

/**
 * What a web page asks the app to do: add a calendar reminder, pay, share a link.
 */
public interface EventDispatcher {
    boolean onAddReminder(String title, String content, String start, String reminder, String repeat);
    void onPay(String platform, String noncestr, String prepayid, String packageValue, String partnerid,
                          String timestamp, String sign, String orderId);
    void onShareLink(String message, String desc, String url);
}
