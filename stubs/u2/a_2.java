package u2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Stand-in for libGDX's Actions under its short name u2.a_2. */
public final class a_2 {
    private a_2() {
    }

    /** fadeIn */
    public static b_2 c(float duration) {
        b_2 action = Actions.action(b_2.class);
        action.setAlpha(1);
        action.setDuration(duration);
        return action;
    }
}
