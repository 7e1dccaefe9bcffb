/*
 * Singleton facade for the IM module. init must run before any other call: it keeps the host
 * callbacks, opens QBCImDb, builds the Retrofit API and starts a 3-second polling loop on the main
 * thread. Every API call goes through request, which checks the response code, lets an optional
 * save step write the data into the local database on an io thread, then calls back on the main
 * thread. The polling loop pulls everything newer than syncTime into the database and tells the
 * host when something new arrived. The local read methods then serve pages straight from the
 * database.
 */
package com.example.myim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.myim.bean.MSGpullPushListBean;
import com.example.myim.bean.QBCDialogueListBean;
import com.example.myim.bean.QBCMessageListBean;
import com.example.myim.http.QBCImApiServer;
import com.example.myim.http.httpBean.SendContentBody;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * IM 模块入口（单例）：自己的 http 接口、本地库（会话、消息、草稿、系统消息）和定时拉取新消息
 */
public class QBCImSingleBean {

    /**
     * 启动页置 1
     */
    public static int STATUS_NORMAL = 0;

    /**
     * 拉取新消息的间隔
     */
    private static final long SYNC_TIME = 3000;
    /**
     * 本地一次取的消息条数
     */
    private static final int LOCAL_PAGE_SIZE = 20;

    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from building two
     * instances.
     */
    private static QBCImSingleBean instance;

    public static synchronized QBCImSingleBean getInstance() {
        if (instance == null) {
            instance = new QBCImSingleBean();
        }
        return instance;
    }

    /**
     * 宿主应用提供：请求头（未登录时 null）和新消息通知
     */
    public interface ImHostInterface {
        /**
         * Returning null means not logged in: polling is skipped, while other requests send an
         * empty header map.
         */
        Map<String, Object> getHeaders();

        void onNewMsg();
    }

    /**
     * 消息发送成功，参数为发送的内容
     */
    public interface SendOkInterface {
        void SendOkInterface(String params);
    }

    /**
     * Serializes SendContentBody and parses response data into beans.
     */
    private final Gson gson = new Gson();
    private QBCImApiServer apiServer;
    private QBCImDb db;
    private ImHostInterface host;
    private SendOkInterface sendOkInterface;
    /**
     * Main-looper handler that runs the polling loop; each init replaces it.
     */
    private Handler handler;
    //上次拉取时服务端的时间
    private long syncTime = 0;
    /**
     * True while a pull is in flight, so a tick that comes before the reply does not start a
     * second pull.
     */
    private boolean syncing = false;

