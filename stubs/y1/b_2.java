package y1;

import com.badlogic.gdx.audio.Sound;

/** Stand-in for libGDX's Sound under its short name y1.b_2: wraps the backend's sound. */
public class b_2 {
    final Sound sound;

    public b_2(Sound sound) {
        this.sound = sound;
    }

    public long play() {
        return sound.play();
    }

    /** play(volume) */
    public long j(float volume) {
        return sound.play(volume);
    }
}
