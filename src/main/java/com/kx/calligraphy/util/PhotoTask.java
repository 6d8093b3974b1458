/*
 * Turns image URLs into local file paths under File10Util's "image" directory. In the background,
 * the last path segment of each URL names its file: a file that already exists is used as it is,
 * and the others are fetched as bitmaps through Glide and saved only after every download has
 * finished. The listener gets onPreExecute before the work starts, then ok with the path list, or
 * error if any download failed. Set it before execute to receive all three calls.
 */
package com.kx.calligraphy.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.MyLog;
import com.yc.basis.utils.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载网络图片 异步任务
 *
 */
public class PhotoTask extends AsyncTask<String, Integer, ArrayList<String>> {

    /**
     * May stay null; each callback checks for null first.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    protected ArrayList<String> doInBackground(String... strings) {
        // Files that already exist are added in URL order during the first loop, and downloaded
        // files are added later. So for URLs A (missing) and B (present), the result is [B, A].
        ArrayList<String> list = new ArrayList<>();
        List<Bitmap> bitmaps = new ArrayList<>();
        //下载的图片对应的文件名
        List<String> names = new ArrayList<>();
        //判断图片下载完成没有
        for (int i = 0; i < strings.length; i++) {
            String filePath = File10Util.getFilePath("image", getNameFromUrl(strings[i]));
            if (new File(filePath).exists()) {//如果图片存在就添加
                list.add(filePath);
            } else {//不存在就下载图片
                try {
                    // submit().get() blocks this background thread until Glide delivers the bitmap
                    // or throws.
                    Bitmap bitmap = Glide.with(MyApplication.context)
                            .asBitmap()
                            .load(strings[i])
                            .submit()
                            .get();
                    bitmaps.add(bitmap);
                    names.add(getNameFromUrl(strings[i]));
                    
                } catch (Exception e) {
                    MyLog.e("图片下载失败----   " + strings[i]);
                    e.printStackTrace();
                    // One failed download returns null and drops every bitmap already fetched, so
                    // nothing from this batch is saved.
                    return null;
                }
            }
        }
        //保存图片到本地
        for (int i = 0; i < bitmaps.size(); i++) {
            // names and bitmaps are filled together, so index i refers to the same image in both.
            String filePath = File10Util.getFilePath("image", names.get(i));
            // This check is repeated because a file may have appeared while the downloads ran, or
            // an earlier entry of the batch saved it; such a file is added as it is.
            if (!new File(filePath).exists()) {
                String s = File10Util.saveBitmap("image", names.get(i), bitmaps.get(i));
                // An empty path from saveBitmap drops that image without error, so the result can
                // be shorter than the input.
                if (!DataUtils.isEmpty(s)) {
                    list.add(s);
                }
            } else {
                list.add(filePath);
            }
        }


        return list;
    }

    private String getNameFromUrl(String url) {
        // Keeps everything after the last '/', including any query string; a URL without '/' is
        // used whole. Two URLs that end in the same segment share one file.
        return url.substring(url.lastIndexOf("/") + 1);
    }


    @Override
    protected void onPostExecute(ArrayList<String> list) {

        // null comes only from a failed download in doInBackground.
        if (list != null) {
            if (listener != null) {
                listener.ok(list);
            }
        } else {
            Toaster.toast("下载保存图片失败");
            if (listener != null) {
                listener.error();
            }
        }
    }


    public interface Listener {

        void onPreExecute();

        void ok(ArrayList<String> list);

        void error();

    }
}
