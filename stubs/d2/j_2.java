package d2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/** Stand-in for libGDX's Sprite under its short name d2.j_2. */
public class j_2 extends Sprite {
    private final Bounds bounds = new Bounds();

    public j_2(TextureRegion region) {
        super(region);
    }

    public j_2(Texture texture) {
        super(texture);
    }

    /** setSize */
    public void K(float width, float height) {
        setSize(width, height);
    }

    /** setCenter */
    public void B(float x, float y) {
        setCenter(x, y);
    }

    /** setOriginCenter */
    public void F() {
        setOriginCenter();
    }

    /** setRotation */
    public void I(float degrees) {
        setRotation(degrees);
    }

    /** draw */
    public void o(Batch batch) {
        draw(batch);
    }

    /** getBoundingRectangle */
    public Bounds p() {
        bounds.set(getBoundingRectangle());
        return bounds;
    }

    /** getX */
    public float w() {
        return getX();
    }

    /** getY */
    public float x() {
        return getY();
    }

    /** getWidth */
    public float v() {
        return getWidth();
    }

    /** The bounding rectangle: a(x, y) is contains. */
    public static class Bounds extends Rectangle {
        public boolean a(float x, float y) {
            return contains(x, y);
        }
    }
}
