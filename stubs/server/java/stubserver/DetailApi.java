// Stand-in server: the article detail paths (article, catalogs, floors and replies, likes, reply
// posting, reports, shares, reply picture uploads) and the made-up FriendRequest paths.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.ApiServer.Call;
import stubserver.ApiServer.Fail;

public class DetailApi {
    static void register(ApiServer s) {
        Store st = s.store;
        for (String t : new String[] {"likes", "favorites"})
            for (JsonObject o : st.table(t)) if (!o.has("Id")) o.addProperty("Id", st.nextId(t, "Id"));
        st.files.put("detail_pic_1.png", FeedApi.PNG);

        s.route("/api/Articles/Article", c -> {
            JsonObject a = article(st, Integer.parseInt(c.pathArg));
            JsonObject v = articleView(st, a, c.userId());
            NovelApi.novelFields(st, a, v, c.userId());
            return v;
        });
        s.route("/api/Articles/ArticleCatalogs", c -> {
            JsonObject a = article(st, Integer.parseInt(c.pathArg));
            if (Views.id(a, "ArticleTypeCode") != 2) return null;
            JsonArray list = new JsonArray();
            for (JsonObject r : floors(st, Views.id(a, "ArticleId")))
                if (r.has("CatalogName") && !r.get("CatalogName").getAsString().isEmpty()) {
                    JsonObject cat = new JsonObject();
                    cat.add("CatalogName", r.get("CatalogName"));
                    cat.add("FloorNumber", r.get("FloorNumber"));
                    cat.add("ReplyId", r.get("ReplyId"));
                    list.add(cat);
                }
            return list;
        });
        s.route("/api/Articles/GetReplies", c -> {
            int pageSize = c.intParam("pageSize", 10), lastId = c.intParam("lastId", 0), replyId = c.intParam("replyId", 0);
            List<JsonObject> page = new ArrayList<>();
            if (replyId > 0) {
                for (JsonObject r : children(st, replyId))
                    if (Views.id(r, "ReplyId") > lastId && page.size() < pageSize) page.add(r);
            } else {
                boolean desc = c.intParam("order", 0) == 1;
                int author = c.intParam("tauserid", 0);
                List<JsonObject> floors = floors(st, c.intParam("articleId", 0));
                if (desc) java.util.Collections.reverse(floors);
                for (JsonObject r : floors) {
                    int floor = Views.id(r, "FloorNumber");
                    boolean after = lastId <= 0 || (desc ? floor < lastId : floor > lastId);
                    if (after && (author == 0 || Views.id(r, "UserId") == author) && page.size() < pageSize) page.add(r);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject r : page) out.add(replyView(st, r, c.userId()));
            return out;
        });
        s.route("/api/Articles/GetComment", c -> replyView(st, reply(st, c.intParam("replyId", 0)), c.userId()));
        s.route("/api/Articles/ArticleLikes", c -> {
            int articleId = c.intParam("articleId", 0);
            List<JsonObject> likes = new ArrayList<>();
            for (JsonObject l : st.table("likes")) if (Views.id(l, "ArticleId") == articleId) likes.add(l);
            likes.sort(Comparator.comparingInt((JsonObject l) -> Views.id(l, "Id")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject l : Views.pageByLastId(likes, "Id", c.intParam("lastId", 0), c.intParam("pageSize", 10))) {
                JsonObject v = new JsonObject();
                v.add("Id", l.get("Id"));
                v.add("CreateDate", l.get("CreateDate"));
                v.add("UserInfo", Views.user(st, Views.id(l, "UserId"), c.userId()));
                out.add(v);
            }
            return out;
        });

        s.route("/api/Articles/ArticleReply", c -> {
            int me = c.requireUser();
            JsonObject body = c.json(), a = article(st, c.intParam("ArticleId", 0));
            String text = c.param("Content") == null ? "" : c.param("Content").trim();
            JsonArray parts = new JsonArray();
            if (!text.isEmpty()) parts.add(paragraph(text));
            if (body.has("Pics")) for (JsonElement p : body.getAsJsonArray("Pics")) {
                JsonObject part = new JsonObject();
                part.addProperty("ResourceType", 1);
                part.add("Pic", p);
                parts.add(part);
            }
            if (parts.size() == 0) throw new Fail(1, "the reply is empty");
            int floor = 0;
            for (JsonObject r : floors(st, Views.id(a, "ArticleId"))) floor = Math.max(floor, Views.id(r, "FloorNumber"));
            JsonObject r = newReply(st, me, Views.id(a, "ArticleId"), 0, floor + 1);
            r.add("RawContents", parts);
            return replyView(st, r, me);
        });
        ApiServer.Route comment = c -> {
            int me = c.requireUser();
            JsonObject target = reply(st, c.intParam("replyId", 0));
            JsonObject floor = Views.id(target, "ParentReplyId") == 0 ? target : reply(st, Views.id(target, "ParentReplyId"));
            String text = c.param("Content") == null ? "" : c.param("Content").trim();
            if (text.isEmpty()) throw new Fail(1, "the reply is empty");
            JsonObject r = newReply(st, me, Views.id(floor, "ArticleId"), Views.id(floor, "ReplyId"), Views.id(floor, "FloorNumber"));
            r.addProperty("Contents", text);
            JsonArray parts = new JsonArray();
            parts.add(paragraph(text));
            r.add("RawContents", parts);
            return replyView(st, r, me);
        };
        s.route("/api/Articles/Comment", comment);
        s.route("/api/Dynamic/Reply", comment);

        s.route("/api/Articles/Report", c -> {
            int me = c.requireUser(), code = c.intParam("reportCode", 0), key = c.intParam("fkeyValue", 0);
            if (code == 1) article(st, key); else reply(st, key);
            JsonObject r = new JsonObject();
            r.addProperty("ReportId", st.nextId("reports", "ReportId"));
            r.addProperty("ReportCode", code);
            r.addProperty("FKeyValue", key);
            r.addProperty("ReasonCode", c.intParam("reportReasoncode", 0));
            r.addProperty("UserId", me);
            r.addProperty("CreateDate", Views.now());
            st.table("reports").add(r);
            return null;
        });
        s.route("/api/Articles/Like", c -> {
            int me = c.requireUser(), id = c.intParam("fkeyValue", 0);
            boolean article = c.intParam("likeCode", 1) == 1;
            String table = article ? "likes" : "replyLikes", key = article ? "ArticleId" : "ReplyId";
            if (article) article(st, id); else reply(st, id);
            if (!toggleOff(st, table, key, id, me)) {
                JsonObject l = new JsonObject();
                l.addProperty("Id", st.nextId(table, "Id"));
                l.addProperty(key, id);
                l.addProperty("UserId", me);
                l.addProperty("CreateDate", Views.now());
                st.table(table).add(l);
            }
            return null;
        });
        s.route("/api/Articles/Share", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("ArticleId", article(st, c.intParam("fkeyValue", 0)).get("ArticleId").getAsInt());
            r.addProperty("ShareCode", c.intParam("shareCode", 0));
            r.addProperty("UserId", c.userId());
            r.addProperty("CreateDate", Views.now());
            st.table("shares").add(r);
            return null;
        });
        s.route("/api/Articles/FileUploadV2", c -> {
            c.requireUser();
            String type = c.contentType;
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            byte[] b = c.body;
            String text = new String(b, StandardCharsets.ISO_8859_1);
            int head = text.indexOf("name=\"file\"");
            if (head < 0) throw new Fail(1, "no file");
            int start = text.indexOf("\r\n\r\n", head) + 4, end = text.indexOf("\r\n" + boundary, start);
            int nameAt = text.indexOf("filename=\"", head) + 10;
            return upload(st, text.substring(nameAt, text.indexOf('"', nameAt)), java.util.Arrays.copyOfRange(b, start, end));
        });
        s.route("/api/Articles/FileUpload", c -> {
            c.requireUser();
            return upload(st, c.param("fileName"), Base64.getMimeDecoder().decode(c.param("file")));
        });

        s.route("/api/Friend/Follow", c -> follow(st, c, true));
        s.route("/api/Friend/Unfollow", c -> follow(st, c, false));
        s.route("/api/Articles/Delete", c -> {
            JsonObject a = mine(c, article(st, c.intParam("articleId", 0)));
            a.addProperty("Deleted", true);
            return null;
        });
        s.route("/api/Articles/DeleteReply", c -> {
            JsonObject r = mine(c, reply(st, c.intParam("replyId", 0)));
            st.table("replies").removeIf(o -> o == r || Views.id(o, "ParentReplyId") == Views.id(r, "ReplyId"));
            return null;
        });
        s.route("/api/Articles/AddFavorite", c -> {
            int me = c.requireUser(), id = Views.id(article(st, c.intParam("articleId", 0)), "ArticleId");
            if (!Views.exists(st, "favorites", id, me)) {
                JsonObject f = new JsonObject();
                f.addProperty("Id", st.nextId("favorites", "Id"));
                f.addProperty("ArticleId", id);
                f.addProperty("UserId", me);
                f.addProperty("CreateDate", Views.now());
                st.table("favorites").add(f);
            }
            return null;
        });
        s.route("/api/Articles/RemoveFavorite", c -> {
            toggleOff(st, "favorites", "ArticleId", c.intParam("articleId", 0), c.requireUser());
            return null;
        });
        s.route("/api/Articles/UpdateCatalog", c -> catalog(st, c, c.param("catalogName")));
        s.route("/api/Articles/DeleteCatalog", c -> catalog(st, c, null));
    }

    static JsonObject article(Store st, int id) {
        JsonObject a = st.find("articles", "ArticleId", id);
        if (a == null || (a.has("Deleted") && a.get("Deleted").getAsBoolean())) throw new Fail(1, "the article does not exist");
        return a;
    }

    static JsonObject articleView(Store st, JsonObject a, int viewer) {
        JsonObject v = Views.article(st, a, viewer);
        if (!v.has("HyperLink")) v.add("HyperLink", v.get("ShareLink"));
        v.addProperty("LastReplyDate", FeedApi.lastReply(st, a));
        return v;
    }

    static JsonObject reply(Store st, int id) {
        JsonObject r = st.find("replies", "ReplyId", id);
        if (r == null) throw new Fail(1, "the reply does not exist");
        return r;
    }

    /** An article's floors by floor number. */
    static List<JsonObject> floors(Store st, int articleId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.table("replies"))
            if (Views.id(r, "ArticleId") == articleId && Views.id(r, "ParentReplyId") == 0) out.add(r);
        out.sort(Comparator.comparingInt(r -> Views.id(r, "FloorNumber")));
        return out;
    }

