/*
 * Stateless helpers that turn raw profile, chat and post values into display text and yes/no
 * checks. Counts become compact k/w or k/m text, metres become m or km, and a month and day become
 * a sign name. Expiry checks compare timestamps with the system clock. No method keeps fields or
 * calls another, so each can be called alone in any order.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {
	private String getGenderText(String gender) {
		if ("M".equalsIgnoreCase(gender))
			return "Male";
		if ("F".equalsIgnoreCase(gender))
			return "Female";
		return "Unknown";
	}

	// A time label is shown when two messages are more than five minutes apart.
	private static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
		// A non-positive last time means there is no earlier message, so the first message gets a
		// label.
		if (lastMessageTime <= 0L)
			return true;
		return Math.abs(currentMessageTime - lastMessageTime) > 300000L;
	}

	/**
	 * A zero or negative expiry counts as expired. An expiry equal to the current millisecond is
	 * still valid because the test is strictly less-than.
	 */
	protected boolean isMemberExpired(long expireTime) {
		if (expireTime <= 0L)
			return true;
		return expireTime < System.currentTimeMillis();
	}

	/**
	 * Accepts 1000 to 60000 ms inclusive, so 999 fails and 60000 passes.
	 */
	protected boolean isVoiceDurationValid(long durationMillis) {
		return durationMillis >= 1000L && durationMillis <= 60000L;
	}

	public static boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
		// A gap of exactly 300000 ms in either direction gives false; only a longer gap shows the
		// divider.
		if (lastMessageTime <= 0L)
			return true;
		return Math.abs(currentMessageTime - lastMessageTime) > 300000L;
	}

	/**
	 * Null becomes empty, and a maxLength of zero or less turns truncation off. "Alexander" with 4
	 * gives "Alex...", so the suffix makes the result longer than maxLength.
	 */
	protected String ellipsizeNickname(String nickname, int maxLength) {
		if (nickname == null)
			return "";
		if (maxLength > 0 && nickname.length() > maxLength)
			return nickname.substring(0, maxLength) + "...";
		return nickname;
	}

	/**
	 * Zero or negative gives an empty string. Float division with one decimal gives 1500 → "1.5k"
	 * and 25000 → "2.5w", while 9999 rounds up to "10.0k".
	 */
	protected String getPraiseText(int count) {
		if (count <= 0)
			return "";
		if (count < 1000)
			return String.valueOf(count);
		if (count < 10000)
			return String.format(Locale.US, "%.1fk", count / 1000.0F);
		return String.format(Locale.US, "%.1fw", count / 10000.0F);
	}

	/**
	 * Null, blank or non-numeric input falls back to 1 rather than 0. Spaces are trimmed before
	 * parsing, so " 7 " gives 7.
	 */
	public static int parseSafeInt(String value) {
		if (value == null || value.trim().isEmpty())
			return 1;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/**
	 * Below 1000 the metres are truncated, not rounded, so 999.9 gives "999m". 1234 gives "1.2km",
	 * and a negative distance gives an empty string.
	 */
	public String getDistanceText(double distanceMeters) {
		if (distanceMeters < 0.0D)
			return "";
		if (distanceMeters < 1000.0D)
			return (int) distanceMeters + "m";
		return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0D);
	}

	protected String getConstellation(int birthdayMonth, int birthdayDay) {
		if (birthdayMonth < 1 || birthdayMonth > 12)
			return "";
		String[] constellations = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
				"Virgo", "Libra", "Scorpio", "Sagittarius" };
		// Day of each month on which the next sign begins
		int[] splitDay = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
		// Starts at the sign for the month's early days and moves to the next index on or after
		// the split day. March 21 gives index 2, and 21 >= 21 makes it 3, "Aries". December 22
		// gives index 12, which % 12 wraps to "Capricorn".
		int index = birthdayMonth - 1;
		if (birthdayDay >= splitDay[index])
			index = birthdayMonth;
		return constellations[index % 12];
	}

	private static String getMemberExpireText(long expireTime) {
		if (expireTime <= 0L)
			return "";
		// A new SimpleDateFormat per call means no formatter instance is shared between threads.
		// The output uses the default time zone.
		return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
	}

	private static String formatWealthValue(long wealthValue) {
		// Negative values clamp to "0". Double division gives 1500 → "1.5k" and 2500000 → "2.5m".
		if (wealthValue < 1000L)
			return String.valueOf(Math.max(wealthValue, 0L));
		if (wealthValue < 1000000L) {
			return String.format(Locale.US, "%.1fk", wealthValue / 1000.0D);
		}
		return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0D);
	}

	private boolean isMomentContentValid(String content, int photoCount) {
		// Trimmed text may be empty only when at least one photo is attached. Non-empty text
		// passes up to 200 characters whatever the photo count.
		String text = (content == null) ? "" : content.trim();
		if (text.isEmpty())
			return photoCount > 0;
		return text.length() <= 200;
	}

	private String buildShareLink(String shareLink, String inviteCode) {
		if (shareLink == null || shareLink.isEmpty())
			return "";
		if (inviteCode == null || inviteCode.isEmpty())
			return shareLink;
		// The code is appended as given, and an existing query decides the joiner: "a.com/s?x=1"
		// with "AB" gives "a.com/s?x=1&code=AB".
		String symbol = shareLink.contains("?") ? "&" : "?";
		return shareLink + symbol + "code=" + inviteCode;
	}

	private String formatFansCount(int fansCount) {
		// Uses the same k/w scale as getPraiseText, and zero or negative gives an empty string.
		if (fansCount <= 0)
			return "";
		if (fansCount < 1000)
			return String.valueOf(fansCount);
		if (fansCount < 10000)
			return String.format(Locale.US, "%.1fk", fansCount / 1000.0F);
		return String.format(Locale.US, "%.1fw", fansCount / 10000.0F);
	}

	public String[] parseHashTags(String content) {
		if (content == null || content.isEmpty())
			return new String[0];
		List<String> tags = new ArrayList<>();
		// Collects each '#' followed by ASCII letters, digits or underscores, without the '#', in
		// order and with repeats kept. "#a b #c_1 #a" gives [a, c_1, a].
		Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
		while (matcher.find())
			tags.add(matcher.group(1));
		return tags.toArray(new String[0]);
	}

	// Formats an amount in cents, dropping a trailing ".00".
	private String formatCentToYuan(long amountInCent) {
		// 12345 gives "123.45", and 1200 gives "12.00", which is trimmed to "12". "12.50" keeps
		// its zero.
		String yuan = String.format(Locale.US, "%.2f", amountInCent / 100.0D);
		if (yuan.endsWith(".00"))
			return yuan.substring(0, yuan.length() - 3);
		return yuan;
	}

	public static String resolveSexLabel(String sex) {
		// The literal is the receiver, so a null sex gives "Unknown" instead of throwing.
		if ("M".equalsIgnoreCase(sex))
			return "Male";
		if ("F".equalsIgnoreCase(sex))
			return "Female";
		return "Unknown";
	}

	public static int getIntimacyLevel(int score) {
		int[] thresholds = { 10, 51, 276, 520, 1314 };
		int level = 0;
		// The level is the number of thresholds reached, from 0 to 5. A score of 300 passes 10, 51
		// and 276, giving 3.
		for (int threshold : thresholds) {
			if (score >= threshold)
				level++;
		}
		return level;
	}

	public static long calculateGiftTotal(int number, int singlePrice) {
		// Negative counts clamp to 0 and prices below 1 to 1. The cast to long happens before
		// multiplying, so 100000 × 100000 yields 10000000000 without int overflow.
		return (long) Math.max(number, 0) * Math.max(singlePrice, 1);
	}
}
