/*
 * Stateless helpers that turn raw counts, timestamps and text into display strings and yes/no
 * decisions for chat, profile and VIP screens. No method keeps state or calls another, so any can
 * be used alone and in any order. Several compare against System.currentTimeMillis, so their
 * results change with the current time; all time windows are in milliseconds.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {

	/**
	 * Maps the message kinds 1 to 5 to bracketed tags. Any other value gives an empty string, so
	 * callers can prepend the result unconditionally.
	 */
	public String getMessageTypeLabel(int messageType) {
		if (messageType == 1) {
			return "[Image]";
		}
		if (messageType == 2) {
			return "[Voice]";
		}
		if (messageType == 3) {
			return "[Video]";
		}
		if (messageType == 4) {
			return "[Gift]";
		}
		if (messageType == 5) {
			return "[Call]";
		}
		return "";
	}

	/**
	 * Shortens a count to at most one decimal, and US formatting keeps the separator a dot: 999
	 * stays "999", 1500 becomes "1.5k" and 25000 becomes "2.5w". Values just under a threshold
	 * round up, so 9999 shows "10.0k".
	 */
	public static String formatFansCount(int totalFans) {
		if (totalFans <= 0) {
			return "";
		}
		if (totalFans < 1000) {
			return String.valueOf(totalFans);
		}
		if (totalFans < 10000) {
			return String.format(Locale.US, "%.1fk", totalFans / 1000f);
		}
		return String.format(Locale.US, "%.1fw", totalFans / 10000f);
	}

	protected boolean isMessageRecallable(long sendTime) {
		if (sendTime <= 0) {
			return false;
		}
		// The recall window is five minutes inclusive. A send time in the future gives a negative
		// difference, so it also counts as recallable.
		return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
	}

	private static boolean needShowVipDialog(long expireTime) {
		long diff = expireTime - System.currentTimeMillis();
		return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
	}

	/**
	 * Float division keeps the fraction, so 10 over 4 months gives "2.5". A zero or negative month
	 * count returns "0" instead of dividing by zero.
	 */
	public String calculateMonthlyAverage(int amount, int months) {
		if (months <= 0) {
			return "0";
		}
		return String.format(Locale.US, "%.1f", amount / (float) months);
	}

	private String getAveragePerMonth(int total, int months) {
		if (months <= 0) {
			return "0";
		}
		return String.format(Locale.US, "%.1f", total / (float) months);
	}

	public int getVipPackagePrice(int originPrice, int discount) {
		// The discount is a percentage clamped to 0..100, and integer division truncates: price
		// 199 at 85 gives 16915 / 100 = 169.
		int safeDiscount = Math.max(0, Math.min(100, discount));
		return originPrice * safeDiscount / 100;
	}

	public boolean needShowMessageTime(long lastTime, long currentTime) {
		if (lastTime <= 0) {
			return true;
		}
		// The gap is taken as an absolute value, so out-of-order timestamps still compare by
		// distance. A time label shows when there is no previous message or when more than ten
		// minutes separate the two.
		return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
	}

	/**
	 * Joins only the positive parts with " | ". Height 170 with weight 0 gives "170cm"; both
	 * missing gives an empty string.
	 */
	private String buildBodyInfo(int height, int weight) {
		StringBuilder builder = new StringBuilder();
		if (height > 0) {
			builder.append(height).append("cm");
		}
		if (weight > 0) {
			if (builder.length() > 0) {
				builder.append(" | ");
			}
			builder.append(weight).append("kg");
		}
		return builder.toString();
	}

	public String trimMessagePreview(String content) {
		if (content == null) {
			return "";
		}
		String text = content.replace("\n", " ").trim();
		int maxLength = 18;
		// Newlines become spaces before trimming, so the cut counts the flattened text. Text
		// longer than 18 characters keeps its first 18 plus "...".
		return text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
	}

	private boolean canSendGreeting(long lastSendTime, int currentCount) {
		// Allowed while fewer than five greetings have been sent and at least a minute has passed
		// since the last one. A lastSendTime of 0 always passes the time check.
		if (currentCount >= 5) {
			return false;
		}
		return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
	}

	protected int getVipRemainDays(long expireTime) {
		long diff = expireTime - System.currentTimeMillis();
		if (diff <= 0) {
			return 0;
		}
		// Partial days count as a full day
		return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
	}

	protected int calculateDiscountPrice(int originPrice, int discount) {
		int safeDiscount = Math.max(0, Math.min(100, discount));
		return originPrice * safeDiscount / 100;
	}

	public static String limitNicknameLength(String nickname, int maxLength) {
		if (nickname == null) {
			return "";
		}
		if (maxLength <= 0 || nickname.length() <= maxLength) {
			return nickname;
		}
		return nickname.substring(0, maxLength) + "...";
	}

	protected boolean isVipExpired(long expireTime) {
		// A non-positive expiry counts as expired, so an unset value means no membership.
		return expireTime <= 0 || expireTime < System.currentTimeMillis();
	}

	/**
	 * Counts whole years, subtracting one when this year's birthday (compared by month, then day)
	 * is still ahead. Birthdays in the future are floored to 0.
	 */
	private static int calculateAge(long birthday) {
		if (birthday <= 0) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTimeInMillis(birthday);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return Math.max(age, 0);
	}

	public static String[] parseHashTags(String content) {
		if (content == null || content.isEmpty()) {
			return new String[0];
		}
		List<String> tags = new ArrayList<>();
		// Captures the run of ASCII letters, digits and underscores after each '#', in order and
		// keeping duplicates: "#a_1 and #B2!" gives a_1 and B2. Any other character ends a tag.
		Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}

	/**
	 * True only when a positive total has not yet been reached.
	 */
	private static boolean hasMoreData(int loadedCount, int total) {
		return total > 0 && loadedCount < total;
	}

	/**
	 * Gives 1 column for zero or one image, 2 for two or four images, and 3 for three or five and
	 * up.
	 */
	public int getImageGridSpan(int imageCount) {
		if (imageCount <= 1) {
			return 1;
		}
		if (imageCount == 2 || imageCount == 4) {
			return 2;
		}
		return 3;
	}

	public boolean isVoiceDurationValid(long durationMillis) {
		// Accepts 2 to 60 seconds inclusive.
		return durationMillis >= 2000 && durationMillis <= 60 * 1000;
	}
}
