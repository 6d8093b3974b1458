package com.yc.basis.base;

import android.os.Bundle;

/**
 * A screen that loads its data: getData() runs after initView() and initData().
 */
public abstract class BaseRefreshActivity extends BasisBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    protected abstract void getData();

    protected abstract void onSuccess(boolean isCache, Object object);

    protected abstract void onFailure(String error);
}
