/*
 * Checks that DiscoveryFragment's content is torn down and rebuilt along with the fragment's view
 * when the fragment is detached and attached again.
 */
package com.nornetia.dnstation.discover;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DiscoveryFragmentTest extends ServerTest {

    @Test
    public void theFloatingHelperLeavesWithTheViewAndComesBackOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewGroup content = (ViewGroup) host.findViewById(android.R.id.content);
        FragmentManager fm = host.getSupportFragmentManager();
        DiscoveryFragment f = DiscoveryFragment.newInstance(0);
        fm.beginTransaction().add(android.R.id.content, f).commit();
        fm.executePendingTransactions();
        // Two children: the fragment's view and the floating helper placed beside it.
        assertEquals(2, content.getChildCount());
        fm.beginTransaction().detach(f).commit();
        fm.executePendingTransactions();
        // Detaching removes the helper too, not only the fragment's view.
        assertEquals(0, content.getChildCount());
        fm.beginTransaction().attach(f).commit();
        fm.executePendingTransactions();
        // Two again, not three, so reattaching adds the helper only once.
        assertEquals(2, content.getChildCount());
    }
}
