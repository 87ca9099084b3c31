package c2;

import com.badlogic.gdx.graphics.Color;

/** Stand-in for libGDX's Color under its short name c2.b_2, with the game's named colours. */
public class b_2 extends Color {
    /** The tint of a selected flag or pack tab. */
    public static final b_2 e = new b_2(1f, 1f, 1f, 1f);
    /** A flag of a language not chosen. */
    public static final b_2 f = new b_2(0.5f, 0.5f, 0.5f, 0.6f);
    /** A pack tab not chosen. */
    public static final b_2 g = new b_2(0.6f, 0.6f, 0.6f, 0.8f);
    /** Settings title text. */
    public static final b_2 x = new b_2(0.1f, 0.2f, 0.55f, 1f);
    /** Settings label text. */
    public static final b_2 i = new b_2(0.15f, 0.15f, 0.15f, 1f);

    public b_2(float r, float g, float b, float a) {
        super(r, g, b, a);
    }
}
