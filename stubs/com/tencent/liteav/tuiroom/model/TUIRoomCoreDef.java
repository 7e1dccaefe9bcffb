/*
 * Stand-in for TUIRoom's TUIRoomCoreDef (a TUIKit source module, not on any registry): the
 * speaking rule of a room.
 */
package com.tencent.liteav.tuiroom.model;

public class TUIRoomCoreDef {
    public enum SpeechMode {
        FREE_SPEECH
    }
}
