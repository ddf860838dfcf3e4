/*
 * Singleton over the private preferences file "enterprise", looked up through App.getInstance on
 * every call, so App.onCreate must have run first. Missing keys read as "" or 0. Writes use apply,
 * which updates the in-memory values at once and saves to disk later.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylevik.enterprise.App;

public class SharedPrefsHelper {

    private static final SharedPrefsHelper INSTANCE = new SharedPrefsHelper();

    public static SharedPrefsHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("enterprise", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
