package u1;

import com.badlogic.gdx.Application;

/** Stand-in for libGDX's Application under its short name u1.c_2: wraps the backend's application. */
public class c_2 {
    final Application app;

    c_2(Application app) {
        this.app = app;
    }

    /** getPreferences */
    public p_2 s(String name) {
        return new p_2(app.getPreferences(name));
    }

    public void log(String tag, String message) {
        app.log(tag, message);
    }

    public Application.ApplicationType getType() {
        return app.getType();
    }

    /** exit */
    public void n() {
        app.exit();
    }

    /** Stand-in for Application.ApplicationType. */
    public static final class a_2 {
        public static final Application.ApplicationType WebGL = Application.ApplicationType.WebGL;

        private a_2() {
        }
    }
}
