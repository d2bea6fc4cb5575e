/*
 * Static helpers for decimal arithmetic on doubles, a shared in-memory flag map, and lists of
 * media entries, either generated samples or rows read from the device's MediaStore image and
 * video tables. The arithmetic methods pass each double through its Double.toString text into
 * BigDecimal, so results follow the printed decimal values rather than the raw binary ones, and
 * then convert back to double. The flag helpers read and write the static innerADMap on
 * MyApplication, so every caller sees one map. Each media reader runs a ContentResolver query,
 * builds one MediaDetailsInfo per row and closes the cursor before returning.
 */
package com.hh.keyboard.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.hh.keyboard.MyApplication;
import com.hh.keyboard.bean.MediaDetailsInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class DataUtils {
    public DataUtils() {
    }
    public static String dataUrl="http://data-host.example/datas.txt";

    /**
     * Returns false unconditionally.
     */
    public static boolean isVip(){
        return false;
    }

    public static double add(double v1,double v2) {
        // Double.toString gives the shortest decimal that round-trips, so 0.1 becomes exactly 0.1
        // and add(0.1, 0.2) gives 0.3, where plain double addition gives 0.30000000000000004. NaN
        // or infinite inputs make the BigDecimal constructor throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));

        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.add(b2).doubleValue();

    }

    public static double sub(double v1,double v2) {

        BigDecimal b1 = new BigDecimal(Double.toString(v1));

        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.subtract(b2).doubleValue();

    }

    /**
     * Unlike the other three operations, this one returns a boxed Double.
     */
    public static Double mul(double v1,double v2) {

        BigDecimal b1 = new BigDecimal(Double.toString(v1));

        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.multiply(b2).doubleValue();

    }

    /**
     * Decimal places kept by the two-argument div.
     */
    private static final int DEF_DIV_SCALE = 2;

    /**
     * Uses scale 2: div(10, 3) gives 3.33 and div(2, 3) gives 0.67.
     */
    public static double div(double v1,double v2) {

        return div(v1, v2, DEF_DIV_SCALE);

    }

    public static double div(double v1,double v2,int scale) {

        // A negative scale is rejected; zero is allowed and rounds to a whole number.
        if (scale < 0) {

            throw new IllegalArgumentException("参数[scale]必须是正整数或者零");

        }

        BigDecimal b1 = new BigDecimal(Double.toString(v1));

        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        // HALF_UP rounds a tie at the last kept digit away from zero: div(1, 8, 2) is 0.125, which
        // becomes 0.13. A zero divisor makes BigDecimal.divide throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    /**
     * 刷新状态类型
     *
     * @param key
     */
    public static void flushInnerMap(String key, Boolean value) {
        // The map is created on first write; putting an existing key replaces its value.
        if (MyApplication.innerADMap == null) {
            MyApplication.innerADMap = new HashMap<>();
        }
        MyApplication.innerADMap.put(key, value);
    }

    /**
     * 删除类型
     *
     * @param key
     */
    public static void deleteInnerKey(String key) {
        // Does nothing when the map has not been created yet or the key is absent.
        if (MyApplication.innerADMap != null && MyApplication.innerADMap.containsKey(key)) {
            MyApplication.innerADMap.remove(key);
        }
    }

    public static ArrayList<MediaDetailsInfo> getData(){
        ArrayList<MediaDetailsInfo> list=new ArrayList<>();
        // Builds 80 entries: for each i from 0 to 39, one entry of each of two types sharing the
        // same media URL and name. nextInt(10000) % 9001 is in 0..9000, so the last argument is
        // between 1000 and 10000.
        for (int i=0;i<40;i++){
            list.add(new MediaDetailsInfo("http://media.example/source/sample.mp4",
                    "测试"+i,
                    "类型1",
                    1000+new Random().nextInt(10000)%9001));
            list.add(new MediaDetailsInfo("http://media.example/source/sample.mp4",
                    "测试"+i,
                    "类型2",
                    1000+new Random().nextInt(10000)%9001));
        }
        return list;
    }

    public static ArrayList<MediaDetailsInfo> getAllPhotoInfo(Context context){
        ArrayList<MediaDetailsInfo> list=new ArrayList<>();
        // Reads external images, newest modified first, restricted to JPEG and PNG by the two
        // bound placeholders in the selection.
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String key_MIME_TYPE = MediaStore.Images.Media.MIME_TYPE;
        String key_DATA = MediaStore.Images.Media.DATA;
        String key_SIZE = MediaStore.Images.Media.SIZE;
        String key_DISPLAY_NAME = MediaStore.Images.Media.DISPLAY_NAME;
        String[] projection = new String[] { MediaStore.Images.ImageColumns._ID, key_DATA, key_SIZE, key_DISPLAY_NAME, };
        ContentResolver mContentResolver =context.getContentResolver();

        Cursor cursor = mContentResolver.query(mImageUri, projection, key_MIME_TYPE + "=? or "+ key_MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
        // A null cursor leaves the list empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(key_DATA));
                int size = cursor.getInt(cursor.getColumnIndex(key_SIZE)) / 1024;
                String name = cursor.getString(cursor.getColumnIndex(key_DISPLAY_NAME));
                MediaDetailsInfo info = new MediaDetailsInfo();
                info.setImgUrl(path);
                // Every entry gets media type 1; only the file path and display name are copied
                // from the row.
                info.setMediaType(1);
                info.setName(name);
                list.add(info);
            }
            cursor.close();
        }
        return list;
    }


    /**
     * 获取本地视频
     *
     * @return
     */
    public static ArrayList<MediaDetailsInfo> getLocalVideo(Context context) {
        // Returns null, not an empty list, when context or cursor is null, so callers must check
        // for null.
        if (context != null) {
            // A null projection, selection and sort order fetch every column of every video row in
            // the provider's default order; getColumnIndexOrThrow below throws
            // IllegalArgumentException if TITLE or DATA is missing.
            Cursor mCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (mCursor != null) {
                ArrayList<MediaDetailsInfo> list = new ArrayList<>();
                while (mCursor.moveToNext()) {
                    //视频标题
                    String title = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    //文件路径
                    String url = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    MediaDetailsInfo info = new MediaDetailsInfo();
                    info.setName(title);
                    // The video file path is stored in the imgUrl field, as the image reader also
                    // does.
                    info.setImgUrl(url);
                    list.add(info);
                }
                mCursor.close();
                return list;
            }
        }
        return null;
    }

}
