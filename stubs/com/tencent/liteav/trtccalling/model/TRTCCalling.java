/*
 * Stand-in for TUICalling's TRTCCalling (a TUIKit source module, not on any registry): the shared
 * call state — whether the other side joined, and the callbacks for the room of a call being
 * created and entered (given the room id).
 */
package com.tencent.liteav.trtccalling.model;

import android.content.Context;

public class TRTCCalling {

    public interface RoomCallBackInterface {
        void zjjkRoomCallBackInterface(String params);
    }

    public interface RoomStarCallBackInterface {
        void zjjkRoomStarCallBackInterface(String params);
    }

    private static TRTCCalling instance;

    public boolean haspeople = false;
    public RoomCallBackInterface mRoomCallBackInterface;
    public RoomStarCallBackInterface mRoomStarCallBackInterface;

    public static synchronized TRTCCalling sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCalling();
        }
        return instance;
    }
}
