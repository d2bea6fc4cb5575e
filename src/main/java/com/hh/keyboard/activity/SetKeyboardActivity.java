/*
 * Shows one skin's details and applies it as the keyboard skin. The skin arrives in the start
 * intent and supplies the author, download count and media path. That path plays muted and looping
 * on a rounded TextureView, or is drawn once as a bitmap, and stretching scales it to cover the
 * view. Applying needs an accessibility flag set by broadcast plus the overlay permission, and
 * non-members see a reward ad first. startKeyboardService then broadcasts the path and offset,
 * records history, and either finishes or leads to the live wallpaper chooser.
 */
package com.hh.keyboard.activity;

import android.Manifest;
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
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.adUtils.ADPlayerUtils;
import com.hh.keyboard.adUtils.FeedAdUtils;
import com.hh.keyboard.base.BaseActivity;
import com.hh.keyboard.bean.HistoryInfo;
import com.hh.keyboard.bean.SkinInfo;
import com.hh.keyboard.dialog.TipDialog;
import com.hh.keyboard.interceptors.ADSDKListener;
import com.hh.keyboard.interceptors.AccessibilityListener;
import com.hh.keyboard.net.ServerApi;
import com.hh.keyboard.receiver.AccessibilityReceiver;
import com.hh.keyboard.service.LiveWallpaperService;
import com.hh.keyboard.utils.DensityUtil;
import com.hh.keyboard.utils.FloatWindowParamManager;
import com.hh.keyboard.utils.ImageLoadUtils;
import com.hh.keyboard.utils.SharePreferenceUtils;
import com.hh.keyboard.utils.ToastUtil;
import com.hh.keyboard.widget.TextureVideoViewOutlineProvider;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 *
 *设置键盘详情界面
 */
public class SetKeyboardActivity extends BaseActivity implements TextureView.SurfaceTextureListener {



