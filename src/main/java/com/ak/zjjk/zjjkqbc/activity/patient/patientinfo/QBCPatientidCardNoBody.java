/*
 * Request body carrying a single idCardNo, sent by cardinfoget and patientgetarchive.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

public class QBCPatientidCardNoBody {
	public String idCardNo;
}
