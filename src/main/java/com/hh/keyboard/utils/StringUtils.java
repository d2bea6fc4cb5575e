/*
 * Small string helpers: a fixed flavor value, compact count text, whitespace stripping, a
 * persisted random id, and reading a text asset. getRandomId works with SharePreferenceUtils so
 * that once an id is stored, every later call returns the same one.
 */
package com.hh.keyboard.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static int getFlavorType(){
		// Always 1.
		return 1;
	}

	public static String getCountByInteger(int count) {
		DecimalFormat df = new DecimalFormat("0.0");  //格式化小数，不足的补0
		df.setRoundingMode(RoundingMode.HALF_UP);
		// Counts of 10000 and above are shown in units of ten thousand with one decimal and a w
		// suffix, so 12345 gives 1.2w and 15500 gives 1.6w; smaller and negative counts are
		// printed as they are.
		if (count >= 10000){
			return df.format(count / 10000.0) + "w";
		} else {
			return count+"";
		}
	}

	/***
	 * replaceBlank，过滤回车、换行、制表符
	 * @param str  源字符串
	 * @return  过滤后的字符串
	 */
	public static String replaceBlank(String str) {
		String dest="";
		if (str!=null) {
			// \s already covers spaces, tabs and line breaks, so every whitespace character is
			// removed: "a b\n" becomes "ab". Null input gives an empty string.
			String regEx="\\s*|\t|\r|\n";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	//获取随机id
	public static String getRandomId(Context context){
		if (!TextUtils.isEmpty(SharePreferenceUtils.getRandomId(context))){
			return SharePreferenceUtils.getRandomId(context);
		}
		// Picks 16 characters from this 62-character alphabet and saves the result before
		// returning it, so later calls take the stored branch above.
		String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 16; i++) {
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}

		SharePreferenceUtils.saveRandomId(context,sb.toString());

		return sb.toString();
	}

	public static String readAssetsTxt(Context context, String fileName){
		try {
			//Return an AssetManager instance for your application's package
			InputStream is = context.getAssets().open(fileName+".txt");
			// The buffer is sized from available() and filled by one read, then decoded as UTF-8;
			// the name gets .txt appended before opening.
			int size = is.available();
			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			// Convert the buffer into a string.
			String text = new String(buffer, "utf-8");
			return text;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On IOException the method returns a fixed error message rather than null, so callers
		// cannot detect failure by a null check.
		return "读取错误，请检查文件名";
	}
}
