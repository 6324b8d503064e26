/*
 * Lets the user report an article, comment or member. showReportDialog passes a prompt, the
 * report_reasons array and a ReportReasonListener to the dialog. The chosen reason reaches
 * submitReport, which posts reportCode, fkeyValue and the reason code to /api/Articles/Report. The
 * reply goes to ReportResponseHandler, which dismisses the static loadingDialog and alertDialog
 * held here. Each submitReport call replaces the loadingDialog that the handler will later
 * dismiss.
 */
package com.nornetia.dnstation.dynamic;

import android.app.AlertDialog;
import android.content.Context;

import com.b.a.a.f;
import com.nornetia.dnstation.R;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.widgets.LoadingDialog;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ReportHelper {
	public static final String TAG = ReportHelper.class.getName();
	/**
	 * Values for reportCode; they are sent to the server as decimal strings.
	 */
	public static final int TYPE_ARTICLE = 1;
	public static final int TYPE_COMMENT = 2;
	public static final int TYPE_MEMBER = 3;

	static LoadingDialog loadingDialog = null;
	static AlertDialog alertDialog = null;

	public interface ReportCallback {
		void onReported(int reportCode, int reasonIndex);
	}

	public static void showReportDialog(Context context, int reportCode, String fkeyValue, int selection, ReportCallback callback) {
		f dialog = new f(context);
		dialog.a(context.getString(R.string.please_choose_report_reason));
		dialog.a(context.getResources().getStringArray(R.array.report_reasons));
		dialog.a(new ReportReasonListener(context, callback, reportCode, fkeyValue));
		dialog.setCanceledOnTouchOutside(true);
		// A touch outside cancels the dialog, and the dismiss listener does nothing, so a
		// cancelled choice reaches no callback.
		dialog.setOnDismissListener(new NoOpDismissListener());
		dialog.show();
	}

	static void submitReport(Context context, ReportCallback callback, int reportCode, String fkeyValue, int reportReasoncode, int reasonIndex) {
		String url = ApiUrls.getUrl(context, HttpClient.buildUrl("/api/Articles/Report"));
		JSONObject params = new JSONObject();
		try {
			// Numbers go out as strings, so reportCode 2 becomes "2". A failed put is only logged,
			// and the request is still sent with whatever fields were set.
			params.put("reportCode", "" + reportCode);
			params.put("fkeyValue", fkeyValue);
			params.put("reportReasoncode", "" + reportReasoncode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Kept in the static field so ReportResponseHandler can dismiss it; it is also passed to
		// HttpClient.post.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		Type type = new ReportResultType().getType();
		HttpClient.post(context, url, params.toString(), type, new ReportResponseHandler(context, callback, reportCode, reasonIndex), null, loadingDialog);
	}
}
