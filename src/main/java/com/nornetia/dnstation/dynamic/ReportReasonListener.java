/*
 * Receives the reason picked in the report dialog and forwards it, together with the stored report
 * target, to ReportHelper.submitReport.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Context;

import java.util.ArrayList;

final class ReportReasonListener implements com.b.a.a.f.a_2 {
	final ReportHelper.ReportCallback callback;
	final Context context;
	final int reportCode;
	final String fkeyValue;

	ReportReasonListener(Context context, ReportHelper.ReportCallback callback, int reportCode, String fkeyValue) {
		this.context = context;
		this.callback = callback;
		this.reportCode = reportCode;
		this.fkeyValue = fkeyValue;
	}

	@Override
	public void a(int position, ArrayList<String> arrayList, String result) {
		// The server reason code is 1-based and the callback index is 0-based: position 0 sends
		// reportReasoncode 1 and reasonIndex 0.
		ReportHelper.submitReport(context, callback, reportCode, fkeyValue, position + 1, position);
	}
}
