package analytics.store;

import android.os.Bundle;

import app.common.util.AppInfoFacade;
import app.info.ClockUtil;
import app.info.EventSinkFactory;
import app.info.ClockType;
import analytics.event.model.Event;
import analytics.event.model.TimedEvent;
import app.info.core.checker.ReportSwitches;

import app.camera.core.StringDecoder;

/**
 * 统计事件结果的辅助类
 */
public class EventReporter {
    public static Event event;

    /**
     * 上报状态码
     */
    public static void reportCode(int code) {
        if (ClockUtil.getTime(ClockType.REALTIME) == 1) {
            if (ReportSwitches.isVpnReady(AppInfoFacade.getContext())) {
                Bundle b = new Bundle();
                b.putInt(StringDecoder.decode(""), code);
                TimedEvent timed = getEvent().asTimed();
                timed.switchKind();
                timed.sendWithTime(67253109, b);
            }
        }
    }

    /**
     * 上报状态码，附带额外参数
     */
    public static void reportCode(int code, Bundle b) {
        if (ClockUtil.getTime(ClockType.REALTIME) == 1) {
            if (ReportSwitches.isVpnReady(AppInfoFacade.getContext())) {
                if (b == null) {
                    b = new Bundle();
                }
                b.putInt(StringDecoder.decode(""), code);
                TimedEvent timed = getEvent().asTimed();
                timed.switchKind();
                timed.sendWithTime(67253109, b);
            }
        }
    }


    /**
     * 上报请求的日志，开关打开时生效
     *
     * @param callId               请求实例的ID
     * @param url                  请求的URL
     * @param code                 请求的状态码
     * @param attempts             请求尝试次数
     * @param bytesSent            发送的字节数
     * @param bytesReceived        接收的字节数
     * @param duration             请求总的时长
     * @param elapsed              请求经过的时长
     * @param reused               复用标记
     * @param errMsg               异常或错误消息
     * @param responseStartTotal   响应开始的累计时长
     * @param connectEndTotal      连接结束的累计时长
     * @param dnsStartTotal        DNS解析开始的累计时长
     * @param requestEndTotal      请求发送结束的累计时长
     * @param responseEndTotal     响应结束的累计时长
     * @param dnsEndTotal          DNS解析结束的累计时长
     * @param cached               缓存状态
     * @param queryParameterString url的请求参数串
     * @param baseUrl              没有参数的url部分
     */
    public static void reportRequest(final String callId,
                                     final String url,
                                     final int code,
                                     final int attempts,
                                     final long bytesSent,
                                     final long bytesReceived,
                                     final long duration,
                                     final long elapsed,
                                     final String reused,
                                     final String errMsg,
                                     final long responseStartTotal,
                                     final long connectEndTotal,
                                     final long dnsStartTotal,
                                     final long requestEndTotal,
                                     final long responseEndTotal,
                                     final long dnsEndTotal,
                                     final String cached,
                                     final String queryParameterString,
                                     final String baseUrl) {
        if (ReportSwitches.isRequestEnabled(AppInfoFacade.getContext())) {

            Bundle params = new Bundle();

            params.putString(StringDecoder.decode(""), callId);
            params.putString(StringDecoder.decode(""), url);
            params.putInt(StringDecoder.decode(""), code);
            params.putInt(StringDecoder.decode(""), attempts);
            params.putLong(StringDecoder.decode(""), bytesSent);
            params.putLong(StringDecoder.decode(""), bytesReceived);
            params.putLong(StringDecoder.decode(""), duration);
            params.putLong(StringDecoder.decode(""), elapsed);
            params.putString(StringDecoder.decode(""), reused);
            params.putString(StringDecoder.decode(""), errMsg);
            params.putLong(StringDecoder.decode(""), responseStartTotal);
            params.putLong(StringDecoder.decode(""), connectEndTotal);
            params.putLong(StringDecoder.decode(""), dnsStartTotal);
            params.putLong(StringDecoder.decode(""), requestEndTotal);
            params.putLong(StringDecoder.decode(""), responseEndTotal);
            params.putLong(StringDecoder.decode(""), dnsEndTotal);
            params.putString(StringDecoder.decode(""), cached);
            params.putString(StringDecoder.decode(""), queryParameterString);
            params.putString(StringDecoder.decode(""), baseUrl);

            TimedEvent timed = getEvent().asTimed();
            timed.switchKind();
            timed.sendWithTime(84017781, params);
        }
    }

    public static Event getEvent() {
        if (event == null) {
            synchronized (EventReporter.class) {
                if (event == null) {
                    event = EventSinkFactory.create(StringDecoder.decode(""));
                }
            }
        }
        return event;
    }

    /**
     * 上报事件的日志，开关打开时生效
     *
     * @param category 事件的类型
     * @param action   事件的动作
     * @param label    事件的标签
     * @param extra    事件的额外字段
     * @param ts       事件的时间
     */
    public static void reportEvent(String category, String action, String label, String extra, String ts) {
        if (ReportSwitches.isEventEnabled(AppInfoFacade.getContext())) {
            Bundle b = new Bundle();
            b.putString(StringDecoder.decode(""), category);
            b.putString(StringDecoder.decode(""), action);
            b.putString(StringDecoder.decode(""), label);
            b.putString(StringDecoder.decode(""), extra);
            b.putString(StringDecoder.decode(""), ts);
            TimedEvent timed = getEvent().asTimed();
            timed.switchKind();
            timed.sendWithTime(67276405, b);
        }
    }
}
