package t2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/** Stand-in for libGDX's InputEvent under its short name t2.f_2: wraps the real input event. */
public class f_2 extends c_2 {
    public f_2(InputEvent event) {
        super(event);
    }

    /** getType */
    public InputEvent.Type v() {
        return ((InputEvent) event).getType();
    }

    /** getKeyCode */
    public int p() {
        return ((InputEvent) event).getKeyCode();
    }

    /** Stand-in for InputEvent.Type. */
    public static final class a_2 {
        public static final InputEvent.Type keyDown = InputEvent.Type.keyDown;

        private a_2() {
        }
    }
}
