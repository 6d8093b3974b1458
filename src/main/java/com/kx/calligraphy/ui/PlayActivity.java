/*
 * Plays a course video and asks before leaving it. initView reads the PlayEntity, sets up
 * VideoPlayUtils with the first entry of its list and shows its name. Back presses go first to the
 * player; if the player does not take them, a confirmation dialog opens, and its OK action
 * finishes the activity. The lifecycle methods pause, resume and release the player together with
 * the activity.
 */
package com.kx.calligraphy.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.calligraphy.R;
import com.kx.calligraphy.adapter.PlayAdapter;
import com.kx.calligraphy.entity.DataListCacheEntity;
import com.kx.calligraphy.entity.PlayEntity;
import com.kx.calligraphy.util.VideoPlayUtils;
import com.yc.basis.base.BaseRefreshActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.player.VideoView;

public class PlayActivity extends BaseRefreshActivity {
    private static Map<String, DataListCacheEntity> cacheEntityMap = new HashMap<>();
    private VideoView detailPlayer;
    private TextView name;
    private RecyclerView rlv;
    private PlayAdapter adapter;
    private List<String> mData = new ArrayList<>();
    private VideoPlayUtils videoPlayUtils;
    private PlayEntity detailEntity;
    private CommonDialog dialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_play);
        dialog = new CommonDialog(this);
        dialog.setDesc("正在学习课程，是否中途退出。");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                finish();
            }
        });
        // The caller must supply a PlayEntity with at least one entry in list, since entry 0 is
        // played.
        detailEntity = (PlayEntity) getIntent().getSerializableExtra("PlayEntity");
        detailPlayer = findViewById(R.id.detail_player);
        videoPlayUtils = new VideoPlayUtils(detailPlayer, this);
        // The back icon goes through onBackPressed, so it gets the same handling: the player
        // first, then the dialog.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        name = findViewById(R.id.tv_data_details_header_name);
        rlv = findViewById(R.id.rlv_details);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlayAdapter(this, mData);
        rlv.setAdapter(adapter);
        videoPlayUtils.setUp(detailEntity.list.get(0), "");
        name.setText(detailEntity.name);
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, it returns true and the dialog is not
        // shown.
        if (detailPlayer.onBackPressed()) {
            return;
        }
        dialog.myShow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy and is not used again after that.
        detailPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onSuccess(boolean isCache, Object object) {

    }

    @Override
    protected void onFailure(String error) {

    }

    @Override
    public void baseClick(View v) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {

    }
}
