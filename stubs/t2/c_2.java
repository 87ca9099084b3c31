package t2;

import com.badlogic.gdx.scenes.scene2d.Event;

/** Stand-in for libGDX's Event under its short name t2.c_2: wraps the event the stage hands over. */
public class c_2 {
    final Event event;

    public c_2(Event event) {
        this.event = event;
    }

    /** isHandled */
    public boolean g() {
        return event.isHandled();
    }

    /** handle */
    public void m() {
        event.handle();
    }
}
