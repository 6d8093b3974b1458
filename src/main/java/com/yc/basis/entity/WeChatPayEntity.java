/*
 * WeChat order fields issued by the server, which WeChatPay copies into a PayReq.
 */
package com.yc.basis.entity;

public class WeChatPayEntity {
    public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;
}
