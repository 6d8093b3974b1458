/*
 * Builds the main screen as a pager of fragment pages with a row of tab labels, filling lists
 * inherited from BasisMainVpActivity rather than wiring the pager itself. initView loads the
 * layout and assigns the pager. It then appends, per page and in the same order, one fragment, one
 * label, one selected icon and one plain icon, so index i in mData, textViews, drawablesY and
 * drawablesN all describe the same tab. A build check picks four or five pages, and the two label
 * colours are set last.
 */
package com.kx.calligraphy.ui

import android.view.View
import com.kx.calligraphy.R
import com.kx.calligraphy.ui.fragment.CollectFragment
import com.kx.calligraphy.ui.fragment.DictionaryFragment
import com.kx.calligraphy.ui.fragment.MeFragment
import com.kx.calligraphy.ui.fragment.OneFragment
import com.kx.calligraphy.ui.fragment.TwoFragment
import com.kx.calligraphy.util.BuildConfigUtils
import com.yc.basis.ui.BasisMainVpActivity
import com.kx.calligraphy.util.DrawableUtils
import com.yc.basis.widget.MediumTextView
import com.yc.basis.widget.ViewPagerFixed

class MainActivity : BasisMainVpActivity() {
    override fun initView() {
        setContentView(R.layout.activity_main)
        pager = findViewById<ViewPagerFixed>(R.id.vp_main)
        // In this branch TwoFragment sits at index 1, but in the other branch it sits at index 2,
        // so code that picks a tab by number must allow for both builds.
        if (BuildConfigUtils.isHuaWei()) {//华为版本不显示 OneFragment 页
            mData.add(DictionaryFragment())
            mData.add(TwoFragment())
            mData.add(CollectFragment())
            mData.add(MeFragment())
            textViews.add(findViewById<MediumTextView>(R.id.tv_main_zd))
            textViews.add(findViewById<MediumTextView>(R.id.tv_main_two))
            textViews.add(findViewById<MediumTextView>(R.id.tv_main_collect))
            textViews.add(findViewById<MediumTextView>(R.id.tv_main_three))
            drawablesY.add(DrawableUtils.getDrawable(R.drawable.zidian_s))
            drawablesY.add(DrawableUtils.getDrawable(R.drawable.xuexi_s))
            drawablesY.add(DrawableUtils.getDrawable(R.drawable.collect_s))
            drawablesY.add(DrawableUtils.getDrawable(R.drawable.wode_s))
            drawablesN.add(DrawableUtils.getDrawable(R.drawable.zidian))
            drawablesN.add(DrawableUtils.getDrawable(R.drawable.xuexi))
            drawablesN.add(DrawableUtils.getDrawable(R.drawable.collect))
            drawablesN.add(DrawableUtils.getDrawable(R.drawable.wode))
            // tv_main_one stays in the layout but is left out of textViews, and hiding it leaves
            // no label without a page; the four lists still line up, e.g. index 2 is
            // CollectFragment, tv_main_collect, collect_s and collect.
            val view = findViewById<MediumTextView>(R.id.tv_main_one)
            view.visibility = View.GONE
        } else {
            // Five pages here, in the order dictionary, OneFragment, TwoFragment, collect and me,
            // and every list below repeats that order.
            mData.add(DictionaryFragment())
            mData.add(OneFragment())
            mData.add(TwoFragment())
            mData.add(CollectFragment())
            mData.add(MeFragment())
            textViews.add(findViewById<MediumTextView>(R.id.tv_main_zd))
            textViews.add(findViewById<MediumTextView>(R.id.tv_main_one))
            textViews.add(findViewById<MediumTextView>(R.id.tv_main_two))
            textViews.add(findViewById<MediumTextView>(R.id.tv_main_collect))
            textViews.add(findViewById<MediumTextView>(R.id.tv_main_three))
            drawablesY.add(DrawableUtils.getDrawable(R.drawable.zidian_s))
            drawablesY.add(DrawableUtils.getDrawable(R.drawable.zitie_s))
            drawablesY.add(DrawableUtils.getDrawable(R.drawable.xuexi_s))
            drawablesY.add(DrawableUtils.getDrawable(R.drawable.collect_s))
            drawablesY.add(DrawableUtils.getDrawable(R.drawable.wode_s))
            drawablesN.add(DrawableUtils.getDrawable(R.drawable.zidian))
            drawablesN.add(DrawableUtils.getDrawable(R.drawable.zitie))
            drawablesN.add(DrawableUtils.getDrawable(R.drawable.xuexi))
            drawablesN.add(DrawableUtils.getDrawable(R.drawable.collect))
            drawablesN.add(DrawableUtils.getDrawable(R.drawable.wode))
        }
        // Both colours are read from resources once, after every list is filled, and hold the same
        // values in either build.
        colorY = this.resources.getColor(R.color.main_color)
        colorN = this.resources.getColor(R.color.color_AAAAAA)
    }

    override fun baseClick(v: View?) {

    }

}
