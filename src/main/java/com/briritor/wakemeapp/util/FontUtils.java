/*
 * Loads the Roboto regular, light and bold fonts from the app's assets and caches each Typeface in
 * a static map, so each font file is read only on its first request. fontMap turns a FontTypes key
 * into an asset path, and typefaceCache turns the same key into the created Typeface. Each getter
 * looks up the path, fills the cache on a miss, and returns the cached object.
 */
package com.briritor.wakemeapp.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {
	/**
	 * Raw maps hold untyped values, so the getters read paths with toString() and cast typefaces
	 * back.
	 */
	private static Map fontMap = new HashMap();
	private static Map typefaceCache;
	
	/**
	 * Keys shared by fontMap and typefaceCache.
	 */
	public interface FontTypes {
		String REGULAR = "Regular";
		String BOLD = "Bold";
		String LIGHT = "Light";
	}
	
	static {
		fontMap.put(FontTypes.REGULAR, "font/Roboto-Regular.ttf");
		fontMap.put(FontTypes.LIGHT, "font/Roboto-Light.ttf");
		fontMap.put(FontTypes.BOLD, "font/Roboto-Bold.ttf");
		
		typefaceCache = new HashMap();
	}
	
	public static Typeface getRegularFont(Context context) {
		String fontPath = fontMap.get(FontTypes.REGULAR).toString();
		
		// On the first call the typeface is created from the asset, and later calls return that
		// same object.
		if(!typefaceCache.containsKey(FontTypes.REGULAR)) {
			typefaceCache.put(FontTypes.REGULAR, Typeface.createFromAsset(context.getAssets(), fontPath));
		}
		
		return (Typeface)typefaceCache.get(FontTypes.REGULAR);
	}
	
	public static Typeface getBoldFont(Context context) {
		String fontPath = fontMap.get(FontTypes.BOLD).toString();
		
		if(!typefaceCache.containsKey(FontTypes.BOLD)) {
			typefaceCache.put(FontTypes.BOLD, Typeface.createFromAsset(context.getAssets(), fontPath));
		}
		
		return (Typeface)typefaceCache.get(FontTypes.BOLD);		
	}
	
	public static Typeface getLightFont(Context context) {
		String fontPath = fontMap.get(FontTypes.LIGHT).toString();
		
		if(!typefaceCache.containsKey(FontTypes.LIGHT)) {
			typefaceCache.put(FontTypes.LIGHT, Typeface.createFromAsset(context.getAssets(), fontPath));
		}
		
		return (Typeface)typefaceCache.get(FontTypes.LIGHT);		
	}
}
