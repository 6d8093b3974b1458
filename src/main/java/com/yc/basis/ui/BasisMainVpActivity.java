/*
 * Attaches a ViewPagerFixed to the fragments in mData through a FragmentPagerAdapter, links each
 * tab label to a page, and restyles the labels on every page change. Subclasses must assign pager
 * and fill the lists in initView, because initData reads them immediately afterwards.
 */
package com.yc.basis.ui;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed home: initView fills the parallel lists (pages, tab labels, selected and plain icons) and the two
 * colours; a tap on a label or a swipe changes the page, and the selected tab takes colorY and its icon.
 */
public abstract class BasisMainVpActivity extends BasisBaseActivity {

    public ViewPagerFixed pager;
    public List<Fragment> mData = new ArrayList<>();
    public List<TextView> textViews = new ArrayList<>();
    public List<Drawable> drawablesY = new ArrayList<>();
    public List<Drawable> drawablesN = new ArrayList<>();
    public int colorY, colorN;

    @Override
    protected void initData() {
        // Only the current page's fragment reaches resumed; the other pages stay started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mData.get(position);
            }

            @Override
            public int getCount() {
                return mData.size();
            }
        });
        // Keeps every page alive once it has been created; for example, four fragments give a
        // limit of 4.
        pager.setOffscreenPageLimit(mData.size());
        for (int i = 0; i < textViews.size(); i++) {
            // A fresh copy of i for each iteration, so every lambda captures its own index.
            int position = i;
            // false switches pages without the scroll animation.
            textViews.get(i).setOnClickListener(v -> pager.setCurrentItem(position, false));
        }
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Styles the first tab when the screen starts.
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextColor(i == position ? colorY : colorN);
            // setCompoundDrawables uses each drawable's existing bounds, so those bounds must
            // already be set; both drawable lists need an entry for every label index.
            textViews.get(i).setCompoundDrawables(null, i == position ? drawablesY.get(i) : drawablesN.get(i), null, null);
        }
    }
}
