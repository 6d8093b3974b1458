/*
 * Shows the collected photos from CollectData.list in a three-column grid and opens a PhotoDialog
 * for a tapped item. The list is reloaded on every resume and again whenever the dialog reports
 * ok. When the list is empty, the no-message view is shown instead of the grid.
 */
package com.kx.calligraphy.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.calligraphy.R;
import com.kx.calligraphy.adapter.DictionaryAdapter;
import com.kx.calligraphy.dialog.PhotoDialog;
import com.kx.calligraphy.entity.PhotoEntity;
import com.kx.calligraphy.util.CollectData;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.satusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment {

    private RecyclerView rlv;
    private DictionaryAdapter adapter;
    private List<PhotoEntity> mData = new ArrayList<>();
    private PhotoDialog dialog;
    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_two_title));

        dialog = new PhotoDialog(getActivity());
        // Reloads after the dialog confirms, so the grid matches CollectData.list again without
        // waiting for the next resume.
        dialog.baseDialogListener = new BaseDialogListener(){
            @Override
            public void ok(Object data) {
                super.ok(data);
                loadData();
            }
        };

        rlv = (RecyclerView) findViewById(R.id.rlv_collect);
        rlv.setLayoutManager(new GridLayoutManager(getContext(),3));
        adapter = new DictionaryAdapter(getActivity(),mData);
        rlv.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Refills mData in place instead of assigning a new list, because the adapter was built with
     * this same list object. An empty source, e.g. size 0, switches to the no-message view.
     */
    private void loadData(){
        mData.clear();
        mData.addAll(CollectData.list);
        adapter.notifyDataSetChanged();
        if (mData.size() <= 0) {
            showNoMessage();
        } else {
            removeNoMessage();
        }
    }

    @Override
    protected void initData() {
        // position indexes mData, the list the adapter was built on, so the tapped cell maps to
        // the entity it shows.
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            dialog.myShow(mData.get(position));
        });
    }

    @Override
    public void baseClick(View view) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_collect;
    }
}
