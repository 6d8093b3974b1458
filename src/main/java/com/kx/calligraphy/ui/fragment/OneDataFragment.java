/*
 * Shows one two-column grid of book entries, chosen by an id: "1" and "2" pick fixed lists from
 * JsonUtil, and any other id lists the books of the given penman. The setters write the id and
 * penman into the argument bundle, and initView reads them back, so the list is rebuilt the same
 * way after recreation. Tapping a VIP item requires login and then VIP status. Other items open
 * DetailsActivity with the tapped entity.
 */
package com.kx.calligraphy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.calligraphy.R;
import com.kx.calligraphy.adapter.OneAdapter;
import com.kx.calligraphy.entity.BookEntity;
import com.kx.calligraphy.entity.PenmanEntity;
import com.kx.calligraphy.pay.WeChatPay;
import com.kx.calligraphy.ui.DetailsActivity;
import com.kx.calligraphy.ui.VipActivity;
import com.kx.calligraphy.util.JsonUtil;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class OneDataFragment extends BaseFragment {
    private RecyclerView rlv;
    private OneAdapter adapter;
    private List<BookEntity> mData = new ArrayList<>();
    private String id;
    private PenmanEntity entity;
    private CommonDialog vipDialog;

    /**
     * Call setId and setEntity before the fragment is added. Both are also kept in the arguments,
     * so a fragment that the system recreates reads the same values in initView.
     */
    public void setId(String id) {
        this.id = id;
        arguments().putString("id", id);
    }

    public void setEntity(PenmanEntity entity) {
        this.entity = entity;
        arguments().putSerializable("PenmanEntity", entity);
    }

    /**
     * Creates an empty Bundle on first use, so the setters and initView always have arguments to
     * write to and read from.
     */
    private Bundle arguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @Override
    protected void initView() {

        vipDialog = new CommonDialog(getActivity());
        vipDialog.setDesc("非VIP用户无法查看该资源，开通VIP无限查看哦~");
        vipDialog.setOk("前往开通");
        vipDialog.setBaseDialogListener(new BaseDialogListener(){
            @Override
            public void ok(Object data) {
                startActivity(new Intent(getContext(), VipActivity.class));
            }
        });

        id = arguments().getString("id");
        entity = (PenmanEntity) arguments().getSerializable("PenmanEntity");
        rlv = (RecyclerView) findViewById(R.id.rlv_refresh);
        rlv.setLayoutManager(new GridLayoutManager(getContext(),2));
        mData.clear();
        // A null id, as when setId was never called, falls into the penman branch with whatever
        // entity the bundle holds.
        if("1".equals(id)){
            mData.addAll(JsonUtil.boutiques);
        }else if("2".equals(id)){
            mData.addAll(JsonUtil.news);
        }else{
            mData.addAll(JsonUtil.getPenman(entity));
        }

        adapter = new OneAdapter(getContext(),mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            // A user who is not logged in is sent to WeChat login, and a logged-in user without
            // VIP sees vipDialog. In either case the details screen does not open.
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

            Intent intent = new Intent(getContext(),DetailsActivity.class);
            // The entity travels whole in the intent under the key "BookEntity", so its type has
            // to be one that an intent extra accepts.
            intent.putExtra("BookEntity",mData.get(position));
            startActivity(intent);
        });
    }

    @Override
    public void baseClick(View view) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_one_data;
    }
}
