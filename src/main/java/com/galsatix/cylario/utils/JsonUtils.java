/*
 * Wraps one shared Gson instance behind static helpers that turn any object into JSON text and
 * parse JSON into a class, a generic Type or a Map. The instance is built once in the static
 * initializer, with dates written and read as year-month-day hour:minute:second.
 */
package com.galsatix.cylario.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 操作Json的工具类，依赖于Gson类库
 */
public class JsonUtils {
	
    private static Gson gson = null;  
    static {  
        if (gson == null) {  
            GsonBuilder gb = new GsonBuilder();  
            gb.setDateFormat("yyyy-MM-dd HH:mm:ss");  
            gson = gb.create();  
        }  
    }  
     
    private JsonUtils() { 
    } 
    
    /**
     * 将对象转换为json字符串
     */
    public static final String toJson(Object obj) { 
    	return gson.toJson(obj); 
    } 

    /**
     * 将json字符串转化为对象
     */
    public static final <T> T fromJson(String json, Class<T> c) {
    	return gson.fromJson(json, c); 
    } 

    /**
     * 将json字符串按指定类型转化为对象
     */
    public static final <T> T fromJson(String json, Type type) { 
    	// Use this overload for generic targets such as a list of beans, where a plain Class would
    	// lose the element type.
    	return gson.fromJson(json, type); 
    } 

    /**
     * 将json字符串转化为Map
     */
    @SuppressWarnings("unchecked") 
    public static final Map<String, Object> fromJson(String json) { 
    	// Passing the raw Map class lets Gson pick the map and value types, which is why the
    	// unchecked warning is suppressed.
    	return fromJson(json, Map.class); 
    }
}
