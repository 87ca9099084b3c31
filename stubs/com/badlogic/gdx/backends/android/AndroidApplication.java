package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for libGDX's Android backend, AndroidApplication, which cannot draw here: initialize()
 * runs the game in a desktop (LWJGL3) window on a thread of its own, as the real backend runs it
 * on its GL thread. Escape in the window is the device's back key. When the window
 * closes or the app exits, that thread ends; the JVM keeps running.
 */
public class AndroidApplication extends Activity {
    /** A handler on the main thread, made by initialize(). */
    public Handler handler;
    private Thread gameThread;

    public Context getContext() {
        return this;
    }

    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        handler = new Handler();
        // The config passed in is ignored and the window fixed at 1280×720, while the real backend
        // applies the config and fills the device screen.
        final Lwjgl3ApplicationConfiguration desktop = new Lwjgl3ApplicationConfiguration();
        desktop.setTitle("Snake");
        desktop.setWindowedMode(1280, 720);
        // Preferences live beside the local files, like an Android app's own storage.
        desktop.setPreferencesConfig(".prefs/", Files.FileType.Local);
        gameThread = new Thread(() -> run(listener, desktop), "GLThread");
        gameThread.start();
    }

    /** The thread the game runs on; it ends when the window closes or the app exits. */
    public Thread getGameThread() {
        return gameThread;
    }

    private static void run(ApplicationListener listener, Lwjgl3ApplicationConfiguration config) {
        new Lwjgl3Application(listener, config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public int getGdxKeyCode(int lwjglKeyCode) {
                        // Escape is the back key
                        if (lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE)
                            return Input.Keys.BACK;
                        return super.getGdxKeyCode(lwjglKeyCode);
                    }
                };
            }
        };
    }
}
