/*
 * Previews a chosen skin on a TextureView behind a keyboard picture that the user can drag up and
 * down, then applies the skin: a looping muted video when mediaType is 0, a still image otherwise.
 * Once the surface exists, a worker thread either prepares a MediaPlayer or draws the decoded
 * bitmap, and messages to MyHandler on the UI thread call stretching, which fits the content and
 * records distance. Commit needs the accessibility and overlay permissions and may pass through a
 * reward ad or the VIP page. It ends in startKeyboardService, which broadcasts path, type and
 * offset, saves history and moves on to a wallpaper or test page. The surface field is shared
 * across threads and guarded by the activity's lock.
 */
package com.hh.keyboard.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.adUtils.ADPlayerUtils;
import com.hh.keyboard.base.BaseActivity;
import com.hh.keyboard.bean.HistoryInfo;
import com.hh.keyboard.bean.MediaDetailsInfo;
import com.hh.keyboard.dialog.TipDialog;
import com.hh.keyboard.interceptors.ADSDKListener;
import com.hh.keyboard.interceptors.AccessibilityListener;
import com.hh.keyboard.receiver.AccessibilityReceiver;
import com.hh.keyboard.service.LiveWallpaperService;
import com.hh.keyboard.service.MyAccessibilityService;
import com.hh.keyboard.utils.DensityUtil;
import com.hh.keyboard.utils.FloatWindowParamManager;
import com.hh.keyboard.utils.SharePreferenceUtils;
import com.hh.keyboard.utils.ToastUtil;
import com.hh.keyboard.widget.TextureVideoViewOutlineProvider;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 设为键盘皮肤页面
 */
public class SetLocalActivity extends BaseActivity implements TextureView.SurfaceTextureListener {
    /**
     * Assigned by SetLocalActivity_ViewBinding when the layout is bound, and set back to null by
     * its unbind.
     */
    @BindView(R.id.img_keyboard)
    public ImageView img_keyboard;
    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;
    @BindView(R.id.videoView)
    public TextureView videoView;
    @BindView(R.id.rl_tip)
    public RelativeLayout rl_tip;
    @BindView(R.id.img_animation)
    public ImageView img_animation;

    /**
     * Created at the end of initViews on the UI thread; the player thread posts message 1 (start
     * video) and the draw thread posts message 0 (image drawn) to it.
     */
    public MyHandler myHandler;
    /**
     * Created on the PlayerVideo thread, and released either when the surface is destroyed or by
     * MyHandler when the player gets ready too late.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture while it exists and is null afterwards; readers on
     * other threads check it for null.
     */
    public Surface surface;
    public AccessibilityReceiver accessibilityReceiver;
    public Thread imageThread;
    public String path;
    /**
     * Pixel offset of the fitted content from the view's edge along the cropped axis, set by
     * stretching; it is zero or negative.
     */
    public int distance = 0;
    /**
     * 0 selects video playback; any other value is handled as a still image.
     */
    public int mediaType = 0;
    /**
     * Becomes true only when the accessibility broadcast arrives; requestPermission relies on it
     * instead of querying the service.
     */
    public boolean accessPermission = false;

    public MediaDetailsInfo mediaDetailsInfo;
    public ADPlayerUtils adPlayerUtils;
    /**
     * Set when a non-member is sent to the VIP page from clickCommit; the next onResume shows the
     * reward ad and clears it.
     */
    private boolean isOperation = false;