    /** The replies on a floor, oldest first. */
    static List<JsonObject> children(Store st, int floorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.table("replies")) if (Views.id(r, "ParentReplyId") == floorId) out.add(r);
        out.sort(Comparator.comparingInt(r -> Views.id(r, "ReplyId")));
        return out;
    }

    /** A floor or reply as BaseComment: author, follow state, reply count and the first two replies. */
    static JsonObject replyView(Store st, JsonObject r, int viewer) {
        JsonObject v = r.deepCopy();
        JsonObject user = Views.user(st, Views.id(r, "UserId"), viewer);
        v.add("UserInfo", user);
        v.addProperty("FriendStatus", user == null ? 0 : user.get("FriendStatusCode").getAsInt());
        v.addProperty("TopReplyId", Views.id(r, "ParentReplyId"));
        if (Views.id(r, "ParentReplyId") == 0) {
            List<JsonObject> children = children(st, Views.id(r, "ReplyId"));
            v.addProperty("ReplyCount", children.size());
            JsonArray first = new JsonArray();
            for (JsonObject c : children.subList(0, Math.min(2, children.size()))) first.add(replyView(st, c, viewer));
            v.add("Replies", first);
        }
        v.remove("ParentReplyId");
        return v;
    }

    static JsonObject newReply(Store st, int me, int articleId, int parentId, int floor) {
        JsonObject r = new JsonObject();
        r.addProperty("ReplyId", st.nextId("replies", "ReplyId"));
        r.addProperty("ArticleId", articleId);
        r.addProperty("UserId", me);
        r.addProperty("ParentReplyId", parentId);
        r.addProperty("FloorNumber", floor);
        r.addProperty("ReplyDate", Views.now());
        st.table("replies").add(r);
        return r;
    }

    static JsonObject paragraph(String text) {
        JsonObject p = new JsonObject(), part = new JsonObject();
        p.addProperty("Text", text);
        part.addProperty("ResourceType", 0);
        part.add("Paragraph", p);
        return part;
    }

    /** Removes the viewer's row for the key; false when there was none. */
    static boolean toggleOff(Store st, String table, String key, int id, int me) {
        return st.table(table).removeIf(o -> Views.id(o, key) == id && Views.id(o, "UserId") == me);
    }

    /** The record when the signed-in user wrote it. */
    static JsonObject mine(Call c, JsonObject o) {
        if (Views.id(o, "UserId") != c.requireUser()) throw new Fail(1, "only the author may do this");
        return o;
    }

    static Object follow(Store st, Call c, boolean follow) {
        int me = c.requireUser(), id = c.intParam("userId", 0);
        if (st.find("users", "UserId", id) == null || id == me) throw new Fail(1, "no such user");
        JsonObject user = st.find("users", "UserId", me);
        if (!user.has("Follows")) user.add("Follows", new JsonArray());
        JsonArray follows = user.getAsJsonArray("Follows");
        Store.remove(follows, id);
        if (follow) follows.add(id);
        return null;
    }

    static Object catalog(Store st, Call c, String name) {
        JsonObject floor = reply(st, c.intParam("replyId", 0));
        mine(c, article(st, Views.id(floor, "ArticleId")));
        if (name == null) floor.remove("CatalogName");
        else floor.addProperty("CatalogName", name.trim());
        return null;
    }

    /** Keeps the bytes under a new name served at /files/; answers the file as BaseFileOption. */
    static JsonObject upload(Store st, String fileName, byte[] bytes) throws Exception {
        String name = (st.files.size() + 1) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        st.files.put(name, bytes);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        JsonObject f = new JsonObject();
        f.addProperty("Url", "http://127.0.0.1:" + ApiServer.PORT + "/files/" + name);
        f.addProperty("Width", image == null ? 0 : image.getWidth());
        f.addProperty("Height", image == null ? 0 : image.getHeight());
        f.addProperty("Size", bytes.length);
        return f;
    }
}
