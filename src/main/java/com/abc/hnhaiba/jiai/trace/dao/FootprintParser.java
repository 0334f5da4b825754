/*
 * Stateless helpers for profile and chat screens. They compute ages, validate nicknames and moment
 * text, total gift prices, build share links, and format counts, distances, previews and times. No
 * method reads or writes fields, so calls are independent. The age and time methods depend on the
 * current clock and the default time zone.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {
	protected int getAgeFromBirthday(long birthdayMs) {
		if (birthdayMs <= 0) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		Calendar born = Calendar.getInstance();
		born.setTimeInMillis(birthdayMs);
		// The starting value is the difference in calendar years; the month and day check below
		// corrects it.
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		int monthNow = now.get(Calendar.MONTH);
		int monthBorn = born.get(Calendar.MONTH);
		int dayNow = now.get(Calendar.DAY_OF_MONTH);
		int dayBorn = born.get(Calendar.DAY_OF_MONTH);
		// One year less if today's month and day have not reached the birth month and day yet.
		if (monthNow < monthBorn || (monthNow == monthBorn && dayNow < dayBorn)) {
			age -= 1;
		}
		// A birthday later than now gives a negative age, which is clamped to 0; a non-positive
		// input returns 0 earlier.
		return Math.max(age, 0);
	}
	public String buildShareLink(String baseLink, String myUserId) {
		if (baseLink == null || baseLink.isEmpty()) {
			return "";
		}
		if (myUserId == null || myUserId.isEmpty()) {
			return baseLink;
		}
		// The user id is sent as the inviteCode parameter, joined with "&" or "?" depending on
		// whether a query already exists.
		return baseLink + (baseLink.contains("?") ? "&" : "?") + "inviteCode=" + myUserId;
	}

	public boolean checkNicknameLegal(String nickname) {
		if (nickname == null) {
			return false;
		}
		String trimmed = nickname.trim();
		// After trimming, 1 to 16 ASCII letters, digits or underscores are required.
		return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
	}

	public static long calculateGiftTotal(int unitPrice, int quantity) {
		// A negative price counts as 0 and a quantity below 1 counts as 1, so (50, 0) gives 50;
		// the long cast keeps the product from overflowing.
		return Math.max(unitPrice, 0) * (long) Math.max(quantity, 1);
	}

	private static boolean canSendGreeting(long lastTime, int todayCount) {
		// Limits here are five greetings a day and a 30-second gap between them.
		if (todayCount >= 5) return false;
		return System.currentTimeMillis() - lastTime >= 30 * 1000L;
	}

	protected boolean canLoadMore(int currentSize, int total) {
		// A total of zero or less never allows more loading.
		return total > 0 && currentSize < total;
	}

	private String getVipLevelName(int vipLevel) {
		if (vipLevel <= 0) return "";
		if (vipLevel == 1) return "VIP";
		if (vipLevel == 2) return "SVIP";
		return "SVIP" + vipLevel;
	}

	private static String getUnreadBadgeText(int unreadCount) {
		if (unreadCount <= 0) return "";
		// Counts above 99 show "99+", and zero or less shows nothing.
		if (unreadCount > 99) return "99+";
		return String.valueOf(unreadCount);
	}

	public static int parseUserLevel(String levelStr) {
		// Blank or unparseable text gives level 1; surrounding spaces are trimmed before parsing.
		if (levelStr == null || levelStr.trim().isEmpty()) return 1;
		try {
			return Integer.parseInt(levelStr.trim());
			} catch (NumberFormatException e) {
			return 1;
		}
	}

	private String formatWealthValue(long wealthValue) {
		if (wealthValue < 1000L) return String.valueOf(Math.max(wealthValue, 0L));
		// Values between 1000 and 999999 are shown in thousands ("2500" gives "2.5k"), and larger
		// values in millions.
		if (wealthValue < 1000000L) return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
		return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
	}

	protected String getDistanceText(double distanceMeters) {
		if (distanceMeters < 0) return "";
		// Negative distances give an empty string; under 1000 the meters are truncated to whole
		// numbers.
		if (distanceMeters < 1000) return (int) distanceMeters + "m";
		return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
	}

	private String buildBodyInfo(int height, int weight) {
		StringBuilder sb = new StringBuilder();
		if (height > 0) {
			sb.append(height).append("cm");
		}
		if (weight > 0) {
			if (sb.length() > 0) {
				// Unlike the other body-info helper, this one separates height and weight with " /
				// ".
				sb.append(" / ");
			}
			sb.append(weight).append("kg");
		}
		return sb.toString();
	}

	// Counts the ascending thresholds that the value reaches.
	private static int getIntimacyLevel(int intimacyValue) {
		// Counts the thresholds reached: 300 passes 10, 60 and 279, so it gives 3.
		int[] thresholds = {10, 60, 279, 520, 1314};
		int level = 0;
		for (int threshold : thresholds) {
			if (intimacyValue >= threshold) {
				level++;
			}
		}
		return level;
	}

	protected String trimMessagePreview(String raw) {
		if (raw == null) {
			return "";
		}
		// Newlines become spaces before trimming, so a multi-line message previews as a single
		// line.
		String text = raw.replace("\n", " ").trim();
		if (text.length() > 16) {
			// More than 16 characters keeps the first 16 and adds "...".
			return text.substring(0, 16) + "...";
		}
		return text;
	}

	// Empty text is only allowed when photos are attached.
	public static boolean isMomentContentValid(String content, int photoCount) {
		String safe = content == null ? "" : content.trim();
		if (safe.isEmpty()) {
			return photoCount > 0;
		}
		// Non-empty trimmed text is valid up to 200 characters, whatever the photo count.
		return safe.length() <= 200;
	}

	public static String getMessageTypeLabel(int type) {
		// Types 1 to 5 map to bracketed labels, and any other value gives an empty string.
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

	private String getChatTimeLabel(long timestampMs) {
		long diffMs = System.currentTimeMillis() - timestampMs;
		if (diffMs < 60 * 1000L) {
			return "just now";
		}
		if (diffMs < 60 * 60 * 1000L) {
			return (diffMs / (60 * 1000L)) + " min ago";
		}
		if (diffMs < 24 * 60 * 60 * 1000L) {
			return (diffMs / (60 * 60 * 1000L)) + " h ago";
		}
		// Older than a day, the label shows as month/day hour:minute in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
		return sdf.format(new Date(timestampMs));
	}

	private static int computeLikeCountAfterToggle(int currentLikeCount, boolean nextLikedState) {
		if (nextLikedState) {
			return currentLikeCount + 1;
		}
		// Unliking never drops below zero, and liking adds one with no upper bound.
		return Math.max(0, currentLikeCount - 1);
	}

	private static int resolveClosenessLevel(int intimacyValue) {
		// These thresholds differ from getIntimacyLevel: 100 reaches 10 and 91, so it gives 2.
		int[] thresholds = {10, 91, 257, 520, 1314};
		int level = 0;
		for (int threshold : thresholds) {
			if (intimacyValue >= threshold) {
				level++;
			}
		}
		return level;
	}

	public String[] parseHashTags(String topicContent) {
		if (topicContent == null || topicContent.isEmpty()) {
			return new String[0];
		}
		List<String> tags = new ArrayList<>();
		// Each match adds the word after '#', and stops at the first character that is not a
		// letter, digit or underscore.
		Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
		Matcher matcher = pattern.matcher(topicContent);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}
}
