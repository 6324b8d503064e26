// Stand-in server: posting an article (pictures uploaded before through FileUploadV2) and forwarding one.
// New articles go into the articles table, so the board feeds and the author's timeline list them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.ApiServer.Fail;

public class PostApi {
    static final String FILES = "http://127.0.0.1:" + ApiServer.PORT + "/files/";

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("/api/Articles/Send", c -> {
            int me = c.requireUser();
            JsonObject body = c.json();
            String title = c.param("Title") == null ? "" : c.param("Title").trim();
            String content = c.param("content") == null ? "" : c.param("content").trim();
            JsonArray pics = body.has("Pics") ? body.getAsJsonArray("Pics") : new JsonArray();
            if (title.isEmpty() || title.length() > 30) throw new Fail(1, "the title must have 1 to 30 characters");
            if (pics.size() == 0 && content.length() < 5) throw new Fail(1, "the content must have at least 5 characters");
            JsonObject board = st.find("articleCategories", "CategoryCode", c.intParam("articleCategoryCode", -1));
            if (board == null) throw new Fail(1, "choose a board");
            JsonArray parts = new JsonArray();
            if (!content.isEmpty()) parts.add(DetailApi.paragraph(content));
            for (JsonElement p : pics) {
                String url = p.getAsJsonObject().get("Url").getAsString();
                if (!url.startsWith(FILES) || !st.files.containsKey(url.substring(FILES.length())))
                    throw new Fail(1, "a picture was not uploaded");
                JsonObject part = new JsonObject();
                part.addProperty("ResourceType", 1);
                part.add("Pic", p);
                parts.add(part);
            }
            JsonObject a = newArticle(st, me, board.get("CategoryCode").getAsInt(), board.get("CategoryName").getAsString(), title, content);
            a.add("Pics", pics);
            for (int i = 0; i < Math.min(3, pics.size()); i++)
                a.add("Pic" + (i + 1), pics.get(i).getAsJsonObject().get("Url"));
            a.add("RawContents", parts);
            a.addProperty("Scope", c.intParam("scope", 0));
            a.addProperty("Location", c.param("location") == null ? "" : c.param("location"));
            return Views.article(st, a, me);
        });
        s.route("/api/Dynamic/Forward", c -> {
            int me = c.requireUser();
            JsonObject parent = DetailApi.article(st, c.intParam("parentId", 0));
            String text = c.param("Title") == null ? "" : c.param("Title").trim();
            int original = Views.id(parent, "OriginalArticleId");
            JsonObject a = newArticle(st, me, Views.id(parent, "ArticleCategoryCode"), parent.get("CategoryName").getAsString(), text, text);
            a.addProperty("OriginalArticleId", original != 0 ? original : Views.id(parent, "ArticleId"));
            a.add("Pics", new JsonArray());
            JsonArray parts = new JsonArray();
            parts.add(DetailApi.paragraph(text));
            a.add("RawContents", parts);
            a.addProperty("Scope", c.intParam("scope", 0));
            if ("true".equals(c.param("isReply")) && !text.isEmpty()) {
                int floor = 0;
                for (JsonObject r : DetailApi.floors(st, Views.id(parent, "ArticleId"))) floor = Math.max(floor, Views.id(r, "FloorNumber"));
                DetailApi.newReply(st, me, Views.id(parent, "ArticleId"), 0, floor + 1).add("RawContents", parts);
            }
            return Views.article(st, a, me);
        });
    }

    static JsonObject newArticle(Store st, int me, int board, String boardName, String title, String summary) {
        JsonObject a = new JsonObject();
        int id = st.nextId("articles", "ArticleId");
        a.addProperty("ArticleId", id);
        a.addProperty("UserId", me);
        a.addProperty("OriginalArticleId", 0);
        a.addProperty("ArticleCategoryCode", board);
        a.addProperty("CategoryName", boardName);
        a.addProperty("ArticleTypeCode", 1);
        a.addProperty("Title", title);
        a.addProperty("Summary", summary);
        a.addProperty("Tag", "");
        a.addProperty("IsTop", false);
        a.addProperty("CreateDate", Views.now());
        a.addProperty("UpdateDate", Views.now());
        a.addProperty("ShareLink", "http://127.0.0.1:" + ApiServer.PORT + "/share/article/" + id);
        st.table("articles").add(a);
        return a;
    }
}
