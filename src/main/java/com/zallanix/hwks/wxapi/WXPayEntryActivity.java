/*
 * Starts a WeChat payment from a serialized charge object and reports its outcome. onCreate sends
 * the request only when the "params" extra is present, then passes the intent to the SDK;
 * onNewIntent does the same for later intents. onResp acts only on pay responses: it returns the
 * SDK error code under "code", tells the static callBack (success on ERR_OK, otherwise faile),
 * then finishes.
 */
package com.zallanix.hwks.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
import com.zallanix.hwks.R;
import com.zallanix.hwks.listener.CallBack;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String ARG = "params";
    public static final String CODE = "code";
    public static final int RES = 1002;

    private WXChargeEntity params;
    private IWXAPI api;
    /**
     * Static, so it is shared by all instances; set it before launching, and it stays set after
     * finish.
     */
    public static CallBack callBack;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setBackgroundDrawableResource(R.color.white);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        Intent intent = getIntent();
        params = (WXChargeEntity) intent.getSerializableExtra(ARG);

        // Without the extra no request is sent, and the intent is only handed to the SDK.
        if (params != null) {
            WXChargeAPi.sendReq(this, api, params);
        }
        api.handleIntent(intent, this);
    }

    public static CallBack getCallBack() {
        return callBack;
    }

    public static void setCallBack(CallBack callBack) {
        WXPayEntryActivity.callBack = callBack;
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d("WxCharge","onPayFinish,errCode=" + resp.errCode);
            Intent intent = new Intent();
            intent.putExtra(CODE, resp.errCode);
            // RESULT_OK is set for every pay outcome; callers read the CODE extra to tell success
            // from failure.
            setResult(RESULT_OK, intent);

            if (callBack != null) {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    callBack.success();
                } else {
                    callBack.faile();
                }
            }
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one instead of the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
}
