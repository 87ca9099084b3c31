package v2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Stand-in for libGDX's Label under its short name v2.g_2. */
public class g_2 extends Label implements t2.b_2 {
    public g_2(CharSequence text, a_2 style) {
        super(text, style);
    }

    /** setFontScale */
    public void i0(float fontScaleX, float fontScaleY) {
        setFontScale(fontScaleX, fontScaleY);
    }

    /** setAlignment */
    public void h0(int labelAlign, int lineAlign) {
        setAlignment(labelAlign, lineAlign);
    }

    /** Stand-in for Label.LabelStyle. */
    public static class a_2 extends LabelStyle {
        public a_2(BitmapFont font, Color fontColor) {
            super(font, fontColor);
        }
    }
}
