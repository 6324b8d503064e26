/*
 * Runnable that ends the article list's pull-to-refresh indicator, reaching the view through the
 * listener's activity reference.
 */
package com.nornetia.dnstation.message;

class AtArticleRefreshCompleteTask implements Runnable{

	final AtArticleRefreshListener listener;
	AtArticleRefreshCompleteTask(AtArticleRefreshListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.articleListView.onRefreshComplete();
	}

}
