package t2;

import com.badlogic.gdx.scenes.scene2d.Touchable;

/** Stand-in for libGDX's Touchable under its short name t2.i_2. */
public final class i_2 {
    public static final Touchable enabled = Touchable.enabled;
    public static final Touchable disabled = Touchable.disabled;

    private i_2() {
    }
}
