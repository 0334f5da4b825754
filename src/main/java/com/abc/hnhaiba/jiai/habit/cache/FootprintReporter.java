/*
 * Stateless helpers for level, messaging and gift screens: progress percentages, badge and count
 * text, online status, relative times, safe number parsing and charges. Each method stands alone
 * over its arguments and, where time is involved, the system clock. There are no fields and no
 * required call order.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {

	protected boolean shouldShowRenewTip(long expireTime) {
		long diff = expireTime - System.currentTimeMillis();
		// True only when the expiry is still ahead by at most seven days; an already expired
		// membership returns false.
		return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
	}

	protected String formatVisitorCount(int totalReads) {
		if (totalReads <= 0) {
			return "";
		}
		if (totalReads < 1000) {
			return String.valueOf(totalReads);
		}
		if (totalReads < 10000) {
			return String.format(Locale.US, "%.1fk", totalReads / 1000f);
		}
		return String.format(Locale.US, "%.1fw", totalReads / 10000f);
	}

	public boolean isVoiceDurationValid(long durationMillis) {
		// Accepts 1 to 60 seconds inclusive.
		return durationMillis >= 1000 && durationMillis <= 60 * 1000;
	}

	private String formatVoiceDuration(int seconds) {
		int safeSeconds = Math.max(seconds, 0);
		int hour = safeSeconds / 3600;
		int minute = safeSeconds % 3600 / 60;
		int second = safeSeconds % 60;
		if (hour > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
		}
		return String.format(Locale.US, "%02d:%02d", minute, second);
	}

	public int getLevelProgress(long topCharm, long levelStart, long levelEnd) {
		if (levelEnd <= levelStart) {
			return 100;
		}
		// Gives the percentage through the current level, clamped to 0..100: charm 150 in a level
		// from 100 to 300 gives 50 * 100 / 200 = 25. Charm below the start floors to 0.
		return (int) Math.max(0, Math.min(100, (topCharm - levelStart) * 100 / (levelEnd - levelStart)));
	}

	private static long getGiftCoinCost(int giftCount, int unitPrice) {
		return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
	}

	/**
	 * Null, blank or non-numeric text becomes 0, as does a value outside int range. Surrounding
	 * spaces are trimmed before parsing.
	 */
	private static int parseSafeInt(String value) {
		if (value == null || value.trim().isEmpty()) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException ignored) {
			return 0;
		}
	}

	private static boolean canSendGreeting(long lastSendTime, int currentCount) {
		// Allows up to 20 greetings, with a 30-second cooldown between them.
		if (currentCount >= 20) {
			return false;
		}
		return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
	}

	protected String calculateMonthlyAverage(int total, int months) {
		if (months <= 0) {
			return "0";
		}
		return String.format(Locale.US, "%.1f", total / (float) months);
	}

	private static boolean checkSmsCode(String code) {
		if (code == null || code.length() != 4) {
			return false;
		}
		for (int i = 0; i < code.length(); i++) {
			if (!Character.isDigit(code.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	protected String getOnlineStatusText(long lastHeartbeatTime) {
		// Integer division truncates to whole minutes, so 179 seconds still reads "Online".
		long minute = (System.currentTimeMillis() - lastHeartbeatTime) / (60 * 1000);
		if (minute < 3) {
			return "Online";
		}
		if (minute < 60) {
			return "Active " + minute + " min ago";
		}
		if (minute < 24 * 60) {
			return "Active " + (minute / 60) + " h ago";
		}
		return "Offline";
	}

	private String formatMessageTime(long messageTime) {
		long diff = System.currentTimeMillis() - messageTime;
		if (diff < 60 * 1000) {
			return "just now";
		}
		if (diff < 60 * 60 * 1000) {
			return diff / (60 * 1000) + " min ago";
		}
		if (diff < 24 * 60 * 60 * 1000) {
			return diff / (60 * 60 * 1000) + " h ago";
		}
		// Messages older than a day show month, day and time without a year.
		return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
	}

	public String formatUnreadCount(int totalUnread) {
		if (totalUnread <= 0) {
			return "";
		}
		// Counts of 1000 and above collapse to "999+".
		if (totalUnread > 999) {
			return "999+";
		}
		return String.valueOf(totalUnread);
	}

	/**
	 * Adds one on like and subtracts one on unlike, but never goes below 0.
	 */
	protected int computeLikeCountAfterToggle(int oldCount, boolean isLiked) {
		if (isLiked) {
			return oldCount + 1;
		}
		return Math.max(0, oldCount - 1);
	}

	public static String getUnreadBadgeText(int unreadCount) {
		if (unreadCount <= 0) {
			return "";
		}
		if (unreadCount > 999) {
			return "999+";
		}
		return String.valueOf(unreadCount);
	}

	private static int calculateNextOffset(int currentOffset, int pageSize) {
		return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
	}

	private String[] extractTopicTags(String content) {
		if (content == null || content.isEmpty()) {
			return new String[0];
		}
		List<String> tags = new ArrayList<>();
		Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}

	public static int parseUserLevel(String levelText) {
		if (levelText == null || levelText.trim().isEmpty()) {
			return 0;
		}
		try {
			return Integer.parseInt(levelText.trim());
		} catch (NumberFormatException ignored) {
			return 0;
		}
	}

	/**
	 * Defaults to 1 rather than 0 when text is blank or unparseable. Parsed values, including 0 or
	 * negatives, pass through unchanged.
	 */
	private static int parseGiftCount(String giftCountText) {
		if (giftCountText == null || giftCountText.trim().isEmpty()) {
			return 1;
		}
		try {
			return Integer.parseInt(giftCountText.trim());
		} catch (NumberFormatException ignored) {
			return 1;
		}
	}

	private static long getMinuteCharge(int callSeconds, int pricePerMinute) {
		if (callSeconds <= 0 || pricePerMinute <= 0) {
			return 0;
		}
		// Rounds up to whole minutes, so a 1-second call is billed as a full minute.
		int minutes = (callSeconds + 59) / 60;
		return (long) minutes * pricePerMinute;
	}
}
