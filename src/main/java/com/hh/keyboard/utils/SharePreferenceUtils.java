/*
 * Persists settings and small records in one private SharedPreferences file named by FILE_NAME.
 * Generic put, get, remove, clear and contains work on any key, while each named save/get pair
 * owns one fixed key; user info, server config, ad config and viewing history are stored as JSON
 * strings through JsonParser and rebuilt on read. Each write takes a fresh Editor from getEditor
 * and calls commit, so the change is written synchronously before the method returns. saveHistory
 * both records the last selected URL and appends to the stored history list that getHistories
 * reads back.
 */
package com.hh.keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hh.keyboard.bean.ADConfigInfo;
import com.hh.keyboard.bean.HistoryData;
import com.hh.keyboard.bean.HistoryInfo;
import com.hh.keyboard.bean.MyAppServerConfigInfo;
import com.hh.keyboard.bean.UserInfo;

import java.util.ArrayList;

/**
 * SharePreferece保存数据
 */
public class SharePreferenceUtils {

	/**
	 * 共享文件名
	 */
	public static final String FILE_NAME = "JUZHEN_KEYBOARD_DATA";

	/**
	 * 保存数据的方法.
	 * 
	 * @param context
	 *            上下文环境
	 * @param key
	 *            key
	 * @param object
	 *            对象
	 */
	public static void put(Context context, String key, Object object) {
		// The runtime type of the value picks the typed setter, so a later get must pass a default
		// of the same type to read it back.
		SharedPreferences.Editor edits = getEditor(context);
		if (object instanceof String) {
			edits.putString(key, (String) object);
		} else if (object instanceof Integer) {
			edits.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			edits.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			edits.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			edits.putLong(key, (Long) object);
		} else {
			// Any other type is stored as its toString text and can only be read back as a String;
			// a null value throws NullPointerException here.
			edits.putString(key, object.toString());
		}
		// commit blocks until the write finishes; its boolean result is ignored.
		edits.commit();
	}

	/**
	 * 获取数据
	 * 
	 * @param context
	 *            上下文环境
	 * @param key
	 *            key
	 * @param defaultObject
	 *            默认值
	 * @return value
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		// The type of the default chooses the getter; if the stored value has a different type,
		// SharedPreferences throws ClassCastException.
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// A null default or an unsupported type yields null even when the key exists.
		return null;
	}

	/**
	 * 移除数据.
	 * 
	 * @param context
	 *            上下文环境
	 * @param key
	 *            需要移除的保存的key
	 */
	public static void remove(Context context, String key) {
		SharedPreferences.Editor edits = getEditor(context);
		edits.remove(key);
		edits.commit();
	}

	/**
	 * 清空所有保存的数据.
	 * 
	 * @param context
	 *            上下文环境
	 */
	public static void clear(Context context) {
		SharedPreferences.Editor edits = getEditor(context);
		// Removes every key in this file, including history, user info, token and ids.
		edits.clear();
		edits.commit();
	}

	/**
	 * 获取保存的Editor
	 * 
	 * @param context
	 *            上下文环境
	 * @return Editor
	 */
	public static SharedPreferences.Editor getEditor(Context context) {
		// Each call returns a new Editor; its changes persist only once commit or apply is called
		// on it.
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
	}

	/**
	 * 查询某个key是否存在
	 * 
	 * @param context
	 *            上下文环境
	 * @param key
	 *            key
	 * @return ture:存在，false:不存在
	 */
	public static boolean contains(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return sp.contains(key);
	}

