package com.raldavik.mkenin;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.fail;

/**
 * The app as Android starts it, with the game in its window, for the tests: work runs on the
 * game's thread, touches and keys go in through the framework's input, and the main looper turns
 * while a test waits.
 */
public class Device {
    public final AndroidApplication launcher;
    public final MainGame game;
    /**
     * The one running before, ended first if a failed test left it open.
     */
    private static Device last;

    /**
     * fresh: starts on empty storage, as a new install.
     */
    public Device(boolean fresh) {
        this(fresh, AndroidLauncher.class);
    }

    /**
     * activity: the one that Android creates and that starts the game.
     */
    public Device(boolean fresh, Class<? extends AndroidApplication> activity) {
        // Gdx is static, so only one game may run at a time; a leftover one is ended first.
        if (last != null && last.launcher.getGameThread().isAlive()) last.exit();
        last = this;
        if (fresh) {
            // These paths are relative to the working directory, where the game's local files
            // land.
            new File(".prefs/settingsSnake").delete();
            new File("snakeLevels.stn").delete();
        }
        Application before = Gdx.app;
        launcher = Robolectric.buildActivity(activity).setup().get();
        // Gdx.app is static, and its change shows that the new game, not the last one, has
        // started.
        waitFor(() -> Gdx.app != before);
        game = call(() -> (MainGame) Gdx.app.getApplicationListener());
        // The first screen is set on the game thread after start.
        waitFor(() -> call(() -> game.getScreen() != null));
    }

    public <T> T call(Callable<T> work) {
        // Result and error are held as one pair, and the atomic makes the game thread's write
        // visible here.
        AtomicReference<Object[]> done = new AtomicReference<>();
        Gdx.app.postRunnable(() -> {
            try {
                done.set(new Object[]{work.call(), null});
            } catch (Throwable e) {
                done.set(new Object[]{null, e});
            }
        });
        waitFor(() -> done.get() != null);
        // A failure on the game thread fails the test here, with its cause kept.
        if (done.get()[1] != null) throw new AssertionError(done.get()[1]);
        return (T) done.get()[0];
    }

    public void run(Runnable work) {
        call(() -> {
            work.run();
            return null;
        });
    }

    public static void waitFor(BooleanSupplier condition) {
        // Fails after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Turning the main looper lets posted Android work, such as toasts and bar flags, run
            // while waiting. The last turn after success flushes what is left.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public <S> S screen(Class<S> type) {
        // Screens change on the game thread, possibly a frame later.
        waitFor(() -> call(() -> type.isInstance(game.getScreen())));
        return call(() -> type.cast(game.getScreen()));
    }

    /**
     * A touch at window coordinates, y down.
     */
    public void tap(float x, float y) {
        run(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            // Down and up run in one runnable, so no frame runs between them.
            input.touchDown((int) x, (int) y, 0, 0);
            input.touchUp((int) x, (int) y, 0, 0);
        });
    }

    public void tap(Object actor) {
        Vector2 at = call(() -> {
            Actor a = (Actor) actor;
            return a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
        });
        tap(at.x, at.y);
    }

    /**
     * A touch at a point of the game's fixed view, 853 high.
     */
    public void tapView(float x, float y) {
        tap(windowX(x), windowY(y));
    }

    /**
     * A finger put down at one point of the fixed view and moved to another, not lifted.
     */
    public void drag(float x0, float y0, float x1, float y1) {
        run(() -> {
            Gdx.input.getInputProcessor().touchDown(windowX(x0), windowY(y0), 0, 0);
            Gdx.input.getInputProcessor().touchDragged(windowX(x1), windowY(y1), 0);
        });
    }

    static int windowX(float x) {
        // Assumes a 1280 by 720 window: view x 758 of 1516 gives 640.
        return (int) (x / MainGame.viewWidth * 1280);
    }

    static int windowY(float y) {
        // Flips y: view y 853 gives 0, and y 0 gives 720.
        return (int) (720 - y / 853 * 720);
    }

    public void back() {
        run(() -> {
            // 4 is Android's back key.
            Gdx.input.getInputProcessor().keyDown(4);
            Gdx.input.getInputProcessor().keyUp(4);
        });
    }

    public boolean menuMusicPlaying() {
        return call(() -> game.menuMusic.isPlaying());
    }

    public void assertExits() {
        waitFor(() -> !launcher.getGameThread().isAlive());
    }

    public void exit() {
        run(() -> Gdx.app.exit());
        assertExits();
    }

    public void sleep(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Unlike Thread.sleep, this keeps the main looper turning.
        waitFor(() -> System.currentTimeMillis() >= end);
    }
}
