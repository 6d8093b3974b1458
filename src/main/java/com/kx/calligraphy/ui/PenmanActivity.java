/*
 * Hosts a OneDataFragment for one penman: initView reads the PenmanEntity from the intent and
 * gives it to a new fragment in fl_penman, and initData sets the title to its name.
 */
package com.kx.calligraphy.ui;

import android.view.View;

import com.kx.calligraphy.R;
import com.kx.calligraphy.entity.PenmanEntity;
import com.kx.calligraphy.ui.fragment.OneDataFragment;
import com.yc.basis.base.BasisBaseActivity;

public class PenmanActivity extends BasisBaseActivity {
    private PenmanEntity entity;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_penman);
        entity = (PenmanEntity) getIntent().getSerializableExtra("PenmanEntity");
        // A fragment that the system restored is kept, and no second one is added.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_penman) == null) {
            OneDataFragment fragment = new OneDataFragment();
            fragment.setEntity(entity);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_penman, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void baseClick(View v) {

    }

    @Override
    protected void initData() {
        // Relies on initView having read entity first; if the extra is missing, entity is null
        // here.
        titleLayout.setTitleText(entity.name);
    }
}
