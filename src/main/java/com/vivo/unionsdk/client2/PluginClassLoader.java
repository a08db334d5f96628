/*
 * Loads plugin dex code. A host class loader supplies classes with one name prefix, and also any
 * class that the dex path and its parent fail to load.
 */
package com.vivo.unionsdk.client2;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

import app.crypto.strings.XorStringDecoder;

public class PluginClassLoader extends DexClassLoader {
    /**
     * Set after construction; while it is null, prefixed names go through normal loading.
     */
    private ClassLoader hostLoader;

    public void setHostLoader(ClassLoader hostLoader) {
        this.hostLoader = hostLoader;
    }

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        // Classes under this prefix are always taken from the host loader
        if (hostLoader != null && !TextUtils.isEmpty(className) && className.startsWith(XorStringDecoder.decodeString(new byte[]{}, 216))) {
            // The resolve flag is not passed on, because the host loader's one-argument loadClass
            // is called.
            return hostLoader.loadClass(className);
        }
        try {
            return super.loadClass(className, resolve);
        } catch (Throwable t) {
            LOG.d(XorStringDecoder.decodeString(new byte[]{}, 170), XorStringDecoder.decodeString(new byte[]{}, 144) + className);
            return hostLoader.loadClass(className);
        }
    }
}
