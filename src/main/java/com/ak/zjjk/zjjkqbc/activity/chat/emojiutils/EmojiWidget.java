/*
 * Builds an emoji grid inside the page's ll_emoji container and routes picks through the caller's
 * Handler. A click only posts a message carrying the chosen string under the given what code; the
 * page must pass that message back to refreshWidgetUI, which edits the EditText at its cursor. The
 * extra last cell is a delete key, handled as deleting the selection or one code point before the
 * cursor.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.emojiutils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ak.zjjk.zjjkqbc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：在页面的 ll_emoji 里铺开表情，点选后经 handler 发出 what 消息，
 * 页面收到后交给 refreshWidgetUI 写进输入框；最后一格为删除
 */
public class EmojiWidget {

    /**
     * Compared with the message payload in refreshWidgetUI to tell the delete cell from an emoji.
     */
    public static final String DELETE = "⌫";
    /**
     * Unicode code points turned into strings in the constructor; all but the last are above
     * 0xFFFF and so become two-char surrogate pairs.
     */
    private static final int[] EMOJI = {0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F609, 0x1F60A,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F60E, 0x1F914, 0x1F610, 0x1F62D, 0x1F620, 0x1F637, 0x1F44D, 0x1F44F,
            0x1F64F, 0x1F4AA, 0x1F339, 0x2764};

    /**
     * The only state kept after construction; refreshWidgetUI writes into it.
     */
    private final EditText mEditText;

    /**
     * activity must already contain a LinearLayout with id ll_emoji, which the grid fills
     * completely.
     */
    public EmojiWidget(Context context, Activity activity, final int what, final Handler handler, EditText editText) {
        mEditText = editText;
        final List<String> items = new ArrayList<>();
        for (int codePoint : EMOJI) {
            items.add(new String(Character.toChars(codePoint)));
        }
        // Appended after the 23 code points, giving 24 cells, that is three full rows of eight
        // columns.
        items.add(DELETE);
        GridView gridView = new GridView(context);
        gridView.setNumColumns(8);
        gridView.setAdapter(new ArrayAdapter<>(context, R.layout.qbc_item_emoji, items));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click only sends a message; nothing changes in the text until the page hands
                // it to refreshWidgetUI.
                handler.obtainMessage(what, items.get(position)).sendToTarget();
            }
        });
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.ll_emoji);
        container.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 把选中的表情插到光标处，删除键删掉光标前的一个字符（表情算一个）
     */
    public void refreshWidgetUI(Message msg) {
        String text = String.valueOf(msg.obj);
        Editable editable = mEditText.getText();
        // A selection of -1 (no cursor) is treated as 0, and end is never before start.
        int start = Math.max(0, mEditText.getSelectionStart());
        int end = Math.max(start, mEditText.getSelectionEnd());
        if (DELETE.equals(text)) {
            if (end > start) {
                editable.delete(start, end);
            } else if (start > 0) {
                // Steps back one code point so a surrogate-pair emoji is removed whole: with "a"
                // plus a two-char emoji and the cursor at 3, this deletes chars 1 to 3.
                editable.delete(Character.offsetByCodePoints(editable, start, -1), start);
            }
        } else {
            // Replaces the selected text, or inserts at the cursor when start equals end.
            editable.replace(start, end, text);
        }
    }
}
