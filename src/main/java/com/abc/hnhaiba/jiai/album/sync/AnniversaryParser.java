/*
 * Stateless helpers for message lists and profiles: relative times, time dividers, recall windows,
 * age and star sign from a birthday, count abbreviations, experience percentages and cleanup of
 * nicknames and tags. Methods share nothing. Clock-based checks read System.currentTimeMillis on
 * every call, and date output uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

	public String getChatTimeLabel(long timestamp) {
		// Thresholds are in milliseconds: 5400000 falls below a day and gives 1 h ago. Anything a
		// day or older is printed as an absolute MM-dd HH:mm.
		long diff = System.currentTimeMillis() - timestamp;
		if (diff < 60000) return "just now";
		if (diff < 3600000) return (diff / 60000) + " min ago";
		if (diff < 86400000) return (diff / 3600000) + " h ago";
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
		return sdf.format(new java.util.Date(timestamp));
	}

	public String formatMessageTime(long timestamp) {
		long diff = System.currentTimeMillis() - timestamp;
		if (diff < 60000) return "just now";
		if (diff < 3600000) return (diff / 60000) + " min ago";
		if (diff < 86400000) return (diff / 3600000) + " h ago";
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		return sdf.format(new Date(timestamp));
	}

	private static boolean checkMobileNumber(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	public int getAgeFromBirthday(long birthdayMillis) {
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

	private String formatCharmValue(long value) {
		if (value < 1000) return String.valueOf(Math.max(value, 0));
		if (value < 1000000) {
			return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
		}
		return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
	}

	protected boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
		// A non-positive previous time means there is no earlier message, so a divider is always
		// shown. Otherwise a gap of more than 600000 ms in either direction triggers one; exactly
		// 10 minutes does not.
		if (lastMsgTime <= 0) return true;
		return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000;
	}

	protected String buildThumbnailUrl(String originalUrl, int targetWidthDp) {
		if (originalUrl == null || originalUrl.isEmpty() || targetWidthDp <= 0) return originalUrl;
		return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "thumb=" + targetWidthDp;
	}

	private static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
		// An empty or inverted range reports 100 rather than dividing by zero. Otherwise the
		// result is truncated and clamped to 0–100: 150 within 100..300 gives 50 × 100 / 200 = 25.
		if (maxExp <= minExp) return 100;
		long progress = currentExp - minExp;
		long total = maxExp - minExp;
		return (int) Math.max(0, Math.min(100, progress * 100 / total));
	}

	private static String formatVisitorCount(int count) {
		// Zero or negative counts give empty text rather than 0.
		if (count <= 0) return "";
		if (count < 1000) return String.valueOf(count);
		if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
		return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
	}

	public static String formatLastActiveTime(long lastActiveTime) {
		long diff = System.currentTimeMillis() - lastActiveTime;
		long minutes = diff / 60000;
		// The Online window here is under 3 whole minutes.
		if (minutes < 3) return "Online";
		if (minutes < 60) return "Active " + minutes + " min ago";
		if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
		return "Offline";
	}

	private boolean checkNicknameLegal(String name) {
		if (name == null) return false;
		// Trims first, so the 2 to 12 length rule and the letter, digit or underscore pattern
		// apply to the trimmed text; inner spaces fail.
		String trimmed = name.trim();
		if (trimmed.length() < 2 || trimmed.length() > 12) return false;
		return trimmed.matches("[A-Za-z0-9_]+");
	}

	public int calculateDiscountPrice(int price, int discountPercent) {
		// The percentage is clamped to 0–100 and integer division truncates: 999 at 85 gives 84915
		// / 100 = 849.
		return price * Math.max(0, Math.min(100, discountPercent)) / 100;
	}

	private static String joinProfileTags(String[] tags) {
		if (tags == null || tags.length == 0) return "";
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (String tag : tags) {
			// Null or blank entries are skipped and not counted, so up to five real tags are
			// joined.
			if (tag == null || tag.trim().isEmpty()) continue;
			if (count > 0) sb.append(", ");
			sb.append(tag.trim());
			if (++count >= 5) break;
		}
		return sb.toString();
	}

	protected boolean isMessageRecallable(long sendTime) {
		if (sendTime <= 0) return false;
		// Recall is allowed up to and including 180000 ms after sending; a non-positive send time
		// never qualifies.
		return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
	}

	private static String getLastMessageDigest(String content) {
		if (content == null) return "";
		// Newlines become spaces before trimming, and text longer than 13 characters is cut to 13
		// characters plus an ellipsis.
		String clean = content.replace("\n", " ").trim();
		if (clean.length() > 13) return clean.substring(0, 13) + "...";
		return clean;
	}

	private static String getConstellation(int month, int day) {
		if (month < 1 || month > 12) return "";
		int[] daysInMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
		String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
				"Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
		int index = month - 1;
		// Before the cutoff day the sign is the one starting in the previous month
		return signs[(day < daysInMonth[index] ? index : month) % 12];
	}

	public static boolean hasMoreData(int currentCount, int totalCount) {
		// A total of 0 or less always means there is no more data.
		return totalCount > 0 && currentCount < totalCount;
	}

	public static boolean isVipExpired(long vipExpireTime) {
		return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
	}

	protected String getOnlineStatusText(long lastActiveTime) {
		long diff = System.currentTimeMillis() - lastActiveTime;
		long minutes = diff / 60000;
		if (minutes < 5) return "Online";
		if (minutes < 60) return "Active " + minutes + " min ago";
		if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
		return "Offline";
	}

	public static String formatWealthValue(long value) {
		if (value < 1000) return String.valueOf(Math.max(value, 0));
		if (value < 1000000) {
			return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
		}
		return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
	}
}
