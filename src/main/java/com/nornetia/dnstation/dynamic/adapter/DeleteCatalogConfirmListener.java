/*
 * Deletes a floor's catalog entry when a() runs; b() does nothing.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.b.a.a.b;
import com.nornetia.dnstation.dynamic.model.BaseArticleCatalog;

/** Removes a floor's catalog entry. */
class DeleteCatalogConfirmListener implements b.a_2 {
	final CommentAdapter3 adapter;
	final BaseArticleCatalog catalog;
	final int position;

	DeleteCatalogConfirmListener(CommentAdapter3 adapter, BaseArticleCatalog catalog, int position) {
		this.adapter = adapter;
		this.catalog = catalog;
		this.position = position;
	}

	@Override
	public void a() {
		// The name is null, so the body holds only the reply id; CatalogRequest shows the result
		// and, on success, calls the adapter's callback.
		new CatalogRequest(adapter).send("/api/Articles/DeleteCatalog", catalog.ReplyId, null);
	}

	@Override
	public void b() {
	}
}
