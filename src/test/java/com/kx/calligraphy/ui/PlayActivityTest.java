/*
 * Drives PlayActivity and VideoPlayUtils on Robolectric's ShadowMediaPlayer. Each test first
 * registers media info for every URL it will play, because the shadow player only prepares sources
 * it knows. It then idles the main looper 600 ms so the posted prepare and start steps run. The
 * first test follows the activity lifecycle and the exit dialog. The second calls setUp twice on
 * one player and checks that the controller is not stacked and that the new clip plays.
 */
package com.kx.calligraphy.ui;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static xyz.doikki.videoplayer.player.BaseVideoView.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.R;
import com.kx.calligraphy.entity.PlayEntity;
import com.kx.calligraphy.util.JsonUtil;
import com.kx.calligraphy.util.VideoPlayUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.VideoView;

public class PlayActivityTest extends AppCase {

    @Test
    public void playsFirstVideoAndFollowsActivity() {
        PlayEntity e = JsonUtil.playEntities.get(1);
        // MediaInfo(10_000, 0) gives the clip a 10 s duration and a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(e.list.get(0)), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        var c = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("PlayEntity", e)).setup();
        var a = c.get();
        // Without this idle the posted prepare/start callbacks have not run, and the state would
        // not yet be STATE_PLAYING.
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        VideoView v = a.findViewById(R.id.detail_player);
        assertEquals(STATE_PLAYING, v.getCurrentPlayState());
        assertEquals("基本笔画·竖", ((TextView) a.findViewById(R.id.tv_data_details_header_name)).getText().toString());
        c.pause();
        assertEquals(STATE_PAUSED, v.getCurrentPlayState());
        c.resume();
        assertEquals(STATE_PLAYING, v.getCurrentPlayState());
        // Back does not finish the activity at once; it opens a confirm dialog, found by its
        // message text, and only its OK button finishes.
        a.onBackPressed();
        var d = ShadowDialog.getLatestDialog();
        assertNotNull(findText(d.getWindow().getDecorView(), "正在学习课程，是否中途退出。"));
        assertFalse(a.isFinishing());
        d.findViewById(R.id.tv_common_ok).performClick();
        assertTrue(a.isFinishing());
        // Running the lifecycle through destroy must release the player back to STATE_IDLE.
        c.pause().stop().destroy();
        assertEquals(STATE_IDLE, v.getCurrentPlayState());
    }

    @Test
    public void setUpAgainPlaysTheNewVideoUnderItsCover() {
        PlayEntity e = JsonUtil.playEntities.get(1), f = JsonUtil.playEntities.get(2);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(e.list.get(0)), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        // The second clip gets a distinct 20 s duration so the check at the end can tell which
        // source is playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.list.get(0)), new ShadowMediaPlayer.MediaInfo(20_000, 0));
        var a = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("PlayEntity", e)).setup().get();
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        VideoView v = a.findViewById(R.id.detail_player);
        // The activity's own playback is paused before a second VideoPlayUtils is built on the
        // same view.
        v.pause();
        VideoPlayUtils u = new VideoPlayUtils(v, a);
        String cover = server.fileBase() + "covers/c.png";
        u.setUp(e.list.get(0), cover);
        // Three parents up from the thumb image is the container of controller components. Its
        // child count must match before and after the second setUp, so setUp has to reuse or
        // replace those components rather than add more.
        ViewGroup ctl = (ViewGroup) v.findViewById(xyz.doikki.videocontroller.R.id.thumb).getParent().getParent().getParent();
        int children = ctl.getChildCount();
        u.setUp(f.list.get(0), cover);
        assertEquals(children, ctl.getChildCount());
        ImageView thumb = v.findViewById(xyz.doikki.videocontroller.R.id.thumb);
        // The cover loads asynchronously; a non-null drawable shows the cover URL reached the
        // thumb view, while the title below must not show that URL.
        idleUntil(() -> thumb.getDrawable() != null);
        assertNotEquals(cover, ((TextView) v.findViewById(xyz.doikki.videocontroller.R.id.title)).getText().toString());
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        assertEquals(STATE_PLAYING, v.getCurrentPlayState());
        assertEquals(20_000, v.getDuration());
    }
}
