/*
 * Fills each row of a list of BookEntity items. Title and name go into two text views, the icon
 * URL is loaded into an image view through GlideUtil, and a VIP badge shows only when isVip is
 * set. Because BookEntity starts isVip as true, books that never clear it show the badge.
 */
package com.kx.calligraphy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.calligraphy.R;
import com.kx.calligraphy.entity.BookEntity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.GlideUtil;

import java.util.List;

public class OneAdapter extends CommonRecyclerAdapter<BookEntity> {

    public OneAdapter(Context context, List<BookEntity> mData) {
        super(context, mData, R.layout.fragment_one_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BookEntity entity, int position) {
        ImageView iv_one_item_icon = holder.getView(R.id.iv_one_item_icon);
        TextView tv_one_item_title = holder.getView(R.id.tv_one_item_title);
        TextView tv_one_item_name = holder.getView(R.id.tv_one_item_name);
        tv_one_item_title.setText(entity.title);
        tv_one_item_name.setText(entity.name);
        GlideUtil.loadImage(entity.icon,iv_one_item_icon);
        ImageView vip_jb = holder.getView(R.id.vip_jb);
        // GONE rather than INVISIBLE, so a hidden badge takes no space; setting the state on every
        // bind keeps a reused row from showing a previous book's badge.
        vip_jb.setVisibility(entity.isVip?View.VISIBLE:View.GONE);
    }
}
