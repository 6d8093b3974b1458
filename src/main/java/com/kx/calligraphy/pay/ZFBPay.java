/*
 * Runs an Alipay payment off the main thread and turns its outcome into an EventBus event.
 * startAlipay stores the activity and signed order string in static fields, then starts a thread
 * running payRunnable. payRunnable calls the blocking PayTask.payV2 and sends the result map to
 * mHandler as a message tagged SDK_PAY_FLAG. The handler wraps the map in PayResult and posts a
 * PayEntity that reports success or failure; only status 9000 counts as success.
 */
package com.kx.calligraphy.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.utils.MyLog;
import com.yc.basis.utils.Toaster;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * ZFBPay 支付宝支付
 */
public class ZFBPay {
    /**
     * Shared with payRunnable, which reads both fields only when its thread runs, so startAlipay
     * sets them before starting the thread.
     */
    private static Activity myActivity;
    private static String orderInfo = "";
    private static final int SDK_PAY_FLAG = 1001;
    private static Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(myActivity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            MyLog.e("result  " + result.toString());
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * 启动支付
     */
    public static void startAlipay(Activity activity, String order) {
        myActivity = activity;
        orderInfo = order;
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new PayEntity("支付成功"));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toaster.toast("支付失败");
                        EventBus.getDefault().post(new PayEntity("支付失败"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
