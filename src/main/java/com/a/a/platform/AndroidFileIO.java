/*
 * Maps the game's file needs onto an Android Context: read-only packaged assets, and reading and
 * writing files in the app's private storage.
 */
package com.a.a.platform;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets for the game's data; the app's own files for what it writes.
 */
public final class AndroidFileIO implements FileIO {
    private final Context context;

    public AndroidFileIO(Context context) {
        this.context = context;
    }

    @Override
    public InputStream openAsset(String file) throws IOException {
        return context.getAssets().open(file);
    }

    @Override
    public InputStream openInput(String file) throws FileNotFoundException {
        // Throws FileNotFoundException when the file was never written. SaveManager.load catches
        // that and keeps its defaults.
        return context.openFileInput(file);
    }

    @Override
    public OutputStream openOutput(String file) throws FileNotFoundException {
        // MODE_PRIVATE replaces any existing file rather than appending to it.
        return context.openFileOutput(file, Context.MODE_PRIVATE);
    }
}
