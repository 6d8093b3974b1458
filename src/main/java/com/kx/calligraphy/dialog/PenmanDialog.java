/*
 * Right-anchored panel that lists the penman entries held in JsonUtil.penmanEntities and reports
 * the one that is tapped. initView copies that shared list into mData and binds each entry's name
 * to a row. A row click passes the chosen PenmanEntity to baseDialogListener.ok and then dismisses
 * the panel.
 */
package com.kx.calligraphy.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.calligraphy.R;
import com.kx.calligraphy.entity.PenmanEntity;
import com.kx.calligraphy.util.JsonUtil;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PenmanDialog extends BaseDialog {

    private List<PenmanEntity> mData = new ArrayList<>();
    private RecyclerView rlv;
    private CommonRecyclerAdapter adapter;

    public PenmanDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_penman);
        setHeight();
        setGravity(Gravity.RIGHT);
        rlv = findViewById(R.id.rlv_penman);
        rlv.setLayoutManager(new LinearLayoutManager(context));
        // Cleared first so that running initView again does not append duplicates; the copy is
        // made only here, so later changes to the shared list do not appear.
        mData.clear();
        mData.addAll(JsonUtil.penmanEntities);
        adapter = new CommonRecyclerAdapter<PenmanEntity>(context, mData, R.layout.dialog_penman_item) {
            @Override
            public void convert(RecyclerViewHolder holder, PenmanEntity entity, int position) {
                TextView tv_penman_item_name = holder.getView(R.id.tv_penman_item_name);
                tv_penman_item_name.setText(entity.name);
            }
        };
        rlv.setAdapter(adapter);
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            // The listener is not checked for null here, so the opener has to set it before a row
            // can be tapped.
            baseDialogListener.ok(mData.get(position));
            myDismiss();
        });

    }
}
