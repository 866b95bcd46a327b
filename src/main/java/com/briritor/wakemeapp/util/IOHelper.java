/*
 * Reads a raw resource as text line by line and joins the lines with no separator, so line breaks
 * are lost; returns null if a read fails.
 */
package com.briritor.wakemeapp.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOHelper {
	public static String ReadFromResourceFile(Context argCTX, int argResId) {
		InputStream inputStream = argCTX.getResources().openRawResource(argResId);
		
		InputStreamReader in = new InputStreamReader(inputStream);
		BufferedReader buf = new BufferedReader(in);
		String line;
		StringBuilder text = new StringBuilder();
		
		try {
		    // A resource with lines "a" and "b" gives "ab", because readLine strips each line
		    // ending and nothing is put back.
		    while ((line = buf.readLine()) != null) {
		    	text.append(line);
		    }
		} catch (IOException ioe) {
			return null;
		} finally {
			// Closing the reader closes the resource stream under it.
			try {
				buf.close();
			} catch (IOException ignored) {
			}
		}
		
		return text.toString();
	}

}
