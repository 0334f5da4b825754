/*
 * Independent, stateless helpers for profile, moment, call and payment screens. They turn counts
 * and money into short strings, durations into clock text, and check inputs such as SMS codes and
 * nicknames. The methods share no fields and do not call each other, so call order does not
 * matter. Relative times and expiry checks read the system clock, and date strings use the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {

	public long getGiftCoinCost(int giftCount, int unitPrice) {
		// Negative counts become 0 and prices below 1 become 1, so the cost is never negative.
		// Widening to long before multiplying keeps large products from wrapping.
		return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
	}

	private String maskPhoneNumber(String phone) {
		if (phone == null || phone.length() < 7) {
			return phone;
		}
		// Keeps the first three and last four characters with four stars between them, whatever
		// the length of the middle: 11 characters give 3 + 4 stars + 4. Null and strings shorter
		// than seven come back unchanged.
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	private static String trimMessagePreview(String content) {
		if (content == null) {
			return "";
		}
		String text = content.replace("\n", " ").trim();
		// Flattens newlines the same way as the other preview helpers, but cuts after 14
		// characters.
		int maxLength = 14;
		return text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
	}

	private static String[] parseHashTags(String content) {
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

	protected boolean checkSmsCode(String code) {
		// Valid only for exactly four characters, each passing Character.isDigit. That check also
		// accepts non-ASCII digits.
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

	private static boolean isMemberExpired(long expireTime) {
		return expireTime <= 0 || expireTime < System.currentTimeMillis();
	}

	/**
	 * 3725 seconds gives "1:02:05", with the hour unpadded, while 125 gives "02:05". Negative
	 * input shows "00:00".
	 */
	private static String formatVoiceDuration(int seconds) {
		int safeSeconds = Math.max(seconds, 0);
		int hour = safeSeconds / 3600;
		int minute = safeSeconds % 3600 / 60;
		int second = safeSeconds % 60;
		if (hour > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
		}
		return String.format(Locale.US, "%02d:%02d", minute, second);
	}

	/**
	 * 1234 cents gives "12.34" and 1250 gives "12.50". 1200 gives "12", because only an all-zero
	 * fraction is dropped.
	 */
	protected String formatCentToYuan(long cent) {
		String value = String.format(Locale.US, "%.2f", cent / 100.0);
		return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
	}

	/**
	 * Uses the same thresholds as the other count formatters, so 1500 shows "1.5k" and 0 shows an
	 * empty string.
	 */
	protected String formatFansCount(int totalFavorite) {
		if (totalFavorite <= 0) {
			return "";
		}
		if (totalFavorite < 1000) {
			return String.valueOf(totalFavorite);
		}
		if (totalFavorite < 10000) {
			return String.format(Locale.US, "%.1fk", totalFavorite / 1000f);
		}
		return String.format(Locale.US, "%.1fw", totalFavorite / 10000f);
	}

	private String formatVisitorCount(int visitorCount) {
		if (visitorCount <= 0) {
			return "";
		}
		if (visitorCount < 1000) {
			return String.valueOf(visitorCount);
		}
		if (visitorCount < 10000) {
			return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
		}
		return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
	}

	/**
	 * Subtracts a year when the birthday's month and day are still ahead in the current year, then
	 * floors the result at 0.
	 */
	protected int calculateAge(long birthday) {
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

	/**
	 * Formats only the date part, using the default locale and time zone.
	 */
	public String getMemberExpireText(long expireTime) {
		if (expireTime <= 0) {
			return "";
		}
		return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
	}

	private static String formatCallDuration(int seconds) {
		int safeSeconds = Math.max(seconds, 0);
		int hour = safeSeconds / 3600;
		int minute = safeSeconds % 3600 / 60;
		int second = safeSeconds % 60;
		if (hour > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
		}
		return String.format(Locale.US, "%02d:%02d", minute, second);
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

	/**
	 * A moment needs text or at least one image. Trimmed text may be up to 300 characters, and
	 * images do not lift that limit.
	 */
	private boolean isMomentContentValid(String content, int imageCount) {
		String text = content == null ? "" : content.trim();
		if (text.isEmpty()) {
			return imageCount > 0;
		}
		return text.length() <= 300;
	}

	private static long calculateCallCost(int durationSeconds, int perMinutePrice) {
		if (durationSeconds <= 0 || perMinutePrice <= 0) {
			return 0;
		}
		// Rounds up to whole minutes, so 61 seconds bills as 2 minutes and 60 seconds as 1.
		int minutes = (durationSeconds + 59) / 60;
		return (long) minutes * perMinutePrice;
	}

	/**
	 * Unlike the other count formatters, zero or less shows "0" rather than an empty string.
	 */
	public String getPraiseText(int praiseCount) {
		if (praiseCount <= 0) {
			return "0";
		}
		if (praiseCount < 1000) {
			return String.valueOf(praiseCount);
		}
		if (praiseCount < 10000) {
			return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
		}
		return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
	}

	public static String formatMessageTime(long messageTime) {
		// A future time gives a negative difference and reads "just now". Under an hour shows
		// whole minutes, under a day whole hours, and anything older the date.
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
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
	}

	public static boolean isValidNickname(String nickname) {
		if (nickname == null) {
			return false;
		}
		String text = nickname.trim();
		// Length is checked after trimming and must be 2 to 16 ASCII letters, digits or
		// underscores. A space inside the name fails.
		return text.length() >= 2 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+");
	}

	private static String ellipsizeNickname(String nickname, int maxLength) {
		if (nickname == null) {
			return "";
		}
		if (maxLength <= 0 || nickname.length() <= maxLength) {
			return nickname;
		}
		// "..." is added beyond maxLength, so the result can be three characters longer than the
		// limit. A non-positive maxLength disables truncation.
		return nickname.substring(0, maxLength) + "...";
	}
}
