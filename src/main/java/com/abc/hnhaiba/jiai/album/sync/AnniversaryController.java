/*
 * Stateless helpers that turn numbers, timestamps and strings into display text or small yes/no
 * answers: threshold levels, durations, distances, tags, badges and counts. No method keeps state
 * or calls another. The clock-based methods read System.currentTimeMillis on every call, and the
 * age calculation uses the default calendar and time zone.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.util.Calendar;
import java.util.regex.Pattern;

public class AnniversaryController {

	/**
	 * Counts the thresholds that value reaches and stops at the first one it misses, so the result
	 * runs from 0 to 5. For example, 300 passes 10, 57 and 248 but not 520, which gives 3. The
	 * early stop is only correct while the table is ascending.
	 */
	private int getIntimacyLevel(int value) {
		int[] thresholds = new int[]{10, 57, 248, 520, 1314};
		int level = 0;
		for (int i = 0; i < thresholds.length && value >= thresholds[i]; i++) {
			level++;
		}
		return level;
	}

	public long calculateGiftTotal(int count, int price) {
		// A negative count becomes 0 and a price below 1 becomes 1. Casting to long before
		// multiplying keeps a product such as 100000 × 100000 from overflowing int.
		return (long) Math.max(count, 0) * Math.max(price, 1);
	}

	public static String appendImageResizeParam(String url, int width) {
		if (url == null || url.isEmpty() || width <= 0) return url;
		return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
	}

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

	public int getVipRemainDays(long expireTime) {
		long diff = expireTime - System.currentTimeMillis();
		if (diff <= 0) return 0;
		// Partial days count as a full day
		return (int) ((diff + 86399999L) / 86400000L);
	}

	/**
	 * Subtracts the birth year from the current year, then takes off one year if this year's month
	 * and day have not yet reached the birthday. For example, someone born 15 June 2000 is 23 on
	 * 10 June 2024, not 24. A future birthday is clamped to 0.
	 */
	private int calculateAge(long birthdayMillis) {
		if (birthdayMillis <= 0) return 0;
		Calendar now = Calendar.getInstance();
		Calendar birthday = Calendar.getInstance();
		birthday.setTimeInMillis(birthdayMillis);
		int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
		return Math.max(age, 0);
	}

	protected String limitNicknameLength(String nickname, int maxLen) {
		if (nickname == null) return "";
		if (maxLen > 0 && nickname.length() > maxLen) {
			// The ellipsis is added after the cut, so the result is maxLen + 3 characters long; a
			// maxLen of 0 or less disables truncation.
			return nickname.substring(0, maxLen) + "...";
		}
		return nickname;
	}

	protected String getVipLevelName(int level) {
		if (level <= 0) return "";
		if (level == 1) return "VIP";
		if (level == 2) return "SVIP";
		return "SVIP" + level;
	}

	public String formatVoiceDuration(int seconds) {
		// Negative input is treated as 0, and hours appear only when nonzero: 3725 gives 1:02:05
		// and 65 gives 01:05. Locale.US keeps the digits ASCII.
		int safeSec = Math.max(seconds, 0);
		int hours = safeSec / 3600;
		int minutes = (safeSec % 3600) / 60;
		int secs = safeSec % 60;
		if (hours > 0) {
			return String.format(java.util.Locale.US, "%d:%02d:%02d",
					hours, minutes, secs);
		}
		return String.format(java.util.Locale.US, "%02d:%02d",
				minutes, secs);
	}

	private boolean checkRecordDuration(long millis) {
		return millis >= 2000 && millis <= 60000;
	}

	public static String formatCallDuration(int seconds) {
		int safeSec = Math.max(seconds, 0);
		int hours = safeSec / 3600;
		int minutes = (safeSec % 3600) / 60;
		int secs = safeSec % 60;
		if (hours > 0) {
			return String.format(java.util.Locale.US, "%d:%02d:%02d",
					hours, minutes, secs);
		}
		return String.format(java.util.Locale.US, "%02d:%02d",
				minutes, secs);
	}

	public static String[] extractTopicTags(String content) {
		if (content == null || content.isEmpty()) return new String[0];
		java.util.List<String> tags = new java.util.ArrayList<>();
		// Captures the word after each # without the # itself. Any other character ends the tag,
		// so #a-b yields only a; duplicates are kept in order.
		Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
		java.util.regex.Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	};

	public String buildConversationKey(String userA, String userB) {
		if (userA == null || userB == null) return "";
		// Ordering the pair lexicographically gives the same key either way round, so (b, a) and
		// (a, b) both give a_b.
		if (userA.compareTo(userB) < 0) return userA + "_" + userB;
		return userB + "_" + userA;
	}

	public static String formatDistance(double meters) {
		if (meters < 0) return "";
		if (meters < 1000) return ((int) meters) + "m";
		return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
	}

	public static String resolveZodiacSign(int month, int day) {
		if (month < 1 || month > 12) return "";
		int[] daysInMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
		String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
				"Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
		// A day at or past the cutoff takes the sign at index month, the one after this month's
		// own index. For example, January 25 reaches 20 and gives Aquarius, and December 25 gives
		// 12 % 12 = 0, Capricorn. The day is not range-checked.
		int index = month - 1;
		// Before the cutoff day the sign is the one starting in the previous month
		return signs[(day < daysInMonth[index] ? index : month) % 12];
	}

	private String getOnlineStatusText(long lastActiveTime) {
		// Minutes are truncated, so 9 min 59 s still reads Online, and a future time gives a
		// negative difference that also reads Online.
		long diff = System.currentTimeMillis() - lastActiveTime;
		long minutes = diff / 60000;
		if (minutes < 10) return "Online";
		if (minutes < 60) return "Active " + minutes + " min ago";
		if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
		return "Offline";
	}

	private static String getMessageTypeLabel(int type) {
		switch (type) {
			case 2:
				return "[Voice]";
			case 1:
				return "[Image]";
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

	public String formatCentToYuan(long coin) {
		// 1250 gives 12.50, and 1200 gives 12 because the trailing .00 is dropped; negative values
		// keep their sign.
		String result = String.format(java.util.Locale.US, "%.2f", coin / 100.0);
		if (result.endsWith(".00")) result = result.substring(0, result.length() - 3);
		return result;
	}

	public String getUnreadBadgeText(int count) {
		if (count <= 0) return "";
		if (count > 99) return "99+";
		return String.valueOf(count);
	}

	protected String formatLikeCount(int count) {
		if (count <= 0) return "0";
		if (count < 1000) return String.valueOf(count);
		// One decimal in k below ten thousand and in w (units of ten thousand) above it: 1234
		// gives 1.2k and 25000 gives 2.5w.
		if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
		return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
	}
};
