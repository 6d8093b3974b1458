/*
 * Shows the entries of JsonUtil.playEntities in a two-column grid and opens PlayActivity with the
 * tapped entry. Items marked isVip require login and then VIP status; a user who lacks either gets
 * WeChat login or a VIP dialog instead. The banner opens VipActivity directly. The VIP dialog is
 * built once in initView and reused for every blocked tap.
 */
package com.kx.calligraphy.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.calligraphy.R;
import com.kx.calligraphy.adapter.TwoAdapter;
import com.kx.calligraphy.entity.PlayEntity;
import com.kx.calligraphy.pay.WeChatPay;
import com.kx.calligraphy.ui.PlayActivity;
import com.kx.calligraphy.ui.VipActivity;
import com.kx.calligraphy.util.JsonUtil;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends BaseFragment {

    private RecyclerView rlv;
    private TwoAdapter adapter;
    private List<PlayEntity> mData = new ArrayList<>();
    private CommonDialog vipDialog;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_two_title));

        vipDialog = new CommonDialog(getActivity());
        vipDialog.setDesc("非VIP用户无法查看改资源，开通VIP无限查看哦~");
        vipDialog.setOk("前往开通");
        vipDialog.setBaseDialogListener(new BaseDialogListener(){
            @Override
            public void ok(Object data) {
                startActivity(new Intent(getContext(), VipActivity.class));
            }
        });
        rlv = (RecyclerView) findViewById(R.id.rlv_two);
        rlv.setLayoutManager(new GridLayoutManager(getContext(),2));
        // Copies the shared list into mData, the list given to the adapter, so a tap position
        // indexes the same entry that is shown.
        mData.clear();
        mData.addAll(JsonUtil.playEntities);
        adapter = new TwoAdapter(getContext(),mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_two_banner).setOnClickListener(view -> {
            startActivity(new Intent(getContext(), VipActivity.class));
        });
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            // Items that are not VIP skip both checks. A logged-out user goes to WeChat login
            // before the VIP check is reached.
            if(mData.get(position).isVip){
                if(!SPUtils.isLogin()){
                    WeChatPay.weChatLogin(getContext());
                    return;
                }
                if(!SPUtils.isVip()){
                    vipDialog.myShow();
                    return;
                }
            }

            Intent intent = new Intent(getContext(),PlayActivity.class);
            intent.putExtra("PlayEntity",mData.get(position));
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        // After the base resume, the host is cast to BasisBaseActivity, so this fragment works
        // only inside one; a host of any other type throws ClassCastException.
        super.onResume();
        ((BasisBaseActivity)getActivity()).setTextBlack(true);
    }

    @Override
    public void baseClick(View view) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_two;
    }
}
