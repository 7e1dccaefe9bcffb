/*
 * Defines the EventBus event classes. Subscribers are chosen by parameter class, so each class is
 * its own channel regardless of content. Nine classes carry only msg; six also carry type. All
 * fields are public and mutable, and each event is built once through its constructor.
 */
package com.ak.zjjk.zjjkqbc.activity.web;

/**
 * EventBus 事件：msg 为内容（多为 json），type 区分同一事件的不同用途
 */
public class QBCEvent {

    public static class Close_Chat {
        public String msg;

        public Close_Chat(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class FuyongBL {
        public String msg;

        public FuyongBL(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class Sel_Huanzhe {
        public String msg;

        public Sel_Huanzhe(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class UpdateChufang {
        public String msg;

        public UpdateChufang(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class UpdateFaHuo {
        public String msg;

        public UpdateFaHuo(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class UpdateHZ_List {
        public String msg;

        public UpdateHZ_List(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class UpdateMsg {
        public String msg;

        public UpdateMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * QBCInterrogationActivity handles this by reloading its first page and ignores msg.
     */
    public static class UpdateWenzhen {
        public String msg;

        public UpdateWenzhen(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class UpdateZuhu_Info {
        public String msg;

        public UpdateZuhu_Info(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Posted by the web page bridge with the page's json as msg and its type string.
     */
    public static class SendIMMSG {
        public String msg;
        public String type;

        public SendIMMSG(String msg, String type) {
            this.msg = msg;
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public String getType() {
            return type;
        }
    }

    public static class UpdateChufangMoban {
        public String msg;
        public String type;

        public UpdateChufangMoban(String msg, String type) {
            this.msg = msg;
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * msg names the list that changed; QBCWJActivity reloads every list whose ID differs from it.
     */
    public static class UpdateWenJuan {
        public String msg;
        public String type;

        public UpdateWenJuan(String msg, String type) {
            this.msg = msg;
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public String getType() {
            return type;
        }
    }

    public static class UpdateXuanJiao {
        public String msg;
        public String type;

        public UpdateXuanJiao(String msg, String type) {
            this.msg = msg;
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public String getType() {
            return type;
        }
    }

    public static class UpdateYaopinChufang {
        public String msg;
        public String type;

        public UpdateYaopinChufang(String msg, String type) {
            this.msg = msg;
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public String getType() {
            return type;
        }
    }

    public static class UpdateYaopinChufang_Zhongyao {
        public String msg;
        public String type;

        public UpdateYaopinChufang_Zhongyao(String msg, String type) {
            this.msg = msg;
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public String getType() {
            return type;
        }
    }
}
