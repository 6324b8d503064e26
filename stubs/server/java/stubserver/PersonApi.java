// Stand-in server: a user's timeline and album, follows and fans (the users' "Follows" arrays), user search by name,
// favourites list/clear, profile backgrounds (table backgroundImgs: {Url}) and profile updates.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.ApiServer.Call;
import stubserver.ApiServer.Fail;

class PersonApi {
    static void register(ApiServer s) {
        Store st = s.store;
        for (JsonObject b : st.table("backgroundImgs")) {
            String url = b.get("Url").getAsString();
            st.files.put(url.substring(url.lastIndexOf('/') + 1), FeedApi.PNG);
        }

        s.route("/api/Articles/User_Timeline", c -> {
            int userId = c.intParam("userId", c.userId());
            long ts = Long.parseLong(c.param("ts") == null ? "0" : c.param("ts"));
            List<JsonObject> all = Views.articles(st, a -> Views.id(a, "UserId") == userId);
            return Views.articleList(st, Views.pageByTs(all, "CreateDate", ts, c.intParam("pageSize", 10)), c.userId());
        });
        s.route("/api/Articles/GetAlbum", c -> {
            List<JsonObject> album = new ArrayList<>();
            for (JsonObject a : Views.articles(st, a -> Views.id(a, "UserId") == c.intParam("userId", 0))) {
                JsonArray pics = a.has("Pics") ? a.getAsJsonArray("Pics") : new JsonArray();
                for (int i = pics.size() - 1; i >= 0; i--) {
                    JsonObject p = new JsonObject();
                    p.addProperty("Id", Views.id(a, "ArticleId") * 100 + i + 1);
                    p.add("Url", pics.get(i).getAsJsonObject().get("Url"));
                    p.add("Title", a.get("Title"));
                    album.add(p);
                }
            }
            album.sort((x, y) -> Views.id(y, "Id") - Views.id(x, "Id"));
            return Views.pageByLastId(album, "Id", c.intParam("lastId", 0), c.intParam("pageSize", 16));
        });

        s.route("/api/Friend/Follows", c -> {
            JsonArray follows = st.find("users", "UserId", c.requireUser()).getAsJsonArray("Follows");
            List<JsonObject> users = new ArrayList<>();
            for (int i = follows == null ? -1 : follows.size() - 1; i >= 0; i--) users.add(st.find("users", "UserId", follows.get(i).getAsInt()));
            return friends(st, c, users, u -> true);
        });
        s.route("/api/Friend/Fans", c -> {
            int me = c.requireUser();
            return friends(st, c, st.table("users"), u -> Store.contains(u.getAsJsonArray("Follows"), me));
        });
        s.route("/api/User/SearchUserByName", c -> c.param("key") == null || c.param("key").trim().isEmpty()
                ? new ArrayList<>() : friends(st, c, st.table("users"), u -> true));

        s.route("/api/Articles/GetFavorites", c -> {
            int me = c.requireUser();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject f : st.table("favorites")) if (Views.id(f, "UserId") == me) mine.add(f);
            mine.sort((x, y) -> Views.id(y, "Id") - Views.id(x, "Id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : Views.pageByLastId(mine, "Id", c.intParam("lastId", 0), c.intParam("pageSize", 20))) {
                JsonObject a = Views.article(st, st.find("articles", "ArticleId", Views.id(f, "ArticleId")), me);
                JsonObject v = new JsonObject();
                v.add("Id", f.get("Id"));
                v.add("FKeyValue", a.get("ArticleId"));
                v.add("FavoriteCode", a.get("ArticleTypeCode"));
                v.add("Title", a.get("Title"));
                v.add("Author", a.getAsJsonObject("UserInfo").get("UserName"));
                v.add("CommentCount", a.get("CommentCount"));
                v.add("LastFloorNumber", a.get("LastFloorNumber"));
                out.add(v);
            }
            return out;
        });
        s.route("/api/Articles/ClearFavorites", c -> {
            int me = c.requireUser();
            st.table("favorites").removeIf(f -> Views.id(f, "UserId") == me);
            return true;
        });

        s.route("/api/user/GetBackgroundImgs", c -> {
            List<String> urls = new ArrayList<>();
            for (JsonObject b : st.table("backgroundImgs")) urls.add(b.get("Url").getAsString());
            return urls;
        });
        s.route("/api/User/UploadBackgroundImg", c -> {
            JsonObject user = st.find("users", "UserId", c.requireUser());
            String url = c.param("BackgroundImg");
            if (st.find("backgroundImgs", "Url", url) == null) throw new Fail(10400, "not one of the backgrounds");
            user.addProperty("BackgroundImg", url);
            return url;
        });
        s.route("/api/User/UpdateUserInfo", c -> {
            JsonObject user = st.find("users", "UserId", c.requireUser());
            JsonObject in = c.json();
            String name = text(in, "UserName", user), birthday = text(in, "Birthday", user);
            JsonObject other = st.find("users", "UserName", name);
            if (name.isEmpty()) throw new Fail(10400, "the nickname is empty");
            if (other != null && other != user) throw new Fail(10409, "the nickname is taken");
            int gender = in.has("GenderCode") ? in.get("GenderCode").getAsInt() : Views.id(user, "GenderCode");
            int astro = in.has("AstroCode") ? in.get("AstroCode").getAsInt() : Views.id(user, "AstroCode");
            if (gender < 0 || gender > 2 || astro < 0 || astro > 12) throw new Fail(10400, "no such choice");
            try {
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                day.setLenient(false);
                if (!birthday.isEmpty()) birthday = day.format(day.parse(birthday)) + " 00:00:00";
            } catch (ParseException e) {
                throw new Fail(10400, "the birthday is not a date (yyyy-MM-dd)");
            }
            user.addProperty("UserName", name);
            user.addProperty("Birthday", birthday);
            user.addProperty("GenderCode", gender);
            user.addProperty("AstroCode", astro);
            user.addProperty("Province", text(in, "Province", user));
            user.addProperty("City", text(in, "City", user));
            return UserApi.userView(st, user, Views.id(user, "UserId"));
        });
    }

    /** A trimmed text field of the request, else the user's current value. */
    static String text(JsonObject in, String field, JsonObject user) {
        JsonObject from = in.has(field) && !in.get(field).isJsonNull() ? in : user;
        return from.has(field) && !from.get(field).isJsonNull() ? from.get(field).getAsString().trim() : "";
    }

    /** A page of users as BaseFriend (the viewer's follow state), filtered and matched by "key" in the name. */
    static List<JsonObject> friends(Store st, Call c, List<JsonObject> users, Predicate<JsonObject> filter) {
        String key = c.param("key") == null ? "" : c.param("key").trim().toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users)
            if (u != null && filter.test(u) && u.get("UserName").getAsString().toLowerCase().contains(key)) out.add(UserApi.userView(st, u, c.userId()));
        return Views.page(out, c.intParam("page", 1), c.intParam("pageSize", 20));
    }
}
