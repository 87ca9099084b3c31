package d2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Stand-in for libGDX's BitmapFont under its short name d2.b_2. A font made from a TTF comes from a
 * FreeTypeFontGenerator whose newBitmapFont returns one of these.
 */
public class b_2 extends BitmapFont {
    public b_2(BitmapFont.BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
        super(data, pageRegions, integer);
    }
}
