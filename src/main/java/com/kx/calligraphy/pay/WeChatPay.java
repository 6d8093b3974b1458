/*
 * Static helpers for the WeChat route. Login is handed to the app's login dialog. pay copies the
 * server-built order fields from a WeChatPayEntity into a PayReq and sends it through a WeChat API
 * instance registered with the order's appId.
 */
package com.kx.calligraphy.pay;

import android.app.Activity;
import android.content.Context;

import com.kx.calligraphy.dialog.LoginDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.WeChatPayEntity;

public class WeChatPay {

    /**
     * The app's one login entry: the login chooser.
     */
    public static void weChatLogin(Context context) {
        LoginDialog.login(context);
    }

    /**
     * Sends the server's order to WeChat.
     */
    public static void pay(Activity activity, WeChatPayEntity entity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, entity.appId);
        // The app is registered under the same appId the order carries before the request is sent.
        api.registerApp(entity.appId);
        PayReq req = new PayReq();
        req.appId = entity.appId;
        req.partnerId = entity.partnerId;
        req.prepayId = entity.prepayId;
        req.packageValue = entity.packageValue;
        req.nonceStr = entity.nonceStr;
        req.timeStamp = entity.timeStamp;
        req.sign = entity.sign;
        api.sendReq(req);
    }
}
