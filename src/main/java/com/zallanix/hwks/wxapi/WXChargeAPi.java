/*
 * Turns a WXChargeEntity into a WeChat Pay PayReq by copying its seven fields one to one, and
 * sends it through the given IWXAPI after registering the entity's app id.
 */
package com.zallanix.hwks.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 调起微信支付: the answer comes back to WXPayEntryActivity.onResp.
 */
public class WXChargeAPi {

    public static void sendReq(Context context, IWXAPI api, WXChargeEntity entity) {
        // Registers the order's app id before sending, so the request goes out under that id.
        api.registerApp(entity.getAppid());
        PayReq req = new PayReq();
        req.appId = entity.getAppid();
        req.partnerId = entity.getPartnerid();
        req.prepayId = entity.getPrepayid();
        req.packageValue = entity.getPackage_str();
        req.nonceStr = entity.getNoncestr();
        req.timeStamp = entity.getTimestamp();
        req.sign = entity.getSign();
        api.sendReq(req);
    }
}
