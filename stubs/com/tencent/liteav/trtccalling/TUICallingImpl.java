/*
 * Stand-in for TUICalling's TUICallingImpl (a TUIKit source module, not on any registry): a call
 * without audio or video. It creates a room for the call and enters it, telling TRTCCalling's room
 * callbacks the room id; nobody joins, as there is no media service here.
 */
package com.tencent.liteav.trtccalling;

import android.content.Context;

import com.tencent.liteav.trtccalling.model.TRTCCalling;

import java.util.Random;

public class TUICallingImpl implements TUICalling {

    private static TUICallingImpl instance;
    private final Context context;

    private TUICallingImpl(Context context) {
        this.context = context;
    }

    public static synchronized TUICallingImpl sharedInstance(Context context) {
        if (instance == null) {
            instance = new TUICallingImpl(context);
        }
        return instance;
    }

    @Override
    public void call(String[] userIDs, Type type) {
        TRTCCalling calling = TRTCCalling.sharedInstance(context);
        // userIDs and type are not used here, while TUICalling rings those users.
        String roomId = String.valueOf(1 + new Random().nextInt(Integer.MAX_VALUE - 1));
        if (calling.mRoomCallBackInterface != null) {
            calling.mRoomCallBackInterface.zjjkRoomCallBackInterface(roomId);
        }
        if (calling.mRoomStarCallBackInterface != null) {
            calling.mRoomStarCallBackInterface.zjjkRoomStarCallBackInterface(roomId);
        }
    }
}
