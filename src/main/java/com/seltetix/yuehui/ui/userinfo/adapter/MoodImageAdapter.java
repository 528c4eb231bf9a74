/*
 * Shows a mood's media as rounded thumbnails. Each entry's URL is passed with the "_300_300."
 * suffix to ImageUrls.resolveSizedUrl. hasVideo picks the view type for every item: all items
 * become video covers when it is true, and image thumbnails otherwise. singleImage also blurs
 * image thumbnails. setHasVideo must be called before setImages, which reads it to decide how many
 * URLs to keep. Taps report the adapter position to an optional listener.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MoodImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, image thumbnails are blurred as well as rounded; video covers ignore it.
     */
    private boolean singleImage;
    /**
     * Drives both the trimming in setImages and the view type of every position, so it must be set
     * before setImages and before binding.
     */
    private boolean hasVideo;
    private OnItemClickListener clickListener;
    private List<String> imageUrls = new ArrayList<>();

    public void setSingleImage(boolean singleImage) {
        this.singleImage = singleImage;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    // Shows at most five images; with a video only its first entry is used
    public void setImages(List<String> imageUrls) {
        // Clearing first makes each call replace the previous set. No notify is sent, so the
        // caller must refresh the adapter afterwards.
        this.imageUrls.clear();
        // Worked cases: 7 URLs keep the first five whatever hasVideo is; 3 URLs keep only the
        // first with hasVideo, or all three without it; an empty list with hasVideo throws at
        // get(0).
        if (imageUrls.size() > 4) {
            this.imageUrls.addAll(imageUrls.subList(0, 5));
        } else {
            if (hasVideo) {
                this.imageUrls.add(imageUrls.get(0));
            } else {
                this.imageUrls.addAll(imageUrls);
            }
        }
    }

    public MoodImageAdapter setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gets the video cover layout; any other value gets the image layout.
        if (viewType == 1) {
            return new MoodVideoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_detail_mood, parent, false));
        }
        return new MoodImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch follows the holder's class, which getItemViewType decides. Each branch reads
        // the URL at the current adapter position and emits it synchronously.
        if (holder instanceof MoodVideoViewHolder) {
            io.reactivex.Flowable.just(imageUrls.get(holder.getAdapterPosition()))
                    .subscribe(url -> loadVideoCover(holder, url));

            com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
                    .filter(this::isVideoClickable)
                    .subscribe(o -> onVideoClick(holder, o));
        } else if (holder instanceof MoodImageViewHolder) {
            io.reactivex.Flowable.just(imageUrls.get(holder.getAdapterPosition()))
                    .subscribe(url -> loadImage(holder, url));
            com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
                    .filter(this::isImageClickable)
                    .subscribe(o -> onImageClick(holder, o));
        }
    }

    private static void loadVideoCover(RecyclerView.ViewHolder holder, String url) {
        MoodVideoViewHolder videoHolder = (MoodVideoViewHolder) holder;
        // Video covers are only rounded by 2 dp, with an error placeholder if the load fails.
        ImageLoader.with(videoHolder.cover)
                .load(ImageUrls.resolveSizedUrl(url, "_300_300."))
                .error(R.mipmap.ic_mood_image_error)
                .transform(new RoundedCornersTransformation(DisplayUtils.dpToPx(2.0F), 0))
                .into(videoHolder.cover);
    }

    /**
     * Video and image taps both report just the position, so the listener must know hasVideo to
     * tell them apart.
     */
    private void onVideoClick(RecyclerView.ViewHolder holder, Object o) {
        clickListener.onItemClick(holder.getAdapterPosition());
    }

    /**
     * Taps pass only while a listener is set.
     */
    private boolean isVideoClickable(Object o) {
        return clickListener != null;
    }

    private void loadImage(RecyclerView.ViewHolder holder, String url) {
        // Both branches request the same sized URL and error image; singleImage only adds a blur
        // before the rounding.
        if (singleImage) {
            MoodImageViewHolder imageViewHolder = (MoodImageViewHolder) holder;
            ImageLoader.with(imageViewHolder.image)
                    .load(ImageUrls.resolveSizedUrl(url, "_300_300."))
                    .error(R.mipmap.ic_mood_image_error)
                    .transform(new Transformation[]{new BlurTransformation(8, 3),
                            new RoundedCornersTransformation(DisplayUtils.dpToPx(2.0F), 0)})
                    .into(imageViewHolder.image);
        } else {
            MoodImageViewHolder imageViewHolder = (MoodImageViewHolder) holder;
            ImageLoader.with(imageViewHolder.image)
                    .load(ImageUrls.resolveSizedUrl(url, "_300_300."))
                    .error(R.mipmap.ic_mood_image_error)
                    .transform(new RoundedCornersTransformation(DisplayUtils.dpToPx(2.0F), 0))
                    .into(imageViewHolder.image);
        }
    }

    private void onImageClick(RecyclerView.ViewHolder holder, Object o) {
        clickListener.onItemClick(holder.getAdapterPosition());
    }

    /**
     * Taps pass only while a listener is set.
     */
    private boolean isImageClickable(Object o) {
        return clickListener != null;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: 1 with a video, 2 without.
        return hasVideo ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    static class MoodVideoViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;

        public MoodVideoViewHolder(View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(R.id.iv_video_cover);
        }
    }

    static class MoodImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public MoodImageViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_item_image);
        }
    }
}
