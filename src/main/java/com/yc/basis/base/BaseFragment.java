/*
 * Base fragment that wraps its layout in a FrameLayout so that loading and no-message layers can
 * be stacked over the content. initView and initData run once the view exists, and every click
 * goes to baseClick.
 */
package com.yc.basis.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yc.basis.R;

/**
 * Inflates setLayout() inside a frame that can also hold the loading and no-message layers, then runs
 * initView() and initData().
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private FrameLayout root;
    private View loadLayout, noMessage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The wrapping frame is what lets layers added later sit on top of the inflated layout.
        root = new FrameLayout(inflater.getContext());
        inflater.inflate(setLayout(), root, true);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View view);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    /**
     * Searches only this fragment's frame; root is null until onCreateView runs, so call this
     * after that point.
     */
    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public void showLoadLayout() {
        // The layer is inflated on the first call and reused afterwards. The remove methods only
        // hide it, so the next show makes the same view visible again.
        loadLayout = BasisBaseActivity.showLayer(root, loadLayout, R.layout.basis_load);
    }

    public void removeLoadLayout() {
        if (loadLayout != null) {
            loadLayout.setVisibility(View.GONE);
        }
    }

    public void showNoMessage() {
        noMessage = BasisBaseActivity.showLayer(root, noMessage, R.layout.basis_no_message);
    }

    public void removeNoMessage() {
        if (noMessage != null) {
            noMessage.setVisibility(View.GONE);
        }
    }
}
