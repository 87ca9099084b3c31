package u1;

import com.badlogic.gdx.Screen;

/** Stand-in for libGDX's Screen under its short name u1.q_2: a(w, h) is resize, b(delta) is render. */
public interface q_2 extends Screen {
    void a(int width, int height);

    void b(float delta);

    @Override
    default void resize(int width, int height) {
        a(width, height);
    }

    @Override
    default void render(float delta) {
        b(delta);
    }

    @Override
    default void dispose() {
    }
}
