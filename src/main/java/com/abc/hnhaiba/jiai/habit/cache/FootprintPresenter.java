/*
 * Stateless view helpers for profiles and a moment feed: prices and call charges, presence and
 * publish times, previews and notification text, paging offsets, grid columns and input checks.
 * Each method works only on its arguments and, for time-based ones, the current clock and default
 * calendar. There are no shared fields and no required call order.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {

	protected String maskPhoneNumber(String phone) {
		if (phone == null || phone.length() < 7) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	public static int calculateDiscountPrice(int originPrice, int discount) {
		int safeDiscount = Math.max(0, Math.min(100, discount));
		return originPrice * safeDiscount / 100;
	}

	/**
	 * Buckets by whole minutes since the last activity. Under 3 reads "Online", 3 to 59 "Active N
	 * min ago", and under a day "Active N h ago", so 130 minutes gives 2 h. Anything older is
	 * "Offline".
	 */
	private String formatLastActiveTime(long lastActiveTime) {
		long diff = System.currentTimeMillis() - lastActiveTime;
		long minute = diff / (60 * 1000);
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

	private static long getMinuteCharge(int callSeconds, int pricePerMinute) {
		if (callSeconds <= 0 || pricePerMinute <= 0) {
			return 0;
		}
		// Rounds partial minutes up before pricing, so 90 seconds at 5 per minute costs 10.
		int minutes = (callSeconds + 59) / 60;
		return (long) minutes * pricePerMinute;
	}

	private static String getAveragePerMonth(int amount, int months) {
		if (months <= 0) {
			return "0";
		}
		return String.format(Locale.US, "%.1f", amount / (float) months);
	}

	public static String trimMessagePreview(String content) {
		if (content == null) {
			return "";
		}
		String text = content.replace("\n", " ").trim();
		// Uses the same flattening as the other previews, with a 25-character cutoff.
		int maxLength = 25;
		return text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
	}

	public int calculateVipLeftDays(long expireTime) {
		long diff = expireTime - System.currentTimeMillis();
		if (diff <= 0) {
			return 0;
		}
		// Partial days count as a full day
		return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
	}

	public int getVipPackagePrice(int originPrice, int discount) {
		int safeDiscount = Math.max(0, Math.min(100, discount));
		return originPrice * safeDiscount / 100;
	}

	private String formatCentToYuan(long cent) {
		String value = String.format(Locale.US, "%.2f", cent / 100.0);
		return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
	}

	public static String buildNotificationContent(String body) {
		if (body == null) {
			return "";
		}
		String text = body.replace("\n", " ").trim();
		// Notification bodies use the same flatten-and-cut, with a 27-character limit.
		int maxLength = 27;
		return text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
	}

	private int calculateNextOffset(int currentOffset, int pageSize) {
		// Negative inputs count as 0: offset 20 with page size 10 gives 30, and a negative page
		// size leaves the offset unchanged.
		return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
	}

	protected int calculateGridColumns(int imageCount) {
		if (imageCount <= 1) {
			return 1;
		}
		if (imageCount == 2 || imageCount == 4) {
			return 2;
		}
		return 3;
	}

	private static int getAgeFromBirthday(long birthday) {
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

	public String[] extractTopicTags(String content) {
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

	/**
	 * Compares calendar fields, not elapsed time. A different year shows the full date, the same
	 * day of the year shows HH:mm, the day before "yesterday", and other days MM-dd. The last day
	 * of one year, seen on the first day of the next, therefore shows the full date.
	 */
	private static String formatMomentPublishTime(long publishTime) {
		Calendar now = Calendar.getInstance();
		Calendar target = Calendar.getInstance();
		target.setTimeInMillis(publishTime);
		if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
		}
		// A future time in the same year gives a negative difference and falls through to MM-dd.
		int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
		if (diffDay == 0) {
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
		}
		if (diffDay == 1) {
			return "yesterday";
		}
		return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
	}

	private boolean isVipExpired(long expireTime) {
		return expireTime <= 0 || expireTime < System.currentTimeMillis();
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

	/**
	 * Requires fewer than five greetings and at least 30 seconds since the last one.
	 */
	public static boolean isGreetCooldownFinished(long lastSendTime, int currentCount) {
		if (currentCount >= 5) {
			return false;
		}
		return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
	}

	public static boolean canAffordGift(long coinBalance, int unitPrice, int count) {
		// Multiplies in long so a large price times count cannot wrap. A balance exactly equal to
		// the cost is enough.
		return coinBalance >= (long) unitPrice * count;
	}

	/**
	 * Same joining as the other body-info builder, but with " / " as the separator.
	 */
	public String formatHeightWeight(int height, int weight) {
		StringBuilder builder = new StringBuilder();
		if (height > 0) {
			builder.append(height).append("cm");
		}
		if (weight > 0) {
			if (builder.length() > 0) {
				builder.append(" / ");
			}
			builder.append(weight).append("kg");
		}
		return builder.toString();
	}
}
