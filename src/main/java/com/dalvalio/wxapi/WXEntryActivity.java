/*
 * Receives WeChat's answer to a request the app made. A successful login answer is posted on the
 * default EventBus as CEvent.WXLoginResult carrying the returned code. Every other answer and
 * every request from WeChat just closes the screen.
 */
package com.dalvalio.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.dalvalio.base.BaseActivity;
import com.dalvalio.config.Configs;
import com.dalvalio.event.CEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with its answer to a request of the app; a granted login
 * (SendAuth) is posted as CEvent.WXLoginResult with its code, which LoginActivity waits for.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Configs.WXAPP_ID, false);
        // An intent WeChat's SDK cannot handle closes the screen at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() on the newest intent when the running screen is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled, denied or non-login answer posts nothing, so anyone waiting for the event
        // is not told.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new CEvent.WXLoginResult(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
