/*
 * Logs in with a phone number and an SMS code, behind an agreement checkbox. initView builds the
 * agreement sentence from the app name and the two document titles. initData turns those titles
 * into coloured, clickable spans that open the user agreement and the privacy policy, and it sets
 * the checkbox icon. Send requests an SMS and, on success, starts a 60-second countdown that
 * disables the button. Login needs an 11-character phone, a 6-character code and the stored
 * agreement flag, which tapping the sentence toggles, and it finishes the screen on success.
 */
package com.kx.calligraphy.ui;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kx.calligraphy.R;
import com.kx.calligraphy.http.response.HttpData;
import com.kx.calligraphy.util.DrawableUtils;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

public class LoginActivity extends BasisBaseActivity {
    private EditText phone, yzm;
    private TextView send, xy;
    private CountDownTimer timer;
    private String desc = "用户协议", desc2 = "隐私政策", value;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.et_login_phone);
        yzm = findViewById(R.id.et_login_yzm);
        send = findViewById(R.id.tv_login_send);
        xy = findViewById(R.id.tv_login_xy);
        // desc and desc2 must appear in this string, because initData finds them with indexOf to
        // place the spans.
        value = "我已阅读并同意" + getString(R.string.app_name) + desc + "与" + desc2;
        send.setOnClickListener(this);
        xy.setOnClickListener(this);
        findViewById(R.id.tv_login_dl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Span ranges are [start, start + length), and the fixed prefix is 7 characters, so with
        // an app name of N characters the first title starts at 7 + N.
        int first = value.indexOf(desc);
        int last = value.indexOf(desc2);
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View v) {
                // While xy is disabled, the tap is not also taken as a click on xy, whose listener
                // would toggle the agreement; xy is re-enabled after 200 ms.
                xy.setEnabled(false);
                BasisInfo.startXY();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }
        }, first, first + desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View v) {
                xy.setEnabled(false);
                BasisInfo.startZC();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }
        }, last, last + desc2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), first, first + desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), last, last + desc2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        xy.setText(spannableString);
        xy.setHighlightColor(getResources().getColor(R.color.color_00000000));//   设置点击后的颜色为透明，否则会一直出现高亮
        xy.setMovementMethod(LinkMovementMethod.getInstance());
        // The stored agreement is cleared each time the screen is set up, before the icon is
        // chosen from it.
        SPUtils.setAgree(false);
        if (SPUtils.getAgree()) {
            DrawableUtils.draeableLeft(xy, R.drawable.login_y);
        } else {
            DrawableUtils.draeableLeft(xy, R.drawable.login_n);
        }
    }

    /**
     * 计时显示
     */
    private void time() {
        // 60000 ms in total with a tick every 1000 ms; at 42300 ms left the label reads 42S, and
        // onFinish restores the original text.
        timer = new CountDownTimer(1000 * 60, 1000) {
            public void onTick(long millisUntilFinished) {
                send.setEnabled(false);
                send.setText((millisUntilFinished / 1000) + "S");
            }

            public void onFinish() {
                send.setEnabled(true);
                send.setText("获取");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from touching the send button after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_send:
                // Only the length is checked, so any 11 characters pass.
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                // Both callbacks remove the loading layout, so it does not stay up after a reply.
                showLoadLayout();
                HttpData.sms(phone.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object result) {
                        // The countdown starts only after the server reports success, so a failed
                        // request leaves the button usable.
                        time();
                        Toaster.toast("发送成功");
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String msg) {
                        removeLoadLayout();
                    }
                });
                break;
            case R.id.tv_login_dl:
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                if (yzm.getText().toString().length() != 6) {
                    Toaster.toast("请输入正确的验证码");
                    return;
                }
                if (!SPUtils.getAgree()) {
                    Toaster.toast("请先阅读和同意协议");
                    return;
                }
                showLoadLayout();
                HttpData.mobileLogin(phone.getText().toString(), yzm.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object result) {
                        Toaster.toast("登录成功");
                        finish();
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String msg) {
                        removeLoadLayout();
                    }
                });
                break;
            case R.id.tv_login_xy:
                // Flips the stored flag and swaps the left icon to match.
                if (SPUtils.getAgree()) {
                    DrawableUtils.draeableLeft(xy, R.drawable.login_n);
                    SPUtils.setAgree(false);
                } else {
                    DrawableUtils.draeableLeft(xy, R.drawable.login_y);
                    SPUtils.setAgree(true);
                }
                break;
            default:
                break;
        }
    }
}
