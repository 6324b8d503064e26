// Stand-in for ActionBarSherlock's Menu: the type of the panel menu passed to onCreatePanelMenu.
package com.actionbarsherlock.view;

/**
 * Empty, unlike ActionBarSherlock's Menu, which adds and finds items.
 */
public interface Menu {
}
