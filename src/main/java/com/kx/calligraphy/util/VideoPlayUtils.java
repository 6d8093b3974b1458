package com.kx.calligraphy.util;

import android.app.Activity;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayUtils {

    private StandardVideoController controller;
    private VideoView player;
    private Activity context;

    public VideoPlayUtils(VideoView player, Activity context) {
        this.player = player;
        this.context = context;
        init();
    }

    private void init() {
        controller = new StandardVideoController(context);
    }

    /**
     * @param videoImg 视频封面
     */
    public void setUp(String path, String videoImg) {
        // The player is released only while it is playing before it takes the new URL.
        if (player.isPlaying()) {
            player.release();
        }
        player.setUrl(path);
        // The cover image goes to the same controller that was created in init().
        controller.addDefaultControlComponent(videoImg, false);

        player.setVideoController(controller);
        // Starting is delayed by 500 ms on the view's handler. The post is tied to the view, so it
        // runs on the UI thread.
        player.postDelayed(() -> {
            player.start();
        }, 500);
    }


}
