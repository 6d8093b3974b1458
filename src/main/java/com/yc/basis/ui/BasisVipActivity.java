/*
 * In initView, subclasses supply the views, an adapter over mData, and typeListener. initData
 * registers on EventBus, loads the plans behind the loading layer, and shows only the pay buttons
 * the server enables. A pay tap without a login goes to login(); otherwise the plan at index is
 * ordered. A success event refreshes the stored user and then closes the screen.
 */
package com.yc.basis.ui;

import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * VIP purchase: the plans from the server in adapter, the plan at index selected, and a pay button per
 * method. Paying needs a login; the order goes to typeListener, and a paid result refreshes the user.
 */
public abstract class BasisVipActivity extends BasisBaseActivity {

    public HttpVip.PayTypeListener typeListener;
    public TextView zfbZf, wxZf;
    public View zfbZfLayout, wxZfLayout;
    public CommonAdapter<VipEntity> adapter;
    public List<VipEntity> mData = new ArrayList<>();
    public int index;
    public HttpVip.PayType payType = new HttpVip.PayType();

    /**
     * Redraws every row so the subclass adapter can show the new selection.
     */
    public void setIndex(int index) {
        this.index = index;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so a pay result posted while the screen
        // exists reaches onPayEvent.
        EventBus.getDefault().register(this);
        showLoadLayout();
        HttpVip.vipList(payType, new BaseHttpListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void success(Object result) {
                mData.clear();
                // result is the ArrayList of VipEntity built by HttpVip.vipList.
                mData.addAll((Collection<VipEntity>) result);
                zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                removeLoadLayout();
            }

            @Override
            public void error(String msg) {
                // On failure the plan list stays empty and both pay layouts keep the visibility
                // set in the layout.
                removeLoadLayout();
            }
        });
        zfbZf.setOnClickListener(v -> pay(false));
        wxZf.setOnClickListener(v -> pay(true));
    }

    private void pay(boolean isWx) {
        if (!SPUtils.isLogin()) {
            login();
            return;
        }
        // Guards against an empty or unloaded list; for example, with no plans, index 0 is not
        // below size 0, so nothing is ordered.
        if (index < mData.size()) {
            showLoadLayout();
            HttpVip.order(mData.get(index).id, isWx, typeListener);
        }
    }

    protected abstract void login();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEntity entity) {
        // Only the success message triggers the refresh; every other message is ignored.
        if ("支付成功".equals(entity.msg)) {
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object result) {
                    // The screen closes only after the user record has been refreshed; if the
                    // refresh fails, it stays open.
                    finish();
                }

                @Override
                public void error(String msg) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching a screen that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
