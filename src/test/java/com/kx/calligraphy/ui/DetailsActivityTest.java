/*
 * Opens DetailsActivity with a book from JsonUtil and waits until every page the pager has created
 * has hidden its loader and shown an image. It then checks the page counter, saving the current
 * page to the album and the back button. It also checks that a second book caches its own pages,
 * because no two page URLs in the bundled lists share a last segment.
 */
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
import com.kx.calligraphy.entity.BookEntity;
import com.kx.calligraphy.http.OkHttpFileManager;
import com.kx.calligraphy.util.JsonUtil;
import com.yc.basis.widget.ViewPagerFixed;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DetailsActivityTest extends AppCase {

    private static DetailsActivity open(BookEntity book) {
        DetailsActivity a = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("BookEntity", book)).setup().get();
        ViewPagerFixed pager = a.findViewById(R.id.vp_details);
        // Only pages the pager has already created as children are awaited.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // page is a fresh local on each round so the lambda can capture it.
            idleUntil(() -> page.findViewById(R.id.ll_load).getVisibility() == View.GONE
                    && ((SubsamplingScaleImageView) page.findViewById(R.id.iv_details_item)).hasImage());
        }
        return a;
    }

    @Test
    public void pagesCounterSaveAndBack() {
        DetailsActivity a = open(JsonUtil.boutiques.get(0));
        ViewPagerFixed pager = a.findViewById(R.id.vp_details);
        TextView number = a.findViewById(R.id.tv_details_number);
        // The counter shows current index plus one over the page count; after setCurrentItem(2) on
        // three pages it reads 3/3.
        assertEquals("1/3", number.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());
        shadowOf(a.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Saving copies the current page's cached file under its own name, so the album holds
        // exactly that file with the same length.
        a.findViewById(R.id.tv_details_save).performClick();
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertArrayEquals(new String[]{"xuanmi_3.png"}, album.list());
        assertEquals(new File(a.getFilesDir(), "image/xuanmi_3.png").length(), new File(album, "xuanmi_3.png").length());
        a.findViewById(R.id.fl_title_1).performClick();
        assertTrue(a.isFinishing());
        // A second book gets its own cached pages: the cache is keyed by the URL's last segment.
        open(JsonUtil.boutiques.get(2));
        // 6 = the first book's three pages plus the second book's pages; a name clash between
        // books would leave fewer files.
        assertEquals(6, new File(a.getFilesDir(), "image").list().length);
        List<String> pages = Stream.concat(JsonUtil.boutiques.stream(), JsonUtil.news.stream())
                .flatMap(b -> b.photo.stream()).map(OkHttpFileManager.getInstance()::getNameFromUrl).collect(Collectors.toList());
        // A set smaller than the list would mean two pages share one cache file.
        assertEquals(pages.size(), new HashSet<>(pages).size());
    }
}
