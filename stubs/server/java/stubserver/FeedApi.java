// Stand-in server: the article feeds (good articles, a board's articles), the board lists and the header ads.
// Good articles are those with "IsGood"; a treasure category picks them by "TreasureCategoryCode".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

public class FeedApi {
    /** A 1x1 PNG, served for the seeded pictures (/files/feed_*.png). */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    static void register(ApiServer s) {
        Store st = s.store;
        for (String f : new String[] {"feed_pic_1.png", "feed_pic_2.png", "feed_pic_3.png", "feed_ad_1.png", "feed_ad_2.png"}) st.files.put(f, PNG);
        s.route("/api/Articles/GoodArticles", c -> {
            int category = c.intParam("category", 0);
            return feed(st, c, a -> a.has("IsGood") && a.get("IsGood").getAsBoolean()
                    && (category <= 0 || Views.id(a, "TreasureCategoryCode") == category));
        });
        s.route("/api/Articles/CategoryArticles", c -> {
            int category = c.intParam("category", 0);
            return feed(st, c, a -> Views.id(a, "ArticleCategoryCode") == category);
        });
        s.route("/api/Articles/ArticleCategories", c -> categories(st, "articleCategories", "ArticleCategoryCode", c));
        s.route("/api/Articles/TreasureCategories", c -> categories(st, "treasureCategories", "TreasureCategoryCode", c));
        s.route("/api/Home/GetAdImgs", c -> {
            JsonArray imgs = new JsonArray();
            int version = 0;
            for (JsonObject ad : st.table("ads"))
                if (Views.id(ad, "Category") == c.intParam("category", 0) && Views.id(ad, "Section") == c.intParam("section", 0)) {
                    imgs.add(ad);
                    version = Math.max(version, Views.id(ad, "Version"));
                }
            if (version == c.intParam("version", 0)) return null;
            JsonObject r = new JsonObject();
            r.add("AdImgs", imgs);
            r.addProperty("Version", version);
            return r;
        });
    }

    /** "page" asks for a page by number (a plain list); otherwise a page after the "ts" cursor as {list, ts}.
     *  sort 2 orders by the latest reply (LastReplyDate), anything else by CreateDate. */
    static Object feed(Store st, ApiServer.Call c, Predicate<JsonObject> filter) {
        boolean byReply = c.intParam("sort", 1) == 2;
        int pageSize = c.intParam("pageSize", 10);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : Views.articles(st, filter)) {
            JsonObject v = Views.article(st, a, c.userId());
            v.addProperty("LastReplyDate", lastReply(st, a));
            all.add(v);
        }
        String field = byReply ? "LastReplyDate" : "CreateDate";
        all.sort((x, y) -> Long.compare(Views.time(y, field), Views.time(x, field)));
        if (c.param("page") != null && c.param("ts") == null) return Views.page(all, c.intParam("page", 1), pageSize);
        long ts = Long.parseLong(c.param("ts") == null ? "0" : c.param("ts"));
        List<JsonObject> page = Views.pageByTs(all, field, ts, pageSize);
        JsonObject r = new JsonObject();
        r.add("list", Views.array(page));
        r.addProperty("ts", page.isEmpty() ? ts : Views.time(page.get(page.size() - 1), field));
        return r;
    }

    /** The newest reply's date, else the article's own. */
    static String lastReply(Store st, JsonObject a) {
        JsonObject last = a;
        String lastField = "CreateDate";
        for (JsonObject r : st.table("replies"))
            if (Views.id(r, "ArticleId") == Views.id(a, "ArticleId") && Views.time(r, "ReplyDate") > Views.time(last, lastField)) {
                last = r;
                lastField = "ReplyDate";
            }
        return last.get(lastField).getAsString();
    }

    /** {Version, Categories} with each board's live article count; Categories is null when the asked Version is the current one. */
    static JsonObject categories(Store st, String table, String articleField, ApiServer.Call c) {
        int version = 1;
        JsonArray list = new JsonArray();
        for (JsonObject cat : st.table(table)) {
            version = Math.max(version, Views.id(cat, "Version"));
            JsonObject v = cat.deepCopy();
            int code = Views.id(cat, "CategoryCode");
            v.addProperty("ArticleCount", Views.articles(st, a -> Views.id(a, articleField) == code).size());
            list.add(v);
        }
        JsonObject r = new JsonObject();
        r.addProperty("Version", version);
        r.add("Categories", version == c.intParam("Version", 0) ? null : list);
        return r;
    }
}
