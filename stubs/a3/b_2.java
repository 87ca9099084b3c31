package a3;

import com.badlogic.gdx.utils.viewport.StretchViewport;

/** Stand-in for libGDX's Viewport under its short name a3.b_2: a fixed world size, stretched. */
public class b_2 extends StretchViewport {
    public b_2(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }

    /** update */
    public void n(int screenWidth, int screenHeight) {
        update(screenWidth, screenHeight);
    }
}
