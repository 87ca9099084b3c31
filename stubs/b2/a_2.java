package b2;

import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for libGDX's FileHandle under its short name b2.a_2: wraps the backend's handle. */
public class a_2 {
    /** The real handle. */
    public final FileHandle file;

    public a_2(FileHandle file) {
        this.file = file;
    }

    /** write */
    public OutputStream v(boolean append) {
        return file.write(append);
    }

    /** exists */
    public boolean c() {
        return file.exists();
    }

    /** read */
    public InputStream n() {
        return file.read();
    }
}
