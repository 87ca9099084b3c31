package y1;

import com.badlogic.gdx.audio.Music;

/** Stand-in for libGDX's Music under its short name y1.a_2: wraps the backend's music. */
public class a_2 {
    final Music music;

    public a_2(Music music) {
        this.music = music;
    }

    /** setLooping */
    public void h(boolean looping) {
        music.setLooping(looping);
    }

    public void setVolume(float volume) {
        music.setVolume(volume);
    }

    public boolean isPlaying() {
        return music.isPlaying();
    }

    public void play() {
        music.play();
    }

    public void pause() {
        music.pause();
    }

    public void stop() {
        music.stop();
    }

    public void dispose() {
        music.dispose();
    }
}
