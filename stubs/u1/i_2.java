package u1;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;

/** Stand-in for libGDX's Gdx under its short name u1.i_2: the backend's modules, filled by u1.h_2.create(). */
public final class i_2 {
    public static c_2 a;
    public static Graphics b;
    public static Audio c;
    public static Input d;
    public static Files e;
    public static GL20 g;

    private i_2() {
    }

    /** The Graphics module. */
    public static class Graphics {
        final com.badlogic.gdx.Graphics graphics;

        Graphics(com.badlogic.gdx.Graphics graphics) {
            this.graphics = graphics;
        }

        public int getWidth() {
            return graphics.getWidth();
        }

        public int getHeight() {
            return graphics.getHeight();
        }

        /** isFullscreen */
        public boolean b() {
            return graphics.isFullscreen();
        }
    }

    /** The Audio module. */
    public static class Audio {
        final com.badlogic.gdx.Audio audio;

        Audio(com.badlogic.gdx.Audio audio) {
            this.audio = audio;
        }

        /** newMusic */
        public y1.a_2 m(b2.a_2 file) {
            return new y1.a_2(audio.newMusic(file.file));
        }
    }

    /** The Input module. */
    public static class Input {
        final com.badlogic.gdx.Input input;

        Input(com.badlogic.gdx.Input input) {
            this.input = input;
        }

        /** Catches the back key. */
        public void a(boolean catchBack) {
            input.setCatchKey(com.badlogic.gdx.Input.Keys.BACK, catchBack);
        }

        /** setInputProcessor */
        public void b(InputProcessor processor) {
            input.setInputProcessor(processor);
        }
    }

    /** The Files module. */
    public static class Files {
        final com.badlogic.gdx.Files files;

        Files(com.badlogic.gdx.Files files) {
            this.files = files;
        }

        /** local */
        public b2.a_2 f(String path) {
            return new b2.a_2(files.local(path));
        }

        /** internal */
        public b2.a_2 a(String path) {
            return new b2.a_2(files.internal(path));
        }
    }
}
