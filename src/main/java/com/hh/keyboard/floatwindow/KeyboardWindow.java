/*
 * Places a translucent overlay at the bottom of the screen, full width and of a given height, as
 * an accessibility overlay window that takes no focus or touches. The overlay's TextureView shows
 * either a looping muted video or a still image. The constructor adds the window at once. When the
 * surface becomes available, a PlayerVideo thread prepares a MediaPlayer, or a DrawRunnable thread
 * decodes and draws the image. A handler message then fits the picture into the view with
 * stretching and starts a video whose distance is non-zero. The worker threads and the destroy
 * callback check the shared surface field under the instance lock.
 */
package com.hh.keyboard.floatwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.Utils;
import com.hh.keyboard.R;
import com.hh.keyboard.utils.RomUtils;

import java.io.File;
import java.io.IOException;

public class KeyboardWindow implements TextureView.SurfaceTextureListener {
    public String path = null;

    /**
     * 0 selects video playback; any other value draws path as a still image.
     */
    public int mediaType = 0;
    public int height = 0;
    public int width = 0;
    /**
     * When non-zero, stretching shifts the picture by this many pixels along the overflowing axis
     * instead of centring it, and a video waits for that scaling before it starts.
     */
    public int distance = 0;

    private MediaPlayer mMediaPlayer;
    private Surface surface;
    public Context context;
    public View view;
    public WindowManager mWindowManager;
    public TextureView textureView;
    public RelativeLayout rl_content;
    public Thread imageThread;

    public KeyboardWindow(Context context, String windowPath, int type, int width, int height, int distance) {
        this.context = context;
        this.width = width;
        this.path = windowPath;
        this.mediaType = type;
        this.height = height;
        this.distance = distance;

        create();
    }


    /**
     * 设置悬浮窗布局
     */

    private WindowManager.LayoutParams getWindowParams() {

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();


        System.out.println("悬浮窗:" + RomUtils.isVivoRom());

        // Accessibility overlay windows sit above other apps' windows and are added from an
        // accessibility service's context.
        params.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;

        params.packageName = Utils.getApp().getPackageName();

        params.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        //FLAG_NOT_FOCUSABLE 不获取焦点,即不能点击该window的事件,事件都会传到焦点所在的window
        //FLAG_NOT_TOUCHABLE 是window不能获取点击事件,但是可以获取其他按键事件,事件会穿透到底下的window
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        //FLAG_LAYOUT_IN_SCREEN 窗口会布局在整个屏幕上，而不管是否有屏幕装饰(例如statuabar)
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        // Full width and a fixed pixel height, anchored to the bottom edge by the gravity below.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        params.height = height;


        params.format = PixelFormat.TRANSPARENT;

        params.gravity = Gravity.BOTTOM;


        System.out.println("设置悬浮窗flag=============================" + params.flags);
        return params;
    }

    public void create() {

        System.out.println("创建window");

        mWindowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);


        LayoutInflater li = LayoutInflater.from(context.getApplicationContext());


        view = li.inflate(R.layout.window_float_keyboard,
                                null);
        rl_content=view.findViewById(R.id.rl_content);
        view.setAlpha(0.35f); //透明度（0-1） ，1 为不透明
        textureView = view.findViewById(R.id.videoView);

        // The listener is set before addView, so the surface callbacks that start drawing fire
        // once the window is laid out.
        textureView.setSurfaceTextureListener(this);

