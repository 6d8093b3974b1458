/*
 * Base dialog with no title bar. Subclasses set the content and find their views in initView.
 * Helpers size the window, set its gravity, and show or hide a loading layer over the content
 * area.
 */
package com.yc.basis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yc.basis.R;
import com.yc.basis.base.BasisBaseActivity;

/**
 * initView() runs once, when the dialog is first shown, so subclass fields already exist.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;
    public BaseDialogListener baseDialogListener;
    private View loadLayout;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // A window feature must be requested before setContentView; doing it in the constructor
        // puts it ahead of the content set in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected abstract void initView();

    public void setBaseDialogListener(BaseDialogListener baseDialogListener) {
        this.baseDialogListener = baseDialogListener;
    }

    /**
     * Sets the window to full width, with height wrapped to the content.
     */
    public void setWidth() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setHeight() {
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void myShow() {
        show();
    }

    public void myDismiss() {
        dismiss();
    }

    public void showLoadLayout() {
        // Shares BasisBaseActivity's layer logic, so the loading view is inflated into the content
        // area once and reused on later calls.
        loadLayout = BasisBaseActivity.showLayer(findViewById(android.R.id.content), loadLayout, R.layout.basis_load);
    }

    /**
     * May be called from a download thread: the change is posted to the view's thread.
     */
    public void removeLoadLayout() {
        if (loadLayout != null) {
            // Posting lets the change run on the view's thread even when this is called from
            // another thread.
            loadLayout.post(() -> loadLayout.setVisibility(View.GONE));
        }
    }
}
