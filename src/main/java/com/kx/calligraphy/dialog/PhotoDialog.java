/*
 * Full-width preview of one PhotoEntity that shows its image, toggles it in the CollectData
 * favourites and saves it to the photo album. Callers use myShow(PhotoEntity), which stores the
 * entity that both click handlers read. It then shows the dialog, loads the image and sets the
 * collect label. Each toggle calls baseDialogListener.ok("") so the opener can refresh. A download
 * fetches the file with OkHttpFileManager and copies it into the album through File10Util, with a
 * loading overlay shown until it ends.
 */
package com.kx.calligraphy.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kx.calligraphy.R;
import com.kx.calligraphy.entity.PhotoEntity;
import com.kx.calligraphy.http.BaseUpProgressCallBack;
import com.kx.calligraphy.http.OkHttpFileManager;
import com.kx.calligraphy.util.CollectData;
import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.utils.Toaster;

public class PhotoDialog extends BaseDialog {

    private TextView collect;
    private ImageView icon;
    private PhotoEntity entity;

    /**
     * Shows the zwt drawable while the image loads and error_img if the load fails.
     */
    private RequestOptions options = RequestOptions.errorOf(R.drawable.error_img)
            .placeholder(R.drawable.zwt);

    public PhotoDialog(Context context) {
        super(context);
    }

    public void myShow(PhotoEntity entity) {
        this.entity = entity;
        myShow();
        // A thumbnail request at half the resolution is displayed first while the full image
        // loads.
        Glide.with(context)
                .load(this.entity.url)
                .thumbnail(0.5f)
                .apply(options)
                .into(icon);
        if (CollectData.isCollect(this.entity)) {
            collect.setText("已收藏");
        } else {
            collect.setText("收藏");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.diaolog_photo);
        setWidth();
        collect = findViewById(R.id.tv_photo_collect);
        icon = findViewById(R.id.iv_photo_icon);
        collect.setOnClickListener(v -> {
            // The state is read from CollectData on each tap rather than cached, so the label
            // follows the store even when it changed elsewhere.
            if (CollectData.isCollect(entity)) {
                CollectData.deleteCollect(entity);
                collect.setText("收藏");
            } else {
                CollectData.saveData(entity);
                collect.setText("已收藏");
            }
            if (baseDialogListener != null) {
                baseDialogListener.ok("");
            }
        });
        findViewById(R.id.tv_photo_xz).setOnClickListener(v -> {
            // Nothing is downloaded unless isPermission returns true; 11010 is the request code
            // passed along with the two storage permissions.
            if (PermissionUtils.isPermission((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11010)) {
                showLoadLayout();
                OkHttpFileManager.getInstance().downFile(entity.url, "", new BaseUpProgressCallBack() {
                    @Override
                    public void success(Object arg) {
                        try {
                            // The callback argument is used as the local path of the downloaded
                            // file; a non-String value throws here and ends in the catch, which
                            // reports a save failure.
                            String filePath = (String) arg;
                            File10Util.savePhotoAlbum(filePath);
                            removeLoadLayout();
                            Toaster.toast("已保存到相册。");
                        } catch (Exception e) {
                            removeLoadLayout();
                            Toaster.toast("保存失败");
                        }
                    }

                    @Override
                    public void failed(String errMsg) {
                        // A failed download only removes the overlay and shows no message, unlike
                        // a failure while saving.
                        removeLoadLayout();
                    }

                    @Override
                    public void onRequestProgress(String key, long current, long total, boolean done) {

                    }
                });
            }
        });
    }
}
