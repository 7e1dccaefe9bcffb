/*
 * Stand-in for TUICalling's TUICalling (a TUIKit source module, not on any registry): starting a
 * call to users.
 */
package com.tencent.liteav.trtccalling;

public interface TUICalling {

    enum Type {
        /**
         * TUICalling also has AUDIO; only VIDEO exists here.
         */
        VIDEO
    }

    void call(String[] userIDs, Type type);
}
