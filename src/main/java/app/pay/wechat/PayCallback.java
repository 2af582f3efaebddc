/*
 * Reports the two failure outcomes of WechatPay.pay: the WeChat app is not installed, or an
 * exception occurred.
 */
package app.pay.wechat;

public interface PayCallback {

    void onNotInstalled();

    void onError();

}
