/*
 * Robolectric tests of the post composer, run against the in-process server store that ServerTest
 * provides. Each test builds a DynamicSendActivity, usually after logging in through a throwaway
 * Activity. It then drives the composer's views by clicks and fake activity results. Finally it
 * checks the activity's fields together with the rows that reached the server's "articles" and
 * "replies" tables. The @Before step records the next article id, and newArticles then uses it to
 * tell the rows a test wrote from the seeded ones.
 */
package com.nornetia.dnstation.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.dynamic.friend.DynamicHistoryStore;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.nornetia.dnstation.widgets.HorizontalListView;
import com.quararex.dna.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class DynamicSendActivityTest extends ServerTest {

    /** Clicks what shows this text in the latest dialog (action sheet row or alert button). */
    public static void clickInDialog(String text) {
        // Searches whatever ShadowDialog reports as the latest dialog, so a dialog opened after
        // the intended one would be searched instead; tests that must act on an earlier dialog
        // keep a reference and call the two-argument form.
        clickInDialog(ShadowDialog.getLatestDialog(), text);
    }

    static void clickInDialog(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the search text, ignoring case.
        // The loop below therefore keeps only exact matches, and it clicks every one of them, so
        // two views with the same label would both be clicked.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (((TextView) v).getText().toString().equals(text)) v.performClick();
    }

    static DynamicSendActivity composer(Intent intent) {
        // Logs in through a bare Activity first, so the composer is created already signed in;
        // setup() drives the composer through create, start and resume before it is returned.
        login(Robolectric.buildActivity(Activity.class).setup().get());
        return Robolectric.buildActivity(DynamicSendActivity.class, intent).setup().get();
    }

    static void write(DynamicSendActivity a, String title, String content) {
        ((EditText) a.findViewById(R.id.title_et)).setText(title);
        ((EditText) a.findViewById(R.id.content_et)).setText(content);
    }

    /**
     * Writes a real 4x3 JPEG at quality 90, creating the parent directories first, so code that
     * reads or uploads the picture finds actual bytes on disk.
     */
    public static void jpeg(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * The first ArticleId not used by the seed, captured before each test.
     */
    int firstNewId;

    @Before
    public void seeded() {
        // Read before anything is posted, so any article with an id at or above this value was
        // created by the running test.
        firstNewId = server.store.nextId("articles", "ArticleId");
    }

    /** The articles written after the seed. */
    List<JsonObject> newArticles() {
        List<JsonObject> out = new ArrayList<>();
        // Relies on new articles taking ids at or above firstNewId; the list keeps table order, so
        // get(0) is the first article posted during the test.
        for (JsonObject a : server.store.table("articles")) if (a.get("ArticleId").getAsInt() >= firstNewId) out.add(a);
        return out;
    }

    static String get(String path) throws Exception {
        // Fetches a path from the local test server over the loopback port named here and returns
        // the whole body as UTF-8 text; an HTTP error surfaces as an exception from openStream.
        try (InputStream in = new URL("http://127.0.0.1:8787" + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void postsOnAPickedBoardWithACameraPhotoAndAGalleryPicture() throws Exception {
        DynamicSendActivity a = composer(new Intent());
        ShadowActivity shadow = shadowOf(a);
        a.findViewById(R.id.plate_name_tv).performClick();
        // The board list loads asynchronously; "Guides" can be clicked only once categories is
        // filled and the chooser dialog exists.
        assertTrue(idleUntil(() -> a.categories != null));
        clickInDialog("Guides");
        assertEquals("Guides", a.plateNameView.getText().toString());

        a.findViewById(R.id.from_camera_iv).performClick();
        Intent camera = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is never run. Instead, the test writes a JPEG at the output path the composer
        // chose and returns RESULT_OK with null data, so the composer has to find the photo by
        // that path alone.
        String photo = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        jpeg(photo);
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(List.of(photo), a.selectedPics);

        HorizontalListView strip = (HorizontalListView) a.findViewById(R.id.dynamic_pics_hlv);
        // With one picture in the strip, position 1 is the slot after it, and clicking it opens
        // the multi-image selector instead of a preview.
        strip.performItemClick(null, 1, 1);
        Intent selector = shadow.getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        String picked = FileUtils.getImageDir() + "/picked.jpg";
        jpeg(picked);
        // The selector hands back the whole selection rather than only the new picks, so the
        // result is built from the passed "default_list" plus the new file; with the camera photo
        // and this file, the count reads "2".
        ArrayList<String> result = new ArrayList<>(selector.getStringArrayListExtra("default_list"));
        result.add(picked);
        shadow.receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        assertEquals("2", ((TextView) a.findViewById(R.id.pic_count_tv)).getText().toString());

        write(a, "Two pictures", "");
        a.rightTextView.performClick();
        // Sending involves uploads and a post, both asynchronous; the composer finishing is the
        // signal that the whole sequence is done.
        assertTrue(idleUntil(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Code 2 is the board that "Guides" mapped to. The same value is checked in the result
        // intent and in the stored ArticleCategoryCode, so the caller learns which board to
        // refresh.
        assertEquals(2, shadow.getResultIntent().getIntExtra("category_code", 0));
        JsonObject post = newArticles().get(0);
        assertEquals(1, post.get("UserId").getAsInt());
        assertEquals(2, post.get("ArticleCategoryCode").getAsInt());
        JsonArray pics = post.getAsJsonArray("Pics");
        assertEquals(2, pics.size());
        String url = pics.get(1).getAsJsonObject().get("Url").getAsString();
        // Cuts the URL down to its path from "/files/" so the picture is fetched from the local
        // server regardless of host; a non-empty body shows the second picture was really
        // uploaded.
        assertTrue(get(url.substring(url.indexOf("/files/"))).length() > 0);
        assertTrue(get("/api/Articles/CategoryArticles?category=2&ts=0").contains("\"Title\":\"Two pictures\""));
        assertTrue(get("/api/Articles/User_Timeline?userId=1&ts=0&pageSize=10").contains("\"Title\":\"Two pictures\""));
    }

    @Test
    public void forwardsAnArticleWithAComment() {
        BaseArticle article = new BaseArticle();
        article.ArticleId = 2;
        article.Title = "Cleric healing guide";
        article.UserInfo = new UserSimpleInfo();
        article.UserInfo.UserName = "Bryn";
        DynamicSendActivity a = composer(new Intent().putExtra("article", article));
        // The forwarded article is shown as "@", then the author's UserName, then ":", then its
        // Title.
        assertEquals("@Bryn:Cleric healing guide", ((TextView) a.findViewById(R.id.forward_title_tv)).getText().toString());
        write(a, "", "Worth reading");
        // Switches on also posting the typed text as a reply to the original article; the replies
        // table's last row checks that it was sent.
        a.findViewById(R.id.comment_when_forward_action_btn).performClick();
        a.rightTextView.performClick();
        assertTrue(idleUntil(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject forward = newArticles().get(0);
        assertEquals(2, forward.get("OriginalArticleId").getAsInt());
        // The text typed into the content field ends up as the forward's Title, since the title
        // field was left empty.
        assertEquals("Worth reading", forward.get("Title").getAsString());
        JsonObject reply = server.store.table("replies").get(server.store.table("replies").size() - 1);
        assertEquals(2, reply.get("ArticleId").getAsInt());
        assertEquals(1, reply.get("UserId").getAsInt());
    }

    @Test
    public void picturesAreSentOnlyOnceAllAreUploaded() throws Exception {
        // Built without logging in, so sending fails on the signed-out check; the picture is
        // injected by calling onActivityResult directly with request code 100.
        DynamicSendActivity a = Robolectric.buildActivity(DynamicSendActivity.class, new Intent().putExtra("category_code", 1)).setup().get();
        String pic = FileUtils.getImageDir() + "/one.jpg";
        jpeg(pic);
        a.onActivityResult(100, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(pic))));
        write(a, "Signed out", "");
        a.rightTextView.performClick();
        // The test waits for the failure tip dialog; until it appears, nothing has been uploaded
        // and no article exists.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.b.a.a.b));
        // Kept as a reference because clickInDialog(String) would search whatever dialog is latest
        // at the time of the click.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(a.uploadedFiles.isEmpty());
        assertTrue(newArticles().isEmpty());

        login(a);
        // Confirming the tip after logging in retries the send, and the post then goes out
        // carrying exactly the one uploaded picture.
        clickInDialog(tip, "确定");
        assertTrue(idleUntil(a::isFinishing));
        assertEquals(1, newArticles().get(0).getAsJsonArray("Pics").size());
    }

    @Test
    public void theDraftIsKeptOnCloseLeftAloneByAForwardAndRemovedAfterSending() {
        DynamicSendActivity a = composer(new Intent().putExtra("category_code", 3));
        write(a, "Draft title", "Draft content here");
        // Closing with text in the fields finishes the activity but keeps the title and content as
        // a draft for category 3.
        a.closeButton.performClick();
        assertTrue(a.isFinishing());

        BaseArticle article = new BaseArticle();
        article.ArticleId = 60;
        article.OriginalArticleId = 1;
        article.Title = "Nest run notes";
        article.UserInfo = new UserSimpleInfo();
        article.UserInfo.UserName = "Cato";
        DynamicSendActivity forward = Robolectric.buildActivity(DynamicSendActivity.class, new Intent().putExtra("article", article)).setup().get();
        // A forward of an article that is itself a forward (OriginalArticleId set) prefills the
        // content with "//@", then the author name, ":" and the title. Closing that forward must
        // not overwrite the saved draft.
        assertEquals("//@Cato:Nest run notes", ((EditText) forward.findViewById(R.id.content_et)).getText().toString());
        forward.closeButton.performClick();

        DynamicSendActivity again = Robolectric.buildActivity(DynamicSendActivity.class, new Intent().putExtra("category_code", 3)).setup().get();
        assertEquals("Draft title", ((EditText) again.findViewById(R.id.title_et)).getText().toString());
        assertEquals("Draft content here", ((EditText) again.findViewById(R.id.content_et)).getText().toString());
        again.rightTextView.performClick();
        assertTrue(idleUntil(again::isFinishing));
        // After a successful send the stored history has no title, so the draft is removed only
        // once posting succeeds.
        assertNull(DynamicHistoryStore.loadArticleHistory(again).title);
        assertFalse(newArticles().isEmpty());
    }

    @Test
    public void aPlaceIsPickedFromTheListAndSentWithThePost() {
        DynamicSendActivity a = composer(new Intent().putExtra("category_code", 1));
        a.findViewById(R.id.dynamic_location_tv).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The place list is built from the exact intent the composer started, and its result
        // intent is later fed back through receiveResult, the same path a real pick takes.
        LocationListActivity places = Robolectric.buildActivity(LocationListActivity.class, pick).setup().get();
        ((PullToRefreshListView) places.findViewById(R.id.base_lv)).getRefreshableView().performItemClick(null, 3, 3);
        assertTrue(places.isFinishing());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        write(a, "Meet here", "At the station exit");
        a.rightTextView.performClick();
        assertTrue(idleUntil(a::isFinishing));
        // The row clicked at list position 3 yields this place, and it is stored as the article's
        // Location.
        assertEquals("张江地铁站3", newArticles().get(0).get("Location").getAsString());
    }
}
