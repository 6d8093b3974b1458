/*
 * Searches on MainActivity against the stub server and opens the photo dialog from the second of
 * three results. It checks that the collect view toggles both its label and CollectData
 * membership. With storage permissions granted, the download view must then write the image into
 * the shared Pictures folder and toast when done.
 */
package com.kx.calligraphy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.R;
import com.kx.calligraphy.entity.PhotoEntity;
import com.kx.calligraphy.ui.MainActivity;
import com.kx.calligraphy.util.CollectData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PhotoDialogTest extends AppCase {

    @Test
    public void collectToggleAndDownloadToAlbum() {
        // CollectData.list is static, so it is emptied first; an entry left by another test would
        // make the first state collected.
        CollectData.list.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rlv = activity.findViewById(R.id.rlv_dictionary);
        ((EditText) activity.findViewById(R.id.et_dictionary_msg)).setText("书");
        activity.findViewById(R.id.tv_dictionary_ss).performClick();
        idleUntil(() -> rlv.getAdapter().getItemCount() == 3);
        clickItem(rlv, 1);
        PhotoDialog dialog = (PhotoDialog) ShadowDialog.getLatestDialog();
        TextView collect = dialog.findViewById(R.id.tv_photo_collect);
        // A separate entity carrying only the same url; the assertions expect isCollect to match
        // it by url.
        PhotoEntity entity = new PhotoEntity();
        entity.url = server.fileBase() + "glyph/4e66_1.png";
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        assertEquals("已收藏", collect.getText().toString());
        assertTrue(CollectData.isCollect(entity));
        collect.performClick();
        assertEquals("收藏", collect.getText().toString());
        assertFalse(CollectData.isCollect(entity));

        // Granted before the click, because the album copy writes to shared storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.tv_photo_xz).performClick();
        // Named after the URL's last segment, since savePhotoAlbum keeps the source file's name.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "4e66_1.png");
        // Waits up to 500 looper rounds of 20 ms for the final toast before reading the file's
        // size.
        idleUntil(() -> "已保存到相册。".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
    }
}
