/*
 * Binds the Me screen's views in initView and routes every click through baseClick, which reads
 * and writes login, VIP and ad state in SPUtils. After any change to stored user state, setUser()
 * and then setVipText() run so the subclass redraws. That happens on resume, on a login event and
 * after a logout or ad toggle. The fragment registers with the default EventBus when its view is
 * built and unregisters when the view is destroyed, so events reach it only while its views exist.
 */
package com.yc.basis.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.channel.WalleChannelReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Me tab: user photo and name, a login/logout button, the VIP row and the ad switch. The subclass
 * fills them in setUser() and setVipText(), on resume and after each login event.
 */
public abstract class MeBasisFragment extends BaseFragment {

    protected ImageView userPhoto;
    protected TextView userName, login, vip;
    protected View vipKg;

    @Override
    protected int setLayout() {
        return R.layout.basis_fragment_me;
    }

    @Override
    protected void initView() {
        userPhoto = (ImageView) findViewById(R.id.iv_me_photo);
        userName = (TextView) findViewById(R.id.tv_me_name);
        login = (TextView) findViewById(R.id.tv_me_login);
        vip = (TextView) findViewById(R.id.tv_me_vip);
        vipKg = findViewById(R.id.v_me_ad);
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
        vipKg.setOnClickListener(this);
        // Paired with the unregister in onDestroyView, so a recreated view can register again;
        // EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every return, picking up changes stored while another screen was on top.
        setUser();
        setVipText();
    }

    /**
     * Delivered on the main thread whatever thread posted it, because the handlers touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEventEntity entity) {
        setUser();
        setVipText();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void baseClick(View view) {
        if (view == login) {
            // Logged in means a non-empty stored token; logout removes token, user and user id, so
            // the views are redrawn at once instead of on the next resume.
            if (SPUtils.isLogin()) {
                SPUtils.logout();
                setUser();
                setVipText();
            } else {
                login();
            }
        } else if (view == vip) {
            startVipActivity();
        } else if (view == vipKg && SPUtils.isVip()) {
            SPUtils.setAd(!SPUtils.getAd());
            setVipText();
        }
    }

    /**
     * The vivo channel shows no ad switch.
     */
    protected void vivo() {
        // The constant comes first so a null channel gives false instead of an exception; nothing
        // in this class calls vivo(), so a subclass decides when to hide the switch.
        if ("vivo".equals(WalleChannelReader.getChannel(getContext()))) {
            vipKg.setVisibility(View.GONE);
        }
    }

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();
}
