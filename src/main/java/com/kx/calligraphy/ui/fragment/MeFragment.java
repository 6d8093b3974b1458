/*
 * Fills the profile screen of MeBasisFragment from the stored user. With no stored token it shows
 * a default photo and a login label; otherwise it shows the user's photo, name and a log-out
 * label. The VIP line shows an expiry date only for a VIP whose stored time is above 1000. login
 * starts WeChat login only when the user is not logged in.
 */
package com.kx.calligraphy.ui.fragment;

import android.content.Intent;

import com.kx.calligraphy.R;
import com.kx.calligraphy.pay.WeChatPay;
import com.kx.calligraphy.ui.VipActivity;
import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;

public class MeFragment extends MeBasisFragment {

    @Override
    protected void setUser() {
        vivo();
        if(DataUtils.isEmpty(SPUtils.getToken())){
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");
        }else{
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo,userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }
    }

    @Override
    protected void setVipText() {
        if(SPUtils.isVip()){
            vipKg.setSelected(SPUtils.getAd());
            long time = SPUtils.getUser().time;
            // A stored time of 1000 or less, e.g. 0, shows just the plain label with no date.
            if(time > 1000){
                String str = DataUtils.timeToData(time,"yyyy-MM-dd");
                vip.setText("会员中心   到期时间:"+str);
            }else{
                vip.setText("会员中心");
            }
        }else{
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
    }

    @Override
    protected void login() {
        if(!SPUtils.isLogin()){
            WeChatPay.weChatLogin(getActivity());
        }
    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }
}
