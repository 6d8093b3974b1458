package com.kx.calligraphy.ui;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.R;
import com.kx.calligraphy.util.JsonUtil;
import com.yc.basis.widget.ViewPagerFixed;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class DetailsActivityTest extends AppCase {

    @Test
    public void pagesCounterSaveAndBack() {
        DetailsActivity a = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("BookEntity", JsonUtil.boutiques.get(0))).setup().get();
        ViewPagerFixed pager = a.findViewById(R.id.vp_details);
        TextView number = a.findViewById(R.id.tv_details_number);
        for (int i = 0; i < 3; i++) {
            View page = pager.getChildAt(i);
            idleUntil(() -> page.findViewById(R.id.ll_load).getVisibility() == View.GONE
                    && ((SubsamplingScaleImageView) page.findViewById(R.id.iv_details_item)).hasImage());
        }
        assertEquals("1/3", number.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());
        shadowOf(a.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.tv_details_save).performClick();
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertArrayEquals(new String[]{"3.png"}, album.list());
        assertEquals(new File(a.getFilesDir(), "image/3.png").length(), new File(album, "3.png").length());
        a.findViewById(R.id.fl_title_1).performClick();
        assertTrue(a.isFinishing());
    }
}