    private final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            pullMsgByTime();
            // Reposted after every call, whether or not the pull ran, so the loop keeps going
            // every 3 s until a later init removes it.
            handler.postDelayed(this, SYNC_TIME);
        }
    };

    /**
     * 应用启动时调用：接口地址、本地库，开始定时拉取
     */
    public void init(Context context, String baseUrl, ImHostInterface imHost) {
        host = imHost;
        db = new QBCImDb(context.getApplicationContext());
        // Reset so the first pull after init asks from time 0.
        syncTime = 0;
        syncing = false;
        apiServer = new Retrofit.Builder()
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(QBCImApiServer.class);
        // Stops the loop of a previous init; otherwise two loops would poll at once.
        if (handler != null) {
            handler.removeCallbacks(syncRunnable);
        }
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(syncRunnable, SYNC_TIME);
    }

    public QBCImApiServer getApiServerInstance() {
        return apiServer;
    }

    public void SendOkInterface(SendOkInterface mSendOkInterface) {
        sendOkInterface = mSendOkInterface;
    }

    private Map<String, Object> headers() {
        Map<String, Object> headers = host == null ? null : host.getHeaders();
        // Falls back to an empty map when there is no host or the host has no headers.
        return headers == null ? new HashMap<String, Object>() : headers;
    }

    /**
     * 发请求：code 为 0 时先在 io 线程执行 save（可为 null），再在主线程回调 success(data)；否则回调 fail(msg)
     */
    private void request(Observable<JsonObject> observable, final Action1<JsonElement> save,
                         final ImSingleBean.ImDataCallbackInterface callback) {
        observable.map(new Func1<JsonObject, JsonElement>() {
            @Override
            public JsonElement call(JsonObject result) {
                // A nonzero code becomes ImException so onError can show the server's msg. The
                // result must contain code, and msg when the code is nonzero.
                if (result.get("code").getAsInt() != 0) {
                    throw new ImException(result.get("msg").getAsString());
                }
                JsonElement data = result.get("data");
                if (save != null) {
                    // Runs on the io thread from subscribeOn, so database writes stay off the main
                    // thread and finish before the callback.
                    save.call(data);
                }
                return data;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonElement>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Server messages pass through unchanged. Any other error, including a
                            // missing field or a failing save step, gets the generic network text.
                            callback.fail(e instanceof ImException ? e.getMessage() : "网络异常,请检查网络环境");
                        }
                    }

                    @Override
                    public void onNext(JsonElement data) {
                        if (callback != null) {
                            // Null or JSON null gives "", and a string or number gives its text.
                            // An object or array gives its JSON text, e.g. {"messageId":"m1"} is
                            // passed as that JSON string.
                            callback.success(data == null || data.isJsonNull() ? ""
                                    : data.isJsonPrimitive() ? data.getAsString() : data.toString());
                        }
                    }
                });
    }

    /**
     * Marks errors that come from the server code, so onError can tell them from network failures.
     */
    private static class ImException extends RuntimeException {
        ImException(String msg) {
            super(msg);
        }
    }

    /**
     * 发送消息：content 为空时把文件的远程、本地地址和文件名组成 SendContentBody 作为内容；成功回调消息 id
     */
    public void imsend(String identType, String dialogueId, String type, String content, String remotePath,
                       String localPath, String fileName, ImSingleBean.ImDataCallbackInterface callback) {
        // Same as the full overload with an empty duration.
        imsend(identType, dialogueId, type, content, remotePath, localPath, fileName, "", callback);
    }

    public void imsend(String identType, String dialogueId, String type, String content, String remotePath,
                       String localPath, String fileName, String duration, final ImSingleBean.ImDataCallbackInterface callback) {
        // With no text, e.g. for a file message, the content sent is the JSON of SendContentBody
        // holding the paths, file name and duration.
        if (content == null || content.isEmpty()) {
            SendContentBody body = new SendContentBody();
            body.remotePath = remotePath;
            body.localPath = localPath;
            body.fileName = fileName;
            body.duration = duration;
            content = gson.toJson(body);
        }
        final String sendContent = content;
        Map<String, Object> body = new HashMap<>();
        body.put("identType", identType);
        body.put("dialogueId", dialogueId);
        body.put("type", type);
        body.put("content", sendContent);
        request(apiServer.imsend(body, headers()), new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                // The returned message is stored so it appears in local reads without waiting for
                // the next pull.
                db.saveMsg(gson.fromJson(data, QBCMessageListBean.class));
            }
        }, new ImSingleBean.ImDataCallbackInterface() {
            @Override
            public void success(String params) {
                // params is the data JSON, parsed again here to hand back only the messageId.
                // callback must not be null in this method.
                callback.success(gson.fromJson(params, QBCMessageListBean.class).messageId);
                if (sendOkInterface != null) {
                    // Receives the content as sent, including any SendContentBody JSON built
                    // above.
                    sendOkInterface.SendOkInterface(sendContent);
                }
            }

            @Override
            public void fail(String params) {
                callback.fail(params);
            }
        });
    }

    /**
     * 存下接口返回的 list 里的消息
     */
    private final Action1<JsonElement> saveMsgList = new Action1<JsonElement>() {
        @Override
        public void call(JsonElement data) {
            // Expects data to be an object with a list array. Each entry goes through saveMsg, so
            // repeats overwrite by messageId.
            for (JsonElement msg : data.getAsJsonObject().getAsJsonArray("list")) {
                db.saveMsg(gson.fromJson(msg, QBCMessageListBean.class));
            }
        }
    };

    /**
     * 服务端分页取 offset 之前的消息（offset 为 0 时从最新的取），并存到本地
     */
    public void getMsgListByDialogueId(String dialogueId, String offset, int pageIndex, int pageSize,
                                       ImSingleBean.ImDataCallbackInterface callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("dialogueId", dialogueId);
        body.put("offset", offset);
        body.put("pageIndex", pageIndex);
        body.put("pageSize", pageSize);
        request(apiServer.getMsgListByDialogueId(body, headers()), saveMsgList, callback);
    }

    /**
     * 服务端取 sTime 到 eTime 之间的消息
     */
    public void getMsgListByDialogueIdByTime(String dialogueId, String offset, int pageIndex, int pageSize,
                                             String sTime, String eTime, ImSingleBean.ImDataCallbackInterface callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("dialogueId", dialogueId);
        body.put("offset", offset);
        body.put("pageIndex", pageIndex);
        body.put("pageSize", pageSize);
        body.put("sTime", sTime);
        body.put("eTime", eTime);
        // No save step: these results are returned but not stored.
        request(apiServer.getMsgListByDialogueIdByTime(body, headers()), null, callback);
    }

    /**
     * 撤回自己发的消息，本地同时标为已撤回
     */
    public void recallMsg(final String messageId, ImSingleBean.ImDataCallbackInterface callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("messageId", messageId);
        request(apiServer.recallMsg(body, headers()), new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                // If the returned message is a type 8 notice, saveMsg also marks its target as
                // recalled.
                db.saveMsg(gson.fromJson(data, QBCMessageListBean.class));
            }
        }, callback);
    }

    /**
     * 会话置为已读，本地未读数清零
     */
    public void setMsgReadByUserId(String uid, final ArrayList<String> dialogueIds, ImSingleBean.ImDataCallbackInterface callback) {
        // Local unread counts are cleared before the request, whatever the server replies.
        for (String dialogueId : dialogueIds) {
            QBCDialogueListBean dialogue = db.getDialogue(dialogueId);
            if (dialogue != null) {
                dialogue.unreadCount = "0";
                // putDialogue keeps the stored draft, since this bean was read from the database.
                db.putDialogue(dialogue);
            }
        }
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        body.put("dialogueIds", dialogueIds);
        request(apiServer.setMsgReadByUserId(body, headers()), null, callback);
    }

    /**
     * 拉取上次之后的会话、新消息和系统消息存到本地，有新的就通知宿主
     */
    private void pullMsgByTime() {
        // Uses the host headers directly instead of headers(), so a logged-out host skips the pull
        // rather than sending no headers.
        Map<String, Object> headers = host == null ? null : host.getHeaders();
        if (apiServer == null || headers == null || syncing) {
            return;
        }
        syncing = true;
        // A one-element array, so the save step on the io thread can set the flag that the
        // main-thread callback reads.
        final boolean[] hasNew = {false};
        Map<String, Object> body = new HashMap<>();
        body.put("timestamp", syncTime);
        request(apiServer.pullMsgByTime(body, headers), new Action1<JsonElement>() {
            @Override
            public void call(JsonElement data) {
                JsonObject result = data.getAsJsonObject();
                for (JsonElement dialogue : result.getAsJsonArray("dialogueList")) {
                    // Dialogue updates do not count as new; saveDialogue keeps each local draft.
                    db.saveDialogue(gson.fromJson(dialogue, QBCDialogueListBean.class));
                }
                for (JsonElement msg : result.getAsJsonArray("list")) {
                    // |= keeps the flag true once any message is new; repeats already stored leave
                    // it unchanged.
                    hasNew[0] |= db.saveMsg(gson.fromJson(msg, QBCMessageListBean.class));
                }
                for (JsonElement msg : result.getAsJsonArray("pushList")) {
                    hasNew[0] |= db.savePushMsg(gson.fromJson(msg, MSGpullPushListBean.class));
                }
                // Set only after every row is saved. The next pull sends this server time, so it
                // asks only for what came after.
                syncTime = result.get("timestamp").getAsLong();
            }
        }, new ImSingleBean.ImDataCallbackInterface() {
            @Override
            public void success(String params) {
                // Cleared on both paths so polling resumes after a failure too.
                syncing = false;
                if (hasNew[0]) {
                    // Runs on the main thread after all rows of this pull are stored.
                    host.onNewMsg();
                }
            }

            @Override
            public void fail(String params) {
                syncing = false;
            }
        });
    }

    /**
     * 存下接口返回的会话
     */
    private final Action1<JsonElement> saveDialogue = new Action1<JsonElement>() {
        @Override
        public void call(JsonElement data) {
            // Goes through saveDialogue so the local draft survives.
            db.saveDialogue(gson.fromJson(data, QBCDialogueListBean.class));
        }
    };

    /**
     * 把 uid 加入会话，并缓存该会话
     */
    public void addDialogue(String uid, String dialogueId, ImSingleBean.ImDataCallbackInterface callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        body.put("dialogueId", dialogueId);
        request(apiServer.addDialogue(body, headers()), saveDialogue, callback);
    }

    /**
     * 取得医生与患者之间某场景的会话，没有就新建，并缓存该会话
     */
    public void createNewDialogue_rule(String doctorUid, String patientUid, String title, String name, String scene,
                                       String extend, ImSingleBean.ImDataCallbackInterface callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", doctorUid);
        body.put("patientUid", patientUid);
        body.put("title", title);
        body.put("name", name);
        body.put("scene", scene);
        body.put("extend", extend);
        request(apiServer.createNewDialogue_rule(body, headers()), saveDialogue, callback);
    }

    /**
     * 敏感词：type 0 发送前确认，1 禁止发送；成功回调 [{words}]
     */
    public void sensitivelist(String type, ImSingleBean.ImDataCallbackInterface callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", type);
        request(apiServer.sensitivelist(body, headers()), null, callback);
    }

    public void getDeviceByUid(String uid, ImSingleBean.ImDataCallbackInterface callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        request(apiServer.getDeviceByUid(body, headers()), null, callback);
    }

    /**
     * 消息盒子置为已读
     */
    public void MSGsetRead(String uid, String identType, String[] boxCodes, ImSingleBean.ImDataCallbackInterface callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        body.put("identType", identType);
        body.put("boxCodes", Arrays.asList(boxCodes));
        request(apiServer.MSGsetRead(body, headers()), null, callback);
    }

    /**
     * 消息盒子列表（boxCode、boxName、boxIcon、boxType、未读数）；最后一条消息由宿主从本地库补上
     */
    public void MSGgetBoxList(String identType, ImSingleBean.ImDataCallbackInterface callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("identType", identType);
        request(apiServer.MSGgetBoxList(body, headers()), null, callback);
    }

    /**
     * 本地缓存的全部会话，最新的在前
     */
    public List<QBCDialogueListBean> getdballDialogueList() {
        return db.getDialogues();
    }

    /**
     * 本地缓存的会话，没有时 null
     */
    public QBCDialogueListBean getOneDialogue(String dialogueId) {
        return db.getDialogue(dialogueId);
    }

    /**
     * 保存会话的草稿
     */
    public void saveNeedSendMsgDialogue(String dialogueId, String needSendMsg) {
        // Creates a bare local dialogue with only the id and the draft when none exists. A later
        // saveDialogue from the server replaces it and keeps the draft.
        QBCDialogueListBean dialogue = db.getDialogue(dialogueId);
        if (dialogue == null) {
            dialogue = new QBCDialogueListBean();
            dialogue.dialogueId = dialogueId;
        }
        dialogue.needSendMsg = needSendMsg;
        db.putDialogue(dialogue);
    }

    /**
     * 本地最新的一页消息
     */
    public List<QBCMessageListBean> getNewMsg(String dialogueId) {
        // Both bounds are extremes, so this returns the newest 20 messages of the dialogue, oldest
        // first.
        return db.getMsgs(dialogueId, Long.MIN_VALUE, Long.MAX_VALUE, true, LOCAL_PAGE_SIZE);
    }

    /**
     * 本地序号在 offset 之后的全部消息
     */
    public List<QBCMessageListBean> getNewMsg(String dialogueId, String offset) {
        // Every message with a larger offset, oldest first, with no limit. offset must parse as a
        // long, or NumberFormatException is thrown.
        return db.getMsgs(dialogueId, Long.parseLong(offset), Long.MAX_VALUE, false, 0);
    }

    /**
     * 本地序号在 offset 之前的一页消息
     */
    public List<QBCMessageListBean> getOldMsg(String dialogueId, String offset) {
        // The 20 messages just before offset, oldest first, for loading earlier history.
        return db.getMsgs(dialogueId, Long.MIN_VALUE, Long.parseLong(offset), true, LOCAL_PAGE_SIZE);
    }

    public QBCMessageListBean getOneMsg(String messageId) {
        return db.getMsg(messageId);
    }

    /**
     * 本地某个盒子的系统消息，从第 offset 条起取 limit 条
     */
    public List<MSGpullPushListBean> getdballMSGList(String boxCode, int limit, int offset) {
        return db.getPushMsgs(boxCode, limit, offset);
    }

    public List<MSGpullPushListBean> getdballMSGList(String boxCode) {
        // A limit of -1 returns the whole box.
        return db.getPushMsgs(boxCode, -1, 0);
    }

    public void saveOneXTMSGList(MSGpullPushListBean bean) {
        // Whether the message was new is ignored here.
        db.savePushMsg(bean);
    }
}
