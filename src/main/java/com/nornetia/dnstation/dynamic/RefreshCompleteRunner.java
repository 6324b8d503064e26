/*
 * Runnable that ends DynamicMainFragment's pull-to-refresh state by calling onRefreshComplete on
 * its list view.
 */
package com.nornetia.dnstation.dynamic;

class RefreshCompleteRunner implements Runnable {
    RefreshCompleteRunner(DynamicMainFragment dynamicmainfragment) {
        super();
        this.mainFragment = dynamicmainfragment;
    }

    @Override
    public void run() {
        mainFragment.listView.onRefreshComplete();
    }

    final DynamicMainFragment mainFragment;
}
