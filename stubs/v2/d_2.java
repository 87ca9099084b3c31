package v2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Stand-in for libGDX's Image under its short name v2.d_2. */
public class d_2 extends Image implements t2.b_2 {
    public d_2(TextureRegion region) {
        super(region);
    }

    /** setDrawable */
    public void f0(Drawable drawable) {
        setDrawable(drawable);
    }
}
