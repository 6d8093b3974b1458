/*
 * Bottom-anchored sheet that offers login choices. Tapping the QQ icon hands the host Activity to
 * QqUtils for QQ login, the phone icon opens LoginActivity, and the cancel icon just closes the
 * sheet. Each choice starts its action first and then dismisses the dialog. The static login
 * helper builds and shows a new dialog on every call, so each call adds a separate instance.
 */
package com.kx.calligraphy.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.kx.calligraphy.R;
import com.kx.calligraphy.pay.WeChatPay;
import com.kx.calligraphy.ui.LoginActivity;
import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;

public class LoginDialog extends BaseDialog implements View.OnClickListener {


    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        setWidth();
        setGravity(Gravity.BOTTOM);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setVisibility(View.GONE);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }


    public static void login(Context context) {
        LoginDialog dialog = new LoginDialog(context);
        dialog.myShow();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_cancel:
                myDismiss();
                break;
            case R.id.iv_login_qq:
                // The cast requires the dialog to have been built with an Activity context; with
                // any other Context it throws ClassCastException before the dialog is dismissed.
                QqUtils.getInstance().login((Activity) context);
                myDismiss();
                break;
            case R.id.iv_login_wx:
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;
            case R.id.iv_login_sj:
                context.startActivity(new Intent(context, LoginActivity.class));
                myDismiss();
                break;
        }
    }
}
