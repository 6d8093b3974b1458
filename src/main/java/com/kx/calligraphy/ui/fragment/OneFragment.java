/*
 * Hosts the first tab: a penman picker dialog, a VIP banner, and two switchable OneDataFragment
 * children in one container, tagged "1" and "2" after the ids they are given. The boutique child
 * is added in initView. The latest child is created only the first time its tab is tapped; after
 * that it is shown and hidden like the other. setSelect restyles the two tab labels to match the
 * child on show. Choosing a penman opens PenmanActivity with the selected entity.
 */
package com.kx.calligraphy.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.kx.calligraphy.R;
import com.kx.calligraphy.dialog.PenmanDialog;
import com.kx.calligraphy.entity.PenmanEntity;
import com.kx.calligraphy.pay.WeChatPay;
import com.kx.calligraphy.ui.PenmanActivity;
import com.kx.calligraphy.ui.VipActivity;
import com.kx.calligraphy.util.DrawableUtils;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.SPUtils;

public class OneFragment extends BaseFragment {

    private PenmanDialog penmanDialog;
    private TextView jp;
    private TextView zx;
    private FragmentManager manager;
    private OneDataFragment latest,boutique;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_one_title));

        penmanDialog = new PenmanDialog(getActivity());
        penmanDialog.setBaseDialogListener(new BaseDialogListener(){
            @Override
            public void ok(Object data) {
                // The dialog hands back the chosen entity as an Object. It is cast here and passed
                // on under the key "PenmanEntity".
                PenmanEntity entity = (PenmanEntity) data;
                Intent intent = new Intent(getContext(),PenmanActivity.class);
                intent.putExtra("PenmanEntity",entity);
                startActivity(intent);
            }
        });

        manager = getChildFragmentManager();
        // Children that the system restored are found by their tags and kept.
        boutique = (OneDataFragment) manager.findFragmentByTag("1");
        latest = (OneDataFragment) manager.findFragmentByTag("2");
        if(boutique == null){
            boutique = new OneDataFragment();
            boutique.setId("1");
            // commitAllowingStateLoss lets this run even after the host has saved its state, at
            // the cost that the add can be lost when that state is restored.
            manager.beginTransaction()
                    .add(R.id.fl_one,boutique,"1")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
        jp = (TextView) findViewById(R.id.tv_one_jp);
        zx = (TextView) findViewById(R.id.tv_one_zx);

        jp.setOnClickListener(this);
        zx.setOnClickListener(this);
        findViewById(R.id.tv_one_sfj).setOnClickListener(this);
        findViewById(R.id.iv_one_banner).setOnClickListener(this);
    }

    /**
     * A value of 0 highlights jp with the main colour, 20sp text and the underline drawable, and
     * dims zx to 16sp with no drawable. Any other value does the reverse.
     */
    private void setSelect(int num){
        if(num == 0){
            jp.setTextColor(getResources().getColor(R.color.main_color));
            jp.setTextSize(20); //sp
            DrawableUtils.draeableBottom(jp,R.drawable.size_main_16_3);
            zx.setTextColor(getResources().getColor(R.color.color_999999));
            zx.setTextSize(16); //sp
            DrawableUtils.draeableBottom(zx,null);
        }else{
            zx.setTextColor(getResources().getColor(R.color.main_color));
            zx.setTextSize(20); //sp
            DrawableUtils.draeableBottom(zx,R.drawable.size_main_16_3);
            jp.setTextColor(getResources().getColor(R.color.color_999999));
            jp.setTextSize(16); //sp
            DrawableUtils.draeableBottom(jp,null);
        }
    }

    @Override
    public void onResume() {
        // After the base resume, the host is cast to BasisBaseActivity, so a host of any other
        // type throws ClassCastException here.
        super.onResume();
        ((BasisBaseActivity)getActivity()).setTextBlack(true);
    }

    @Override
    public void baseClick(View view) {
        switch (view.getId()){
            case R.id.tv_one_sfj:
                penmanDialog.myShow();
                break;
            case R.id.iv_one_banner:
                // The banner needs a login first. A logged-out user is sent to WeChat login and
                // VipActivity is not opened.
                if(!SPUtils.isLogin()){
                    WeChatPay.weChatLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getContext(), VipActivity.class));
                break;
            case R.id.tv_one_jp:
                FragmentTransaction transaction = manager.beginTransaction();
                // latest is null until the other tab is first tapped, so it is hidden only when it
                // exists. boutique is already set once initView has run.
                if(latest != null){
                    transaction.hide(latest);
                }
                transaction.show(boutique)
                        .commitAllowingStateLoss();
                setSelect(0);
                break;
            case R.id.tv_one_zx:
                transaction = manager.beginTransaction();
                if(boutique != null){
                    transaction.hide(boutique);
                }
                // The first tap creates latest and adds it with tag "2", matching the lookup in
                // initView. Later taps just show it.
                if(latest != null){
                    transaction.show(latest)
                            .commitAllowingStateLoss();
                }else{
                    latest = new OneDataFragment();
                    latest.setId("2");
                    transaction.add(R.id.fl_one,latest,"2")
                            .commitAllowingStateLoss();
                }
                setSelect(1);
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_one;
    }
}
