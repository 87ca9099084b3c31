package d2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Stand-in for libGDX's TextureRegion under its short name d2.m_2. */
public class m_2 extends TextureRegion {
    public m_2(Texture texture) {
        super(texture);
    }

    public m_2(Texture texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
    }
}
