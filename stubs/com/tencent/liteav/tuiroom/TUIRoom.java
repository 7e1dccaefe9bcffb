/*
 * Stand-in for TUIRoom (a TUIKit source module, not on any registry): a meeting room without
 * audio or video; creating one only records it in the log, as there is no media service here.
 */
package com.tencent.liteav.tuiroom;

import android.content.Context;
import android.util.Log;

import com.tencent.liteav.tuiroom.model.TUIRoomCoreDef;

public class TUIRoom {

    private static TUIRoom instance;

    public static synchronized TUIRoom sharedInstance(Context context) {
        if (instance == null) {
            instance = new TUIRoom();
        }
        return instance;
    }

    public void createRoom(int roomId, TUIRoomCoreDef.SpeechMode speechMode, boolean openCamera, boolean openAudio) {
        Log.i("TUIRoom", "createRoom " + roomId + " " + speechMode + " camera=" + openCamera + " audio=" + openAudio);
    }
}
