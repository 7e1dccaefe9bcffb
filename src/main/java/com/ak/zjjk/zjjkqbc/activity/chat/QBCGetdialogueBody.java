/*
 * Request body with one field, the dialogue id, sent by getdialogue and planuserlistbd.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

public class QBCGetdialogueBody extends QBCBaseBody {

    public String dialogueId;
}
