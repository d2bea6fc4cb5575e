/*
 * Emptiness checks, ad-event reporting to TrackManager, and setting a local audio file as a system
 * sound. postAd maps the ECPM info from the mediation SDK to an AdPlatform and an AdType, then
 * reports a show or a click. setRing registers or updates the file's row in the MediaStore audio
 * table and then makes that row the default sound of the given type.
 */
package com.hh.keyboard.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.svkj.lib_trackx.AdPlatform;
import com.svkj.lib_trackx.AdType;
import com.svkj.lib_trackx.TrackManager;

import java.io.File;
import java.util.Collection;

public class Utils {

    public static boolean isEmptyArray(Collection collection) {
        // Null counts as empty.
        return collection == null || collection.size() == 0;
    }

    public static <T> boolean isEmptyArray(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 上报数据
     * @param view adView
     * @param ecpmInfo 广告信息
     * @param adType 广告类型
     * @param actionType 0:展示 1:点击
     * */
    public static void postAd(View view , MediationAdEcpmInfo ecpmInfo , int adType, int actionType){
        // A null info reports nothing.
        if (null == ecpmInfo)return;
        String postSdkName = ecpmInfo.getSdkName();  //上层sdk名称
        String postCustomSdkName = ecpmInfo.getCustomSdkName();  //底层sdk名称
        String postAdID = ecpmInfo.getSlotId();  //adID
        String postMoney = ecpmInfo.getEcpm();  //获取ecpm
        AdPlatform platform = null;

        // Checks run in order and the first match wins; the custom SDK name codes are tested
        // alongside the SDK name, and anything unmatched falls to GROMORE, so platform is never
        // null afterwards.
        if("942".equals(postCustomSdkName) || "gdt".equals(postSdkName)){
            // 优量汇
            platform = AdPlatform.YLH;
        } else if("944".equals(postCustomSdkName) || "baidu".equals(postSdkName)){
            // 百青藤
            platform = AdPlatform.BQT;
        } else if("943".equals(postCustomSdkName) || "ks".equals(postSdkName)){
            // 快手
            platform = AdPlatform.KUAISHOU;
        } else if("pangle".equals(postSdkName)){
            // 穿山甲
            platform = AdPlatform.CSJ;
        } else if("sigmob".equals(postSdkName)){
            // sigmob
            platform = AdPlatform.SIGMOB;
        } else if("admob".equals(postSdkName)){
            // admob
            platform = AdPlatform.ADMOB;
        } else {
            // 其它聚合别的平台
            platform = AdPlatform.GROMORE;
        }

        double money = 0;
        // An empty ECPM counts as 0; non-numeric text makes parseDouble throw
        // NumberFormatException, which is not caught.
        if(TextUtils.isEmpty(postMoney)){
            money = 0;
        } else {
            money = Double.parseDouble(postMoney);
        }
        System.out.println("上报+++++++++adType = "+adType);
        System.out.println("上报+++++++++platformName = "+postSdkName);
        System.out.println("上报+++++++++adId = "+postAdID);
        System.out.println("上报+++++++++money = "+money);
        System.out.println("上报+++++++++CustomSdkName = "+postCustomSdkName);


        // Types 2 and 4 both map to INTERSTITIAL, and any value outside 0 to 4 keeps the SPLASH
        // default.
        AdType trackAdType = AdType.SPLASH;
        switch (adType) {
            case 0:
                //开屏
                trackAdType = AdType.SPLASH;
                break;
            case 1:
                //feeds
                trackAdType = AdType.NATIVE;
                break;
            case 2:
                //插屏
                trackAdType = AdType.INTERSTITIAL;
                break;
            case 3:
                //激励视频
                trackAdType = AdType.REWARD;
                break;
            case 4:
                trackAdType = AdType.INTERSTITIAL;
                break;
        }

        // Action 0 reports a show with the view and action 1 a click with an empty second
        // argument; other values report nothing. The amount is sent as its string form, so 0
        // becomes 0.0.
        switch (actionType) {
            case 0:
                //展示
                System.out.println("上报=====adId：" + postAdID);
                System.out.println("上报=====adId：" + postAdID);
                System.out.println("上报=====platform：" + platform);
                System.out.println("上报=====postType：" + trackAdType);
                System.out.println("上报=====money：" + money);
                TrackManager.getInstance().showAd(view, postAdID,
                        platform, trackAdType, money + "");
                break;
            case 1:
                //点击
                TrackManager.getInstance().clickAd(postAdID, "",
                        platform, trackAdType, money + "");
                break;
        }
    }

    /**
     * 设置铃声
     *
     * @param context
     * @param type
     * @param filePath
     * @param title
     */
    public static void setRing(Context context, int type, String filePath, String title) {
        Uri ringUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        Uri notificationUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        Uri alarmUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
//通过文件路径获取文件
        File sdfile = new File(filePath);
//通过ContentValues设置指定文件的属性
        ContentValues values = new ContentValues();
        // These values, with all four flags true, are used when the file has no row yet; the MIME
        // type is audio/mp3 whatever the file is.
        values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
//设置文件类型
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
//设置文件存储的路径
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());
//根据下面的方法就可以把铃声信息存到数据库了
        Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null);
        Uri newUri;
        // For an existing row the flags are reset so only IS_RINGTONE stays true, the row is
        // updated, and its id is appended to the table URI: id 57 gives the table URI followed by
        // /57.
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            context.getContentResolver().update(uri,
                    values,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{filePath});
            newUri = ContentUris.withAppendedId(uri, Long.valueOf(id));
        } else {
            // A new row keeps all four flags true; insert returns the new row's URI.
            newUri = context.getContentResolver().insert(uri, values);
        }
        // The cursor is closed only after its id has been read.
        if (cursor != null) {
            cursor.close();
        }
//注意此uri和前面的uri的区别
//设置指定id的铃声
        RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
        ToastUtil.showToast(context, "设置铃声成功！");
    }

}
