package plugin;

import dalvik.system.PathClassLoader;

/** Loads the web engine's core classes and native libraries from the installed core app's APK. */
public class PluginClassLoader extends PathClassLoader {
    public PluginClassLoader(String dexPath, String librarySearchPath, ClassLoader parent) {
        // Keeps PathClassLoader's lookup order, because nothing here overrides it.
        super(dexPath, librarySearchPath, parent);
    }
}
