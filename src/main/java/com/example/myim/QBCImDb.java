/*
 * Local SQLite cache for the IM module. Each table stores the whole bean as Gson JSON in data,
 * plus copies of the fields used as keys, filters or sort order, so every read parses JSON back
 * into a bean. Writes are upserts by primary key. saveDialogue and saveMsg read the old row first,
 * and the synchronized methods keep that read and the write together on one instance. All queries
 * go through rows, which returns the first column of each result row.
 */
package com.example.myim;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.myim.bean.MSGpullPushListBean;
import com.example.myim.bean.QBCDialogueListBean;
import com.example.myim.bean.QBCMessageListBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * IM 本地库：会话、消息、系统消息，每行存 json，按键列查询
 */
public class QBCImDb extends SQLiteOpenHelper {

    /**
     * One Gson serves every table; the same bean class both writes and reads each data column.
     */
    private static final Gson GSON = new Gson();

    public QBCImDb(Context context) {
        super(context, "qbc_im.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE dialogue (dialogueId TEXT PRIMARY KEY, data TEXT)");
        // msgOffset copies the bean's offset so getMsgs can filter and order within one dialogue
        // in SQL.
        db.execSQL("CREATE TABLE message (messageId TEXT PRIMARY KEY, dialogueId TEXT, msgOffset INTEGER, data TEXT)");
        // boxCode and timestamp are copied out so getPushMsgs can filter by box and order newest
        // first.
        db.execSQL("CREATE TABLE pushmsg (id TEXT PRIMARY KEY, boxCode TEXT, timestamp INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 存会话，本地草稿保留
     */
    public synchronized void saveDialogue(QBCDialogueListBean bean) {
        QBCDialogueListBean old = getDialogue(bean.dialogueId);
        if (old != null) {
            // The draft lives only in this table, so incoming server data would otherwise wipe it.
            bean.needSendMsg = old.needSendMsg;
        }
        putDialogue(bean);
    }

    /**
     * 原样存会话
     */
    public synchronized void putDialogue(QBCDialogueListBean bean) {
        ContentValues values = new ContentValues();
        values.put("dialogueId", bean.dialogueId);
        values.put("data", GSON.toJson(bean));
        // CONFLICT_REPLACE turns the insert into an upsert: a second save with the same dialogueId
        // replaces the whole row.
        getWritableDatabase().insertWithOnConflict("dialogue", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized QBCDialogueListBean getDialogue(String dialogueId) {
        List<String> rows = rows("SELECT data FROM dialogue WHERE dialogueId=?", dialogueId);
        // An empty result gives null; the primary key allows at most one row.
        return rows.isEmpty() ? null : GSON.fromJson(rows.get(0), QBCDialogueListBean.class);
    }

    /**
     * 全部会话，按最后一条消息的时间新的在前
     */
    public synchronized List<QBCDialogueListBean> getDialogues() {
        List<QBCDialogueListBean> list = new ArrayList<>();
        for (String row : rows("SELECT data FROM dialogue")) {
            list.add(GSON.fromJson(row, QBCDialogueListBean.class));
        }
        // Sorting happens in Java because timestamp exists only inside the JSON. Comparing o2 to
        // o1 gives descending order, e.g. 300, 200, 100.
        Collections.sort(list, new Comparator<QBCDialogueListBean>() {
            @Override
            public int compare(QBCDialogueListBean o1, QBCDialogueListBean o2) {
                return Long.compare(o2.timestamp, o1.timestamp);
            }
        });
        return list;
    }

    /**
     * 存消息；撤回通知（类型 8）同时把被撤回的消息标为已撤回。返回是否本地没有过
     */
    public synchronized boolean saveMsg(QBCMessageListBean msg) {
        // Checked before the write; checking afterwards would make every message look already
        // stored.
        boolean isNew = getMsg(msg.messageId) == null;
        putMsg(msg);
        if (msg.type == 8) {
            try {
                // A recall notice's content is JSON whose messageId names the recalled message. A
                // recall for a message not stored locally changes nothing.
                QBCMessageListBean recalled = getMsg(new org.json.JSONObject(msg.content).getString("messageId"));
                if (recalled != null) {
                    recalled.status = 1;
                    putMsg(recalled);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isNew;
    }

    public synchronized void putMsg(QBCMessageListBean msg) {
        ContentValues values = new ContentValues();
        values.put("messageId", msg.messageId);
        values.put("dialogueId", msg.dialogueId);
        values.put("msgOffset", msg.offset);
        values.put("data", GSON.toJson(msg));
        getWritableDatabase().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized QBCMessageListBean getMsg(String messageId) {
        // A null id returns null without querying.
        if (messageId == null) {
            return null;
        }
        List<String> rows = rows("SELECT data FROM message WHERE messageId=?", messageId);
        return rows.isEmpty() ? null : GSON.fromJson(rows.get(0), QBCMessageListBean.class);
    }

    /**
     * 会话内序号在 (from, to) 之间的消息，按序号升序；newest 为 true 时取其中最新的 limit 条，否则取全部
     */
    public synchronized List<QBCMessageListBean> getMsgs(String dialogueId, long from, long to, boolean newest, int limit) {
        List<QBCMessageListBean> list = new ArrayList<>();
        // Both bounds are exclusive. With newest true the query takes the last limit rows by
        // descending offset; with false, LIMIT -1 means no limit in SQLite.
        for (String row : rows("SELECT data FROM message WHERE dialogueId=? AND msgOffset>? AND msgOffset<? ORDER BY msgOffset "
                + (newest ? "DESC" : "ASC") + " LIMIT ?", dialogueId, "" + from, "" + to, "" + (newest ? limit : -1))) {
            list.add(GSON.fromJson(row, QBCMessageListBean.class));
        }
        if (newest) {
            // Restores ascending order: offsets 1 to 50 with limit 20 come back as 50 down to 31
            // and are reversed to 31 up to 50.
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * 存系统消息，返回是否本地没有过
     */
    public synchronized boolean savePushMsg(MSGpullPushListBean bean) {
        // Existence is checked before the upsert below, which replaces any earlier copy with the
        // same id.
        boolean isNew = rows("SELECT data FROM pushmsg WHERE id=?", bean.id).isEmpty();
        ContentValues values = new ContentValues();
        values.put("id", bean.id);
        values.put("boxCode", bean.boxCode);
        values.put("timestamp", bean.timestamp);
        values.put("data", GSON.toJson(bean));
        getWritableDatabase().insertWithOnConflict("pushmsg", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return isNew;
    }

    /**
     * 某个盒子的系统消息，新的在前，从第 offset 条起取 limit 条（-1 为全部）
     */
    public synchronized List<MSGpullPushListBean> getPushMsgs(String boxCode, int limit, int offset) {
        List<MSGpullPushListBean> list = new ArrayList<>();
        // A limit of -1 returns every row. offset counts skipped rows, so limit 20 with offset 20
        // is the second page of 20.
        for (String row : rows("SELECT data FROM pushmsg WHERE boxCode=? ORDER BY timestamp DESC LIMIT ? OFFSET ?", boxCode, "" + limit, "" + offset)) {
            list.add(GSON.fromJson(row, MSGpullPushListBean.class));
        }
        return list;
    }

    private List<String> rows(String sql, String... args) {
        List<String> rows = new ArrayList<>();
        // The finally closes the cursor even when reading a row throws.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
