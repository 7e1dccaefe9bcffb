/*
 * Calls the coop presenter's request methods directly as the logged-in doctor d1001 and checks
 * either the result string that run collects or the store row left behind. The calls cover own and
 * other doctors' coop configs, departments, schedule dates within an eight-day window, free time
 * slots, saving a coop request, rejecting a second booking of the same slot, and updating a video
 * participant's join status. The error results seen here start with "错误".
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo;

import com.ak.commonlibrary.utils.DateUtils;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCPaiBanDataBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCQCXZ_saveBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCcoopVideoClinicParticipantBody;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuoWorkplatTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QBCXieZhuo_PresenterTest extends AppTestBase {

    /**
     * Inserts a coop schedule for doctor d1002 starting at 08:00 the given number of days from
     * today, so the window check follows the current date; Calendar.add carries over month ends.
     */
    private static void schedule(String id, int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("doctorUid", "d1002");
        row.addProperty("orgCode", "ORG01");
        row.addProperty("scene", "COOP_CONSULT");
        row.addProperty("startTime", DateUtils.formatDefaultymd(day.getTime()) + " 08:00:00");
        server.store.insert("coopSchedules", row);
    }

    @Test
    public void configsSchedulesRequestsAndVideoParticipants() {
        loginAs("d1001");
        QBCXieZhuo_Presenter presenter = new QBCXieZhuo_Presenter(RuntimeEnvironment.getApplication());
        // ownwer_list returns only the caller's own config cf1; config_list searches other doctors
        // and finds cf2 with a count of 1.
        String own = run(presenter::ownwer_list);
        assertTrue(own, own.contains("\"id\":\"cf1\"") && !own.contains("cf2"));
        String doctors = run(sub -> presenter.config_list("", "李", "COOP_CONSULT", "ORG01", 1, 10, sub));
        assertTrue(doctors, doctors.contains("\"id\":\"cf2\"") && doctors.contains("\"count\":1"));
        assertEquals("[{\"deptCode\":\"DEPT01\",\"deptName\":\"全科\"},{\"deptCode\":\"DEPT02\",\"deptName\":\"内科\"}]",
                run(sub -> presenter.deptconfig_list("ORG01", "COOP_CONSULT", sub)));

        // 排班只取今天起 8 天内的
        schedule("today", 0);
        schedule("day7", 7);
        schedule("day8", 8);
        // Today and day 7 fall inside the window, while day 8 and the seeded sc1 do not.
        String week = run(sub -> presenter.date_list("d1002", "ORG01", "", "COOP_CONSULT", sub));
        assertTrue(week, week.contains("\"today\"") && week.contains("\"day7\"") && !week.contains("day8") && !week.contains("sc1"));
        QBCPaiBanDataBody day = new QBCPaiBanDataBody();
        day.orgCode = "ORG01";
        day.schedulingDate = "2024-06-01";
        // Looking up the seeded day returns sc1, and the free slot list for sc1 contains st2 but
        // not st1.
        assertTrue(run(sub -> presenter.PaiBan_Data(day, sub)).contains("\"id\":\"sc1\""));
        String free = run(sub -> presenter.date_list_2("d1002", "sc1", "0", "COOP_CONSULT", sub));
        assertTrue(free, free.contains("\"st2\"") && !free.contains("st1"));

        // 请求协作约下时段，同一时段不能再约
        QBCQCXZ_saveBody save = new QBCQCXZ_saveBody();
        save.schedulingTimeId = "st2";
        save.patientName = "赵六";
        save.illnessDescribe = "咳嗽";
        // A result that does not start with "错误" means the save succeeded. The stored record
        // carries the logged-in doctor as applicant, the accepting doctor's name and the slot's
        // start time.
        assertFalse(run(sub -> presenter.QCXZ_save(save, sub)).startsWith("错误"));
        JsonObject record = server.store.find("coopDiagnosisRecs", "patientName", "赵六");
        assertEquals("d1001", record.get("applyUid").getAsString());
        assertEquals("李医生", record.get("acceptDoctorName").getAsString());
        assertEquals("2024-06-01 08:30:00", record.get("appointmentStartTime").getAsString());
        // Saving the same slot again returns the booked-slot error text instead of a second
        // record.
        assertEquals("错误:该时段已被预约", run(sub -> presenter.QCXZ_save(save, sub)));

        QBCcoopVideoClinicParticipantBody join = new QBCcoopVideoClinicParticipantBody();
        join.id = "vp1";
        join.joinStatus = "1";
        // The result string is ignored here; only the stored joinStatus of vp1 is checked.
        run(sub -> presenter.coopVideoClinicParticipantmodify(join, sub));
        assertEquals("1", server.store.find("coopVideoParticipants", "id", "vp1").get("joinStatus").getAsString());
    }
}
