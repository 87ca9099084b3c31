package w2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** Stand-in for libGDX's TextureRegionDrawable under its short name w2.i_2. */
public class i_2 extends TextureRegionDrawable {
    public i_2(TextureRegion region) {
        super(region);
    }
}