    /**
     * The detail object travels under the key "data", which initViews reads back to get the path
     * and media type.
     */
    public static void goSetLocalActivity(Context context, MediaDetailsInfo mediaDetailsInfo) {
        Intent intent = new Intent(context, SetLocalActivity.class);
        intent.putExtra("data", mediaDetailsInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_local;
    }

    @Override
    public void initViews() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The keyboard spans the window width less 30dp and keeps a 983:667 shape; for a 1050 px
        // width the integer height is 1050 * 667 / 983 = 712.
        layoutParams.width = DensityUtil.getWindowWidth(this) - DensityUtil.dip2px(this, 30);
        layoutParams.height = layoutParams.width * 667 / 983;
        img_keyboard.setLayoutParams(layoutParams);
        if (getIntent().getExtras() != null) {
            mediaDetailsInfo = (MediaDetailsInfo) getIntent().getExtras().get("data");
            path = mediaDetailsInfo.getImgUrl();
            mediaType = mediaDetailsInfo.getMediaType();
            setTitle("Diy制作");
        }
        setMove();
        videoView.setSurfaceTextureListener(this);
        // The preview and the tip are clipped to the same 15dp outline.
        videoView.setOutlineProvider(new TextureVideoViewOutlineProvider(DensityUtil.dip2px(this, 15)));
        videoView.setClipToOutline(true);

        rl_tip.setOutlineProvider(new TextureVideoViewOutlineProvider(DensityUtil.dip2px(this, 15)));
        rl_tip.setClipToOutline(true);
        rl_tip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rl_tip.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed; the tip only hides.
                return false;
            }
        });
        startAnimation();
        registerAccessibilityReceiver();
        myHandler = new MyHandler(this);
    }

    private void registerAccessibilityReceiver() {
        accessibilityReceiver = new AccessibilityReceiver(new AccessibilityListener() {
            @Override
            public void receive() {
                // The broadcast itself is taken as proof that the accessibility service is on.
                accessPermission = true;
                checkPermission();
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        // Registered in initViews and unregistered in onDestroy, so the receiver lives as long as
        // the page.
        intentFilter.addAction("BROADCAST_OF_ACCESSIBILITY");
        registerReceiver(accessibilityReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (accessibilityReceiver != null) {
            unregisterReceiver(accessibilityReceiver);
        }
    }

    /**
     * Lets the keyboard be dragged only vertically: left never changes, and top is kept between 0
     * and the container height minus the keyboard height, using the raw screen delta since the
     * previous event.
     */
    private void setMove() {
        img_keyboard.setOnTouchListener(new View.OnTouchListener() {
            private int startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("打印操作：", "按下了");
                        // 获取手指初始化的坐标位置
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 获取当前手指移动坐标
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();
                        //移动的x距离
                        int deltaX = moveX - startX;
                        //移动的y距离
                        int deltaY = moveY - startY;
                        Log.e("打印操作：", "\nX移动了" + deltaX + "\nY移动了" + deltaY);
                        // 获取控件的初始化位置
                        int left = img_keyboard.getLeft();
                        int top = img_keyboard.getTop() + deltaY;
                        if (top < 0) {
                            top = 0;
                        }
                        // Example: a 1600 px container, a 712 px keyboard and a proposed top of
                        // 950 give a bottom of 1662, so top becomes 888 and bottom 1600. If the
                        // keyboard were taller than the container, this second clamp would
                        // override the first and make top negative.
                        int right = img_keyboard.getWidth() + left;
                        int bottom = img_keyboard.getHeight() + top;
                        if (bottom > rl_content.getHeight()) {
                            top = rl_content.getHeight() - img_keyboard.getHeight();
                            bottom = top + img_keyboard.getHeight();
                        }
                        // 给控件重新赋值(赋值新位置)
                        img_keyboard.layout(left, top, right, bottom);

                        // 要将这里的移动后的坐标重新赋值
                        startX = moveX;
                        startY = moveY;
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.e("打印操作：", "抬起了");
                }
                // Consuming ACTION_DOWN is what keeps the following move events coming to this
                // listener.
                return true;
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Video is prepared on PlayerVideo's thread; an image is decoded and drawn on a new
        // thread, so decoding stays off the UI thread.
        this.surface = new Surface(surface);
        if (mediaType == 0) {
            new PlayerVideo().start();
        } else {
            imageThread = new Thread(new DrawRunnable());
            imageThread.start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Synchronized on the activity, the same lock DrawRunnable takes, so the surface is not
     * released while a frame is being drawn. Returning true lets the TextureView release its
     * SurfaceTexture.
     */
    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        System.out.println("onSurfaceTextureDestroyed onSurfaceTextureDestroyed");
        this.surface.release();
        this.surface = null;
        if (mediaType == 0) {
            if (mMediaPlayer != null) {
                // A player still loading, or one whose file failed, can't be stopped, only released.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } else {
            if (imageThread != null && imageThread.isAlive()) {
                // DrawRunnable does not poll for interruption; finding surface null under the lock
                // is what stops it from drawing.
                imageThread.interrupt();
            }

        }
        return true;
    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onResume() {
        super.onResume();
        checkPermission();
        // A non-member returning from the VIP page opened by clickCommit is shown the reward ad
        // here; a null member status counts as non-member.
        if (!"1".equals(MyApplication.getUserInfo().getMemberStatus()) && isOperation) {
            showAD();
        }
    }

    /**
     * 权限验证
     */
    private boolean checkPermission() {
        //检测无障碍服务权限
        boolean servicePermission = FloatWindowParamManager.hasServicePermission(this, MyAccessibilityService.class);
        //检测悬浮窗权限
        boolean floatPermission = FloatWindowParamManager.checkFloatPermission(this);
        // True only when MyAccessibilityService is enabled and the overlay permission is granted;
        // if either one is missing, the result is false.
        if (!servicePermission || !floatPermission) {
            return false;
        }
        return true;
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // The page stays put only when the broadcast flag and the overlay permission are both set.
        // Otherwise RequestPermissionActivity opens, even when the service is already enabled but
        // no broadcast has come.
        boolean floatPermission = FloatWindowParamManager.checkFloatPermission(this);
        if (accessPermission && floatPermission) {
            return;
        } else {
            startActivity(new Intent(this, RequestPermissionActivity.class));
        }
    }

    /**
     * Builds and configures the player off the UI thread. Any exception, such as a data source
     * that cannot be opened, is printed and the preview stays empty.
     */
    public class PlayerVideo extends Thread {
        private PlayerVideo() {
        }

        @Override
        public void run() {
            try {
                File file = new File(path);
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(file.getAbsolutePath());
                mMediaPlayer.setSurface(surface);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Muted, looping preview.
                mMediaPlayer.setVolume(0, 0);
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Message 1 makes MyHandler fit the video to the view and start
                                // it.
                                myHandler.sendEmptyMessage(1);
                                System.out.println("mediaPlayer videoWidth:" + mMediaPlayer.getVideoWidth());
                                System.out.println("mediaPlayer videoHeight:" + mMediaPlayer.getVideoHeight());
                            }
                        });
                    }
                });
                // Prepared asynchronously, so leaving the screen meanwhile can release the player.
                // The listener then hands off to the UI thread, where message 1 rescales and
                // starts playback.
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the UI thread's looper, since it is created in initViews. Message 0 only rescales
     * the drawn image; message 1 also starts the prepared player.
     */
    public class MyHandler extends Handler {
        public WeakReference<Activity> weakReference;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Activity activity = weakReference.get();
            // Once the surface is gone there is nothing to fit or play into: a player that got
            // ready only then is released.
            if (activity != null && surface != null) {
                // The TextureView's laid-out size is the target the content is fitted to.
                stretching(videoView.getWidth(), videoView.getHeight());
                if (msg.what == 1) {
                    mMediaPlayer.start();
                }
            } else if (msg.what == 1 && mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Computes a transform that scales the content uniformly by the larger of the two view/content
     * ratios. The content then covers the whole view and overflows on one axis, and it is centred
     * so the overflow is cropped equally on both sides.
     */
    private void stretching(float viewWidth, float viewHeight) {
        Matrix matrix = new Matrix(); //创建一个矩阵
        int videoWidth;
        int videoHeight;
        if (mediaType == 0) {
            videoWidth = mMediaPlayer.getVideoWidth();
            videoHeight = mMediaPlayer.getVideoHeight();
        } else {
            // For images the file is decoded again just to read its size.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            videoWidth = bitmap.getWidth();
            videoHeight = bitmap.getHeight();
        }

        float scaleWidth = viewWidth / videoWidth;//计算X轴缩放比例
        float scaleHeight = viewHeight / videoHeight;//计算Y轴缩放比例
        // 先抵消TextureView把内容拉伸到控件大小的默认缩放
        matrix.preScale(videoWidth / viewWidth, videoHeight / viewHeight);
        Log.d("matrix", matrix.toString());

        float width;//缩放后的宽
        float height;//缩放后的高
        // Example: a 1000x500 view and a 1920x1080 video give scaleWidth 0.521 and scaleHeight
        // 0.463. This branch scales by 0.521, the height becomes 562.5, and the offset is (500 -
        // 562.5) / 2 = -31.25, stored as distance -31.
        if (scaleWidth >= scaleHeight) {//按照缩放比例缩放，
            matrix.preScale(scaleWidth, scaleWidth);//同一个比例缩放
            height = videoHeight * scaleWidth;
            float offset = (viewHeight - height) / 2;
            distance = (int) offset;
            matrix.postTranslate(0, offset);//居中偏移
        } else {
            matrix.preScale(scaleHeight, scaleHeight);//同一个比例缩放
            width = videoWidth * scaleHeight;
            float offset = (viewWidth - width) / 2;
            distance = (int) offset;
            matrix.postTranslate(offset, 0);//居中偏移
        }
        // setTransform changes the view, and stretching is only called from MyHandler on the UI
        // thread.
        videoView.setTransform(matrix);
        videoView.postInvalidate();
    }

    /**
     * 提交设置，非会员先展示激励视频广告
     */
    @OnClick(R.id.tv_commit)
    public void clickCommit(View view) {
        // Without both permissions the user is sent to request them and nothing is applied. A
        // non-member always gets a fresh ADPlayerUtils and a reward ad. With system config value 0
        // the skin waits for the return from the VIP page via isOperation and onResume; otherwise
        // it is applied at once. Members apply directly.
        if (checkPermission()) {
            if (!"1".equals(MyApplication.getUserInfo().getMemberStatus())) {
                if (adPlayerUtils != null) {
                    adPlayerUtils = null;
                }
                adPlayerUtils = new ADPlayerUtils(this);
                adPlayerUtils.showGMRewardAD();
                if (SharePreferenceUtils.getSystemConfigInfo(this).getValue() == 0) {
                    isOperation = true;
                    startActivity(new Intent(SetLocalActivity.this, BecomeVipNewActivity.class));
                } else {
                    startKeyboardService();
                }
            } else {
                startKeyboardService();
            }
        } else {
            requestPermission();
        }
    }

    /**
     * The receiver of ACCESSIBILITY_ACTION gets the file, its type and the content offset relative
     * to the keyboard's top; for example, distance -31 and a keyboard top of 200 send -231.
     */
    private void startKeyboardService() {
        Intent intent = new Intent();
        intent.setAction("ACCESSIBILITY_ACTION");
        intent.putExtra("path", path);
        intent.putExtra("mediaType", mediaType);
        intent.putExtra("distance", distance - img_keyboard.getTop());
        sendBroadcast(intent);
        ToastUtil.showToast(SetLocalActivity.this, "恭喜皮肤设置成功！");
        saveHistory();
        // If this package's live wallpaper is not running, the wallpaper hint follows after 1.5 s;
        // if it is running, the test page opens and this page closes.
        if (!LiveWallpaperService.isLiveWallpaperRunning(this, getPackageName())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The user has left this screen meanwhile: no hint, dialog or chooser.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    ToastUtil.showToast(SetLocalActivity.this, "建议您使用一张壁纸，使键盘皮肤稳定生效");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            new TipDialog(SetLocalActivity.this, "设置壁纸需要同意访问文件存储权限", new TipDialog.TipListener() {
                                @Override
                                public void clickSure() {
                                    // Request code 10 is matched in onRequestPermissionsResult;
                                    // cancelling the dialog ends the flow here.
                                    ActivityCompat.requestPermissions(SetLocalActivity.this,
                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                                }

                                @Override
                                public void clickCancel() {

                                }
                            });
                            // The wallpaper step then waits for the permission result.
                            return;
                        }
                    }
                    setWallpaper();
                }
            }, 1500);
        } else {
            startActivity(new Intent(this, TestKeyboardActivity.class));
            finish();
        }
    }

    /**
     * The test page is started before the live wallpaper chooser, which preselects
     * LiveWallpaperService, so the chooser is shown on top; this page then finishes.
     */
    private void setWallpaper() {
        //跳转测试页面
        Intent textIntent = new Intent(this, TestKeyboardActivity.class);
        startActivity(textIntent);

        Intent wallpaperIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        wallpaperIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, LiveWallpaperService.class));
        startActivity(wallpaperIntent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission was requested, so only the first result is read; a denial leaves the
        // user on this page.
        if (requestCode == 10 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
            int grantResult = grantResults[0];
            // Storage granted from the wallpaper tip: on to the chooser.
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                setWallpaper();
            }
        }
    }

    private void saveHistory() {
        // Records the applied skin with resource type 0, stores it, and posts it on the default
        // EventBus for any subscriber.
        HistoryInfo historyInfo = new HistoryInfo();
        historyInfo.setResourceType(0);
        historyInfo.setMediaDetailsInfo(mediaDetailsInfo);
        SharePreferenceUtils.saveHistory(SetLocalActivity.this, historyInfo);
        EventBus.getDefault().post(historyInfo);
    }

    /**
     * Draws the image stretched to the full view size; message 0 then makes stretching replace
     * that stretch with a uniform, centred scale.
     */
    public class DrawRunnable implements Runnable {
        private DrawRunnable() {
        }

        @Override
        public void run() {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // A file that is gone or not a picture leaves the preview blank.
            if (bitmap == null) {
                return;
            }
            // Under the lock of onSurfaceTextureDestroyed: the page may have gone while the file
            // was decoded, and then its surface is not drawn on.
            synchronized (SetLocalActivity.this) {
                if (surface == null) {
                    return;
                }
                Canvas canvas = surface.lockCanvas(new Rect());

                Paint paint = new Paint();
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, videoView.getWidth(), videoView.getHeight()), paint);

                surface.unlockCanvasAndPost(canvas);
            }
            // Sent outside the lock; MyHandler checks the surface again before rescaling.
            myHandler.sendEmptyMessage(0);
        }
    }

    private Rect getBitmapRect(Bitmap bitmap) {
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        int contentWidth = videoView.getWidth();
        int contentHeight = videoView.getHeight();
        return new Rect(0, 0, 0, 0);
    }



    /**
     * Success or error of the ad both apply the skin, while skipping applies nothing. isOperation
     * is cleared so the ad is not shown again on the next resume.
     */
    private void showAD() {
        if (adPlayerUtils != null) {
            adPlayerUtils.setListener(new ADSDKListener() {
                @Override
                public void error() {
                    startKeyboardService();
                }

                @Override
                public void success() {
                    startKeyboardService();
                }

                @Override
                public void skip() {

                }
            });
        }
        adPlayerUtils.showGMRewardAD();
        isOperation = false;
    }

    /**
     * Bounces the hint image 100 px down and back, then up and back, each leg lasting 1 s at
     * constant speed. animationCount drops after every downward bounce. Starting from 6, the
     * seventh downward bounce ends the loop by hiding the tip, about 13 s in total, and nothing
     * restarts the animators.
     */
    private void startAnimation() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(img_animation, "translationY", 0f, 100, 0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(img_animation, "translationY", 0f, -100, 0f);
        animator1.setDuration(1000);
        animator2.setDuration(1000);
        animator1.setInterpolator(new LinearInterpolator());
        animator2.setInterpolator(new LinearInterpolator());
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationCount = animationCount - 1;
                if (animationCount < 0) {
                    rl_tip.setVisibility(View.GONE);
                } else {
                    animator2.start();
                }
            }
        });
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animator1.start();
            }
        });
        animator1.start();
    }

    /**
     * Remaining downward bounces before the tip hides; it is read and changed only by
     * startAnimation's listener.
     */
    public int animationCount = 6;
}
