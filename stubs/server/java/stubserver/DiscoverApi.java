// Stand-in server: the discover paths. Tables: rankingCategories ({type, name, table, field, nameField, contentLabel,
// valueLabel}: a ranking of the rows of table by field), webTabs (BaseWebTab), positions ({UserId, Lat, Lon, UpdateDate}),
// shakes ({Id, UserId, CreateDate}); characters as in ProfileApi.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class DiscoverApi {
    static final double NEARBY_KM = 50;

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("/api/Discovery/GetWebTabs", c -> st.table("webTabs"));
        s.route("/api/GameInfo/GetRankingCategory", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cat : st.table("rankingCategories")) {
                JsonObject v = new JsonObject();
                v.add("type", cat.get("type"));
                v.add("name", cat.get("name"));
                out.add(v);
            }
            return out;
        });
        s.route("/api/GameInfo/GetRankingList", c -> {
            JsonObject cat = category(st, c);
            List<JsonObject> rows = ranked(st, cat);
            if (c.intParam("isPart", 0) == 1) rows = rows.subList(0, Math.min(10, rows.size()));
            boolean characters = cat.get("table").getAsString().equals("characters");
            JsonArray entries = new JsonArray();
            for (int i = 0; i < rows.size(); i++) {
                JsonObject r = rows.get(i), e = new JsonObject();
                if (characters) {
                    e.add("int1", r.get("PartitionId"));
                    e.add("int2", r.get("WorldId"));
                    e.add("int3", r.get("CharacterId"));
                }
                e.addProperty("str1", String.valueOf(i + 1));
                e.add("str2", r.get(cat.get("nameField").getAsString()));
                e.addProperty("str3", r.get(cat.get("field").getAsString()).getAsString());
                entries.add(e);
            }
            JsonObject header = new JsonObject();
            header.addProperty("place_label", "Place");
            header.add("content_label", cat.get("contentLabel"));
            header.add("value_label", cat.get("valueLabel"));
            JsonObject table = new JsonObject();
            table.add("header", header);
            table.add("entries", entries);
            table.addProperty("note", entries.size() + " ranked");
            table.addProperty("show_header", true);
            table.addProperty("show_rank", true);
            table.addProperty("clickable", characters);
            return table;
        });
        s.route("/api/GameInfo/GetMyPlace", c -> {
            JsonObject cat = category(st, c);
            int me = c.userId();
            if (me == 0) return "Sign in to see your place";
            boolean characters = cat.get("table").getAsString().equals("characters");
            List<JsonObject> rows = ranked(st, cat);
            for (int i = 0; i < rows.size(); i++)
                if (Views.id(rows.get(i), "UserId") == me && (!characters || Views.id(rows.get(i), "IsBind") == 1)) return "Your place: [" + (i + 1) + "]";
            return "Not ranked";
        });
        s.route("/api/User/GetBindingCharacter", c -> {
            int me = c.requireUser();
            for (JsonObject ch : st.table("characters"))
                if (Views.id(ch, "UserId") == me && Views.id(ch, "IsBind") == 1) return ProfileApi.character(ch);
            throw new ApiServer.Fail(10404, "No character bound");
        });
        s.route("/api/GameInfo/GetCharacterDetail", c -> {
            for (JsonObject ch : st.table("characters"))
                if (Views.id(ch, "CharacterId") == c.intParam("characterId", -1) && Views.id(ch, "PartitionId") == c.intParam("partitionId", -1)
                        && Views.id(ch, "WorldId") == c.intParam("worldId", -1)) return ProfileApi.character(ch);
            throw new ApiServer.Fail(10404, "No such character");
        });
        s.route("/api/User/UpdateUserPosition", c -> {
            int me = c.requireUser();
            JsonObject p = st.find("positions", "UserId", me);
            if (p == null) {
                p = new JsonObject();
                p.addProperty("UserId", me);
                st.table("positions").add(p);
            }
            p.addProperty("Lat", Double.parseDouble(c.param("lat")));
            p.addProperty("Lon", Double.parseDouble(c.param("lon")));
            p.addProperty("UpdateDate", Views.now());
            return null;
        });
        s.route("/api/User/DeleteUserPosition", c -> {
            int me = c.requireUser();
            st.table("positions").removeIf(p -> Views.id(p, "UserId") == me);
            return null;
        });
        s.route("/api/User/GetUserNearby", c -> {
            double lat = Double.parseDouble(c.param("lat")), lon = Double.parseDouble(c.param("lon"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject p : st.table("positions")) if (Views.id(p, "UserId") != c.userId() && km(lat, lon, p) <= NEARBY_KM) near.add(p);
            near.sort(Comparator.comparingDouble(p -> km(lat, lon, p)));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : near) {
                JsonObject v = Views.user(st, Views.id(p, "UserId"), c.userId());
                v.addProperty("Distance", distance(km(lat, lon, p)));
                out.add(v);
            }
            return out;
        });
        s.route("/api/User/Shake", c -> {
            int me = c.requireUser();
            JsonObject last = null;
            for (JsonObject sh : st.table("shakes"))
                if (Views.id(sh, "UserId") != me && (last == null || Views.id(sh, "Id") > Views.id(last, "Id"))) last = sh;
            JsonObject shake = new JsonObject();
            shake.addProperty("Id", st.nextId("shakes", "Id"));
            shake.addProperty("UserId", me);
            shake.addProperty("CreateDate", Views.now());
            st.table("shakes").add(shake);
            if (last == null) throw new ApiServer.Fail(10404, "No one else is shaking right now");
            JsonObject v = Views.user(st, Views.id(last, "UserId"), me);
            JsonObject mine = st.find("positions", "UserId", me), theirs = st.find("positions", "UserId", Views.id(last, "UserId"));
            if (mine != null && theirs != null) v.addProperty("Distance", distance(km(mine.get("Lat").getAsDouble(), mine.get("Lon").getAsDouble(), theirs)));
            return v;
        });
    }

    static JsonObject category(Store st, ApiServer.Call c) {
        JsonObject cat = st.find("rankingCategories", "type", c.intParam("type", -1));
        if (cat == null) throw new ApiServer.Fail(10404, "No such ranking");
        return cat;
    }

    /** The rows of the category's table, highest value first. */
    static List<JsonObject> ranked(Store st, JsonObject cat) {
        String field = cat.get("field").getAsString();
        List<JsonObject> rows = new ArrayList<>(st.table(cat.get("table").getAsString()));
        rows.sort((a, b) -> Double.compare(b.get(field).getAsDouble(), a.get(field).getAsDouble()));
        return rows;
    }

    /** Great-circle distance in km from (lat, lon) to a position. */
    static double km(double lat, double lon, JsonObject p) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(p.get("Lat").getAsDouble());
        double dLat = la2 - la1, dLon = Math.toRadians(p.get("Lon").getAsDouble() - lon);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static String distance(double km) {
        return km < 1 ? (int) (km * 1000) + "m" : String.format("%.1fkm", km);
    }
}
