package com.seltetix.library.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor turns this module into the generated API the app calls:
 * ImageLoader (with(...)), GlideRequests (load(...)) and GlideRequest (options and into(...)),
 * plus the options of {@link ImageLoaderExtension}.
 */
@GlideModule(glideName = "ImageLoader")
public final class ImageLoaderModule extends AppGlideModule {

    /**
     * No Glide modules are declared in the manifest, so it is not scanned for them.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
