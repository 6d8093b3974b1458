package com.kx.calligraphy.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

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
        // A player that has left the idle state (playing, paused or finished) is released, so that
        // start opens the new URL.
        if (player.getCurrentPlayState() != VideoView.STATE_IDLE) {
            player.release();
        }
        player.setUrl(path);
        // The controller created in init() drops the components of an earlier setUp, takes a new
        // set with no title, and shows the cover in its prepare view.
        controller.removeAllControlComponent();
        controller.addDefaultControlComponent("", false);
        Glide.with(context).load(videoImg).into((ImageView) controller.findViewById(xyz.doikki.videocontroller.R.id.thumb));

        player.setVideoController(controller);
        // Starting is delayed by 500 ms on the view's handler. The post is tied to the view, so it
        // runs on the UI thread.
        player.postDelayed(() -> {
            player.start();
        }, 500);
    }


}
