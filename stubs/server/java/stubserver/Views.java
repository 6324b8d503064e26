// Stand-in server: how records are shown to a viewer (users, articles, replies), times and paging.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class Views {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    public static String now() { return new SimpleDateFormat(TIME).format(new Date()); }

    /** A server time ("yyyy-MM-dd HH:mm:ss") in epoch milliseconds; 0 when it is none. */
    public static long time(JsonObject o, String field) {
        try {
            return o.has(field) && !o.get(field).isJsonNull() ? new SimpleDateFormat(TIME).parse(o.get(field).getAsString()).getTime() : 0;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int id(JsonObject o, String field) { return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0; }

    public static JsonObject user(Store st, int userId, int viewer) {
        JsonObject u = st.find("users", "UserId", userId);
        return u == null ? null : UserApi.userView(st, u, viewer);
    }

    public static int count(Store st, String table, String field, int value) {
        int n = 0;
        for (JsonObject o : st.table(table)) if (id(o, field) == value) n++;
        return n;
    }

    public static boolean exists(Store st, String table, int articleId, int userId) {
        for (JsonObject o : st.table(table)) if (id(o, "ArticleId") == articleId && id(o, "UserId") == userId) return true;
        return false;
    }

    /** An article (table "articles": BaseArticle's fields + the author's "UserId") as the viewer sees it. */
    public static JsonObject article(Store st, JsonObject a, int viewer) {
        JsonObject v = a.deepCopy();
        int id = id(a, "ArticleId");
        v.add("UserInfo", user(st, id(a, "UserId"), viewer));
        v.addProperty("LikeCount", count(st, "likes", "ArticleId", id));
        v.addProperty("FavoriteCount", count(st, "favorites", "ArticleId", id));
        int replies = 0, floor = 0;
        for (JsonObject r : st.table("replies")) if (id(r, "ArticleId") == id && id(r, "ParentReplyId") == 0) {
            replies++;
            floor = Math.max(floor, id(r, "FloorNumber"));
        }
        v.addProperty("ReplyCount", replies);
        v.addProperty("CommentCount", replies);
        v.addProperty("LastFloorNumber", floor);
        v.addProperty("IsLike", exists(st, "likes", id, viewer));
        v.addProperty("IsFavorite", exists(st, "favorites", id, viewer));
        JsonObject u = v.getAsJsonObject("UserInfo");
        v.addProperty("FriendStatus", u == null ? 0 : u.get("FriendStatusCode").getAsInt());
        int original = id(a, "OriginalArticleId");
        JsonObject o = original == 0 ? null : st.find("articles", "ArticleId", original);
        if (o != null && !o.equals(a)) v.add("OriginalArticleModel", article(st, o, viewer));
        v.remove("UserId");
        v.remove("Deleted");
        return v;
    }

    /** The live articles that pass the filter, newest first. */
    public static List<JsonObject> articles(Store st, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.table("articles"))
            if (!(a.has("Deleted") && a.get("Deleted").getAsBoolean()) && filter.test(a)) out.add(a);
        out.sort((x, y) -> Long.compare(time(y, "CreateDate"), time(x, "CreateDate")));
        return out;
    }

    /** One page of a newest-first list by the "ts" cursor: items older than ts (all when ts is 0). */
    public static List<JsonObject> pageByTs(List<JsonObject> newestFirst, String timeField, long ts, int pageSize) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newestFirst)
            if ((ts <= 0 || time(o, timeField) < ts) && out.size() < pageSize) out.add(o);
        return out;
    }

    /** {list, ts}: a page of articles as BaseArticleList, ts being the cursor for the next page. */
    public static JsonObject articleList(Store st, List<JsonObject> page, int viewer) {
        JsonObject r = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject a : page) list.add(article(st, a, viewer));
        r.add("list", list);
        r.addProperty("ts", page.isEmpty() ? 0 : time(page.get(page.size() - 1), "CreateDate"));
        return r;
    }

    /** One page of a list ordered by a descending id, after the "lastId" cursor (from the start when 0). */
    public static List<JsonObject> pageByLastId(List<JsonObject> idDescending, String idField, int lastId, int pageSize) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : idDescending)
            if ((lastId <= 0 || id(o, idField) < lastId) && out.size() < pageSize) out.add(o);
        return out;
    }

    /** One page by number (1-based). */
    public static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * pageSize);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size())));
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
