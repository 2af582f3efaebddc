package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pay.core.PayHelper;
import app.pay.wechat.PayCallback;
import app.pay.wechat.WechatPay;
import app.pay.wechat.WechatPayRes;
import bolts.Task;
import kotlin.Unit;

/** VIP purchase: paying. WeChat is not installed here, so the order stays unpaid; Alipay's answer picks the callback. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void wechatPayWithoutWeChatStaysUnpaid() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        WechatPay.INSTANCE.pay(context, new WechatPayRes("wxapp", "secret", "p1", "prepay1", "Sign=WXPay", "", "", "", "", ""),
                new PayCallback() {
                    @Override
                    public void onNotInstalled() {
                        calls.add("not installed");
                    }

                    @Override
                    public void onError() {
                        calls.add("error");
                    }
                });
        assertEquals(Collections.singletonList("not installed"), calls);
    }

    /** 9000 is paid, 6001 cancelled, anything else (an order Alipay could not complete) an error. */
    @Test
    public void alipayStatusPicksTheCallback() {
        List<String> calls = new ArrayList<>();
        for (String status : new String[]{"9000", "6001", "4000"}) {
            Map<String, String> answer = new HashMap<>();
            answer.put("resultStatus", status);
            PayHelper.handleResult(error -> {
                calls.add("error " + error);
                return Unit.INSTANCE;
            }, () -> {
                calls.add("paid");
                return Unit.INSTANCE;
            }, () -> {
                calls.add("cancelled");
                return Unit.INSTANCE;
            }, Task.forResult(answer));
        }
        assertEquals(List.of("paid", "cancelled", "error 4000"), calls);
    }
}
