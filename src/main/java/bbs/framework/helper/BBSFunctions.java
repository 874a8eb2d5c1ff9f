package bbs.framework.helper;

import bbs.framework.starter.BBSStarter;

import java.util.Random;
import java.util.Vector;

/**
 * Small helpers shared by the framework and the games.
 */
public class BBSFunctions {
	private static Random rnd = new Random();

	/**
	 * Random number from min to max - 1, mixed with the cycle time and the caller's salt.
	 * An empty range gives min.
	 */
	public static int random(long time, int min, int max, int salt) {
		if (max <= min) return min;
		// Java's % keeps the sign of the left side, and the sum may wrap past int, so Math.abs
		// keeps the result in 0 to max-min-1. For example, min 2, max 5 and a sum of -7 give -7 %
		// 3 = -1, then 1, so the result is 3.
		return min + Math.abs((rnd.nextInt() + (int) time + salt) % (max - min));
	}

	/** -1, 0 or 1 as the value is negative, zero or positive */
	public static int getSign(int value) {
		return value > 0 ? 1 : (value < 0 ? -1 : 0);
	}

	/** the value kept between min and max */
	public static int minMax(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	/** asks the device to open the url (a browser on most phones) */
	public static void callUrl(BBSStarter instance, String url) {
		try {
			// Any failure of the request is ignored.
			instance.platformRequest(url);
		} catch (Exception e) {}
	}

	/** the non-empty parts of text between the separators, trimmed */
	public static String[] split(String text, char separator) {
		Vector parts = new Vector();
		// start <= length also visits the part after a trailing separator. Empty parts are
		// dropped, so "a,,b," gives {"a","b"}.
		for (int start = 0, end; start <= text.length(); start = end + 1) {
			end = text.indexOf(separator, start);
			if (end < 0) end = text.length();
			String part = text.substring(start, end).trim();
			if (part.length() > 0) parts.addElement(part);
		}
		String[] ret = new String[parts.size()];
		parts.copyInto(ret);
		return ret;
	}
}
