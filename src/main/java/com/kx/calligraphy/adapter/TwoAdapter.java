/*
 * Binds each PlayEntity to a row, showing its name and loading its icon URL through GlideUtil. The
 * VIP badge is visible only when isVip is true, and since PlayEntity starts isVip as true,
 * entities that never set it show the badge.
 */
package com.kx.calligraphy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.calligraphy.R;
import com.kx.calligraphy.entity.PlayEntity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.GlideUtil;

import java.util.List;

public class TwoAdapter extends CommonRecyclerAdapter<PlayEntity> {

    public TwoAdapter(Context context, List<PlayEntity> mData) {
        super(context, mData, R.layout.fragment_two_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, PlayEntity entity, int position) {
        TextView textView = holder.getView(R.id.tv_two_item_name);
        ImageView iv_two_item_icon = holder.getView(R.id.iv_two_item_icon);
        textView.setText(entity.name);
        GlideUtil.loadImage(entity.icon,iv_two_item_icon);
        ImageView vip_jb = holder.getView(R.id.vip_jb);
        // Both states are set on every bind, so a reused row never carries another item's badge.
        vip_jb.setVisibility(entity.isVip?View.VISIBLE:View.GONE);
    }
}
