/*
 * Binds each PhotoEntity to a row of the dictionary item layout, loading the image at its url
 * through the GIF-capable Glide helper and showing its file value as the caption.
 */
package com.kx.calligraphy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.calligraphy.R;
import com.kx.calligraphy.entity.PhotoEntity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.GlideUtil;

import java.util.List;

public class DictionaryAdapter extends CommonRecyclerAdapter<PhotoEntity> {

    public DictionaryAdapter(Context context, List<PhotoEntity> mData) {
        super(context, mData, R.layout.fragment_dictionary_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, PhotoEntity entity, int position) {
        ImageView iv_icon = holder.getView(R.id.iv_dictionary_item_icon);
        TextView tv_name = holder.getView(R.id.tv_dictionary_item_name);
        GlideUtil.loadImageGif(entity.url,iv_icon);
        // The caption is taken from the file field; the entity has no separate display name here.
        tv_name.setText(entity.file);
    }
}
