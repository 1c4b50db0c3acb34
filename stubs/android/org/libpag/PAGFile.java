// Stand-in for libpag's PAGFile (not served): names an animation file in the assets; decodes nothing.
package org.libpag;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class PAGFile {
    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    /** Null when the asset is missing, as the library answers. */
    public static PAGFile Load(AssetManager assets, String path) {
        // Any readable asset succeeds, even one libpag would fail to decode.
        try (InputStream in = assets.open(path)) {
            return new PAGFile(path);
        } catch (IOException e) {
            return null;
        }
    }
}
