package com.badlogic.gdx.backends.android;

/** Stand-in for libGDX's AndroidApplicationConfiguration (useImmersiveMode has no effect here). */
public class AndroidApplicationConfiguration {
    /**
     * Only field here; libGDX's class has many more.
     */
    public boolean useImmersiveMode;
}
