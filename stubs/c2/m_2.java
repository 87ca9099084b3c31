package c2;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/** Stand-in for libGDX's Texture under its short name c2.m_2 (v1.e_2 loads these). */
public class m_2 extends Texture {
    public m_2(FileHandle file) {
        super(file);
    }

    /** setFilter */
    public void E(TextureFilter minFilter, TextureFilter magFilter) {
        setFilter(minFilter, magFilter);
    }

    /** Stand-in for Texture.TextureFilter. */
    public static final class b_2 {
        public static final TextureFilter Linear = TextureFilter.Linear;

        private b_2() {
        }
    }
}
