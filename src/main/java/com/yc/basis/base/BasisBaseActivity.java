package com.yc.basis.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.yc.basis.R;
import com.yc.basis.widget.TitleLayout;

/**
 * Base of every screen: onCreate runs initView() then initData(), and clicks go to baseClick.
 */
public abstract class BasisBaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The title bar of the layout (id title_layout), or null when the layout has none.
     */
    public TitleLayout titleLayout;
    private View loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        titleLayout = findViewById(R.id.title_layout);
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    /**
     * true: dark status-bar text for light screens, false: light text for dark screens.
     */
    public void setTextBlack(boolean black) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(black ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void showLoadLayout() {
        loadLayout = showLayer(findViewById(android.R.id.content), loadLayout, R.layout.basis_load);
    }

    /**
     * Shows layer over parent, inflating layoutId into it the first time (layer null); returns the layer.
     */
    public static View showLayer(ViewGroup parent, View layer, int layoutId) {
        if (layer == null) {
            layer = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            parent.addView(layer);
        }
        layer.setVisibility(View.VISIBLE);
        return layer;
    }

    public void removeLoadLayout() {
        if (loadLayout != null) {
            loadLayout.setVisibility(View.GONE);
        }
    }
}
