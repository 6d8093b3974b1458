/*
 * Lists plain string names as rows numbered from one and marks the row whose name exactly matches
 * the public url field with an indicator image.
 */
package com.kx.calligraphy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.calligraphy.R;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;

import java.util.List;

public class PlayAdapter extends CommonRecyclerAdapter<String> {

    /**
     * Set by the caller to the name that should be marked; rows already bound keep their marker
     * until they are bound again.
     */
    public String url = "";
    public PlayAdapter(Context context, List<String> mData) {
        super(context, mData, R.layout.activity_play_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, String name, int position) {
        TextView textView = holder.getView(R.id.tv_play_item_number);
        TextView tv_play_item_name = holder.getView(R.id.tv_play_item_name);
        ImageView iv_play_item_bf = holder.getView(R.id.iv_play_item_bf);
        // Positions are zero-based, so position 0 shows "1" and position 4 shows "5".
        textView.setText((position+1)+"");
        tv_play_item_name.setText(name);
        // Called on the row's name, so a null entry in the list throws here.
        if(name.equals(url)){
            iv_play_item_bf.setVisibility(View.VISIBLE);
        }else{
            iv_play_item_bf.setVisibility(View.GONE);
        }
    }
}
