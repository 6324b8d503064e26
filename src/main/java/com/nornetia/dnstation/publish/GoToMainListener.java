/*
 * Callbacks for the post-publish prompt. a() opens MainActivity with content_typecode "4" and the
 * new articleId, while b() only finishes the publisher's activity.
 */
package com.nornetia.dnstation.publish;

import android.content.Intent;

import com.b.a.a.b;
import com.nornetia.dnstation.main.MainActivity;
import com.quararex.dna.utility.BuilderIntent;

class GoToMainListener implements b.a_2 {
	
	final BackToLoginDialogRunnable parent;

	GoToMainListener(final BackToLoginDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void a() {
		try {
			Intent intent = new BuilderIntent(parent.publisher.activity, MainActivity.class);
			intent.putExtra("content_typecode", "4");
			intent.putExtra("article_Id", parent.articleId);
			parent.publisher.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The activity is finished even when starting MainActivity throws, because the exception
		// is caught above, so the publish screen closes either way.
		parent.publisher.activity.finish();
	}

	@Override
	public void b() {
		parent.publisher.activity.finish();
	}
}
