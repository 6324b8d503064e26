// Stand-in server: the treasure page's hot topics (table hotTopics: Topic, Description, Pic, IsTop, UserId, CreateDate).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TreasureApi {
    static void register(ApiServer s) {
        s.route("/api/Articles/HotTopics", c -> hotTopics(s.store, c));
    }

    /** Pinned topics first, then by how many live articles name "#Topic#"; one page by number. */
    static List<JsonObject> hotTopics(Store st, ApiServer.Call c) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : st.table("hotTopics")) {
            JsonObject v = t.deepCopy();
            String tag = "#" + t.get("Topic").getAsString() + "#";
            v.addProperty("ArticleCount", Views.articles(st, a -> text(a).contains(tag)).size());
            v.add("UserInfo", Views.user(st, Views.id(t, "UserId"), c.userId()));
            v.remove("UserId");
            all.add(v);
        }
        all.sort(Comparator.comparing((JsonObject v) -> !v.get("IsTop").getAsBoolean())
                .thenComparing(v -> -v.get("ArticleCount").getAsInt()));
        return Views.page(all, c.intParam("page", 1), c.intParam("pageSize", 10));
    }

    /** An article's title, summary and paragraphs. */
    static String text(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        for (String f : new String[] {"Title", "Summary"}) if (a.has(f) && !a.get(f).isJsonNull()) sb.append(a.get(f).getAsString()).append('\n');
        if (a.has("RawContents") && a.get("RawContents").isJsonArray()) for (JsonElement e : a.getAsJsonArray("RawContents")) {
            JsonObject p = e.getAsJsonObject().getAsJsonObject("Paragraph");
            if (p != null && p.has("Text")) sb.append(p.get("Text").getAsString()).append('\n');
        }
        return sb.toString();
    }
}
