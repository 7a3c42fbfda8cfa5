/*
 * Reads values from properties files bundled in the app's assets. Each lookup lets a JVM system
 * property of the same key override the file value. Failures are printed and yield null or a
 * partly filled map.
 */
package util;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class PropertiesUtil {
	/***
	 * 
	 * @param context  上下文
	 * @param fileName 文件名
	 * @param key  键
	 * @return
	 */
	public static String getAssetProperties(Context context, String fileName, String key) {
		String value = null;
		Properties prop = new Properties();
		// try-with-resources closes the asset stream even when loading fails.
		try (InputStream in = context.getAssets().open(fileName)) {
			prop.load(in);
			value = prop.getProperty(key);
			// A Java system property of the same name overrides the file's value.
			value = System.getProperty(key, value);
		} catch (Exception e) {
			// A missing file or load error leaves value null, which is returned.
			e.printStackTrace();
		}
		return value;

	}
	/**
	 * Same lookup as above against the fixed asset file "property.properties".
	 */
	public static String getAssetDefaultProperties(Context context,String key){
		String value = null;
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open("property.properties")) {
			properties.load(in);
            value = properties.getProperty(key);
			value = System.getProperty(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return value;
	}
	
	public static HashMap<String, String> getAssetDefaultProperties(Context context,String[] keys){
		HashMap<String, String> values = new HashMap<String, String>();
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open("property.properties")) {
			properties.load(in);
			for(int i = 0 ; i < keys.length ; i ++){
				// A key absent from both sources is stored with a null value, so the map always
				// has an entry for every key reached before any error.
				values.put(keys[i], System.getProperty(keys[i], properties.getProperty(keys[i])));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return values;
	}	
}
