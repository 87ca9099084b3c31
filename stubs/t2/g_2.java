package t2;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/** Stand-in for libGDX's EventListener under its short name t2.g_2: handle wraps the event and calls a(). */
public abstract class g_2 implements EventListener {
    public abstract boolean a(c_2 event);

    @Override
    public boolean handle(Event event) {
        return a(event instanceof InputEvent ? new f_2((InputEvent) event) : new c_2(event));
    }
}
