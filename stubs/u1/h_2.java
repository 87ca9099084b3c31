package u1;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/** Stand-in for libGDX's Game under its short name u1.h_2: create() fills u1.i_2, then calls b(). */
public abstract class h_2 extends Game {
    @Override
    public void create() {
        i_2.a = new c_2(Gdx.app);
        i_2.b = new i_2.Graphics(Gdx.graphics);
        i_2.c = new i_2.Audio(Gdx.audio);
        i_2.d = new i_2.Input(Gdx.input);
        i_2.e = new i_2.Files(Gdx.files);
        i_2.g = Gdx.gl;
        b();
    }

    /** Called once the framework is set up. */
    public abstract void b();

    @Override
    public void resize(int width, int height) {
        a(width, height);
    }

    /** resize */
    public void a(int width, int height) {
        super.resize(width, height);
    }

    /** setScreen */
    public void e(Screen screen) {
        setScreen(screen);
    }

    /** getScreen */
    public q_2 d() {
        return (q_2) getScreen();
    }
}
