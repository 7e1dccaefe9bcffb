/*
 * Plays a chat video message. The launcher reads the message's JSON content and passes a single
 * path in the "path" extra. That path is localPath when the message is marked local, and otherwise
 * remotePath resolved through QBCFileUrlUtil.getUrl. The activity then plays it with a media
 * controller.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatbean;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCFileUrlUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放视频消息：自己刚发的放本地文件，其它放远程地址
 */
public class QBCLookVideoActivity extends QBCCommonAppCompatActivity {

    VideoView mVideoView;

    public static void toActivitywithdata(Activity activity, QBCChatbean bean) {
        String path = "";
        try {
            JSONObject content = new JSONObject(bean.getContent());
            // optString gives an empty string for a missing key; bad JSON is logged and leaves the
            // path empty, yet the screen still opens.
            path = bean.isLocalImage() ? content.optString("localPath") : QBCFileUrlUtil.getUrl(content.optString("remotePath"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, QBCLookVideoActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_look_video);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        initCreate();
    }

    @Override
    protected void initView() {
        mVideoView.setMediaController(new MediaController(this));
    }

    @Override
    protected void initData() {
        mVideoView.setVideoPath(getIntent().getStringExtra("path"));
        // VideoView begins playing once the source is prepared.
        mVideoView.start();
    }

    @Override
    protected void initListener() {
    }
}
