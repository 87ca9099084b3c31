package d2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

/** Stand-in for libGDX's SpriteBatch under its short name d2.k_2. */
public class k_2 extends SpriteBatch {
    /** begin */
    public void H() {
        begin();
    }

    /** setProjectionMatrix */
    public void I(Matrix4 projection) {
        setProjectionMatrix(projection);
    }

    /** draw */
    public void n(TextureRegion region, float x, float y, float width, float height) {
        draw(region, x, y, width, height);
    }
}
