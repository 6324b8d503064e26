// Stand-in server: sign-in, sign-out and the user's own record.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class UserApi {
    static final int BAD_TICKET = 10001;

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("/api/User/Login", c -> {
            String[] t = ticket(c.json().has("ticket") ? c.json().get("ticket").getAsString() : null);
            JsonObject user = t == null ? null : st.find("users", "Account", t[0]);
            if (user == null) throw new ApiServer.Fail(BAD_TICKET, "invalid ticket");
            c.startSession(user.get("UserId").getAsInt());
            return userView(st, user, user.get("UserId").getAsInt());
        });
        s.route("/api/User/Logout", c -> {
            c.requireUser();
            c.endSession();
            return null;
        });
        s.route("/api/User/GetUserInfo", c -> {
            int me = c.userId();
            JsonObject user;
            if (c.pathArg != null) user = st.find("users", "UserId", c.pathArg);
            else if (c.param("UserName") != null) user = st.find("users", "UserName", c.param("UserName"));
            else user = st.find("users", "UserId", c.requireUser());
            if (user == null) throw new ApiServer.Fail(10404, "no such user");
            return userView(st, user, me);
        });
        s.route("/api/User/UpdateDevice", c -> {
            JsonObject device = c.json();
            device.addProperty("UserId", c.userId());
            st.table("devices").removeIf(d -> d.get("uuid").equals(device.get("uuid")));
            st.table("devices").add(device);
            return null;
        });
        s.route("/api/User/BindAccount", c -> {
            JsonObject user = st.find("users", "UserId", c.requireUser());
            String[] t = ticket(c.json().has("ticket") ? c.json().get("ticket").getAsString() : null);
            if (t == null) throw new ApiServer.Fail(BAD_TICKET, "invalid ticket");
            int code = serverChannel(t.length > 1 ? Integer.parseInt(t[1]) : 0);
            JsonArray codes = user.getAsJsonArray("UserChannelCodes");
            if (!Store.contains(codes, code)) codes.add(code);
            return userView(st, user, user.get("UserId").getAsInt());
        });
        s.route("/api/User/UnbindAccount", c -> {
            JsonObject user = st.find("users", "UserId", c.requireUser());
            Store.remove(user.getAsJsonArray("UserChannelCodes"), c.intParam("channel", -1));
            return null;
        });
    }

    /** "ticket:<account>[:<sdk channel>]" in Base64, as the account SDK hands it out; null when it is not one. */
    static String[] ticket(String ticket) {
        try {
            String plain = new String(Base64.getDecoder().decode(ticket), StandardCharsets.UTF_8);
            return plain.startsWith("ticket:") ? plain.substring(7).split(":") : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The account SDK's channel (0 own, 301 QQ, 300 WeChat, 302 Weibo) as the server numbers it. */
    static int serverChannel(int sdkChannel) {
        switch (sdkChannel) {
            case 301: return 2;
            case 300: return 3;
            case 302: return 4;
            default: return 1;
        }
    }

    /** A user as the app's UserInfo reads it, with counts and the viewer's follow state. */
    static JsonObject userView(Store st, JsonObject user, int viewer) {
        JsonObject v = user.deepCopy();
        int id = user.get("UserId").getAsInt();
        int fans = 0;
        for (JsonObject u : st.table("users")) if (Store.contains(u.getAsJsonArray("Follows"), id)) fans++;
        v.addProperty("FansCount", fans);
        boolean iFollow = viewer != 0 && Store.contains(st.find("users", "UserId", viewer).getAsJsonArray("Follows"), id);
        boolean followsMe = Store.contains(user.getAsJsonArray("Follows"), viewer);
        v.addProperty("FriendStatusCode", iFollow ? (followsMe ? 3 : 1) : 0);
        v.remove("Account");
        v.remove("Follows");
        return v;
    }
}
