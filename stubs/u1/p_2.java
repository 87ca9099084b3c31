package u1;

import com.badlogic.gdx.Preferences;

/** Stand-in for libGDX's Preferences under its short name u1.p_2: wraps the backend's preferences. */
public class p_2 {
    final Preferences prefs;

    p_2(Preferences prefs) {
        this.prefs = prefs;
    }

    /** getInteger */
    public int a(String key, int defValue) {
        return prefs.getInteger(key, defValue);
    }

    /** putInteger */
    public void b(String key, int value) {
        prefs.putInteger(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    public void flush() {
        prefs.flush();
    }
}
