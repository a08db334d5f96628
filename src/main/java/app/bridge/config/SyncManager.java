package app.bridge.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.assets.secure.PrefsStore;
import app.model.data.ConfigData;
import app.model.data.PairData;
import app.model.data.RecordData;
import app.model.handler.DataHandler;

/**
 * The app's order store, kept in the preferences: named lists of (game order, pay transaction) pairs and
 * single entries. When the game confirms an order's delivery, its listeners are told, so that the pay
 * agent reports the order complete.
 */
public class SyncManager {
    private static final String PREFIX = "sync_";
    private static final SyncManager INSTANCE = new SyncManager();

    private final List<DataHandler> listeners = new ArrayList<>();

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void addListener(DataHandler listener) {
        listeners.add(listener);
    }

    public void storeEntry(String key, String value) {
        PrefsStore.putString(PREFIX + key, value);
    }

    public String getEntry(String key) {
        return PrefsStore.getString(PREFIX + key, "");
    }

    /** Removes the entry under {@code key} if it holds {@code value}. */
    public void removeItem(String key, String value) {
        if (value != null && value.equals(getEntry(key))) {
            PrefsStore.putString(PREFIX + key, "");
        }
    }

    public void addItem(String list, PairData item) {
        List<PairData> items = getItems(list);
        items.add(item);
        save(list, items);
    }

    /** The pair of {@code list} whose first value is {@code first}, or null. */
    public PairData findItem(String list, String first) {
        for (PairData item : getItems(list)) {
            if (item.getFirst().equals(first)) {
                return item;
            }
        }
        return null;
    }

    /** Removes the pairs of {@code list} that hold {@code value}. */
    public void removeListItem(String list, String value) {
        List<PairData> items = getItems(list);
        List<PairData> kept = new ArrayList<>();
        for (PairData item : items) {
            if (!value.equals(item.getFirst()) && !value.equals(item.getSecond())) {
                kept.add(item);
            }
        }
        save(list, kept);
    }

    public List<PairData> getItems(String list) {
        List<PairData> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(PrefsStore.getString(PREFIX + list + "_list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject pair = array.getJSONObject(i);
                items.add(new PairData.PairDataBuilder().withFirst(pair.optString("first"))
                        .withSecond(pair.optString("second")).build());
            }
        } catch (JSONException e) {
            // an empty list
        }
        return items;
    }

    /** The game has delivered the order {@code first}: the listeners confirm it. */
    public void confirm(String first) {
        ConfigData data = new ConfigData.ConfigDataBuilder().withEnabled(true).build();
        RecordData order = new RecordData();
        order.setFirstName(first);
        for (DataHandler listener : new ArrayList<>(listeners)) {
            listener.handle(data, order);
        }
    }

    private static void save(String list, List<PairData> items) {
        JSONArray array = new JSONArray();
        for (PairData item : items) {
            JSONObject pair = new JSONObject();
            try {
                pair.put("first", item.getFirst()).put("second", item.getSecond());
            } catch (JSONException e) {
                continue;
            }
            array.put(pair);
        }
        PrefsStore.putString(PREFIX + list + "_list", array.toString());
    }
}
