/*
 * Lets the user search calligraphy images by the text in an EditText and shows the results in a
 * three-column grid, with a PhotoDialog for a tapped item. A default set is loaded once in
 * initData. The search button passes through a gate in baseClick before load runs the query. The
 * gate reads a count stored under the same key that a successful search writes, so past that count
 * the user must be logged in and VIP. Both result paths clear and refill mData, the list the
 * adapter was built with.
 */
package com.kx.calligraphy.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.calligraphy.R;
import com.kx.calligraphy.adapter.DictionaryAdapter;
import com.kx.calligraphy.dialog.PhotoDialog;
import com.kx.calligraphy.entity.PhotoEntity;
import com.kx.calligraphy.http.response.HttpData;
import com.kx.calligraphy.pay.WeChatPay;
import com.kx.calligraphy.ui.VipActivity;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DictionaryFragment extends BaseFragment {

    private RecyclerView rlv;
    private DictionaryAdapter adapter;
    private List<PhotoEntity> mData = new ArrayList<>();
    private EditText msg;
    private PhotoDialog dialog;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.view_title));

        dialog = new PhotoDialog(getActivity());

        msg = (EditText) findViewById(R.id.et_dictionary_msg);
        rlv = (RecyclerView) findViewById(R.id.rlv_dictionary);
        rlv.setLayoutManager(new GridLayoutManager(getContext(),3));
        adapter = new DictionaryAdapter(getActivity(),mData);
        rlv.setAdapter(adapter);

        findViewById(R.id.tv_dictionary_ss).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadDefault();
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            dialog.myShow(mData.get(position));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BasisBaseActivity)getActivity()).setTextBlack(true);
    }

    /**
     * Failures are ignored, so the grid keeps whatever it showed before. The result is cast to a
     * PhotoEntity collection without a check.
     */
    private void loadDefault(){
        HttpData.loadDefault(new BaseHttpListener() {
            @Override
            public void success(Object data) {
                mData.clear();
                mData.addAll((Collection<PhotoEntity>) data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String error) {

            }
        });
    }

    /**
     * An empty query falls back to the default list. On that path the load layout is removed right
     * away, before the default request has answered.
     */
    protected void load() {
        showLoadLayout();
        if (DataUtils.isEmpty(msg)) {
            loadDefault();
            removeLoadLayout();
        } else {
            HttpData.calligraphy(msg.getText().toString(), new BaseHttpListener() {
                @Override
                public void success(Object data) {
                    // Writes the search count under the key that baseClick checks, and only after
                    // a successful search.
                    SPUtils.saveNumber("搜索");
                    mData.clear();
                    mData.addAll((Collection<PhotoEntity>) data);
                    adapter.notifyDataSetChanged();
                    removeLoadLayout();
                }

                @Override
                public void error(String error) {
                    // Hides the loading view on failure too, or it would stay up. The previous
                    // results stay in the grid.
                    removeLoadLayout();
                }
            });
        }
    }

    @Override
    public void baseClick(View view) {
        if(view.getId() == R.id.tv_dictionary_ss){
            // A stored count of 0 or 1 lets the search through with no checks. Above 1, a user who
            // is not logged in is sent to WeChat login, and a logged-in user without VIP gets the
            // VIP dialog. Neither of them reaches load.
            if(SPUtils.getNumber("搜索") > 1){
                if(!SPUtils.isLogin()){
                    WeChatPay.weChatLogin(getActivity());
                    return;
                }
                if(!SPUtils.isVip()){
                    CommonDialog dialog = new CommonDialog(getActivity());
                    dialog.setDesc("非VIP用户无法查看改资源，开通VIP无限查看哦~");
                    dialog.setOk("前往开通");
                    dialog.setBaseDialogListener(new BaseDialogListener(){
                        @Override
                        public void ok(Object data) {
                            startActivity(new Intent(getContext(), VipActivity.class));
                        }
                    });
                    dialog.myShow();
                    return;
                }
            }
            load();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_dictionary;
    }
}
