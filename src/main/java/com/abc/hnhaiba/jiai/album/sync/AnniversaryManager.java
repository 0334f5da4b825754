/*
 * Stateless formatting and validation helpers: relative time and activity labels, count and wealth
 * abbreviations, phone masking and checks, SMS code checks, tag parsing and affordability. Each
 * method works only on its own arguments. Methods that compare against now read the system clock
 * on every call, and the date patterns use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class AnniversaryManager {

	public static String resolveMessageDigest(int type) {
		switch (type) {
			case 1:
				return "[Image]";
			case 2:
				return "[Voice]";
			case 3:
				return "[Video]";
			case 4:
				return "[Gift]";
			case 5:
				return "[Call]";
			default:
				return "";
		}
	}

	public static int resolveClosenessLevel(int value) {
		// Same ascending-threshold count: 60 gives 1, 61 gives 2, and 1314 or more gives 5.
		int[] thresholds = new int[]{10, 61, 243, 520, 1314};
		int level = 0;
		for (int i = 0; i < thresholds.length && value >= thresholds[i]; i++) {
			level++;
		}
		return level;
	}

	public static String getChatTimeLabel(long timeMillis) {
		long diff = System.currentTimeMillis() - timeMillis;
		// A future timestamp gives a negative difference and reads just now. Within an hour it
		// shows whole minutes and within a day whole hours; anything older shows an absolute date.
		// A new SimpleDateFormat is built on every call, so no formatter instance is shared.
		if (diff < 60000) return "just now";
		if (diff < 3600000) return (diff / 60000) + " min ago";
		if (diff < 86400000) return (diff / 3600000) + " h ago";
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
		return sdf.format(new java.util.Date(timeMillis));
	}

	protected String calculateMonthlyAverage(int totalCoins, int months) {
		if (months <= 0) return "0";
		// Float division keeps the fraction: 100 over 3 months gives 33.3. Zero or negative months
		// return 0 instead of dividing.
		float average = (float) totalCoins / months;
		return String.format(java.util.Locale.US, "%.1f", average);
	}

	public static String appendImageResizeParam(String url, int width) {
		if (url == null || url.isEmpty() || width <= 0) return url;
		return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
	}

	private boolean isVipExpired(long vipExpireTime) {
		// A non-positive time counts as expired, but an expiry equal to the current millisecond
		// does not.
		return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
	}

	public String formatDisplayPhone(String mobile) {
		if (mobile == null || mobile.length() < 7) return mobile;
		// Keeps the first three and the last four characters, so 13812345678 gives 138****5678.
		// Null or shorter input is returned as it is, which may be null.
		return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
	}

	public static boolean checkSmsCode(String code) {
		// Character.isDigit also accepts non-ASCII digits, so any four such characters pass.
		if (code == null || code.length() != 4) return false;
		for (int i = 0; i < code.length(); i++) {
			if (!Character.isDigit(code.charAt(i))) return false;
		}
		return true;
	}

	protected String getAveragePerMonth(int totalCoins, int months) {
		if (months <= 0) return "0";
		float average = (float) totalCoins / months;
		return String.format(java.util.Locale.US, "%.1f", average);
	}

	public boolean isOfficialAccount(String uid) {
		if (uid == null || uid.isEmpty()) return false;
		return uid.startsWith("sys_") || "10001".equals(uid);
	}

	private static boolean canAffordGift(long walletCoin, int giftPrice, int quantity) {
		// The long cast makes the product 64-bit, so a large price times a quantity cannot wrap
		// before the comparison.
		return walletCoin >= (long) giftPrice * quantity;
	}

	private static String buildBadgeLabel(int count) {
		if (count <= 0) return "";
		if (count > 999) return "999+";
		return String.valueOf(count);
	}

	protected String[] parseHashTags(String dynamicContent) {
		if (dynamicContent == null || dynamicContent.isEmpty()) return new String[0];
		java.util.List<String> tags = new java.util.ArrayList<>();
		Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
		java.util.regex.Matcher matcher = pattern.matcher(dynamicContent);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}

	public String formatLastActiveTime(long lastActiveTime) {
		long diff = System.currentTimeMillis() - lastActiveTime;
		long minutes = diff / 60000;
		if (minutes < 5) return "Online";
		if (minutes < 60) return "Active " + minutes + " min ago";
		if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
		return "Offline";
	}

	private static String buildConversationKey(String uid1, String uid2) {
		if (uid1 == null || uid2 == null) return "";
		// Orders the ids so either argument order yields the same hyphen-joined key.
		if (uid1.compareTo(uid2) < 0) return uid1 + "-" + uid2;
		return uid2 + "-" + uid1;
	}

	protected String resolveZodiacSign(int month, int day) {
		if (month < 1 || month > 12) return "";
		int[] daysInMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
		String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
				"Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
		int index = month - 1;
		// Before the cutoff day the sign is the one starting in the previous month
		return signs[(day < daysInMonth[index] ? index : month) % 12];
	}

	public String formatWealthValue(long value) {
		// Negative values print as 0; 1500 gives 1.5k and 2500000 gives 2.5m.
		if (value < 1000) return String.valueOf(Math.max(value, 0));
		if (value < 1000000) {
			return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
		}
		return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
	}

	public static String formatLikeCount(int count) {
		if (count <= 0) return "0";
		if (count < 1000) return String.valueOf(count);
		if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
		return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
	}

	protected String formatVipExpireDate(long expireTime) {
		if (expireTime <= 0) return "";
		return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
				.format(new Date(expireTime));
	}

	public static boolean checkMobileNumber(String mobile) {
		// matches requires the whole string to fit: 11 digits, the first 1 and the second 3 to 9.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}
}
