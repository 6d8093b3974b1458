/*
 * Runs the VIP purchase screen on top of BasisVipActivity, which declares the typeListener, mData,
 * index, payType and adapter fields used here. initView installs typeListener so that a payment
 * handed back to it goes to WeChatPay or ZFBPay. It also builds a grid adapter that marks the
 * selected plan and shows the prices for the enabled pay methods. initData shows the membership
 * status and starts WeChat login if no one is signed in. A LoginEventEntity that arrives on the
 * main thread updates the user and the status text.
 */
package com.kx.calligraphy.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.calligraphy.R;
import com.kx.calligraphy.pay.WeChatPay;
import com.kx.calligraphy.pay.ZFBPay;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {
    private TextView vipName, time;
    private User user;
    private GridView gv;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        // Each branch removes the loading layout, whether payment starts or an error is reported.
        typeListener = new HttpVip.PayTypeListener() {
            @Override
            public void weChat(WeChatPayEntity weChatPayEntity) {
                WeChatPay.pay(VipActivity.this, weChatPayEntity);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String sign) {
                ZFBPay.startAlipay(VipActivity.this, sign);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };
        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);
        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZf = findViewById(R.id.tv_vip_wx);
        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);
        gv = findViewById(R.id.gv_vip);
        adapter = new CommonAdapter<VipEntity>(this, mData, R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder helper, VipEntity item, int position) {
                View layout = helper.getView(R.id.ll_vip_item);
                TextView name = helper.getView(R.id.tv_vip_item_name);
                TextView money = helper.getView(R.id.tv_vip_item_zfb);
                TextView yuan = helper.getView(R.id.tv_vip_item_wx);
                ImageView iv = helper.getView(R.id.iv_vip_tj);
                // The selection comes from the inherited index, and grid taps pass the tapped
                // position to setIndex.
                layout.setSelected(position == index);
                name.setText(item.name);
                money.setText(DataUtils.getYuan() + item.zfbMoney);
                yuan.setText(DataUtils.getYuan() + item.wxMoney);
                // Each price is shown only when its pay method is enabled in payType.
                yuan.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                money.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                if (user != null) {
                    // While a row is bound, the plan whose id matches the user's vipId also sets
                    // the header name; with no user or an empty vipId, the header is left as it
                    // is.
                    if (!DataUtils.isEmpty(user.vipId) && user.vipId.equals(item.id)){
                        vipName.setText(item.name);
                    }
                }
                // Only the last plan in the list shows the iv_vip_tj image.
                if (position == mData.size() - 1) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
        };
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((parent, view, position, id) -> {
            setIndex(position);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (!SPUtils.isLogin()) {
            WeChatPay.weChatLogin(this);
        } else {
            user = SPUtils.getUser();
            // Shows the cached user at once, then again after getUserInfo succeeds and SPUtils
            // returns the refreshed user; on error the cached text stays.
            setTimeText(user, time);
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object result) {
                    user = SPUtils.getUser();
                    setTimeText(user, time);
                }

                @Override
                public void error(String msg) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity bean) {
        // Flag "1" means success; on failure user keeps its previous value, which may be null, and
        // setTimeText then shows the terms text.
        if ("1".equals(bean.flag)) {
            Toaster.toast("登录成功");
            user = SPUtils.getUser();
        } else {
            Toaster.toast("登录失败");
        }
        setTimeText(user, time);
    }

    protected void setTimeText(User user, TextView time) {
        // Users who are not members, or a missing user, get the membership terms; members get
        // their expiry text.
        if (user == null || !user.isVip) {
            time.setText("会员服务协议：1，加入本APP的VIP会员可以解锁所有资源和功能，不同等级会员只存在时间长度的区别。\\n\n" +
                    "        2，加入本APP的VIP会员服务，不会自动续费，不存在需要手动解约自动续费的操作，且时间到期后自动解约。不会自动续费！");
        } else {
            time.setText("到期时间:"+user.timeText);
        }
    }

    /**
     * 登录
     */
    @Override
    protected void login() {
        WeChatPay.weChatLogin(this);
    }
    @Override
    public void baseClick(View v) {

    }
}
