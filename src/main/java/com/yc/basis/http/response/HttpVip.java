/*
 * VIP endpoints. vipList reads the enabled payment methods into a PayType that the caller owns and
 * maps the plan list into VipEntity objects. order requests a payment order and routes the reply
 * by payment method. Both go through OkhttpManager, so their callbacks run on the main thread, and
 * both show the server's message as a toast when they fail.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class HttpVip {

    /**
     * Receives the outcome of an order: the WeChat fields as an entity, the Alipay order string,
     * or error with no detail.
     */
    public interface PayTypeListener {
        void weChat(WeChatPayEntity entity);

        void aliPay(String sign);

        void error();
    }

    /** Pay methods the server enables. */
    public static class PayType {
        /**
         * Both flags stay false until vipList succeeds.
         */
        public boolean isWxPay, isZfbPay;
    }

    /** Fills payType and passes an ArrayList of VipEntity to listener. */
    public static void vipList(PayType payType, BaseHttpListener listener) {
        OkhttpManager.getInstance().post(OkhttpManager.ip + "vip-plans", new HttpBody().build(), new BaseCallbackString() {
            @Override
            public void success(String response) throws JSONException {
                JSONObject json = new JSONObject(response);
                // The flags are set before the list is parsed, so if parsing the list throws, they
                // keep their new values while success is not called and failure runs instead.
                payType.isWxPay = DataUtils.getInt(json, "wx_pay") == 1;
                payType.isZfbPay = DataUtils.getInt(json, "zfb_pay") == 1;
                // getJSONArray throws when list is missing, which ends in failure rather than an
                // empty list; an empty array gives an empty ArrayList.
                JSONArray array = json.getJSONArray("list");
                ArrayList<VipEntity> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    VipEntity entity = new VipEntity();
                    entity.id = DataUtils.getString(item, "id");
                    entity.name = DataUtils.getString(item, "name");
                    entity.zfbMoney = DataUtils.getString(item, "zfb_money");
                    entity.wxMoney = DataUtils.getString(item, "wx_money");
                    list.add(entity);
                }
                listener.success(list);
            }

            @Override
            public void failure(String code, String msg) {
                Toaster.toast(msg);
                listener.error(msg);
            }
        });
    }

    /** Orders plan vipId, paid by WeChat (isWx) or Alipay. */
    public static void order(String vipId, boolean isWx, PayTypeListener listener) {
        // pay_type is either wx or zfb; for example, plan 3 paid by WeChat posts plan_id=3 and
        // pay_type=wx.
        HttpBody body = new HttpBody().add("plan_id", vipId).add("pay_type", isWx ? "wx" : "zfb");
        OkhttpManager.getInstance().post(OkhttpManager.ip + "vip-order", body.build(), new BaseCallbackString() {
            @Override
            public void success(String response) throws JSONException {
                JSONObject json = new JSONObject(response);
                // For Alipay only the order field is read and passed on; the WeChat fields are
                // read only when isWx is true.
                if (!isWx) {
                    listener.aliPay(DataUtils.getString(json, "order"));
                    return;
                }
                WeChatPayEntity entity = new WeChatPayEntity();
                entity.appId = DataUtils.getString(json, "appid");
                entity.partnerId = DataUtils.getString(json, "partnerid");
                entity.prepayId = DataUtils.getString(json, "prepayid");
                entity.packageValue = DataUtils.getString(json, "package");
                entity.nonceStr = DataUtils.getString(json, "noncestr");
                entity.timeStamp = DataUtils.getString(json, "timestamp");
                entity.sign = DataUtils.getString(json, "sign");
                listener.weChat(entity);
            }

            @Override
            public void failure(String code, String msg) {
                // error() carries no message, so the toast is the only place the server's text is
                // shown.
                Toaster.toast(msg);
                listener.error();
            }
        });
    }
}
