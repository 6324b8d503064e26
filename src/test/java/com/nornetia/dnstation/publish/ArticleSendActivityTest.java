/*
 * Robolectric tests of how ArticleSendActivity takes a picture shared from another app. The first
 * test checks that both share actions resolve to the activity and that a file picture and its text
 * become the post's picture and title. It also checks that the success dialog opens the main
 * screen on the new article. The second test checks that a content link is copied into a readable
 * file.
 */
package com.nornetia.dnstation.publish;

import static com.nornetia.dnstation.dynamic.DynamicSendActivityTest.clickInDialog;
import static com.nornetia.dnstation.dynamic.DynamicSendActivityTest.jpeg;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.main.MainActivity;
import com.quararex.dna.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class ArticleSendActivityTest extends ServerTest {

    @Test
    public void postsASharedPictureAndOffersTheApp() throws Exception {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        File picture = new File(FileUtils.getImageDir(), "shared.jpg");
        jpeg(picture.getPath());
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture)).putExtra(Intent.EXTRA_TEXT, "Shared shot");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Both the standard send action and the app's own share action must resolve to this
        // activity first.
        for (Intent target : List.of(share, new Intent("com.nornetia.dnstation.SHARESDK")))
            assertEquals(ArticleSendActivity.class.getName(), pm.queryIntentActivities(target, 0).get(0).activityInfo.name);

        ArticleSendActivity a = Robolectric.buildActivity(ArticleSendActivity.class, share).setup().get();
        // A file Uri is used by its path as it is, without copying.
        assertEquals(List.of(picture.getPath()), a.selectedPics);
        assertTrue(idleUntil(() -> !a.categories.isEmpty()));
        a.findViewById(R.id.plate_name_tv).performClick();
        clickInDialog("News");
        a.rightTextView.performClick();
        // Waits until the latest dialog is an instance of that class before the store is read.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.b.a.a.b));

        JsonObject post = server.store.table("articles").get(server.store.table("articles").size() - 1);
        assertEquals("Shared shot", post.get("Title").getAsString());
        // Picking News in the category dialog stored category code 1.
        assertEquals(1, post.get("ArticleCategoryCode").getAsInt());
        assertEquals(1, post.getAsJsonArray("Pics").size());
        // The dialog button with that label starts MainActivity with type code "4" and the new
        // ArticleId, then the sender finishes.
        clickInDialog("进入掌上龙之谷");
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("4", main.getStringExtra("content_typecode"));
        assertEquals(post.get("ArticleId").getAsInt(), main.getIntExtra("article_Id", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPictureSharedAsAnotherAppsContentLinkIsCopiedToAFile() throws Exception {
        File picture = new File(FileUtils.getImageDir(), "provided.jpg");
        jpeg(picture.getPath());
        byte[] bytes = Files.readAllBytes(picture.toPath());
        Uri link = Uri.parse("content://com.example.gallery/photos/7");
        // The shadow resolver serves the picture's bytes for the content link, as another app's
        // provider would.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(link, new ByteArrayInputStream(bytes));
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, link);
        ArticleSendActivity a = Robolectric.buildActivity(ArticleSendActivity.class, share).setup().get();
        assertEquals(1, a.selectedPics.size());
        // The path in selectedPics holds an exact copy of the shared bytes.
        assertArrayEquals(bytes, Files.readAllBytes(Paths.get(a.selectedPics.get(0))));
    }
}
