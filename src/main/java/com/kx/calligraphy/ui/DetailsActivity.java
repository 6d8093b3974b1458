/*
 * Shows a book's photos in a full-screen pager. initView reads the BookEntity from the intent,
 * copies its photo URLs into mData and builds a PagerAdapter. Each page downloads its image
 * through OkHttpFileManager, shows percent progress, then shows the local file in a zoomable view.
 * initData wires the save and back buttons and keeps the n/total counter in step with the selected
 * page. Saving copies the current page's downloaded file into the album once storage permissions
 * are held.
 */
package com.kx.calligraphy.ui;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.kx.calligraphy.R;
import com.kx.calligraphy.entity.BookEntity;
import com.kx.calligraphy.http.BaseUpProgressCallBack;
import com.kx.calligraphy.http.OkHttpFileManager;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.utils.Toaster;
import com.yc.basis.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends BasisBaseActivity {
    private List<String> mData = new ArrayList<>();
    private BookEntity entity;
    private TextView number;
    private ViewPagerFixed pager;
    private PagerAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_details);
        setTextBlack(false);
        // The caller must put a BookEntity under this key; its photo list drives both the page
        // count and the counter.
        entity = (BookEntity) getIntent().getSerializableExtra("BookEntity");
        number = findViewById(R.id.tv_details_number);
        // This runs before mData is filled, so setNumber takes the total from entity.photo rather
        // than mData.
        setNumber(0);
        mData.addAll(entity.photo);
        pager = findViewById(R.id.vp_details);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each call inflates a fresh page and starts a new download for it; the page view
                // itself is the key object that isViewFromObject compares.
                View view = LayoutInflater.from(DetailsActivity.this).inflate(R.layout.activity_details_item, null);
                View loadLayout = view.findViewById(R.id.ll_load);
                TextView number = view.findViewById(R.id.tv_details_item_bar);
                SubsamplingScaleImageView photo = view.findViewById(R.id.iv_details_item);
                OkHttpFileManager.getInstance().downFile(mData.get(position), "", new BaseUpProgressCallBack() {
                    @Override
                    public void success(Object result) {
                        // Posting to the view runs the image update on the UI thread whatever
                        // thread the callback arrives on; result is used as a local file path
                        // string.
                        photo.post(new Runnable() {
                            @Override
                            public void run() {
                                photo.setImage(ImageSource.uri((String) result));
                                loadLayout.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void failed(String msg) {
                        // On failure only the loading overlay is hidden, and the image view stays
                        // empty.
                        loadLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                loadLayout.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onRequestProgress(String tag, long bytesRead, long contentLength, boolean done) {
                        // Integer percent from bytes read: 512 of 2048 bytes gives 51200 / 2048 =
                        // 25, shown as 25%. Multiplying before dividing keeps the fraction from
                        // truncating to 0.
                        number.setText(bytesRead * 100 / contentLength + "%");
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        pager.setAdapter(adapter);
        // With the limit equal to the page count, every page is created up front and none is
        // destroyed while paging, so each photo's download starts once when the adapter first
        // fills the pager.
        pager.setOffscreenPageLimit(mData.size());
    }

    private void setNumber(int position) {
        // Positions are zero-based, so position 2 of 5 photos shows 3/5.
        number.setText((position + 1) + "/" + entity.photo.size());
    }

    @Override
    protected void initData() {
        findViewById(R.id.tv_details_save).setOnClickListener(this);
        findViewById(R.id.fl_title_1).setOnClickListener(this);
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setNumber(position);
            }
        });
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_1:
                finish();
                break;
            case R.id.tv_details_save:
                // Saving goes ahead only when isPermission returns true for both storage
                // permissions; 11010 is passed with them as the request code.
                if (PermissionUtils.isPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11010)) {
                    try {
                        // Saves the downloaded file of the page currently shown. Any exception shows
                        // the failure toast instead.
                        File10Util.savePhotoAlbum(File10Util.getFilePath("image", OkHttpFileManager.getInstance().getNameFromUrl(mData.get(pager.getCurrentItem()))));
                        Toaster.toast("已保存到相册。");
                    } catch (Exception e) {
                        Toaster.toast("保存失败");
                    }
                }
                break;
            default:
                break;

        }
    }
}