        mWindowManager.addView(view, getWindowParams());
    }

    public void hide() {
        if (view != null) {
            // Hiding keeps the window added; only remove takes it out of the WindowManager.
            view.setVisibility(View.GONE);
        }
    }

    public void setTransparent(int value) {
        // The value is a percentage, so 60 gives alpha 0.6. A value of 5 gives 0.05, which is
        // raised to the 0.1 floor so the overlay never vanishes completely.
        float alpha = (float) value / 100;

        if (alpha <= 0.1) {
            alpha = 0.1f;
        }

        view.setAlpha(alpha);

    }

    public void setVolume(int value) {

        // This is also a percentage, applied to both channels, so 50 gives 0.5. It needs
        // mMediaPlayer, which exists only once a video has been started.
        float volume = (float) value / 100;

        mMediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {

        // The Surface wraps the view's texture and is the target that both the player and the
        // drawing thread write to; the reported size is not used. Each available surface starts
        // one worker thread.
        surface = new Surface(surfaceTexture);

        if (mediaType == 0) {
            PlayerVideo player = new PlayerVideo();
            player.start();
        } else {
            imageThread = new Thread(new DrawRunnable());
            imageThread.start();//开启线程
        }
    }

    public void setPath(String newPath) {
        this.path = newPath;
    }

    public void setMediaType(int type) {
        this.mediaType = type;
        // Registering the listener again starts nothing here. The new type is read when the next
        // surface becomes available, and also by the destroy and scaling code.
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    // Synchronized with the player and drawing threads: each checks the surface under the same
    // lock, so none of them uses it, or builds a player, once it is gone.
    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

        System.out.println("onSurfaceTextureDestroyed onSurfaceTextureDestroyed");

        surface.release();
        surface = null;
        if (mediaType == 0) {
            if (mMediaPlayer != null) {
                // stop is refused while the player is still preparing; release ends it in any state.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
            }
            // a scaled start still queued would start the released player
            handler.removeCallbacksAndMessages(null);
        } else {
            if (imageThread != null && imageThread.isAlive()) {

                // Thread.stop throws on Android; the drawing thread checks the surface instead.
                imageThread.interrupt();

            }
        }


        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public class PlayerVideo extends Thread {

        private PlayerVideo() {

        }

        @Override
        public void run() {
            synchronized (KeyboardWindow.this) {
                if (surface == null) {
                    return;
                }
                try {
                    // Built on its own thread; prepareAsync returns at once, so the lock is never
                    // held while a slow source loads. Any failure, including a null path, is only
                    // printed.
                    mMediaPlayer = new MediaPlayer();

                    // A path starting with "http" is streamed; any other path is opened as a local
                    // file.
                    if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                        mMediaPlayer.setDataSource(path);
                    } else {
                        File file = new File(path);
                        mMediaPlayer.setDataSource(file.getAbsolutePath());
                    }

                    mMediaPlayer.setSurface(surface);
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Playback starts muted; setVolume raises it later.
                    mMediaPlayer.setVolume(0f, 0f);


                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {


                            // With distance 0 the video starts at once, and the TextureView
                            // stretches it to fill the view. Otherwise the handler first applies
                            // stretching and then starts it.
                            if (distance != 0) {
                                handler.sendEmptyMessage(1);
                            } else {
                                mMediaPlayer.start();
                            }


                        }
                    });

                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 按画面尺寸调整缩放，what == 1 时再开始播放
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The no-argument Handler runs on the Looper of the thread that built this object, so
            // scaling and starting happen there rather than on the worker threads. The view's size
            // is read when the message is handled.
            stretching(textureView.getWidth(), textureView.getHeight());
            // Message 1 comes from a prepared video. Message 0 comes after an image is drawn and
            // only rescales.
            if (msg.what == 1) {
                mMediaPlayer.start();
            }
        }
    };

    private void play() {
        File file = new File(path);
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(file.getAbsolutePath());
            mMediaPlayer.setSurface(surface);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public class DrawRunnable implements Runnable {

        private DrawRunnable() {

        }

        @Override
        public void run() {

            // Decoding runs before the lock is taken, so a large file does not block the destroy
            // callback.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // The window may have gone while the file was decoded; a picture that is gone or
            // cannot be decoded leaves the overlay undrawn.
            synchronized (KeyboardWindow.this) {
                if (surface == null || bitmap == null) {
                    return;
                }
                Canvas canvas = surface.lockCanvas(new Rect());
                Paint paint = new Paint();

                // The whole bitmap is drawn into the view's full size, ignoring its aspect ratio;
                // the handler message sent afterwards corrects the ratio through stretching.
                canvas.drawBitmap(
                        bitmap,
                        new Rect(
                                0,
                                0,
                                bitmap.getWidth(),
                                bitmap.getHeight()
                        ),
                        new Rect(
                                0, 0,
                                textureView.getWidth(),
                                textureView.getHeight()
                        ),
                        paint
                );

                surface.unlockCanvasAndPost(canvas);
            }

            // This is reached only after a completed draw; the early returns above skip it.
            handler.sendEmptyMessage(0);
        }
    }

    public void remove() {
        // removeView throws for a view that is not attached, so this check makes repeated or early
        // calls do nothing.
        if (view != null && mWindowManager != null && view.isAttachedToWindow()) {
            mWindowManager.removeView(view);
        }
    }

    public synchronized void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void stretching(float viewWidth, float viewHeight) {

        Matrix matrix = new Matrix();

        int videoWidth = 0;
        int videoHeight = 0;

        // A video's size comes from the player; an image is decoded again here only to read its
        // size.
        if (mediaType == 0) {
            videoWidth = mMediaPlayer.getVideoWidth();
            videoHeight = mMediaPlayer.getVideoHeight();
        } else {

            Bitmap bitmap = BitmapFactory.decodeFile(path);

            videoWidth = bitmap.getWidth();
            videoHeight = bitmap.getHeight();
        }

        float scaleX = viewWidth / videoWidth;
        float scaleY = viewHeight / videoHeight;
        // The TextureView stretches content to the view, so this first factor restores the
        // source's own proportions. The later scale by the larger of scaleX and scaleY then covers
        // the view and crops the other axis. Example: a 1080x600 view and a 1920x1080 video give
        // scaleX 0.5625 and scaleY about 0.556. scaleX wins, the content becomes 1080x607.5, and
        // it is moved up by 3.75 to centre it.
        matrix.preScale(videoWidth / viewWidth, videoHeight / viewHeight);

        Log.d("matrix", matrix.toString());


        if (scaleX >= scaleY) {
            matrix.preScale(scaleX, scaleX);


            if (distance != 0) {

                matrix.postTranslate(0, distance);
            } else {
                matrix.postTranslate(0, (viewHeight - videoHeight * scaleX) / 2);
            }


        } else {
            matrix.preScale(scaleY, scaleY);


            if (distance != 0) {
                matrix.postTranslate(distance, 0);
            } else {

                // In this mirror case the height fits exactly, and the wider content is centred
                // horizontally.
                matrix.postTranslate((viewWidth - videoWidth * scaleY) / 2, 0);
            }

        }
        // setTransform applies the matrix to the displayed content, and postInvalidate requests a
        // redraw so the change shows.
        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }
}
