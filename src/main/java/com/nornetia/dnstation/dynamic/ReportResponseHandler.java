/*
 * Handles the reply to a report post. It dismisses ReportHelper's shared dialogs and shows the
 * server message. On ReturnCode 0 it tells the caller's ReportCallback which target and reason
 * index were reported.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Context;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

final class ReportResponseHandler implements Response.Listener<BaseModel<BaseComment>> {
	final Context context;
	final ReportHelper.ReportCallback callback;
	final int reportCode;
	final int reasonIndex;

	ReportResponseHandler(Context context, ReportHelper.ReportCallback callback, int reportCode, int reasonIndex) {
		this.context = context;
		this.callback = callback;
		this.reportCode = reportCode;
		this.reasonIndex = reasonIndex;
	}

	@Override
	public void onResponse(BaseModel<BaseComment> result) {
		if (ReportHelper.loadingDialog != null)
			ReportHelper.loadingDialog.dismiss();
		if (ReportHelper.alertDialog != null)
			ReportHelper.alertDialog.dismiss();

		if (result != null) {
			// The message is shown whether or not the report succeeded; a null result shows the
			// unknow_error string instead.
			ToastUtils.showShortToast(context, result.Message);
			// callback may be null, so the success notice is only sent when one was supplied.
			if (result.ReturnCode == 0 && callback != null) {
				callback.onReported(reportCode, reasonIndex);
			}
		} else {
			ToastUtils.showShortToast(context, context.getString(R.string.unknow_error));
		}
	}
}
