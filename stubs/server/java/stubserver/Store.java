// Stand-in server state: tables of JSON records seeded from seed.json, sessions and uploaded files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    public final Map<String, Integer> sessions = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();

    public static Store seed() {
        Store s = new Store();
        JsonObject root = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String name : root.keySet()) for (JsonElement e : root.getAsJsonArray(name)) s.table(name).add(e.getAsJsonObject());
        return s;
    }

    public List<JsonObject> table(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    public JsonObject find(String table, String field, Object value) {
        for (JsonObject o : table(table))
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        return null;
    }

    public int nextId(String table, String idField) {
        int max = 0;
        for (JsonObject o : table(table)) if (o.has(idField)) max = Math.max(max, o.get(idField).getAsInt());
        return max + 1;
    }

    static boolean contains(JsonArray a, int value) {
        if (a != null) for (JsonElement e : a) if (e.getAsInt() == value) return true;
        return false;
    }

    static void remove(JsonArray a, int value) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsInt() == value) a.remove(i);
    }
}
