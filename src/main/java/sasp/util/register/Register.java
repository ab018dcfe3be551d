/*
 * Turns machine-identifying strings into a 20-character local code, validates activation codes
 * against it and decodes the licensing details they carry. Validation adds neighbouring local-code
 * characters into a key, rotates the undashed code by its digit sum, subtracts the key and checks
 * one control character per five-character group; getRegInfo repeats that decoding and reads hex
 * fields into a RegisterInfo. Results are cached in static fields, and setActiveCode writes the
 * code to active.dll in the folder above the classpath root.
 */
package sasp.util.register;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

/**
 * 注册码：20个字符，以破折号分为4组
 */
public class Register {

	/**
	 * Lazy caches: only setActiveCode replaces serialCode and clears registerInfo, and localCode
	 * never changes once computed.
	 */
	private static String serialCode = null;
	private static String localCode = null;
	private static RegisterInfo registerInfo = null;

	private static Date parseDate(String dstr) {
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date result = null;
		try {
			result = myFormat.parse(dstr);

		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Calendar.add pins the day to the month's end, e.g. 2000-01-31 plus one month gives
	 * 2000-02-29.
	 */
	private static Date getEndDate(Date end, int month) {
		Calendar start = Calendar.getInstance();
		start.setTime(end);
		start.add(Calendar.MONTH, month);
		return start.getTime();
	}

	/**
	 * 由CPU Id与硬盘Id组成的机器信息
	 */
	private static String getSystemInfo() {
		String result = "";
		try {
			try {
				String temp = SystemInfo.getCpuId();
				result += temp == null ? "" : temp;
			} catch (Exception e) {
			}
			try {
				String temp = SystemInfo.getHdId();
				result += temp == null ? "" : temp;
			} catch (Exception e) {
			}
			if (result == null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!result.trim().equals("")) {
			result = result.replaceAll("", "");
			result = result.toUpperCase();
		}
		return result;
	}

	public static String getLocalCode() {
		if (localCode == null) {
			String code = null;
			try {
				code = getSystemInfo();
			} catch (Exception e) {
				code = "";
			}
			if (code == null || code.trim().equals("")) {
				code = "";
			}
			// A running offset walks the machine string: each step adds the value of the character
			// at (start + i) mod length, then appends the character at the new offset, so every
			// output character comes from the machine string.
			StringBuffer result = new StringBuffer();
			int start = 0;
			for (int i = 1; i <= 20; i++) {
				start += Character.getNumericValue(code.charAt((start + i)
						% code.length()));
				result.append(code.charAt(start % code.length()));
			}

			// Overwrites positions 0, 5, 10 and 15 with a check character: the values at i+2 and
			// i+4 summed modulo 36, e.g. 'A'(10) and 'Z'(35) give 45, so '9'.
			for (int i = 0; i < 20; i += 5) {
				result.replace(i, i + 1, String.valueOf(RegComm.chars
						.charAt((Character.getNumericValue(result.charAt(i + 2)) + Character
								.getNumericValue(result.charAt(i + 4))) % 36)));
			}

			// Inserting from the highest position down keeps the lower targets unshifted, giving
			// XXXXX-XXXXX-XXXXX-XXXXX.
			result.insert(15, "-");
			result.insert(10, "-");
			result.insert(5, '-');
			localCode = result.toString();
		}
		return localCode;
	}

	/**
	 * A missing file or any read failure caches the empty string; a file without the activeCode
	 * key caches null.
	 */
	private static String getSerialCode() {
		if (serialCode == null) {
			try {
				String folderPath = Register.class.getClassLoader()
						.getResource("/").toURI().getPath();
				File folder = new File(folderPath).getParentFile();
				String filePath = folder.getAbsolutePath() + "\\active.dll";
				File file = new File(filePath);
				if (file.exists()) {
					InputStream is = new FileInputStream(file);

					Properties keys = new Properties();
					keys.load(is);

					serialCode = keys.getProperty("activeCode");
				} else {
					serialCode = "";
				}
			} catch (Exception e) {
				serialCode = "";
			}
		}
		return serialCode;
	}

	/**
	 * 检验是否有效的注册码
	 */
	public static boolean testActiveCode(String activeCode) {
		// The key adds each local-code character to its successor, with the last wrapping to the
		// first.
		String lcode = getLocalCode();
		lcode = lcode.replace("-", "");
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < lcode.length(); i++) {
			buffer.append(RegComm.add(lcode.charAt(i),
					lcode.charAt((i + 1) % lcode.length())));
		}
		String key = buffer.toString();
		String sumCode = activeCode.replace("-", "");
		if (sumCode.length() != key.length()) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < sumCode.length(); i++) {
			sum += Character.getNumericValue(sumCode.charAt(i));
		}
		buffer = new StringBuffer();
		// Moves the last (sum mod 20) characters to the front; e.g. a digit sum of 47 gives 7, so
		// the result starts at index 13. A sum divisible by 20 leaves the string unchanged.
		buffer.append(sumCode.substring(20 - sum % sumCode.length()));
		buffer.append(sumCode.substring(0, 20 - sum % sumCode.length()));

		String acode = buffer.toString();
		buffer = new StringBuffer();
		for (int i = 0; i < acode.length(); i++) {
			buffer.append(RegComm.sub(acode.charAt(i), key.charAt(i)));
		}
		String info = buffer.toString();
		// Each group's first character must equal chars[(sum of the next four values) mod 32];
		// e.g. values 9, 10, 15 and 3 total 37, so it must be '5'.
		for (int i = 0; i < info.length(); i += 5) {
			int all = Character.getNumericValue(info.charAt(i + 1))
					+ Character.getNumericValue(info.charAt(i + 2))
					+ Character.getNumericValue(info.charAt(i + 3))
					+ Character.getNumericValue(info.charAt(i + 4));
			if (info.charAt(i) != RegComm.chars.charAt(all % 32)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Validates first, then rewrites active.dll as a properties file and updates serialCode,
	 * clearing registerInfo so getRegInfo decodes the new code; any I/O error returns false.
	 */
	public static boolean setActiveCode(String activeCode) {

		boolean result = true;
		if (!testActiveCode(activeCode)) {
			return false;
		}

		try {
			String folderPath = Register.class.getClassLoader()
					.getResource("/").toURI().getPath();
			File folder = new File(folderPath).getParentFile();
			String filePath = folder.getAbsolutePath() + "\\active.dll";
			File file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			OutputStream os = new FileOutputStream(file);

			Properties keys = new Properties();
			keys.setProperty("activeCode", activeCode);

			keys.store(os, null);
			os.close();
			serialCode = activeCode;
			registerInfo = null;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Returns the cached decode, or null when no code is stored, the code fails validation, or any
	 * field fails to parse; a null result is not cached, so later calls retry.
	 */
	public static RegisterInfo getRegInfo() {
		if (registerInfo == null) {
			String lcode = getLocalCode();
			String activeCode = getSerialCode();

			if (activeCode == null || activeCode.equals("")) {
				return null;
			}

			if (!testActiveCode(activeCode)) {
				return null;
			}

			lcode = lcode.replace("-", "");
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < lcode.length(); i++) {
				// 第i位与第i+1位相加，末位与首位相加
				buffer.append(RegComm.add(lcode.charAt(i),
						lcode.charAt((i + 1) % lcode.length())));
			}
			String key = buffer.toString();
			String sumCode = activeCode.replace("-", "");
			int sum = 0;

			// 各位数值之和决定循环移位的位置
			for (int i = 0; i < sumCode.length(); i++) {
				sum += Character.getNumericValue(sumCode.charAt(i));
			}

			buffer = new StringBuffer();
			buffer.append(sumCode.substring(20 - sum % sumCode.length()));
			buffer.append(sumCode.substring(0, 20 - sum % sumCode.length()));

			String acode = buffer.toString();
			buffer = new StringBuffer();
			for (int i = 0; i < acode.length(); i++) {
				buffer.append(RegComm.sub(acode.charAt(i), key.charAt(i)));
			}
			String infoCode = buffer.toString();
			registerInfo = new RegisterInfo();
			try {
				// Decoded characters 1-2 are a hex count, e.g. "1A" gives 26, and "FF" (255)
				// becomes 9999. A character outside 0-F makes parsing throw, and the whole decode
				// returns null.
				String numStr = infoCode.substring(1, 3);
				int num = Integer.parseInt(numStr, 16);

				if (num >= 0xFF) {
					num = 9999;
				}

				registerInfo.setRestNumber(num);
			} catch (Exception e) {
				registerInfo = null;
				return null;
			}
			try {
				// Characters 16-19 are hex days after 2000-01-01, e.g. "0100" is 256 days later.
				String numStr = infoCode.substring(16);
				int num = Integer.parseInt(numStr, 16);

				Calendar start = Calendar.getInstance();
				start.setTime(parseDate("2000-01-01"));
				start.add(Calendar.DATE, num);

				registerInfo.setStartDate(start.getTime());

			} catch (Exception e) {
				registerInfo = null;
				return null;
			}
			try {
				String setStr = infoCode.substring(3, 5);
				// Characters 3-4 hold four flags as bits, zero-padded to eight binary digits so
				// index 7 is the lowest bit; e.g. "0B" gives 00001011, which enables yygl, wlps
				// and tyyd but not khgl.
				setStr = Integer.toBinaryString(Integer.parseInt(setStr, 16));

				if (setStr.length() < 8) {
					for (int i = setStr.length(); i < 8; i++) {
						setStr = "0" + setStr;
					}
				}

				registerInfo.setYygl(setStr.charAt(7) == '1');
				registerInfo.setWlps(setStr.charAt(6) == '1');
				registerInfo.setKhgl(setStr.charAt(5) == '1');
				registerInfo.setTyyd(setStr.charAt(4) == '1');

				// Each enabled flag's end date is the start date plus a hex month count read from
				// yygl 13-14, wlps 11-12, khgl 8-9 or tyyd 6-7. These ranges avoid the group check
				// positions 0, 5, 10 and 15.
				if (registerInfo.isYygl()) {
					registerInfo
							.setYyglDate(getEndDate(
									registerInfo.getStartDate(),
									Integer.parseInt(infoCode.substring(13, 15),
											16)));
				}
				if (registerInfo.isWlps()) {
					registerInfo
							.setWlpsDate(getEndDate(
									registerInfo.getStartDate(),
									Integer.parseInt(infoCode.substring(11, 13),
											16)));
				}
				if (registerInfo.isKhgl()) {
					registerInfo
							.setKhglDate(getEndDate(
									registerInfo.getStartDate(),
									Integer.parseInt(infoCode.substring(8, 10),
											16)));
				}
				if (registerInfo.isTyyd()) {
					registerInfo
							.setTyydDate(getEndDate(
									registerInfo.getStartDate(),
									Integer.parseInt(infoCode.substring(6, 8),
											16)));
				}

			} catch (Exception e) {
				registerInfo = null;
				return null;
			}
		}
		return registerInfo;
	}
}
