/*
 * Drives presenter calls that have no screen of their own, one after another in a single test,
 * against the server after logging in as d1001. Each call goes through NetReply, which waits on
 * the main looper for the reply. json() parses a success and fails the test on an "ERR:" reply,
 * while calls expected to fail or to answer empty are compared as raw NetReply text. The
 * assertions check both the reply and what the server's store holds afterwards. Later steps depend
 * on state earlier ones wrote, such as the archive saved before its second lookup or the to-do
 * executed before it is refused.
 */
package com.ak.zjjk.zjjkqbc;

import android.content.Context;

import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatPresenter;
import com.ak.zjjk.zjjkqbc.activity.main.QBCPatient_Presenter;
import com.ak.zjjk.zjjkqbc.activity.main.QBCsendfangancountBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientInfo_Presenter;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientsaveBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCQuestionaireaddsendBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCfuwuzhongxin_Presenter;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCAddChatBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCAddMassBody;
import com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCFaudit_Presenter;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwq_Presenter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The calls the first commit's presenters offer to screens it lacks, made through those presenters
 * against the stub server: each answer follows the input and what is stored.
 */
public class OfferedCallsTest extends AppTestBase {

    /**
     * Uses the reply itself as the failure message when it starts with the ERR: prefix that
     * NetReply gives errors, so only a success reply reaches the JSON parser.
     */
    private static JsonElement json(NetReply.Call call) {
        String reply = NetReply.of(call);
        assertTrue(reply, !reply.startsWith("ERR:"));
        return JsonParser.parseString(reply);
    }

    /**
     * Reads a named field of a JSON object as a string; a row that is not an object throws, and a
     * missing field ends in a NullPointerException on getAsString.
     */
    private static String field(JsonElement row, String name) {
        return row.getAsJsonObject().get(name).getAsString();
    }

