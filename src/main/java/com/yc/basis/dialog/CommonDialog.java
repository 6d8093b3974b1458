/*
 * Confirmation dialog that keeps the description and ok-button text in fields, so they can be set
 * before the views exist. initView applies the stored text when the dialog is first shown, and the
 * setters also update the views once they exist.
 */
package com.yc.basis.dialog;

import android.content.Context;
import android.widget.TextView;

import com.yc.basis.R;

/**
 * A message with cancel and ok; ok dismisses the dialog and tells baseDialogListener.
 */
public class CommonDialog extends BaseDialog {

    private TextView descView, okView;
    private String desc = "", ok = "确定";

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.basis_dialog_common);
        setWidth();
        descView = findViewById(R.id.tv_common_desc);
        okView = findViewById(R.id.tv_common_ok);
        descView.setText(desc);
        okView.setText(ok);
        // Cancel only dismisses the dialog; the listener is not told.
        findViewById(R.id.tv_common_cancel).setOnClickListener(v -> myDismiss());
        okView.setOnClickListener(v -> {
            // Dismissal is requested before ok(null) is called, and ok is skipped if no listener
            // has been set.
            myDismiss();
            if (baseDialogListener != null) {
                baseDialogListener.ok(null);
            }
        });
    }

    public void setDesc(String desc) {
        this.desc = desc;
        if (descView != null) {
            descView.setText(desc);
        }
    }

    public void setOk(String ok) {
        this.ok = ok;
        if (okView != null) {
            okView.setText(ok);
        }
    }
}