	//保存app视频列表历史信息
	public static void saveHistory(Context context,HistoryInfo info){
		// A null record is ignored and nothing is written.
		if (info == null){
			return;
		}

		// Resource type 2 takes the skin's movUrl and any other type the media's imgUrl; the
		// matching sub-object must be non-null. This runs before the duplicate check, so
		// selectHistory is updated even when the record is already in the list.
		saveSelectHistory(context,info.getResourceType() == 2?info.getSkinInfo().getMovUrl():info.getMediaDetailsInfo().getImgUrl());

		HistoryData hisData = new HistoryData();

		ArrayList<HistoryInfo> list = getHistories(context);

		if (list  == null){
			list = new ArrayList<>();
		}else{
			// A record is a duplicate when a stored one has the same resource type and the same
			// movUrl or the same imgUrl; the method then returns without saving the list.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getResourceType() == info.getResourceType()){
					if(list.get(i).getSkinInfo()!= null && info.getSkinInfo()!= null){
						if (list.get(i).getSkinInfo().getMovUrl().equals(info.getSkinInfo().getMovUrl())){
							return;
						}
					}
					if(list.get(i).getMediaDetailsInfo()!= null && info.getMediaDetailsInfo()!= null){
						if (list.get(i).getMediaDetailsInfo().getImgUrl().equals(info.getMediaDetailsInfo().getImgUrl())){
							return;
						}
					}

				}
			}
		}
		// New records go at the end, so the list runs oldest first and has no size limit.
		list.add(info);

		// The whole list is serialized again and replaces the stored historyData string.
		hisData.list = list;
		SharedPreferences.Editor edits = getEditor(context);
		edits.putString("historyData", JsonParser.toJson(hisData));
		edits.commit();
	}

	public static ArrayList<HistoryInfo> getHistories(Context context){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String json = sp.getString("historyData",null);
		// Returns null, not an empty list, when nothing is stored, and also when parsing yields no
		// object or no list.
		if (TextUtils.isEmpty(json)){
			return null;
		}
		HistoryData hisData = JsonParser.fromJson(json,HistoryData.class);

		if (hisData == null || hisData.list == null){
			return null;
		}
		return hisData.list;
	}

	//保存注册信息
	public static void saveUserInfo(Context context,UserInfo info){
		SharedPreferences.Editor edits = getEditor(context);
		// Storing null through putString removes the key, so getUserInfo afterwards falls back to
		// a fresh UserInfo.
		edits.putString("userInfo",info == null?null:JsonParser.toJson(info));
		edits.commit();
	}

	public static UserInfo getUserInfo(Context context){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String json = sp.getString("userInfo",null);
		UserInfo user = null;
		if (json!= null){
			user = JsonParser.fromJson(json,UserInfo.class);
		}
		// Never returns null: a missing or unparsable record gives an empty UserInfo.
		return user==null?new UserInfo():user;
	}

	public static void saveUserId(Context context,String userId){
		SharedPreferences.Editor edits = getEditor(context);
		edits.putString("userId",userId);
		edits.commit();
	}

	public static String getUserId(Context context){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Defaults to an empty string when no id has been saved; getToken does the same.
		String userId = sp.getString("userId","");
		return userId;
	}

	public static void saveToken(Context context,String token){
		SharedPreferences.Editor edits = getEditor(context);
		edits.putString("token",token);
		edits.commit();
	}

	public static String getToken(Context context){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String token = sp.getString("token","");
		return token;
	}

	//保存用户随机id
	public static void saveRandomId(Context context,String randomId){
		SharedPreferences.Editor edits = getEditor(context);
		edits.putString("randomId",randomId);
		edits.commit();
	}

	public static String getRandomId(Context context){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Defaults to null, which StringUtils.getRandomId treats as no id stored yet.
		String randomId = sp.getString("randomId",null);
		return randomId;
	}

	/**
	 * Called only from saveHistory.
	 */
	private static void saveSelectHistory(Context context,String imgUrl){
		SharedPreferences.Editor edits = getEditor(context);
		edits.putString("selectHistory",imgUrl);
		edits.commit();
	}

	public static String getSelectHistory(Context context){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return sp.getString("selectHistory","");
	}

	public static void savePushStatus(Context context,boolean open){
		SharedPreferences.Editor edits = getEditor(context);
		edits.putBoolean("pushStatus",open);
		edits.commit();
	}

	public static boolean getPushStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Push is treated as on until false has been saved.
		return sp.getBoolean("pushStatus",true);
	}

	public static void saveSystemConfigInfo(Context context, MyAppServerConfigInfo info){
		SharedPreferences.Editor edits = getEditor(context);
		edits.putString("appConfigInfo",info == null?null:JsonParser.toJson(info));
		edits.commit();
	}

	public static MyAppServerConfigInfo getSystemConfigInfo(Context context){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String json = sp.getString("appConfigInfo",null);
		// A missing or empty value gives a default-constructed config; otherwise the result is
		// whatever JsonParser.fromJson returns.
		if (TextUtils.isEmpty(json)){
			return new MyAppServerConfigInfo();
		}
		return JsonParser.fromJson(json,MyAppServerConfigInfo.class);
	}

	public static void saveVipCount(Context context,int count){
		SharedPreferences.Editor edits = getEditor(context);
		edits.putInt("openVipPageCount",count);
		edits.commit();
	}

	public static int getVipCount(Context context){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Counter kept under openVipPageCount, zero until saved.
		return sp.getInt("openVipPageCount",0);
	}

	public static void saveAdConfigInfo(Context context, ADConfigInfo info){
		SharedPreferences.Editor edits = getEditor(context);
		edits.putString("ADConfigInfo",info == null?null:JsonParser.toJson(info));
		edits.commit();
	}

	public static ADConfigInfo getAdConfigInfo(Context context){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String json = sp.getString("ADConfigInfo",null);
		// Same fallback as the system config: empty stored text gives a new ADConfigInfo.
		if (TextUtils.isEmpty(json)){
			return new ADConfigInfo();
		}
		return JsonParser.fromJson(json,ADConfigInfo.class);
	}

    public static void saveAppStart(Context context,boolean res){
        SharedPreferences.Editor edits = getEditor(context);
        edits.putBoolean("agree",res);
        edits.commit();
    }

    public static boolean getAppStart(Context context){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // False until saveAppStart(context, true) has stored the agree flag.
        return sp.getBoolean("agree",false);
    }


}
