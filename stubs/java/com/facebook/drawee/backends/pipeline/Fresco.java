package com.facebook.drawee.backends.pipeline;

import com.facebook.imagepipeline.core.ImagePipeline;

/** Stand-in for Fresco's entry point: its image pipeline. */
public class Fresco {
    private static final ImagePipeline PIPELINE = new ImagePipeline();

    public static ImagePipeline getImagePipeline() {
        return PIPELINE;
    }
}
