package com.ak.zjjk.zjjkqbc;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;

/**
 * Runs one presenter call and waits for its reply: the data text, or "ERR:" + the error shown.
 */
public class NetReply {

    public interface Call {
        void run(SubscriberNetWork<Object> subscriber);
    }

    public static String of(Call call) {
        // An array so the callback can write it. Null means no reply yet, and the wait ends on the
        // first non-null value.
        final String[] reply = {null};
        call.run(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                // The prefix sets errors apart from data replies.
                reply[0] = "ERR:" + s;
            }

            @Override
            public void showNetResult(Object o) {
                reply[0] = o.toString();
            }
        });
        AppTestBase.waitUntil("reply", () -> reply[0] != null);
        return reply[0];
    }
}