    @BindView(R.id.videoView)
    public TextureView videoView;
    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;
    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;//设计师名称
    @BindView(R.id.tv_downloadCount)
    public TextView tv_downloadCount;//下载量
    /**
     * Registered in initViews and unregistered in onDestroy; its callback is the only place
     * accessPermission becomes true.
     */
    public AccessibilityReceiver accessibilityReceiver;
    /**
     * Created on the PlayerVideo thread, then released either in onSurfaceTextureDestroyed or by
     * MyHandler when it becomes ready after the surface is gone.
     */
    public MediaPlayer mMediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture while it exists; set back to null on destruction,
     * which MyHandler checks before fitting or starting playback.
     */
    public Surface surface;
    /**
     * Starts false for every new instance, so an accessibility broadcast must arrive before
     * checkPermission can return true.
     */
    public boolean accessPermission;
    public Thread imageThread;
    public String path;
    //0为视频 1为图片
    public int mediaType=0;
    public MyHandler myHandler;
    /**
     * Pixel offset from the last stretching call, negative when the video is cropped; stays 0 if
     * stretching never ran, and is sent with the apply broadcast.
     */
    public int distance;
    public FeedAdUtils feedAdUtils;
    public ADPlayerUtils adPlayerUtils;
    public SkinInfo skinInfo;
    /**
     * True while a non-member has been sent to the member page, so the next onResume shows the
     * reward ad.
     */
    private boolean isOperation=false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_set_keyboard;
    }

    /**
     * The skin travels under the "data" extra, which initViews reads back.
     */
    public static void goSetKeyboardActivity(Context context, SkinInfo skinInfo){
        context.startActivity(new Intent(context,SetKeyboardActivity.class).putExtra("data",skinInfo));
    }


    @OnClick(R.id.tv_commit)
    public void clickCommit(View view){
        // Members (status "1") apply at once. Other users get a reward ad, and system config value
        // 0 also opens the member page and sets isOperation. Missing permissions open the request
        // screen instead.
        if (checkPermission()) {
            if (!"1".equals(MyApplication.getUserInfo().getMemberStatus())){
                if (adPlayerUtils!=null)adPlayerUtils=null;
                adPlayerUtils = new ADPlayerUtils(this);
                adPlayerUtils.showGMRewardAD();
                //根据系统配置决定是否跳转会员页
                if (SharePreferenceUtils.getSystemConfigInfo(this).getValue() == 0) {
                    isOperation=true;
                    startActivity(new Intent(this,BecomeVipNewActivity.class));
                } else {
                    startKeyboardService();
                }
            }else startKeyboardService();
        }else requestPermission();

    }
    /**
     * True only when the accessibility broadcast has arrived and the overlay permission is
     * granted; it changes no state.
     */
    private boolean checkPermission(){
        boolean overlay = FloatWindowParamManager.checkFloatPermission(SetKeyboardActivity.this);
        if (!accessPermission )return false;
        if (!overlay)return false;
        return true;
    }

    /**
     * 请求权限
     */
    private void requestPermission(){
        // Opens the permission screen only if at least one of the two requirements is still
        // missing.
        boolean overlay = FloatWindowParamManager.checkFloatPermission(SetKeyboardActivity.this);
        if (accessPermission && overlay)return;
        startActivity(new Intent(this,RequestPermissionActivity.class));
    }
    /**
     * 监听无障碍
     */
    private void registerAccessibilityReceiver() {
        // The receiver calls receive() when the accessibility broadcast arrives, marking access as
        // granted for this screen.
        accessibilityReceiver = new AccessibilityReceiver(new AccessibilityListener() {
            @Override
            public void receive() {
                accessPermission=true;
                checkPermission();
            }
        });
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this exact action reach the receiver.
        filter.addAction("BROADCAST_OF_ACCESSIBILITY");
        registerReceiver(accessibilityReceiver, filter);
    }


    @Override
    public void initViews() {
        setTitle("皮肤详情页面");
        myHandler=new MyHandler(this);
        // Without extras, skinInfo and path stay null and no watch hit is posted.
        if (getIntent().getExtras() != null) {
            skinInfo = (SkinInfo) getIntent().getExtras().get("data");
            path = skinInfo.getMovUrl();
            ImageLoadUtils.loadRoundImage(this,skinInfo.getAhthorAvatar(),img_head);
            if (!TextUtils.isEmpty(skinInfo.getAuthorName()))tv_name.setText(skinInfo.getAuthorName());
            if (!TextUtils.isEmpty(skinInfo.getDownCount()))tv_downloadCount.setText(skinInfo.getDownCount());

            postWatchHit();//查看点击数
        }
        System.out.println("加载链接："+path);


        videoView.setSurfaceTextureListener(this);
        //处理圆角
        TextureVideoViewOutlineProvider textureVideoViewOutlineProvider = new TextureVideoViewOutlineProvider(DensityUtil.dip2px(this, 15));
        videoView.setOutlineProvider(textureVideoViewOutlineProvider);
        videoView.setClipToOutline(true);

        registerAccessibilityReceiver();

        // The feed ad fills frameLayout and is destroyed in onDestroy.
        feedAdUtils = new FeedAdUtils(this);
        feedAdUtils.showAD(frameLayout, "102140487");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (accessibilityReceiver != null) unregisterReceiver(accessibilityReceiver);
        feedAdUtils.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10 matches the storage request made from the dialog in startKeyboardService; only
        // the first result is checked before opening the wallpaper flow.
        if (requestCode==10 && Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)setWallpaper();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPermission();
        // On return from the member page, a non-member sees the reward ad, and its listener is
        // what applies the skin.
        if (!"1".equals(MyApplication.getUserInfo().getMemberStatus()) && isOperation)showAD();
    }

    //上报观看量
    private void postWatchHit() {
        if (skinInfo==null)return;
        ServerApi.postServerWatch(skinInfo.getId());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new Surface is wrapped each time the texture becomes available; mediaType then chooses
        // the looping player or a one-off draw.
        this.surface=new Surface(surface);
        if (mediaType==0)new PlayerVideo().start();
        else {
            imageThread = new Thread(new DrawRunnable());
            imageThread.start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        System.out.println("onSurfaceTextureDestroyed onSurfaceTextureDestroyed");
        // Released and nulled first, so a player that finishes preparing afterwards is released by
        // MyHandler instead of started.
        this.surface.release();
        this.surface=null;
        if (mediaType==0){
            if (mMediaPlayer!=null){
                // A player still loading on its thread can't be stopped, only released.
                if (mMediaPlayer.isPlaying())mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer=null;
            }
        }else {
            if (imageThread!=null && imageThread.isAlive()){
                imageThread.stop();
            }
        }

        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public class DrawRunnable implements Runnable {
        @Override
        public void run() {
            // Runs off the UI thread: it decodes path as a local file, draws it once stretched to
            // the view's current size, then sends message 0 so the handler applies stretching.
            Bitmap bitmap=BitmapFactory.decodeFile(path);
            Canvas canvas = surface.lockCanvas(new Rect());
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap,new Rect(0,0,bitmap.getWidth(),bitmap.getHeight()),new Rect(0,0,videoView.getWidth(),videoView.getHeight()),paint);
            surface.unlockCanvasAndPost(canvas);
            myHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The player is built off the UI thread and prepares asynchronously, so leaving the screen
     * while the source still loads can release it. Failures are only printed and leave the
     * preview blank.
     */
    public class PlayerVideo extends Thread {
        @Override
        public void run() {
            try {
                Uri uri=Uri.parse(path);
                // Stored in the field before preparing so onSurfaceTextureDestroyed can reach the
                // player even while it is still loading.
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(SetKeyboardActivity.this, uri);
                mMediaPlayer.setSurface(surface);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Zero volume on both channels plays the preview silently, and setLooping repeats
                // it.
                mMediaPlayer.setVolume(0, 0);
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        System.out.println("mediaPlayer videoWidth:" + mMediaPlayer.getVideoWidth());
                        System.out.println("mediaPlayer videoHeight:" + mMediaPlayer.getVideoHeight());
                        // Message 1 asks the handler to fit the frame to the view and then start
                        // playback.
                        myHandler.sendEmptyMessage(1);
                    }
                });

                // Preparation continues in the background; onPrepared fires only once the source
                // is ready.
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     *
     * 设置 拉伸. 视频视图完全刚好填满接收者
     * @param vWidth
     * @param vHeight
     */
    private void stretching(float vWidth,float vHeight) {
        // The content size comes from the player's video or from decoding the file again for an
        // image, so it must be called only after either is available.
        Matrix matrix = new Matrix();
        int width;
        int height;
        if (mediaType==0){
            width = mMediaPlayer.getVideoWidth();
            height = mMediaPlayer.getVideoHeight();
        }else {
            Bitmap bitmap=BitmapFactory.decodeFile(path);
            width=bitmap.getWidth();
            height=bitmap.getHeight();
        }

        // By default a TextureView stretches content to its own size. preScale(sx, sy) undoes
        // that, so the uniform scale that follows keeps the real aspect ratio.
        float sx = (float) width / vWidth;
        float sy = (float) height / vHeight;
        float scaleX = vWidth / width;
        float scaleY = vHeight / height;
        matrix.preScale(sx, sy);
        Log.d("matrix", matrix.toString());
        // The larger factor is used so the content covers the view. For example, a 1920x1080 video
        // in a 1000x500 view gives scaleX 0.521 and scaleY 0.463. It is scaled to 1000x562.5 and
        // shifted by (500-562.5)/2 = -31.25, so distance becomes -31.
        if (scaleX >= scaleY) {
            matrix.preScale(scaleX, scaleX);
            //平移
            float h = (vHeight - height * scaleX) / 2;
            distance=(int) h;
            matrix.postTranslate(0, h);
        } else {
            // When height limits the fit, the width overflows instead and the shift is horizontal,
            // yet it is still stored in distance.
            matrix.preScale(scaleY, scaleY);
            float h = (vWidth - width * scaleY) / 2;
            distance=(int) h;
            matrix.postTranslate(h, 0);
        }
        videoView.setTransform(matrix);
        videoView.postInvalidate();

    }

    public class MyHandler extends Handler {
        public WeakReference<Activity> weakReference;

        public MyHandler(Activity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 comes from DrawRunnable and message 1 from onPrepared; both fit the
            // content, but only 1 starts the player.
            Activity activity=weakReference.get();
            // Once the surface is gone there is nothing to fit or play into: a player that got
            // ready only then is released.
            if (activity!=null && surface!=null){
                stretching(videoView.getWidth(),videoView.getHeight());
                if (msg.what==1)mMediaPlayer.start();
            }else if (msg.what==1 && mMediaPlayer!=null){
                mMediaPlayer.release();
                mMediaPlayer=null;
            }
        }
    }

    private void setWallpaper() {
        // The test screen opens first, then the system live wallpaper chooser preselects
        // LiveWallpaperService, and this screen finishes.
        startActivity(new Intent(this,TestKeyboardActivity.class));
        Intent in = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        in.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, LiveWallpaperService.class));
        startActivity(in);
        finish();

    }

    private void addHistory(){
        if (skinInfo==null)return;
        // Records the applied skin on the server; skipped when no skin was passed.
        ServerApi.addHistorySet(skinInfo.getId());
    }

    private void showAD(){
        if (adPlayerUtils!=null){
            // Both error and success apply the skin; skip does nothing, so the skin stays
            // unapplied.
            adPlayerUtils.setListener(new ADSDKListener() {
                @Override
                public void error() {
                    startKeyboardService();
                }

                @Override
                public void skip() {
                }
                @Override
                public void success() {
                    startKeyboardService();
                }
            });
        }
        adPlayerUtils.showGMRewardAD();
        // Cleared so that a later onResume does not show the ad again.
        isOperation=false;
    }
    private void startKeyboardService(){
        // Cleared here as well, because this method is also reached from the ad listener.
        isOperation=false;
        addHistory();
        Intent intent = new Intent();
        // The broadcast always carries media type 0, together with the path and the offset from
        // the last stretching call.
        intent.setAction("ACCESSIBILITY_ACTION");
        intent.putExtra("path",path);
        intent.putExtra("mediaType",0);
        intent.putExtra("distance",distance);
        sendBroadcast(intent);
        ToastUtil.showToast(this, "恭喜皮肤设置成功！");

        saveHistory();

        //如果动态壁纸没有运行，延迟提示设置壁纸
        if (!LiveWallpaperService.isLiveWallpaperRunning(this, this.getPackageName())) {
            // Runs on the main thread after 1500 ms, only when the live wallpaper is not already
            // running.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The user has left this screen meanwhile: no hint, dialog or chooser.
                    if (isFinishing() || isDestroyed()) return;
                    ToastUtil.showToast(SetKeyboardActivity.this, "建议您使用一张壁纸，使键盘皮肤稳定生效");
                    // From Android M onwards, missing storage access brings up a dialog whose
                    // confirm button requests it with code 10, and cancel does nothing. Otherwise
                    // the wallpaper chooser opens straight away.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                        new TipDialog(SetKeyboardActivity.this, "设置壁纸需要同意访问文件存储权限", new TipDialog.TipListener() {
                            @Override
                            public void clickSure() {
                                ActivityCompat.requestPermissions(SetKeyboardActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},10);
                            }

                            @Override
                            public void clickCancel() {

                            }
                        });
                    }else setWallpaper();
                }
            }, 1500);
        } else {
            // With the live wallpaper already running, it goes straight to the test screen and
            // finishes.
            startActivity(new Intent(this,TestKeyboardActivity.class));
            finish();
        }
    }

    /**
     * 保存历史记录
     */
    private void saveHistory(){
        // The applied skin is stored locally, and the same object is then posted on EventBus.
        HistoryInfo historyInfo = new HistoryInfo();
        // The type value is passed through unchanged to the stored record.
        historyInfo.setResourceType(2);
        historyInfo.setSkinInfo(skinInfo);
        SharePreferenceUtils.saveHistory(this, historyInfo);
        EventBus.getDefault().post(historyInfo);
    }
}
