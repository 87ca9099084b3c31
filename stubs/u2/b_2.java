package u2;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

/** Stand-in for libGDX's AlphaAction under its short name u2.b_2 (what u2.a_2.c makes). */
public class b_2 extends AlphaAction {
}
