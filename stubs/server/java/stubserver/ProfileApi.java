// Stand-in server: the profile tab's paths. Tables: toolMenus (flat, ParentId "0" at the top), configDefaults and
// userConfigs ({UserId, ConfigKey, ConfigCode, CodeValue}), signs ({UserId, SignDate}), games, characters (UserId,
// IsBind and CharacterModel's fields), tasks ({TaskId, Type "daily"|"new", Title, Description, Icon, Kind, Target}), taskRules.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class ProfileApi {
    static final int SIGN_SCORE = 5;
    static final String[] WEEKDAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("/api/User/Sign", c -> {
            JsonObject user = st.find("users", "UserId", c.requireUser());
            String now = Views.now();
            if (signedOn(st, user, now.substring(0, 10))) throw new ApiServer.Fail(10409, "already signed in today");
            JsonObject sign = new JsonObject();
            sign.add("UserId", user.get("UserId"));
            sign.addProperty("SignDate", now);
            st.table("signs").add(sign);
            user.addProperty("LastSignDate", now);
            user.addProperty("Score", Views.id(user, "Score") + SIGN_SCORE);
            return new JsonObject();
        });
        s.route("/api/discovery/GetToolMenus", c -> menus(st, "0"));
        s.route("/api/User/GetUserConfig", c -> {
            int me = c.requireUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : st.table("configDefaults")) if (d.get("ConfigKey").getAsString().equals(c.param("configKey"))) {
                JsonObject own = config(st, me, d);
                out.add(own != null ? own : d);
            }
            return out;
        });
        s.route("/api/User/UpdateUserConfig", c -> {
            int me = c.requireUser();
            JsonObject d = null;
            for (JsonObject o : st.table("configDefaults"))
                if (o.get("ConfigKey").getAsString().equals(c.param("configKey")) && Views.id(o, "ConfigCode") == c.intParam("configCode", -1)) d = o;
            if (d == null) throw new ApiServer.Fail(10400, "unknown setting");
            JsonObject own = config(st, me, d);
            if (own == null) {
                own = d.deepCopy();
                own.addProperty("UserId", me);
                st.table("userConfigs").add(own);
            }
            own.addProperty("CodeValue", c.intParam("codeValue", Views.id(d, "CodeValue")));
            return null;
        });
        s.route("/api/GameInfo/Games", c -> st.table("games"));
        s.route("/api/GameInfo/GetCharacters", c -> {
            int me = c.requireUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ch : st.table("characters")) if (Views.id(ch, "UserId") == me) out.add(character(ch));
            return out;
        });
        s.route("/api/User/UpdateCharacter", c -> {
            JsonObject user = st.find("users", "UserId", c.requireUser());
            JsonObject found = null;
            for (JsonObject ch : st.table("characters"))
                if (Views.id(ch, "UserId") == Views.id(user, "UserId") && Views.id(ch, "CharacterId") == c.intParam("characterId", -1)
                        && Views.id(ch, "GameId") == c.intParam("gameId", -1) && Views.id(ch, "PartitionId") == c.intParam("partitionId", -1)
                        && Views.id(ch, "WorldId") == c.intParam("worldId", -1)) found = ch;
            if (found == null) throw new ApiServer.Fail(10404, "no such character");
            for (JsonObject ch : st.table("characters")) if (Views.id(ch, "UserId") == Views.id(user, "UserId")) ch.addProperty("IsBind", ch == found ? 1 : 0);
            for (String f : new String[] {"CharacterName", "Level", "JobImage", "PartitionName", "WorldName"}) user.add(f, found.get(f));
            return character(found);
        });
        s.route("/api/User/GetUserTasks", c -> {
            JsonObject user = st.find("users", "UserId", c.requireUser());
            JsonObject r = new JsonObject();
            r.addProperty("TaskRule", st.table("taskRules").isEmpty() ? "" : st.table("taskRules").get(0).get("Text").getAsString());
            r.add("DailyTask", tasks(st, user, "daily"));
            r.add("NewUserTask", tasks(st, user, "new"));
            JsonArray week = new JsonArray();
            Calendar day = Calendar.getInstance();
            String today = Views.now().substring(0, 10);
            day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            for (String name : WEEKDAYS) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
                JsonObject status = new JsonObject();
                status.addProperty("Weekday", name);
                status.addProperty("Status", signedOn(st, user, date) ? 1 : 0);
                status.addProperty("IsToday", date.equals(today));
                week.add(status);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            r.add("SignStatus", week);
            return r;
        });
    }

    static boolean signedOn(Store st, JsonObject user, String date) {
        for (JsonObject s : st.table("signs"))
            if (Views.id(s, "UserId") == Views.id(user, "UserId") && s.get("SignDate").getAsString().startsWith(date)) return true;
        return false;
    }

    /** The menus under a parent, each with its children. */
    static JsonArray menus(Store st, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject m : st.table("toolMenus")) if (m.get("ParentId").getAsString().equals(parentId)) {
            JsonObject v = m.deepCopy();
            JsonArray children = menus(st, m.get("MenuId").getAsString());
            if (children.size() > 0) v.add("Children", children);
            out.add(v);
        }
        return out;
    }

    static JsonObject config(Store st, int userId, JsonObject d) {
        for (JsonObject o : st.table("userConfigs"))
            if (Views.id(o, "UserId") == userId && o.get("ConfigKey").equals(d.get("ConfigKey")) && o.get("ConfigCode").equals(d.get("ConfigCode"))) return o;
        return null;
    }

    static JsonObject character(JsonObject ch) {
        JsonObject v = ch.deepCopy();
        v.remove("UserId");
        return v;
    }

    /** The tasks of a type with the user's progress: signs today, articles posted today, a bound character, an avatar. */
    static JsonArray tasks(Store st, JsonObject user, String type) {
        JsonArray out = new JsonArray();
        String today = Views.now().substring(0, 10);
        int me = Views.id(user, "UserId");
        for (JsonObject t : st.table("tasks")) if (t.get("Type").getAsString().equals(type)) {
            int done;
            switch (t.get("Kind").getAsString()) {
                case "sign": done = signedOn(st, user, today) ? 1 : 0; break;
                case "post": done = Views.articles(st, a -> Views.id(a, "UserId") == me && a.get("CreateDate").getAsString().startsWith(today)).size(); break;
                case "character": done = user.get("CharacterName").getAsString().isEmpty() ? 0 : 1; break;
                default: done = user.get("HeadImage").getAsString().isEmpty() ? 0 : 1; break;
            }
            int target = Views.id(t, "Target");
            JsonObject v = new JsonObject();
            v.add("Id", t.get("TaskId"));
            for (String f : new String[] {"Title", "Description", "Icon"}) v.add(f, t.get(f));
            v.addProperty("ProgressDesc", Math.min(done, target) + "/" + target);
            v.addProperty("IsFinish", done >= target);
            out.add(v);
        }
        return out;
    }
}
