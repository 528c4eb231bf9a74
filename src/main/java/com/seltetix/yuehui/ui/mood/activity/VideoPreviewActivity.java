/*
 * Plays one local video in a TextureView with the Aliyun VOD player and restarts it each time it
 * ends. start sends logged-out users to the login screen instead. The player is created only once
 * the texture's surface exists. It reads the videoUrl and coverPath extras, prepares
 * asynchronously and starts when prepared. The lifecycle methods pause, resume and stop it, and
 * destroying the surface releases both the player and its Surface.
 */
package com.seltetix.yuehui.ui.mood.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v7.widget.Toolbar;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;

/**
 * Video preview
 */

public class VideoPreviewActivity extends BaseSimpleActivity {

  @BindView(R.id.texture) TextureView mPlayerView;
  @BindView(R.id.progress) ProgressBar mProgressBar;
  @BindView(R.id.toolbar) Toolbar mToolbar;

  /**
   * Null until the surface becomes available and again after it is destroyed, which is why each
   * lifecycle method checks for null.
   */
  private AliyunVodPlayer player;
  /**
   * Wraps the TextureView's SurfaceTexture for the player and is released together with it.
   */
  private Surface mSurface;

  public static void start(Context context, String videoUrl, String coverPath, String videoTitle) {
    // Checks login first. A logged-out user gets LoginActivity, and the video extras are not sent.
    if (UserChecks.isLoggedIn()) {
      Intent intent = new Intent(context, VideoPreviewActivity.class);
      intent.putExtra("videoUrl", videoUrl);
      intent.putExtra("videoTitle", videoTitle);
      intent.putExtra("coverPath", coverPath);
      context.startActivity(intent);
    } else {
      context.startActivity(new Intent(context, LoginActivity.class));
    }
  }


  @Override protected int initLayoutId() {
    return R.layout.activity_video_preview;
  }

  private void onNavigationClicked(View v) {
    finish();
  }

  @Override protected void initEventAndData() {
    mToolbar.setNavigationOnClickListener(this::onNavigationClicked);
    // The player is only created inside onSurfaceTextureAvailable, once the texture has a
    // surface; a texture that has one already is handed over at once.
    mPlayerView.setSurfaceTextureListener(surfaceListener);
    if (mPlayerView.isAvailable()) {
      surfaceListener.onSurfaceTextureAvailable(mPlayerView.getSurfaceTexture(),
              mPlayerView.getWidth(), mPlayerView.getHeight());
    }
  }

  @Override protected void onPause() {
    super.onPause();
    if (player != null) {
      player.pause();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    if (player != null) {
      player.resume();
    }
  }

  @Override protected void onStop() {
    super.onStop();
    if (player != null) {
      // The player is stopped, not released. The object stays until the surface is destroyed.
      player.stop();
    }
  }

  private TextureView.SurfaceTextureListener surfaceListener =
          new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
              // A fresh player is built each time a surface becomes available.
              player = new AliyunVodPlayer(mContext);

              mSurface = new Surface(surface);
              player.setSurface(mSurface);
              player.setAutoPlay(true);

              player.setOnPreparedListener(this::onPrepared);
              player.setOnCompletionListener(this::onCompletion);

              player.setOnErrorListener(this::onError);

              AliyunLocalSource.AliyunLocalSourceBuilder asb =
                      new AliyunLocalSource.AliyunLocalSourceBuilder();
              asb.setSource(getIntent().getStringExtra("videoUrl"));
              asb.setCoverPath(getIntent().getStringExtra("coverPath"));
              // prepareAsync returns at once, and playback begins in onPrepared.
              player.prepareAsync(asb.build());
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
              if (player != null) {
                player.release();
                player = null;
              }
              if (mSurface != null) {
                mSurface.release();
                mSurface = null;
              }
              // Returning true lets TextureView release the SurfaceTexture itself.
              return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }

            // Hides the loading spinner and starts playback.
            private void onPrepared() {
              mProgressBar.setVisibility(View.GONE);
              player.start();
            }

            // Restarts the video when it finishes, so it keeps looping.
            private void onCompletion() {
              player.replay();
            }

            // Shows only a toast. The error code and message are not displayed, and the spinner
            // stays visible.
            private void onError(int code, int extra, String msg) {
              ToastUtils.show("加载视频出错");
            }
          };
}
