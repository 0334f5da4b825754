/*
 * Stateless helpers that turn timestamps, counts, ids and strings into display text or yes/no
 * checks for chat, moments and membership screens. No method reads or writes fields, so each
 * result depends only on the arguments and, for the time-based ones, on the system clock, default
 * locale and default time zone. The methods do not call one another, so callers may use them in
 * any order.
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

public class DiaryReporter {
	// Remaining days, with any partial day counted as a whole one.
	private static int calculateVipLeftDays(long expireTime) {
		long diff = expireTime - System.currentTimeMillis();
		if (diff <= 0) return 0;
		// Adding one day minus one millisecond before the integer division rounds up: 1 ms left
		// gives 1, exactly 86400000 ms gives 1, and 86400001 ms gives 2.
		return (int) ((diff + 86400000L - 1) / 86400000L);
	}

	private static boolean shouldShowTimeDivider(long prevTime, long curTime) {
		// A non-positive previous time means there is no earlier message, so the first message
		// always gets a divider.
		if (prevTime <= 0) return true;
		// Math.abs makes the order of the two times irrelevant, and a gap of exactly 180000 ms
		// does not get a divider.
		return Math.abs(curTime - prevTime) > 3 * 60 * 1000L;
	}

	private boolean isValidPhone(String phone) {
		// The whole string must match: eleven digits, a leading 1, then a digit from 3 to 9, so
		// any number starting with "12" fails.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	private static String formatCharmValue(long charmValue) {
		// Values below 1000 print as they are, and negative values print as "0".
		if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0L));
		if (charmValue < 1000000L) {
			// Locale.US keeps a dot as the decimal separator whatever the device language; 1500
			// gives "1.5k".
			return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
		}
		return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
	}

	// Orders both ids so that either side builds the same chat id.
	private static String getPrivateChatId(String userId, String otherUserId) {
		if (userId == null || otherUserId == null) {
			return "";
		}
		// compareTo is lexicographic, so "u10" sorts before "u9"; both argument orders give the
		// same string.
		if (userId.compareTo(otherUserId) < 0) {
			return userId + "_" + otherUserId;
		}
		return otherUserId + "_" + userId;
	}

	public static boolean isMessageRecallable(long sendTime) {
		if (sendTime <= 0) return false;
		// The window is two minutes, with the end included; a send time later than now gives a
		// negative difference and also returns true.
		return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
	}

	private String formatMomentPublishTime(long timestampMs) {
		Calendar now = Calendar.getInstance();
		Calendar post = Calendar.getInstance();
		post.setTimeInMillis(timestampMs);
		if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			return sdf.format(post.getTime());
		}
		// Both dates are in the same year here, so the day-of-year difference is 0 for today, 1
		// for yesterday and larger for earlier days.
		int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
		if (dayDiff == 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
			return sdf.format(post.getTime());
			} else if (dayDiff == 1) {
			return "yesterday";
			} else {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
			return sdf.format(post.getTime());
		}
	}
	private static String maskPhoneNumber(String phone) {
		if (phone == null || phone.length() < 7) return phone;
		// Keeps the first three and the last four characters, so "1234567" becomes "123****4567".
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}
	protected String getDistanceText(double meters) {
		if (meters < 0) return "";
		// The cast truncates, so 999.9 becomes "999m"; from 1000 on, 1234 becomes "1.2km".
		if (meters < 1000) return (int) meters + "m";
		return String.format(Locale.US, "%.1fkm", meters / 1000.0);
	}
	public int parseUserLevel(String rawLevel) {
		// Blank or non-numeric input falls back to level 1, while zero and negative numbers parse
		// through unchanged.
		if (rawLevel == null || rawLevel.trim().isEmpty()) {
			return 1;
		}
		try {
			return Integer.parseInt(rawLevel.trim());
			} catch (NumberFormatException e) {
			return 1;
		}
	}

	protected boolean canSendGreeting(long lastSendTime, int dailyCount) {
		// The daily cap of 20 is checked first, then at least 10 seconds must have passed since
		// the last send.
		if (dailyCount >= 20) return false;
		return System.currentTimeMillis() - lastSendTime >= 10000L;
	}

	private boolean canAffordGift(long balance, int giftPrice, int quantity) {
		// Casting to long before multiplying keeps price times quantity from overflowing int.
		return balance >= (long) giftPrice * quantity;
	}

	private int calculateGridColumns(int photoCount) {

		// Zero or one photo uses one column, two and four photos use two, and every other count
		// uses three.
		if (photoCount <= 1) return 1;

		if (photoCount == 2 || photoCount == 4) return 2;
		return 3;
	}

	// Remaining days, with any partial day counted as a whole one.
	private int getVipRemainDays(long expireTimeMs) {
		long diff = expireTimeMs - System.currentTimeMillis();
		if (diff <= 0) return 0;
		return (int) ((diff + 86400000L - 1) / 86400000L);
	}

	// True when the membership ends within the next seven days.
	private static boolean shouldShowRenewTip(long expireTimeMs) {
		long diff = expireTimeMs - System.currentTimeMillis();
		// Seven days is 604800000 ms; an expiry that has already passed gives false.
		return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
	}

	public static String formatConversationTime(long timestampMs) {
		long diff = System.currentTimeMillis() - timestampMs;
		// 59 seconds gives "just now", 90 minutes gives "1 h ago" because division truncates, and
		// a day or more shows the date.
		if (diff < 60 * 1000L) return "just now";
		if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
		if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return sdf.format(new Date(timestampMs));
	}

	public String resolveVipBadge(int vipLevel) {
		if (vipLevel <= 0) return "";
		if (vipLevel == 1) return "VIP";
		if (vipLevel == 2) return "SVIP";
		// Levels above 2 append the number, so 3 gives "SVIP3".
		return "SVIP" + vipLevel;
	}

	public static String formatVoiceDuration(int seconds) {
		// Negative input counts as 0; 3725 splits into 1 hour, 2 minutes and 5 seconds.
		int safe = Math.max(seconds, 0);
		int hours = safe / 3600;
		int minutes = (safe % 3600) / 60;
		int secs = safe % 60;

		if (hours > 0) {
			// Hours show only when nonzero, as "1:02:05"; shorter durations show as "02:05".
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, secs);
	}

	public static String[] extractTopicTags(String content) {
		if (content == null || content.isEmpty()) {
			return new String[0];
		}
		List<String> tags = new ArrayList<>();
		// Each '#' is followed by letters, digits or underscores, and any other character ends the
		// tag, so "#a-b" yields "a".
		Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}

	protected String limitNicknameLength(String nickname, int maxLen) {
		if (nickname == null) return "";
		// A maxLen of zero or less turns truncation off.
		if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
		// The ellipsis comes after the cut, so the result can be up to maxLen plus three
		// characters long.
		return nickname.substring(0, maxLen) + "...";
	}
}
