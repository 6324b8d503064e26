/*
 * Dismiss listener with an empty body, set by ReportHelper on the report dialog.
 */
package com.nornetia.dnstation.dynamic;

import android.content.DialogInterface;

final class NoOpDismissListener implements DialogInterface.OnDismissListener {
	@Override
	public void onDismiss(DialogInterface arg0) {
	}
}
