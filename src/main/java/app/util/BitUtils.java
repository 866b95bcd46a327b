/*
 * Bitmask helpers: hasBit tests any overlap of two masks, xorBits toggles flags.
 */
package app.util;

public abstract class BitUtils {

	public static boolean hasBit(int bitFlags, int bit) {
		return (bitFlags & bit) != 0;
	}

	public static int xorBits(int bitFlags1, int bitFlags2) {
		return (bitFlags1 ^ bitFlags2);
	}

}
