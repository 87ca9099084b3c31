package t2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Stand-in for libGDX's Actor under its short name t2.b_2: an interface of the actors the game
 * makes (v2.d_2, v2.g_2, t2.e_2), each of which is a real Actor.
 */
public interface b_2 {
    /** setSize */
    default void X(float width, float height) {
        ((Actor) this).setSize(width, height);
    }

    /** setPosition */
    default void W(float x, float y, int alignment) {
        ((Actor) this).setPosition(x, y, alignment);
    }

    /** setColor */
    default void R(float r, float g, float b, float a) {
        ((Actor) this).setColor(r, g, b, a);
    }

    /** setColor */
    default void S(Color color) {
        ((Actor) this).setColor(color);
    }

    /** remove */
    default boolean P() {
        return ((Actor) this).remove();
    }

    /** isVisible */
    default boolean L() {
        return ((Actor) this).isVisible();
    }

    /** getTouchable */
    default Touchable D() {
        return ((Actor) this).getTouchable();
    }

    /** setTouchable */
    default void Z(Touchable touchable) {
        ((Actor) this).setTouchable(touchable);
    }

    /** addListener */
    default boolean i(EventListener listener) {
        return ((Actor) this).addListener(listener);
    }

    /** addAction */
    default void h(Action action) {
        ((Actor) this).addAction(action);
    }

    /** getX(alignment) */
    default float G(int alignment) {
        return ((Actor) this).getX(alignment);
    }

    /** getY(alignment) */
    default float I(int alignment) {
        return ((Actor) this).getY(alignment);
    }
}
