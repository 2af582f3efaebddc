package app.module.wechat;

/** Listens to WeChat Pay through WechatPay.addListener. */
public interface WechatPayListener {
}
