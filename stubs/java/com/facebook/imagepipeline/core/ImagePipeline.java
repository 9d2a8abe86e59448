package com.facebook.imagepipeline.core;

import android.net.Uri;

/** Stand-in for Fresco's image pipeline: it keeps no cache, so there is nothing to evict. */
public class ImagePipeline {
    public void evictFromMemoryCache(Uri uri) {
    }

    public void evictFromDiskCache(Uri uri) {
    }
}
