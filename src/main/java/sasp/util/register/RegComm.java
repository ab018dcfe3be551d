/*
 * Provides single-character arithmetic over the 36-symbol digit-and-letter alphabet in chars,
 * which Register uses to combine and separate codes: add wraps sums modulo 35, and sub adds 35
 * when the difference would go negative.
 */
package sasp.util.register;

public class RegComm {

	public static String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static int minus = 35;

	public static char add(char a, char b) {
		int x = Character.getNumericValue(a) + Character.getNumericValue(b);
		return chars.charAt(x % minus);
	}

	public static char sub(char a, char b) {
		if (Character.getNumericValue(a) < Character.getNumericValue(b)) {
			return chars.charAt(Character.getNumericValue(a) + minus
					- Character.getNumericValue(b));
		} else {
			return chars.charAt(Character.getNumericValue(a)
					- Character.getNumericValue(b));
		}
	}
}
