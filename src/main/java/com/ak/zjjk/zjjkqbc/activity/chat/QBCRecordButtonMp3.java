/*
 * Turns a press-and-hold on the button into one AMR recording saved under the save path.
 * onTouchEvent drives the cycle: DOWN calls startRecord, MOVE tracks whether the finger has left
 * through the top edge, and UP or CANCEL calls finishRecord. mRecorder is the shared state: it is
 * non-null only while a recording runs, so every later step checks it first. A timeout posted on
 * the handler ends the recording at the length limit, and finishRecord either hands the file path
 * to the listener or deletes the file.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ak.commonlibrary.utils.ToastCenterUtils;

import java.io.File;
import java.io.IOException;

import cn.zeffect.view.recordbutton.PermissionUtils;

/**
 * 按住说话：按下开始录音（amr），松开结束并回调文件路径；手指上滑出按钮后松开为取消；
 * 录满最长时间自动结束
 */
public class QBCRecordButtonMp3 extends AppCompatButton {

    /**
     * Text from the layout at construction time, restored by finishRecord after each recording.
     */
    private final CharSequence mIdleText;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view, and mTimeout runs there.
     */
    private final Handler mHandler = new Handler();
    private String mSavePath;
    /**
     * Default limit is 60 * 1000 = 60000 ms, that is 60 seconds, until setMaxIntervalTime changes
     * it.
     */
    private int mMaxIntervalTime = 60 * 1000;
    private OnFinishedRecordListener mListener;
    /**
     * Non-null only between a successful start and finishRecord; MOVE handling and finishRecord
     * treat it as the recording-in-progress test.
     */
    private MediaRecorder mRecorder;
    private String mFilePath;
    /**
     * True while the finger is above the button's top edge (y below 0); reset to false each time a
     * recording starts.
     */
    private boolean mCancel;

    /**
     * Length limit reached: ends the recording as a normal finish, so the file goes to
     * onFinishedRecord; a later ACTION_UP then finds mRecorder null and only calls onActionUp.
     */
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            finishRecord(false);
        }
    };

    public QBCRecordButtonMp3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIdleText = getText();
    }

    /**
     * Must be set before the first press, because startRecord builds the output directory from
     * this path.
     */
    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    /**
     * 最长录音时间（毫秒）
     */
    public void setMaxIntervalTime(int maxIntervalTime) {
        mMaxIntervalTime = maxIntervalTime;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onActionDown();
                }
                startRecord();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reacts only when the cancel state flips, so the label and readCancel or noCancel
                // fire once per crossing of the top edge: y = 10 then -5 switches to cancel, and a
                // further -20 changes nothing.
                if (mRecorder != null && mCancel != event.getY() < 0) {
                    mCancel = event.getY() < 0;
                    setText(mCancel ? "松开手指，取消发送" : "松开 结束");
                    if (mListener != null) {
                        if (mCancel) {
                            mListener.readCancel();
                        } else {
                            mListener.noCancel();
                        }
                    }
                }
                // Called for every move event, even when no recording is running.
                if (mListener != null) {
                    mListener.onActionMove();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onActionUp();
                }
                // A system ACTION_CANCEL discards the recording just as releasing above the button
                // does.
                finishRecord(mCancel || event.getActionMasked() == MotionEvent.ACTION_CANCEL);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecord() {
        // If the permission check fails, no recording starts and mRecorder stays null, so the
        // following MOVE and UP events leave the button untouched.
        if (getContext() instanceof Activity
                && !PermissionUtils.checkPermission((Activity) getContext(), Manifest.permission.RECORD_AUDIO, 100)) {
            return;
        }
        // Creates any missing directories; existing ones are left as they are.
        File dir = new File(mSavePath);
        dir.mkdirs();
        // The file is named after the current millisecond count, so presses in different
        // milliseconds get different files.
        mFilePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, output format, encoder, output file, then
        // prepare and start.
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            // Setup failed: the recorder is released and nulled so finishRecord and MOVE handling
            // skip it, and the user sees a toast.
            mRecorder.release();
            mRecorder = null;
            ToastCenterUtils.toastCentershow(getContext(), "录音失败");
            return;
        }
        // The cancel flag and the label are reset only after start succeeds.
        mCancel = false;
        setText("松开 结束");
        // Arms the length limit; finishRecord removes it when the recording ends first.
        mHandler.postDelayed(mTimeout, mMaxIntervalTime);
    }

    /**
     * 停止录音：取消或录音失败时删掉文件，否则回调文件路径
     */
    private void finishRecord(boolean cancel) {
        if (mRecorder == null) {
            return;
        }
        // Removing the pending timeout keeps it from stopping the next recording early.
        mHandler.removeCallbacks(mTimeout);
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 时间太短没有录到数据
            recorded = false;
        }
        // Release runs whether or not stop succeeded, and nulling mRecorder makes any repeated
        // finish call return at once.
        mRecorder.release();
        mRecorder = null;
        setText(mIdleText);
        // A cancelled or empty recording is deleted; otherwise the saved path goes to the
        // listener.
        if (cancel || !recorded) {
            new File(mFilePath).delete();
        } else if (mListener != null) {
            mListener.onFinishedRecord(mFilePath);
        }
    }

    /**
     * Call order per press: onActionDown comes before recording starts, and onActionUp comes
     * before finishRecord, so onFinishedRecord follows onActionUp unless the timeout already
     * delivered the file.
     */
    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath);

        /**
         * 手指移出按钮，松开将取消
         */
        void readCancel();

        /**
         * 手指移回按钮
         */
        void noCancel();

        void onActionDown();

        void onActionUp();

        void onActionMove();
    }
}
