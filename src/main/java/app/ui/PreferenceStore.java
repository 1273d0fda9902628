package app.ui;

import android.content.Context;

import java.util.Hashtable;

public final class PreferenceStore {
    public static final Hashtable properties = new Hashtable();

    public static void load(Context context) {
        properties.putAll(context.getSharedPreferences("preference_store", 0).getAll());
    }

    public static void put(Context context, String key, String value) {
        properties.put(key, value);
        context.getSharedPreferences("preference_store", 0).edit().putString(key, value).apply();
    }
}
