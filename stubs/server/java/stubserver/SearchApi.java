// Stand-in server: topics (from the articles' "#Topic#" marks and table hotTopics), a topic's timeline,
// and search over articles, replies and users (table searches: SearchCode 1 articles / 2 people, Key, CreateDate).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchApi {
    static final Pattern MARK = Pattern.compile("#([^#\\n]{1,30})#");

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("/api/Articles/Topics", c -> topics(st, c));
        s.route("/api/Articles/Topic_TimeLine", c -> {
            String tag = "#" + c.param("topic") + "#";
            long ts = Long.parseLong(c.param("ts") == null ? "0" : c.param("ts"));
            List<JsonObject> all = Views.articles(st, a -> TreasureApi.text(a).contains(tag));
            return Views.articleList(st, Views.pageByTs(all, "CreateDate", ts, c.intParam("pageSize", 10)), c.userId());
        });
        s.route("/api/Search/HotSearch", c -> hotKeys(st, c.intParam("searchCode", 1)));
        s.route("/api/Search/SearchArticle", c -> Views.page(articleHits(st, key(st, c, 1)), c.intParam("page", 1), c.intParam("pageSize", 10)));
        s.route("/api/Search/SearchUser", c -> {
            String key = key(st, c, 2).toLowerCase();
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : st.table("users"))
                if (u.get("UserName").getAsString().toLowerCase().contains(key)) users.add(UserApi.userView(st, u, c.userId()));
            return Views.page(users, c.intParam("page", 1), c.intParam("pageSize", 10));
        });
    }

    /** Every topic named in table hotTopics or marked in a live article, with its article count; "key" filters by name. */
    static List<JsonObject> topics(Store st, ApiServer.Call c) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject t : st.table("hotTopics")) counts.put(t.get("Topic").getAsString(), 0);
        for (JsonObject a : Views.articles(st, a -> true)) {
            Matcher m = MARK.matcher(TreasureApi.text(a));
            List<String> seen = new ArrayList<>();
            while (m.find()) if (!seen.contains(m.group(1))) seen.add(m.group(1));
            for (String name : seen) counts.merge(name, 1, Integer::sum);
        }
        String key = c.param("key") == null ? "" : c.param("key").trim().toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        counts.forEach((name, n) -> {
            if (!name.toLowerCase().contains(key)) return;
            JsonObject t = new JsonObject();
            t.addProperty("Topic", name);
            t.addProperty("ArticleCount", n);
            out.add(t);
        });
        out.sort((x, y) -> y.get("ArticleCount").getAsInt() - x.get("ArticleCount").getAsInt());
        return Views.page(out, c.intParam("page", 1), c.intParam("pageSize", 20));
    }

    /** The "key" asked for; a first page is logged in table searches, which ranks the hot keywords. */
    static String key(Store st, ApiServer.Call c, int code) {
        String key = c.param("key") == null ? "" : c.param("key").trim();
        if (!key.isEmpty() && c.intParam("page", 1) == 1) {
            JsonObject s = new JsonObject();
            s.addProperty("SearchCode", code);
            s.addProperty("Key", key);
            s.addProperty("CreateDate", Views.now());
            st.table("searches").add(s);
        }
        return key;
    }

    /** The ten keys searched most often (case aside, shown as last typed), ties by the latest search. */
    static List<String> hotKeys(Store st, int code) {
        List<JsonObject> log = new ArrayList<>(st.table("searches"));
        log.sort((x, y) -> Long.compare(Views.time(y, "CreateDate"), Views.time(x, "CreateDate")));
        Map<String, String> shown = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject s : log) if (Views.id(s, "SearchCode") == code) {
            String k = s.get("Key").getAsString();
            shown.putIfAbsent(k.toLowerCase(), k);
            counts.merge(k.toLowerCase(), 1, Integer::sum);
        }
        List<String> keys = new ArrayList<>(counts.keySet());
        keys.sort((x, y) -> counts.get(y) - counts.get(x));
        List<String> out = new ArrayList<>();
        for (String k : keys.subList(0, Math.min(10, keys.size()))) out.add(shown.get(k));
        return out;
    }

    /** Articles (Code 1), floors (2) and replies in a floor (3) whose text holds the key, newest first, the key marked [hl]. */
    static List<JsonObject> articleHits(Store st, String key) {
        String k = key.toLowerCase();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : Views.articles(st, a -> true)) {
            if (TreasureApi.text(a).toLowerCase().contains(k))
                hits.add(hit(a, a, 1, str(a, "Summary"), st.find("users", "UserId", Views.id(a, "UserId")), str(a, "CreateDate"), key));
            for (JsonObject r : st.table("replies"))
                if (Views.id(r, "ArticleId") == Views.id(a, "ArticleId") && TreasureApi.text(r).toLowerCase().contains(k))
                    hits.add(hit(a, r, Views.id(r, "ParentReplyId") == 0 ? 2 : 3, TreasureApi.text(r).trim(),
                            st.find("users", "UserId", Views.id(r, "UserId")), str(r, "ReplyDate"), key));
        }
        hits.sort((x, y) -> Long.compare(Views.time(y, "UpdateDate"), Views.time(x, "UpdateDate")));
        return hits;
    }

    static JsonObject hit(JsonObject article, JsonObject record, int code, String summary, JsonObject user, String date, String key) {
        JsonObject h = new JsonObject();
        h.addProperty("Code", code);
        h.addProperty("ArticleId", Views.id(article, "ArticleId"));
        h.addProperty("ArticleTypeCode", Views.id(article, "ArticleTypeCode"));
        h.addProperty("FloorNumber", Views.id(record, "FloorNumber"));
        h.addProperty("ReplyId", Views.id(record, "ReplyId"));
        h.addProperty("Title", mark(str(article, "Title"), key));
        h.addProperty("Summary", mark(summary, key));
        h.addProperty("UserName", user == null ? "" : user.get("UserName").getAsString());
        h.addProperty("UpdateDate", date);
        return h;
    }

    static String mark(String text, String key) {
        return text.replaceAll("(?i)(" + Pattern.quote(key) + ")", "[hl]$1[/hl]");
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
