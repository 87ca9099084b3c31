package v1;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/** Stand-in for libGDX's AssetManager under its short name v1.e_2: loads c2.m_2 textures for c2.m_2.class. */
public class e_2 extends AssetManager {
    public e_2() {
        setLoader(c2.m_2.class, new TextureLoader(getFileHandleResolver()));
    }

    /** isLoaded */
    public boolean S(String fileName) {
        return isLoaded(fileName);
    }

    /** load */
    public <T> void T(String fileName, Class<T> type) {
        load(fileName, type);
    }

    /** finishLoading */
    public void p() {
        finishLoading();
    }

    /** get */
    public <T> T A(String fileName, Class<T> type) {
        return get(fileName, type);
    }

    /** Makes a c2.m_2 from the file. */
    static class TextureLoader extends SynchronousAssetLoader<c2.m_2, AssetLoaderParameters<c2.m_2>> {
        TextureLoader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public c2.m_2 load(AssetManager manager, String fileName, FileHandle file,
                AssetLoaderParameters<c2.m_2> parameter) {
            return new c2.m_2(file);
        }

        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
                AssetLoaderParameters<c2.m_2> parameter) {
            return null;
        }
    }
}
