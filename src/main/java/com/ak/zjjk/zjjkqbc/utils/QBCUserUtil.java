/*
 * Turns patient codes and list beans into values for display. Sex codes and ages become text, and
 * beans from two sources map to the shared QBCPatientInfo row type. Null or blank input gives an
 * empty string or an empty list, never null.
 */
package com.ak.zjjk.zjjkqbc.utils;

import com.ak.zjjk.zjjkqbc.activity.main.QBCpmscanlistBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCUserservicelistBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCPatientInfo;
import com.github.lazylibrary.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者信息显示
 */
public class QBCUserUtil {

    /**
     * 性别代码 1 男 2 女，其它原样显示
     */
    public static String getsex(String sex) {
        if ("1".equals(sex)) {
            return "男";
        }
        if ("2".equals(sex)) {
            return "女";
        }
        // Any other code that is not blank is shown as given, so "0" stays "0".
        return StringUtils.isBlank(sex) ? "" : sex;
    }

    /**
     * 年龄加"岁"
     */
    public static String getage(String age) {
        if (StringUtils.isBlank(age)) {
            return "";
        }
        // The suffix is not added twice: "30" and "30岁" both become "30岁".
        return age.endsWith("岁") ? age : age + "岁";
    }

    /**
     * 我的患者 → 列表行
     */
    public static List<QBCPatientInfo> getQBCPatientInfo(List<QBCpmscanlistBean.ListBean> list) {
        List<QBCPatientInfo> infos = new ArrayList<>();
        // A null list gives an empty list so callers can always loop over the result; the output
        // keeps the input order.
        if (list != null) {
            for (QBCpmscanlistBean.ListBean bean : list) {
                QBCPatientInfo info = new QBCPatientInfo();
                info.patientName = bean.getPatientName();
                info.spellCode = bean.getSpellCode();
                info.num_count = bean.getNum_count();
                info.patientArchiveId = bean.getPatientArchiveId();
                info.patientUid = bean.getPatientUid();
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * 服务中心的患者 → 列表行
     */
    public static List<QBCPatientInfo> getQBCPatientInfoqbcs(List<QBCUserservicelistBean.PatientListBean> list) {
        List<QBCPatientInfo> infos = new ArrayList<>();
        if (list != null) {
            for (QBCUserservicelistBean.PatientListBean bean : list) {
                // Only the name, archive id and uid are copied from this source; spell code and
                // count are not set here.
                QBCPatientInfo info = new QBCPatientInfo();
                info.patientName = bean.patientName;
                // On this bean the archive id field is called archiveId.
                info.patientArchiveId = bean.archiveId;
                info.patientUid = bean.getUid();
                infos.add(info);
            }
        }
        return infos;
    }
}
