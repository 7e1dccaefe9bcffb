/*
 * Sends media the way a user would: it taps the chat's function menu or voice button, then feeds
 * each picker or recorder result back through receiveResult with small files written into the app
 * cache. Each send is checked twice: waitSent watches the adapter row finish, and lastSent with
 * stored checks the IM message type and that its remotePath exists in the server's files table.
 * Reopening the chat with the same Intent rebuilds rows from the server, which then play media by
 * server URL.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.chakantupian.QBCPreviewImageActivityList;
import com.ak.zjjk.zjjkqbc.activity.chat.video.QBCLookVideoActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.video.QBCVideoActivity;
import com.google.gson.JsonObject;
import com.lcw.library.imagepicker.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's media: an image from the album or the camera, a recorded video with its cover and a
 * voice message go through the file store and the IM send; their bubbles open the image preview,
 * the video player, or play the voice through the transform address.
 */
public class QBCChatMediaTest extends QBCChatExtrasTestBase {

    /**
     * Writes the bytes into a cache-dir file of that name, replacing any earlier one, so the path
     * handed to the chat points at a real file.
     */
    static File file(String name, byte[] bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * True when the server's files table holds a row with this path, that is, the upload reached
     * the file store.
     */
    static boolean stored(String path) {
        return server.store.find("files", "path", path) != null;
    }

    @Test
    public void sendsImagesFromTheAlbumAndTheCameraAndPreviewsThem() throws Exception {
        QBCChatActivity chat = openChat();
        int rows = chat.QBCChatAdapter.getData().size();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        menu(chat, "相册");
        // The album item starts ImagePickerActivity for a result, answered below with a
        // selectItems list holding one cached file.
        ShadowActivity.IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), album.intent.getComponent().getClassName());
        File picked = file("picked.jpg", new byte[]{1, 2, 3});
        shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(picked.getAbsolutePath()))));
        // One new row for the album image, stored on the server as type 2.
        waitSent(chat, rows + 1);
        JsonObject image = lastSent("2");
        assertTrue(stored(image.get("remotePath").getAsString()));
        assertEquals(View.VISIBLE, lastCell(chat, R.id.iv_content).getVisibility());

        menu(chat, "拍摄");
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(QBCVideoActivity.class.getName(), camera.intent.getComponent().getClassName());
        File photo = file("photo.jpg", new byte[]{4, 5});
        // The result code picks the kind: REQUEST_LUXIANGPAIZHAOFanhui with only picstr sends a
        // photo as a second type 2 image, while REQUEST_LUXIANGFanhui with picstr and videostr
        // sends a video.
        shadowOf(chat).receiveResult(camera.intent, QBCVideoActivity.REQUEST_LUXIANGPAIZHAOFanhui, new Intent().putExtra("picstr", photo.getAbsolutePath()));
        waitSent(chat, rows + 2);
        String photoPath = lastSent("2").get("remotePath").getAsString();
        assertTrue(stored(photoPath));

        // 点开第一张：预览全部图片，从它开始
        cell(chat.recyclerView, rows, R.id.iv_content).performClick();
        // Row rows holds the album image, the first of this test's two, so the list has 2 paths
        // and position is 0.
        Intent preview = nextStarted(chat);
        assertEquals(QBCPreviewImageActivityList.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getStringArrayListExtra("images").size());
        assertEquals(0, preview.getIntExtra("position", -1));
    }

    @Test
    public void sendsAVideoWithItsCoverAndPlaysItFromTheServer() throws Exception {
        QBCChatActivity chat = openChat();
        int rows = chat.QBCChatAdapter.getData().size();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(chat, "拍摄");
        ShadowActivity.IntentForResult recorder = shadowOf(chat).getNextStartedActivityForResult();
        File video = file("clip.mp4", new byte[]{9, 9, 9}), cover = file("clip.jpg", new byte[]{7});
        shadowOf(chat).receiveResult(recorder.intent, QBCVideoActivity.REQUEST_LUXIANGFanhui,
                new Intent().putExtra("picstr", cover.getAbsolutePath()).putExtra("videostr", video.getAbsolutePath()));
        waitSent(chat, rows + 1);
        // Type 4 is the video message; clip and cover are both uploaded, each remote path keeping
        // its file's extension.
        JsonObject sent = lastSent("4");
        assertEquals("[视频]", sent.get("text").getAsString());
        assertTrue(sent.get("remotePath").getAsString().endsWith(".mp4") && stored(sent.get("remotePath").getAsString()));
        assertTrue(sent.get("remoteCoverPath").getAsString().endsWith(".jpg") && stored(sent.get("remoteCoverPath").getAsString()));

        // 本地发出的视频直接播放本地文件
        lastCell(chat, R.id.iv_content_shipin).performClick();
        assertEquals(video.getAbsolutePath(), nextStarted(chat).getStringExtra("path"));

        // 再次进入聊天：服务端的视频经转换地址播放
        QBCChatActivity again = open(QBCChatActivity.class, chat.getIntent());
        // The rebuilt row has no local file; the wait holds until the next started screen is
        // QBCLookVideoActivity, whose path is the file route plus the remote path.
        lastCell(again, R.id.iv_content_shipin).performClick();
        waitUntil("player", () -> shadowOf(again).peekNextStartedActivity() != null
                && shadowOf(again).peekNextStartedActivity().getComponent().getClassName().equals(QBCLookVideoActivity.class.getName()));
        Intent player = nextStarted(again);
        assertEquals(server.url() + "/files/" + sent.get("remotePath").getAsString(), player.getStringExtra("path"));
    }

    @Test
    public void aVideoWhoseUploadFailsIsMarkedFailed() throws Exception {
        QBCChatActivity chat = openChat();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(chat, "拍摄");
        ShadowActivity.IntentForResult recorder = shadowOf(chat).getNextStartedActivityForResult();
        File video = file("lost.mp4", new byte[]{9, 9}), cover = file("lost.jpg", new byte[]{7});
        // Breaking this route before the result arrives makes the upload fail.
        breakRoute("sendimfile_private");
        shadowOf(chat).receiveResult(recorder.intent, QBCVideoActivity.REQUEST_LUXIANGFanhui,
                new Intent().putExtra("picstr", cover.getAbsolutePath()).putExtra("videostr", video.getAbsolutePath()));
        // The row is read right after the result, while still sending; once sending clears it must
        // be marked unsuccessful.
        QBCChatbean row = chat.QBCChatAdapter.getData().get(chat.QBCChatAdapter.getData().size() - 1);
        waitUntil("failed", () -> !row.getSending());
        assertFalse(row.getSendSuccess());
    }

    @Test
    public void recordsSendsAndPlaysAVoiceMessage() throws Exception {
        QBCChatActivity chat = openChat();
        int rows = chat.QBCChatAdapter.getData().size();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // After tapping iv_voice the press-to-talk button must be visible.
        chat.findViewById(R.id.iv_voice).performClick();
        View button = chat.findViewById(R.id.bu_voice);
        assertEquals(View.VISIBLE, button.getVisibility());
        // After ACTION_DOWN the button's private mFilePath names the recording file, which the
        // test overwrites.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 录音机写下的 amr：100 帧 12.2k，2 秒
        Field recording = QBCRecordButtonMp3.class.getDeclaredField("mFilePath");
        recording.setAccessible(true);
        // 6 header bytes plus 100 frames of 32 bytes, 3206 in all; only each frame's first byte is
        // set, the rest stay zero.
        byte[] amr = new byte[6 + 100 * 32];
        System.arraycopy("#!AMR\n".getBytes("ISO-8859-1"), 0, amr, 0, 6);
        for (int i = 0; i < 100; i++) {
            amr[6 + i * 32] = 0x3C;
        }
        try (FileOutputStream out = new FileOutputStream((String) recording.get(button))) {
            out.write(amr);
        }
        // ACTION_UP sends the file; the sent duration, 2, matches the written frames.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        waitSent(chat, rows + 1);
        JsonObject voice = lastSent("3");
        assertEquals("2", voice.get("duration").getAsString());
        // The remote path begins with im/3/, the same 3 as the message type.
        assertTrue(voice.get("remotePath").getAsString().startsWith("im/3/") && stored(voice.get("remotePath").getAsString()));

        // 再次进入聊天：点语音，经转换地址播放
        String url = server.url() + "/files/" + voice.get("remotePath").getAsString();
        // A 2000 ms entry for the server URL lets ShadowMediaPlayer prepare that source when the
        // voice plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        QBCChatActivity again = open(QBCChatActivity.class, chat.getIntent());
        // The reopened row shows the duration in its label, which changes once playback starts.
        assertEquals("语音 2\"", ((TextView) lastCell(again, R.id.tv_content)).getText().toString());
        lastCell(again, R.id.tv_content).performClick();
        waitUntil("playing", () -> "播放中 2\"".equals(((TextView) lastCell(again, R.id.tv_content)).getText().toString()));
    }
}
