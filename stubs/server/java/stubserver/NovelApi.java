// Stand-in server: novels (articles of ArticleTypeCode 3), their chapters (table novelChapters), book reviews (the novel's floors and
// their replies, posted through the article reply paths) and bookmarks (table articleMarks).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubserver.ApiServer.Fail;

public class NovelApi {
    static final int NOVEL = 3;

    /** A novel's own fields on its article as DetailApi shows it. */
    static void novelFields(Store st, JsonObject a, JsonObject v, int viewer) {
        if (Views.id(a, "ArticleTypeCode") != NOVEL) return;
        List<JsonObject> chapters = chapters(st, Views.id(a, "ArticleId"));
        JsonObject last = chapters.isEmpty() ? null : chapters.get(chapters.size() - 1);
        v.add("LastUpCatalogName", last == null ? null : last.get("CatalogName"));
        v.add("LastUpdateDate", last == null ? null : last.get("CreateDate"));
        v.addProperty("NovelReplyCount", DetailApi.floors(st, Views.id(a, "ArticleId")).size());
        List<JsonObject> marks = marks(st, Views.id(a, "ArticleId"), viewer);
        v.add("LastReadCatalogName", marks.isEmpty() ? null : marks.get(0).get("CatalogName"));
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("/api/Discovery/GetNovels", c -> {
            int userId = c.intParam("userId", 0);
            List<JsonObject> all = Views.articles(st, a -> Views.id(a, "ArticleTypeCode") == NOVEL && (userId <= 0 || Views.id(a, "UserId") == userId));
            long ts = Long.parseLong(c.param("ts") == null ? "0" : c.param("ts"));
            JsonObject r = Views.articleList(st, Views.pageByTs(all, "CreateDate", ts, c.intParam("pageSize", 10)), c.userId());
            if (r.getAsJsonArray("list").size() == 0) r.addProperty("ts", ts);
            return r;
        });
        s.route("/api/Discovery/GetNovelCatalogs", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject ch : chapters(st, novel(st, Integer.parseInt(c.pathArg)))) {
                JsonObject cat = new JsonObject();
                cat.add("CatalogName", ch.get("CatalogName"));
                cat.add("FloorNumber", ch.get("FloorNumber"));
                out.add(cat);
            }
            return out;
        });
        // Reading a chapter counts towards the novel's ReadCount.
        s.route("/api/Discovery/GetNovelChapter", c -> {
            int id = novel(st, c.intParam("articleId", 0)), floor = c.intParam("floorNumber", 1);
            for (JsonObject ch : chapters(st, id))
                if (Views.id(ch, "FloorNumber") == floor) {
                    JsonObject a = st.find("articles", "ArticleId", id);
                    a.addProperty("ReadCount", Views.id(a, "ReadCount") + 1);
                    return ch;
                }
            throw new Fail(1, "the chapter does not exist");
        });
        // Reviews are the novel's floors (order 0 oldest first, 1 newest first, after lastId); the hot ones
        // are the three with the most replies and likes. With replyId: that review's replies, oldest first.
        s.route("/api/Discovery/GetBookReview", c -> {
            int pageSize = c.intParam("pageSize", 10), lastId = c.intParam("lastId", 0), replyId = c.intParam("replyId", 0);
            JsonObject r = new JsonObject();
            List<JsonObject> page = new ArrayList<>();
            if (replyId > 0) {
                for (JsonObject x : DetailApi.children(st, Views.id(DetailApi.reply(st, replyId), "ReplyId")))
                    if (Views.id(x, "ReplyId") > lastId && page.size() < pageSize) page.add(x);
            } else {
                boolean desc = c.intParam("order", 0) == 1;
                List<JsonObject> reviews = DetailApi.floors(st, novel(st, c.intParam("articleId", 0)));
                if (desc) Collections.reverse(reviews);
                for (JsonObject x : reviews)
                    if ((lastId <= 0 || (desc ? Views.id(x, "ReplyId") < lastId : Views.id(x, "ReplyId") > lastId)) && page.size() < pageSize) page.add(x);
                List<JsonObject> hot = new ArrayList<>();
                for (JsonObject x : reviews) if (score(st, x) > 0) hot.add(x);
                hot.sort(Comparator.comparingInt((JsonObject x) -> -score(st, x)));
                r.add("HotReplies", views(st, hot.subList(0, Math.min(3, hot.size())), c.userId()));
            }
            r.add("NormalReplies", views(st, page, c.userId()));
            return r;
        });
        s.route("/api/Discovery/CreateArticleMark", c -> {
            int me = c.requireUser(), id = novel(st, c.intParam("articleId", 0)), floor = c.intParam("floorNumber", 0);
            JsonObject m = new JsonObject();
            m.addProperty("MarkId", st.nextId("articleMarks", "MarkId"));
            m.addProperty("MarkDate", Views.now());
            m.addProperty("MarkType", c.intParam("markType", 0));
            m.addProperty("UserId", me);
            m.addProperty("ArticleId", id);
            for (JsonObject ch : chapters(st, id)) if (Views.id(ch, "FloorNumber") == floor) m.add("CatalogName", ch.get("CatalogName"));
            m.addProperty("LastMarkFloorNumber", floor);
            m.addProperty("MarkContent", c.param("markContent"));
            m.addProperty("MarkProgress", Double.parseDouble(c.param("markProgress") == null ? "0" : c.param("markProgress")));
            st.table("articleMarks").add(m);
            return m;
        });
        s.route("/api/Discovery/GetArticleMarks", c -> marks(st, c.intParam("articleId", 0), c.userId()));
    }

    /** The id of a live novel. */
    static int novel(Store st, int id) {
        JsonObject a = DetailApi.article(st, id);
        if (Views.id(a, "ArticleTypeCode") != NOVEL) throw new Fail(1, "the article is not a novel");
        return id;
    }

    static List<JsonObject> chapters(Store st, int articleId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : st.table("novelChapters")) if (Views.id(ch, "ArticleId") == articleId) out.add(ch);
        out.sort(Comparator.comparingInt(ch -> Views.id(ch, "FloorNumber")));
        return out;
    }

    /** The user's bookmarks in a novel, newest first. */
    static List<JsonObject> marks(Store st, int articleId, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.table("articleMarks")) if (Views.id(m, "ArticleId") == articleId && Views.id(m, "UserId") == userId) out.add(m);
        out.sort(Comparator.comparingInt(m -> -Views.id(m, "MarkId")));
        return out;
    }

    static int score(Store st, JsonObject review) {
        return DetailApi.children(st, Views.id(review, "ReplyId")).size() + Views.count(st, "replyLikes", "ReplyId", Views.id(review, "ReplyId"));
    }

    /** Reviews as BaseComment, the text of their paragraphs in Contents. */
    static JsonArray views(Store st, List<JsonObject> items, int viewer) {
        JsonArray out = new JsonArray();
        for (JsonObject x : items) {
            JsonObject v = DetailApi.replyView(st, x, viewer);
            if (!v.has("Contents")) v.addProperty("Contents", TreasureApi.text(v).trim());
            out.add(v);
        }
        return out;
    }
}
