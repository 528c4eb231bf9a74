// Stand-in for NetEase vcloud VideoEffect (com.netease.vcloud.video.effect.VideoEffectFactory):
// makes the beauty filter.
package com.netease.vcloud.video.effect;

public class VideoEffectFactory {
    public static VideoEffect getVCloudEffect() {
        return new VideoEffect();
    }
}
