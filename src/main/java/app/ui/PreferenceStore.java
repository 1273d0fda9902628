/*
 * In-memory copy of the preference_store shared preferences. load copies all saved entries in, and
 * put updates memory at once and saves to disk asynchronously with apply.
 */
package app.ui;

import android.content.Context;

import java.util.Hashtable;

public final class PreferenceStore {
    public static final Hashtable properties = new Hashtable();

    public static void load(Context context) {
        properties.putAll(context.getSharedPreferences("preference_store", Context.MODE_PRIVATE).getAll());
    }

    public static void put(Context context, String key, String value) {
        // Hashtable rejects null keys and values with NullPointerException.
        properties.put(key, value);
        context.getSharedPreferences("preference_store", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
