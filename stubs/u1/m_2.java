package u1;

import com.badlogic.gdx.InputProcessor;

/** Stand-in for libGDX's InputProcessor under its short name u1.m_2: the real methods call the short ones. */
public interface m_2 extends InputProcessor {
    /** keyDown */
    boolean A(int keycode);

    /** keyUp */
    boolean B(int keycode);

    /** keyTyped */
    boolean E(char character);

    /** touchDown */
    boolean i(int screenX, int screenY, int pointer, int button);

    /** touchUp */
    boolean m(int screenX, int screenY, int pointer, int button);

    /** touchDragged */
    boolean p(int screenX, int screenY, int pointer);

    /** mouseMoved */
    boolean w(int screenX, int screenY);

    /** scrolled */
    boolean o(float amountX, float amountY);

    @Override
    default boolean keyDown(int keycode) {
        return A(keycode);
    }

    @Override
    default boolean keyUp(int keycode) {
        return B(keycode);
    }

    @Override
    default boolean keyTyped(char character) {
        return E(character);
    }

    @Override
    default boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return i(screenX, screenY, pointer, button);
    }

    @Override
    default boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return m(screenX, screenY, pointer, button);
    }

    @Override
    default boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    default boolean touchDragged(int screenX, int screenY, int pointer) {
        return p(screenX, screenY, pointer);
    }

    @Override
    default boolean mouseMoved(int screenX, int screenY) {
        return w(screenX, screenY);
    }

    @Override
    default boolean scrolled(float amountX, float amountY) {
        return o(amountX, amountY);
    }
}
