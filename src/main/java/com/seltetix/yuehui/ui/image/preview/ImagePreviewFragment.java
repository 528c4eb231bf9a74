/*
 * Shows one image whose URL arrives in the fragment arguments. Setup wraps the bound ImageView in
 * a PhotoViewAttacher for zooming, makes a tap on the photo finish the host activity, and loads
 * the resolved URL through ImageLoader. A progress bar stays visible until the load succeeds or
 * fails, and on failure an error drawable replaces the image.
 */
package com.seltetix.yuehui.ui.image.preview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleFragment;
import com.seltetix.yuehui.common.util.ImageUrls;

/**
 * 根据url加载图片，点击返回上一个页面
 */
public class ImagePreviewFragment extends BaseSimpleFragment {

    /**
     * The URL goes into the arguments bundle rather than a field, so a fragment the system
     * recreates later still finds it.
     */
    public static ImagePreviewFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int initLayoutId() {
        return R.layout.fragment_image_preview;
    }

    @Override
    protected void initEventAndData() {
        // Without arguments, the URL falls back to an empty string.
        String url = getArguments() != null ? getArguments().getString("url") : "";
        PhotoViewAttacher attacher = new PhotoViewAttacher(mImageView);
        attacher.setOnPhotoTapListener(this::onPhotoTap);
        // The progress bar is hidden in onResourceReady and onLoadFailed.
        mProgressBar.setVisibility(View.VISIBLE);
        ImageLoader.with(this).load(ImageUrls.resolveUrl(url))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        mImageView.setImageResource(R.mipmap.ic_mood_image_error);
                        // Returning true keeps the target from replacing the image set here.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Returning false lets the request put the loaded drawable into
                        // mImageView.
                        return false;
                    }
                })
                .into(mImageView);
        attacher.update();
    }

    private void onPhotoTap(ImageView view, float x, float y) {
        // A tap on the photo closes the whole preview activity, not just this page.
        getActivity().finish();
    }

    /**
     * Filled by ImagePreviewFragmentUnbinder, so these fields stay package-visible.
     */
    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.progress)
    ProgressBar mProgressBar;
}
