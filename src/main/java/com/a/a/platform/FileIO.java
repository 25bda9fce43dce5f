/*
 * Opens read streams for bundled assets, and read or write streams for other files; opening an
 * asset may throw any IOException.
 */
package com.a.a.platform;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
    public InputStream openAsset(String file) throws IOException;

    public InputStream openInput(String file) throws FileNotFoundException;

    public OutputStream openOutput(String file) throws FileNotFoundException;
}
