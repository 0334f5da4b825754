/*
 * Stateless checks and formatters for phone numbers, SMS codes, nicknames, membership expiry,
 * prices, durations and chat timestamps. No method touches fields. Several read the system clock
 * or the default locale and time zone, so their results depend on when they are called. Each
 * method stands alone and may be called in any order.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {
	private static String formatMessageTime(long timestampMs) {
		long diff = System.currentTimeMillis() - timestampMs;
		// Anything under 60000 ms, including a timestamp later than now, reads "just now".
		if (diff < 60 * 1000L) {
			return "just now";
		}
		if (diff < 60 * 60 * 1000L) {
			return (diff / (60 * 1000L)) + " min ago";
		}
		if (diff < 24 * 60 * 60 * 1000L) {
			return (diff / (60 * 60 * 1000L)) + " h ago";
		}
		// Older than a day, the text shows month, day and time, without the year.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		return sdf.format(new Date(timestampMs));
	}

	private String formatConversationTime(long timestampMs) {
		long diff = System.currentTimeMillis() - timestampMs;
		if (diff < 60 * 1000L) {
			return "just now";
				} if (diff < 60 * 60 * 1000L) {
			return (diff / (60 * 1000L)) + " min ago";
			} if (diff < 24 * 60 * 60 * 1000L) {
			return (diff / (60 * 60 * 1000L)) + " h ago";
			} SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return sdf.format(new Date(timestampMs));
	}
	public String formatDisplayPhone(String phone) {
		if (phone == null || phone.length() < 7) {
			return phone;
		}
		// Only the middle is starred: a ten-character input keeps characters 0 to 2 and 6 to 9.
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	protected boolean checkSmsCode(String code) {
		// Exactly six characters are required, and each one must pass Character.isDigit.
		if (code == null || code.length() != 6) {
			return false;
		}
		for (int i = 0; i < code.length(); i++) {
			// Character.isDigit also accepts Unicode digits outside 0 to 9.
			if (!Character.isDigit(code.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private boolean isMemberExpired(long vipExpireAt) {
		// Zero or a negative value counts as expired, and an expiry equal to the current
		// millisecond still counts as active.
		return vipExpireAt <= 0 || vipExpireAt < System.currentTimeMillis();
	}

	public boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
		// The percent is clamped to 0 to 100, and integer division drops the remainder: 199 at 85
		// gives 16915 / 100 = 169.
		int pct = Math.max(0, Math.min(100, discountPercent));
		return originalPrice * pct / 100;
	}

	private static String formatCallDuration(int seconds) {
		int safe = Math.max(seconds, 0);
		int hours = safe / 3600;
		int minutes = (safe % 3600) / 60;
		int secs = safe % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, secs);
	}

	private static String calculateMonthlyAverage(int amount, int daysCount) {
		if (daysCount <= 0) return "0";
		// Float division, so 10 over 90 gives "3.3". No days gives "0".
		float avg = amount * 30f / daysCount;
		return String.format(Locale.US, "%.1f", avg);
	}

	public boolean canRecallMessage(long messageTime) {
		if (messageTime <= 0) return false;
		// The recall window here is three minutes (180000 ms), with the end included.
		return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000L;
	}

	// Orders both ids so that either side builds the same key.
	protected String buildConversationKey(String myUserId, String otherUserId) {
		if (myUserId == null || otherUserId == null) {
			return "";
		}
		if (myUserId.compareTo(otherUserId) < 0) {
			return myUserId + "_" + otherUserId;
		}
		return otherUserId + "_" + myUserId;
	}

	// Joins at most three non-blank tags.
	private String joinProfileTags(String[] tags) {
		if (tags == null || tags.length == 0) return "";
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (String tag : tags) {
			// Null, empty or whitespace-only tags are skipped and do not count toward the limit.
			if (tag != null && !tag.trim().isEmpty()) {
				// The separator goes before every tag except the first.
				if (count > 0) sb.append(" | ");
				sb.append(tag.trim());
				count++;
				} if (count >= 3) break;
		}
		return sb.toString();
	}

	public boolean shouldShowTimeDivider(long prevTime, long curTime) {
		// No earlier time means a divider; otherwise a gap over three minutes in either direction
		// gets one.
		if (prevTime <= 0) return true;
		return Math.abs(curTime - prevTime) > 3 * 60 * 1000L;
	}

	private boolean checkNicknameLegal(String nickname) {
		if (nickname == null) {
			return false;
		}
		String trimmed = nickname.trim();
		// After trimming, 2 to 20 ASCII letters, digits or underscores are required, so an inner
		// space rejects the name.
		return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
	}

	public static boolean isVipExpired(long vipExpireTimestamp) {
		return vipExpireTimestamp <= 0 || vipExpireTimestamp < System.currentTimeMillis();
	}

	public static String getMemberExpireText(long expireTimeMs) {
		if (expireTimeMs <= 0) return "";
		// The date is rendered as year/month/day in the default time zone, behind an "Expire: "
		// prefix.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
		return "Expire: " + sdf.format(new Date(expireTimeMs));
	}

	protected String getOnlineStatusText(long lastHeartbeat) {
		long diff = System.currentTimeMillis() - lastHeartbeat;
		// Minutes truncate, so 9 minutes 59 seconds counts as 9 and reads "Online".
		long minutes = diff / (60 * 1000L);
		if (minutes < 10) return "Online";
		if (minutes < 60) return "Active " + minutes + " min ago";
		// Under 1440 minutes (one day) the text is in whole hours: 150 minutes gives "Active 2 h
		// ago".
		if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
		return "Offline";
	}

	public static int getImageGridSpan(int imageCount) {
		// Same column rule: 1 for zero or one image, 2 for two or four, and 3 otherwise.
		if (imageCount <= 1) return 1;
		if (imageCount == 2 || imageCount == 4) return 2;
		return 3;
	}
	protected boolean isBalanceEnough(long balance, int giftPrice, int quantity) {
		// Widening to long before multiplying avoids int overflow for large quantities.
		return balance >= (long) giftPrice * quantity;
	}

	private String buildThumbnailUrl(String originUrl, int maxWidth) {
		if (originUrl == null || originUrl.isEmpty() || maxWidth <= 0) return originUrl;
		// The parameter joins with "&" when the URL already has a query and with "?" otherwise:
		// "a.jpg" at 200 becomes "a.jpg?imageView2/2/w/200".
		return originUrl + (originUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + maxWidth;
	}
}
