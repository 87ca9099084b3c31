package c2;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * Stand-in for libGDX's OrthographicCamera under its short name c2.j_2. Field a is the position:
 * d() copies it into the real position before update(), e() copies the new position back into it.
 */
public class j_2 extends OrthographicCamera {
    /** The position. */
    public final q2.m_2 a;
    /** combined (the same matrix object, so always current). */
    public final Matrix4 f = combined;
    private final Vector3 tmp = new Vector3();

    public j_2(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
        a = new q2.m_2(position.x, position.y, position.z);
    }

    /** update */
    public void d() {
        position.set(a.b, a.c, a.d);
        update();
    }

    /** setToOrtho */
    public void e(boolean yDown, float viewportWidth, float viewportHeight) {
        setToOrtho(yDown, viewportWidth, viewportHeight);
        a.m(position.x, position.y, position.z);
    }

    /** unproject, in place. */
    public q2.m_2 b(q2.m_2 screenCoords) {
        unproject(tmp.set(screenCoords.b, screenCoords.c, screenCoords.d));
        return screenCoords.m(tmp.x, tmp.y, tmp.z);
    }
}
