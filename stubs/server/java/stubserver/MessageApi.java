// Stand-in server: the message tab's lists and unread counts (mentions, likes, replies, system
// messages, verified users, chat) with the read marks that clear them, and the chat paths (made up).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer.Fail;

class MessageApi {
    /** Count keys: 2001 @me, 2002 likes, 2003 replies, 2004 system messages, 2005 chat, 2006 verified users' articles. */
    static final String[] TYPES = {"2001", "2002", "2003", "2004", "2005", "2006"};

    static void register(ApiServer s) {
        Store st = s.store;
        // The counts since the last count or list read, each type's mark moving up to its newest item.
        s.route("/api/Message/GetMessageCount", c -> {
            int me = c.requireUser();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String type : TYPES) {
                JsonObject mark = mark(st, me, type);
                long seen = mark.get("Time").getAsLong(), newest = seen;
                int n = 0;
                for (JsonObject o : items(st, me, type)) if (when(o) > seen) {
                    n++;
                    newest = Math.max(newest, when(o));
                }
                counts.put(type, n);
                mark.addProperty("Time", newest);
            }
            return counts;
        });
        s.route("/api/Articles/At_TimeLine", c -> {
            int me = c.requireUser();
            long ts = (long) Double.parseDouble(c.param("ts") == null ? "0" : c.param("ts"));
            if (ts <= 0) read(st, me, "2001");
            return Views.articleList(st, Views.pageByTs(atArticles(st, me), "CreateDate", ts, c.intParam("pageSize", 10)), me);
        });
        s.route("/api/Message/AtReplyList", c -> {
            int me = c.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject r : page(st, c, me, "2001", atReplies(st, me), "ReplyId")) out.add(replyView(st, r, me));
            return out;
        });
        s.route("/api/Message/ReplyList", c -> {
            int me = c.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject r : page(st, c, me, "2003", repliesTo(st, me), "ReplyId")) {
                JsonObject v = replyView(st, r, me), parent = st.find("replies", "ReplyId", Views.id(r, "ParentReplyId"));
                v.addProperty("ParentReplyId", Views.id(r, "ParentReplyId"));
                if (parent != null) {
                    v.addProperty("ParentContents", text(parent));
                    v.addProperty("ParentUserId", Views.id(parent, "UserId"));
                    v.addProperty("ParentUserName", name(st, Views.id(parent, "UserId")));
                }
                out.add(v);
            }
            return out;
        });
        s.route("/api/Message/LikeList", c -> {
            int me = c.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject l : page(st, c, me, "2002", likes(st, me), "Id")) {
                JsonObject v = new JsonObject();
                v.addProperty("Id", Views.id(l, "Id"));
                v.add("User", Views.user(st, Views.id(l, "UserId"), me));
                v.addProperty("Contents", "Liked your article");
                v.add("CreateDate", l.get("CreateDate"));
                v.add("Article", Views.article(st, st.find("articles", "ArticleId", Views.id(l, "ArticleId")), me));
                out.add(v);
            }
            return out;
        });
        s.route("/api/Message/SystemMessages", c -> {
            int me = c.requireUser();
            return page(st, c, me, "2004", items(st, me, "2004"), "SystemMessageId");
        });
        s.route("/api/User/GetBlueUsers", c -> {
            int me = c.requireUser();
            read(st, me, "2006");
            JsonArray out = new JsonArray();
            for (JsonObject u : st.table("users")) if (Views.id(u, "UserTypeCode") > 0) out.add(UserApi.userView(st, u, me));
            return out;
        });

        // Made-up chat paths: conversations, one conversation (read on opening), send, delete.
        s.route("/api/Chat/Rooms", c -> {
            int me = c.requireUser();
            Map<Integer, JsonObject> rooms = new LinkedHashMap<>();
            for (JsonObject m : chat(st, me, 0)) {
                int peer = peer(m, me);
                if (!rooms.containsKey(peer)) rooms.put(peer, room(st, me, peer, m));
            }
            List<JsonObject> out = new ArrayList<>(rooms.values());
            return out.subList(0, Math.min(out.size(), c.intParam("pageSize", 20)));
        });
        s.route("/api/Chat/Messages", c -> {
            int me = c.requireUser(), peer = user(st, c.intParam("userId", 0));
            List<JsonObject> messages = chat(st, me, peer);
            JsonObject room = room(st, me, peer, messages.isEmpty() ? null : messages.get(0));
            JsonArray list = new JsonArray();
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (Views.id(messages.get(i), "ToUserId") == me) messages.get(i).addProperty("Read", true);
                list.add(messageView(messages.get(i)));
            }
            room.add("Messages", list);
            return room;
        });
        s.route("/api/Chat/Send", c -> {
            int me = c.requireUser(), peer = user(st, c.intParam("userId", 0));
            String text = c.param("contents") == null ? "" : c.param("contents").trim();
            if (text.isEmpty() || peer == me) throw new Fail(1, "the message is empty");
            JsonObject m = new JsonObject();
            m.addProperty("MessageId", st.nextId("chatMessages", "MessageId"));
            m.addProperty("FromUserId", me);
            m.addProperty("ToUserId", peer);
            m.addProperty("Contents", text);
            m.addProperty("CreateDate", Views.now());
            m.addProperty("Read", false);
            m.add("DeletedBy", new JsonArray());
            st.table("chatMessages").add(m);
            return messageView(m);
        });
        s.route("/api/Chat/DeleteRoom", c -> {
            int me = c.requireUser(), peer = user(st, c.intParam("userId", 0));
            for (JsonObject m : chat(st, me, peer)) {
                m.getAsJsonArray("DeletedBy").add(me);
                if (Views.id(m, "ToUserId") == me) m.addProperty("Read", true);
            }
            return null;
        });
    }

    /** The records behind a count type for a user, newest first. */
    static List<JsonObject> items(Store st, int me, String type) {
        List<JsonObject> out = new ArrayList<>();
        switch (type) {
            case "2001":
                out.addAll(atArticles(st, me));
                out.addAll(atReplies(st, me));
                break;
            case "2002":
                out.addAll(likes(st, me));
                break;
            case "2003":
                out.addAll(repliesTo(st, me));
                break;
            case "2004":
                out.addAll(st.table("systemMessages"));
                out.sort(Comparator.comparingInt(o -> -Views.id(o, "SystemMessageId")));
                break;
            case "2005":
                for (JsonObject m : chat(st, me, 0)) if (Views.id(m, "ToUserId") == me && !m.get("Read").getAsBoolean()) out.add(m);
                break;
            case "2006":
                JsonObject self = st.find("users", "UserId", me);
                out.addAll(Views.articles(st, a -> Views.id(a, "UserId") != me && Store.contains(self.getAsJsonArray("Follows"), Views.id(a, "UserId"))
                        && Views.id(st.find("users", "UserId", Views.id(a, "UserId")), "UserTypeCode") > 0));
                break;
        }
        return out;
    }

    /** Articles by others that mention the user ("@name" in the text). */
    static List<JsonObject> atArticles(Store st, int me) {
        String at = "@" + name(st, me);
        return Views.articles(st, a -> Views.id(a, "UserId") != me && text(a).contains(at));
    }

    static List<JsonObject> atReplies(Store st, int me) {
        String at = "@" + name(st, me);
        return replies(st, r -> Views.id(r, "UserId") != me && text(r).contains(at));
    }

    /** Others' floors on the user's articles and others' replies under the user's floors. */
    static List<JsonObject> repliesTo(Store st, int me) {
        return replies(st, r -> {
            int parent = Views.id(r, "ParentReplyId");
            JsonObject of = parent == 0 ? st.find("articles", "ArticleId", Views.id(r, "ArticleId")) : st.find("replies", "ReplyId", parent);
            return Views.id(r, "UserId") != me && of != null && Views.id(of, "UserId") == me;
        });
    }

    /** Others' likes on the user's live articles, newest first. */
    static List<JsonObject> likes(Store st, int me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : st.table("likes")) {
            JsonObject a = st.find("articles", "ArticleId", Views.id(l, "ArticleId"));
            if (Views.id(l, "UserId") != me && live(a) && Views.id(a, "UserId") == me) out.add(l);
        }
        out.sort(Comparator.comparingInt(o -> -Views.id(o, "Id")));
        return out;
    }

    /** Replies on live articles that pass the filter, newest first. */
    static List<JsonObject> replies(Store st, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.table("replies")) if (live(st.find("articles", "ArticleId", Views.id(r, "ArticleId"))) && filter.test(r)) out.add(r);
        out.sort(Comparator.comparingInt(o -> -Views.id(o, "ReplyId")));
        return out;
    }

    /** A page by lastId; the first page marks the type read. */
    static List<JsonObject> page(Store st, ApiServer.Call c, int me, String type, List<JsonObject> all, String idField) {
        int lastId = c.intParam("lastId", 0);
        if (lastId <= 0) read(st, me, type);
        return Views.pageByLastId(all, idField, lastId, c.intParam("pageSize", 10));
    }

    /** A reply as BaseAtReply / BaseReplyArticle: author, text, layer, its floor and article. */
    static JsonObject replyView(Store st, JsonObject r, int me) {
        JsonObject v = new JsonObject();
        int parent = Views.id(r, "ParentReplyId");
        v.addProperty("ReplyId", Views.id(r, "ReplyId"));
        v.add("UserInfo", Views.user(st, Views.id(r, "UserId"), me));
        v.addProperty("Contents", text(r));
        v.addProperty("FloorNumber", Views.id(r, "FloorNumber"));
        v.addProperty("Layer", parent == 0 ? 1 : 2);
        v.add("ReplyDate", r.get("ReplyDate"));
        v.addProperty("TopReplyId", parent == 0 ? Views.id(r, "ReplyId") : parent);
        v.add("Article", Views.article(st, st.find("articles", "ArticleId", Views.id(r, "ArticleId")), me));
        return v;
    }

    static void read(Store st, int me, String type) {
        JsonObject mark = mark(st, me, type);
        for (JsonObject o : items(st, me, type)) mark.addProperty("Time", Math.max(mark.get("Time").getAsLong(), when(o)));
    }

    /** The user's read mark for a type: the time of the newest item counted or read. */
    static JsonObject mark(Store st, int me, String type) {
        for (JsonObject m : st.table("messageMarks")) if (Views.id(m, "UserId") == me && m.get("Type").getAsString().equals(type)) return m;
        JsonObject m = new JsonObject();
        m.addProperty("UserId", me);
        m.addProperty("Type", type);
        m.addProperty("Time", 0L);
        st.table("messageMarks").add(m);
        return m;
    }

    static long when(JsonObject o) {
        return Views.time(o, o.has("ReplyDate") ? "ReplyDate" : "CreateDate");
    }

    static boolean live(JsonObject a) {
        return a != null && !(a.has("Deleted") && a.get("Deleted").getAsBoolean());
    }

    static String name(Store st, int userId) {
        JsonObject u = st.find("users", "UserId", userId);
        return u == null ? "" : u.get("UserName").getAsString();
    }

    /** Title, summary, contents and text paragraphs of an article or reply. */
    static String text(JsonObject o) {
        StringBuilder sb = new StringBuilder();
        for (String f : new String[] {"Title", "Summary", "Contents"}) if (o.has(f) && !o.get(f).isJsonNull()) sb.append(o.get(f).getAsString()).append('\n');
        if (o.has("RawContents") && !o.has("Contents")) for (JsonElement p : o.getAsJsonArray("RawContents"))
            if (p.getAsJsonObject().has("Paragraph")) sb.append(p.getAsJsonObject().getAsJsonObject("Paragraph").get("Text").getAsString()).append('\n');
        return sb.toString().trim();
    }

    static int user(Store st, int id) {
        if (st.find("users", "UserId", id) == null) throw new Fail(1, "no such user");
        return id;
    }

    /** The user's chat messages not deleted by them, with one peer (any when 0), newest first. */
    static List<JsonObject> chat(Store st, int me, int peer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.table("chatMessages"))
            if ((Views.id(m, "FromUserId") == me || Views.id(m, "ToUserId") == me) && (peer == 0 || peer(m, me) == peer)
                    && !Store.contains(m.getAsJsonArray("DeletedBy"), me)) out.add(m);
        out.sort(Comparator.comparingInt(o -> -Views.id(o, "MessageId")));
        return out;
    }

    static int peer(JsonObject m, int me) {
        return Views.id(m, "FromUserId") == me ? Views.id(m, "ToUserId") : Views.id(m, "FromUserId");
    }

    /** A conversation as ChatRoom: the peer, the last message and the unread count. */
    static JsonObject room(Store st, int me, int peer, JsonObject last) {
        JsonObject v = new JsonObject();
        v.add("UserInfo", Views.user(st, peer, me));
        v.add("Contents", last == null ? null : last.get("Contents"));
        v.add("CreateDate", last == null ? null : last.get("CreateDate"));
        int unread = 0;
        for (JsonObject m : chat(st, me, peer)) if (Views.id(m, "ToUserId") == me && !m.get("Read").getAsBoolean()) unread++;
        v.addProperty("UnreadCount", unread);
        return v;
    }

    static JsonObject messageView(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("Read");
        v.remove("DeletedBy");
        return v;
    }
}
