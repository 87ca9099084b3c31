package t2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

/** Stand-in for libGDX's Stage under its short name t2.h_2: also a u1.m_2, its short names call the real ones. */
public class h_2 extends Stage implements u1.m_2 {
    public h_2(a3.b_2 viewport) {
        super(viewport);
    }

    /** addActor */
    public void L(b_2 actor) {
        addActor((Actor) actor);
    }

    /** addListener */
    public boolean M(EventListener listener) {
        return addListener(listener);
    }

    /** getActors */
    public Array<Actor> Y() {
        return getActors();
    }

    /** getViewport */
    public a3.b_2 c0() {
        return (a3.b_2) getViewport();
    }

    /** act */
    public void J() {
        act();
    }

    /** draw */
    public void U() {
        draw();
    }

    @Override
    public boolean A(int keycode) {
        return keyDown(keycode);
    }

    @Override
    public boolean B(int keycode) {
        return keyUp(keycode);
    }

    @Override
    public boolean E(char character) {
        return keyTyped(character);
    }

    @Override
    public boolean i(int screenX, int screenY, int pointer, int button) {
        return touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean m(int screenX, int screenY, int pointer, int button) {
        return touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean p(int screenX, int screenY, int pointer) {
        return touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean w(int screenX, int screenY) {
        return mouseMoved(screenX, screenY);
    }

    @Override
    public boolean o(float amountX, float amountY) {
        return scrolled(amountX, amountY);
    }
}
