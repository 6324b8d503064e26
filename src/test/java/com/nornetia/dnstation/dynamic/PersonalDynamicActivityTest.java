/*
 * Tests the personal page against the server store. open logs in as user 1 and waits until the
 * viewed user's info has loaded. After that, each test drives the header, tabs and buttons and
 * checks both the page's fields and the store. Other users' pages show the bottom bar with follow
 * and chat. The user's own page instead offers a background change, which goes through
 * BackgroundImgsActivity and returns to the page as an activity result.
 */
package com.nornetia.dnstation.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.chat.ChatMainActivity;
import com.quararex.dna.imageviewer.ImageZoomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class PersonalDynamicActivityTest extends ServerTest {

    static PersonalDynamicActivity open(int userId) {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDynamicActivity.class).putExtra("user_id", userId);
        PersonalDynamicActivity a = Robolectric.buildActivity(PersonalDynamicActivity.class, intent).setup().get();
        // Tests read header fields right after open, so it waits here until userInfo has arrived.
        assertTrue(idleUntil(() -> a.userInfo != null));
        return a;
    }

    boolean ariaFollows(int userId) {
        // Checks user 1's Follows array in the store, so follow changes are confirmed where the
        // server keeps them.
        return server.store.find("users", "UserId", 1).getAsJsonArray("Follows").contains(new JsonPrimitive(userId));
    }

    @Test
    public void anotherUsersHeaderAndTimeline() {
        PersonalDynamicActivity a = open(2);
        assertTrue(idleUntil(() -> a.articles.size() == 5));
        assertEquals("Bram", a.headerViews.userNameText.getText().toString());
        // Bram's fan count is 1, matching the seed where only user 1 follows him.
        assertEquals("1", a.headerViews.fansCountText.getText().toString());
        assertEquals(50, a.articles.get(0).ArticleId);
        assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
        // On another user's page the follow and chat bar is shown and the background button is
        // hidden.
        assertEquals(View.GONE, a.updateBgButton.getVisibility());
    }

    @Test
    public void albumTabLoadsThePicturesOfTheUsersPosts() {
        PersonalDynamicActivity a = open(1);
        assertEquals(View.GONE, a.bottomBar.getVisibility());
        // The album tab loads only when selected; its four pictures come from the user's posts,
        // newest Id first.
        a.viewPager.setCurrentItem(1);
        assertTrue(idleUntil(() -> a.albums.size() == 4));
        assertEquals(4601, a.albums.get(0).Id);
        // lastAlbumId holds the Id of the last picture loaded, which is where the next album page
        // would continue.
        assertEquals(4301, a.lastAlbumId);
    }

    @Test
    public void attentionButtonUnfollowsAndFollowsAgain() {
        PersonalDynamicActivity a = open(2);
        TextView button = (TextView) a.findViewById(R.id.attention_btn);
        button.performClick();
        // User 1 already follows Bram, so the first click unfollows; both the page's status code
        // and the store are checked.
        assertTrue(idleUntil(() -> a.userInfo.FriendStatusCode == 0));
        assertFalse(ariaFollows(2));
        // The label switches to the follow text once the unfollow is done, and to the
        // cancel-follow text after following again.
        assertEquals(a.getString(R.string.status_attention_label2), button.getText().toString());
        button.performClick();
        assertTrue(idleUntil(() -> a.userInfo.FriendStatusCode == 1));
        assertTrue(ariaFollows(2));
        assertEquals(a.getString(R.string.status_cancel_attention_label), button.getText().toString());
    }

    @Test
    public void aFansPageOffersToFollow() {
        // User 3 now follows user 1 without being followed back, so the page must offer to follow.
        server.store.find("users", "UserId", 3).getAsJsonArray("Follows").add(1);
        PersonalDynamicActivity a = open(3);
        TextView button = (TextView) a.findViewById(R.id.attention_btn);
        assertEquals(a.getString(R.string.status_attention_label2), button.getText().toString());
        button.performClick();
        assertTrue(idleUntil(() -> ariaFollows(3)));
    }

    @Test
    public void chatButtonOpensTheChat() {
        PersonalDynamicActivity a = open(2);
        a.findViewById(R.id.chat_btn).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatMainActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the viewed user's id.
        assertEquals(2, chat.getIntExtra("user_id", 0));
    }

    @Test
    public void avatarOpensTheZoomWhichATapCloses() {
        PersonalDynamicActivity a = open(2);
        a.headerViews.avatar.performClick();
        Intent zoom = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageZoomDialog.class.getName(), zoom.getComponent().getClassName());
        // The viewed user has no uploaded avatar, so the zoom receives a drawable resource URL.
        assertEquals("drawable://2130837623", zoom.getStringExtra("img_url"));
        ImageZoomDialog dialog = Robolectric.buildActivity(ImageZoomDialog.class, zoom).setup().get();
        dialog.findViewById(R.id.zoom_image_iv).performClick();
        // A tap on the zoomed image finishes the zoom activity.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void ownBackgroundIsChangedThroughTheBackgroundList() {
        PersonalDynamicActivity a = open(1);
        a.updateBgButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BackgroundImgsActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The list is started for a result with REQUEST_BACKGROUND, the request code the page
        // matches when the result comes back.
        assertEquals(PersonalDynamicActivity.REQUEST_BACKGROUND, pick.requestCode);

        BackgroundImgsActivity b = Robolectric.buildActivity(BackgroundImgsActivity.class, pick.intent).setup().get();
        assertTrue(idleUntil(() -> b.images.size() == 3));
        // Clicking row 1 selects that image, and the right button then saves it to the server and
        // finishes.
        b.adapter.getView(1, null, b.pullToRefresh.getRefreshableView()).performClick();
        b.rightTextView.performClick();
        assertTrue(idleUntil(b::isFinishing));
        String url = b.images.get(1).imgurl;
        assertEquals(url, server.store.find("users", "UserId", 1).get("BackgroundImg").getAsString());
        Intent result = shadowOf(b).getResultIntent();
        assertEquals(url, result.getStringExtra("BackgroundImg"));

        // The list's result intent is fed back to the page, which copies the BackgroundImg extra
        // into userInfo.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, result);
        assertEquals(url, a.userInfo.BackgroundImg);
    }
}
