/*
 * Sets, clears, toggles and tests flag bits in an int mask; ints are passed by value, so a caller
 * must keep the returned mask or the change is lost.
 */
package com.briritor.wakemeapp.util;

public class BitmaskHelper {
    public static int set(int argMask, int argBit){
        return argMask |= argBit;
    }
    public static int clear(int argMask, int argBit){
        return argMask &= ~argBit;
    }
    public static int toggle(int argMask, int argBit){
        return argMask ^= argBit;
    }
    public static boolean isSet(int argMask, int argBit){
        return (argMask & argBit) != 0;
    }
	public static boolean hasAny(int argMask) {
		return (argMask > 0);
	}
}
