package com.brilaria.lazyprofit.activity.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import core.vip.base.pay.wechat.WxPayResultHandler;

public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public final WxPayResultHandler wxHandler = new WxPayResultHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxHandler.handleCreate(this, savedInstanceState, this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wxHandler.handleNewIntent(this, intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        wxHandler.handleReq(this, req, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        wxHandler.handleResp(this, resp, this);
    }
}