    @Test
    public void offeredCallsAnswerFromTheInputAndTheStore() {
        // Stores d1001's login and a fresh server token before any call; the sender and executor
        // names asserted below (王医生) are this doctor's.
        loginAs("d1001");
        Context context = RuntimeEnvironment.getApplication();

        // service centre: a group chat, a mass message to a scheme's patients, its record, a questionnaire, a plan task
        QBCfuwuzhongxin_Presenter centre = new QBCfuwuzhongxin_Presenter(context);
        // An empty body still yields a chat: the expected name, title and first member all follow
        // from the logged-in doctor, not from the input.
        JsonElement chat = json(s -> centre.addchat(new QBCAddChatBody(), s));
        assertEquals("王医生的群聊", field(chat, "name"));
        assertEquals("全科", field(chat, "title"));
        assertEquals("d1001", field(chat.getAsJsonObject().getAsJsonArray("dialogueMembers").get(0), "uid"));
        QBCAddMassBody mass = new QBCAddMassBody();
        mass.content = "本周请复查血糖";
        mass.sendMessagePatientReq = new QBCAddMassBody.bean2();
        mass.sendMessagePatientReq.sceneIdList = Collections.singletonList("ps2");
        // Saving a mass message answers with empty text; the record list read next is what shows
        // it was stored.
        assertEquals("", NetReply.of(s -> centre.massplansave(mass, s)));
        // Page 1 of size 10 holds the single mass message, whose receivers were resolved from
        // scene ps2 to patient 李四.
        JsonArray sent = json(s -> centre.qfLslist(1, 10, s)).getAsJsonObject().getAsJsonArray("list");
        assertEquals(1, sent.size());
        assertEquals("本周请复查血糖", field(sent.get(0), "content"));
        assertEquals("李四", field(sent.get(0).getAsJsonObject().getAsJsonArray("receivers").get(0), "receiverName"));
        QBCQuestionaireaddsendBody send = new QBCQuestionaireaddsendBody();
        send.eduId = "wj01";
        send.receiverUid = "p2002";
        // A questionnaire sent with id wj01 to p2002 comes back as a record carrying the sender's
        // name.
        JsonElement record = json(s -> centre.questionaireaddsend(send, s));
        // The record's id is looked up in the store, so the receiver is checked as saved there and
        // not only echoed in the reply.
        assertEquals("p2002", field(server.store.find("edu_receivers", "id", field(record, "id")), "receiverUid"));
        assertEquals("王医生", field(record, "sendName"));
        QBCQuestionaireaddsendBody task = new QBCQuestionaireaddsendBody();
        task.id = "td3";
        // Executing to-do td3 returns the executor's name and sets its stored status to "1".
        assertEquals("王医生", field(json(s -> centre.planutdexec(task, s)), "execName"));
        assertEquals("1", field(server.store.find("todos", "id", "td3"), "status"));
        // The same to-do is refused on a second run, so this call has to come after the first one.
        assertEquals("ERR:待办不存在或已处理", NetReply.of(s -> centre.planutdexec(task, s)));

        // patient records: a new archive found by its ID card, the appointment lookup, monitoring and scales
        QBCPatientInfo_Presenter info = new QBCPatientInfo_Presenter(context);
        // Before the archive exists the lookup by ID card number answers with empty text.
        assertEquals("", NetReply.of(s -> info.patientgetarchive("110101199003070011", s)));
        QBCPatientsaveBody archive = new QBCPatientsaveBody();
        archive.patientName = "孙八";
        archive.idCardNo = "110101199003070011";
        String id = field(json(s -> info.patientsave(archive, s)), "id");
        // The id returned by the save is what the same ID card lookup now reports as archiveId.
        assertEquals(id, field(json(s -> info.patientgetarchive("110101199003070011", s)), "archiveId"));
        // A second save with an ID card number already on file is refused.
        assertEquals("ERR:该身份证号已建档", NetReply.of(s -> info.patientsave(archive, s)));
        assertEquals("A2001", field(json(s -> info.appointmentpatientinfo("330100197901010033", s)), "id"));
        assertEquals("mo3", field(json(s -> info.monitorguidget("p2001", s)), "id"));
        // The range 2024-05-01 to 2024-05-21 with type argument "1" holds exactly one reading of
        // p2001, 142/90.
        JsonArray pressure = json(s -> info.monitorlist("p2001", "2024-05-01", "2024-05-21", "1", s)).getAsJsonArray();
        assertEquals(1, pressure.size());
        assertEquals("142/90", field(pressure.get(0), "value"));
        // Passed with empty date bounds and "2" as the last argument, the first row returned must
        // be ss2.
        assertEquals("ss2", field(json(s -> info.statuescaleget("p2001", "", "", "2", s)).getAsJsonArray().get(0), "id"));

        // service plans the dept offers and how many the doctor has sent
        QBCPatient_Presenter patients = new QBCPatient_Presenter(context);
        // Both schemes for DEPT01 in ORG01 come back in order, the second being 糖尿病管理.
        JsonArray schemes = json(s -> patients.planusersendlist("d1001", "DEPT01", "ORG01", s)).getAsJsonArray();
        assertEquals(2, schemes.size());
        assertEquals("糖尿病管理", field(schemes.get(1), "sceneName"));
        // An empty count body still counts the logged-in doctor's sent plans: two.
        assertEquals("2", field(json(s -> patients.planusersendcount(new QBCsendfangancountBody(), s)), "count"));

        // the room of a consultation's call
        QBCChatPresenter chatPresenter = new QBCChatPresenter(context);
        // No room is bound to c3001 yet, so the lookup answers empty; the bind below then makes it
        // return 7001.
        assertEquals("", NetReply.of(s -> chatPresenter.byconsult("c3001", s)));
        // The bind reply is not checked; only the lookup that follows verifies it.
        NetReply.of(s -> chatPresenter.bindroom("c3001", "7001", "doc_d1001", "p2001_android", s));
        assertEquals("7001", field(json(s -> chatPresenter.byconsult("c3001", s)), "roomId"));

        // auto-scheduling and auto-renewal switched off on the doctor's services
        server.store.find("services", "id", "sv3").addProperty("automaticContinuationFlag", "1");
        // Each call returns the services it switched off and sets their flag to "0" in the store;
        // sv3's continuation flag was set to "1" just above so that closecontinuation has one to
        // switch off.
        QBCNewYwq_Presenter ca = new QBCNewYwq_Presenter(context);
        // The method reference fits NetReply.Call because these methods take only the subscriber.
        assertEquals("sv1", field(json(ca::scheduleoffauto).getAsJsonArray().get(0), "id"));
        assertEquals("0", field(server.store.find("services", "id", "sv1"), "automaticSchedulingFlag"));
        assertEquals("sv3", field(json(ca::closecontinuation).getAsJsonArray().get(0), "id"));
        assertEquals("0", field(server.store.find("services", "id", "sv3"), "automaticContinuationFlag"));

        // the H5 page of a prescription under audit
        QBCFaudit_Presenter audit = new QBCFaudit_Presenter(context);
        // The page URL is built on the server's base address, so only its ending is compared;
        // prescription id "0" gives the not-found error instead.
        assertTrue(NetReply.of(s -> audit.dataurget("9101", s)).endsWith("/h5/#/prescription/CF9101"));
        assertEquals("ERR:处方不存在", NetReply.of(s -> audit.dataurget("0", s)));
    }
}
