/*
 * Display and rule helpers for chat and profile screens: verify codes, greeting and recall time
 * windows, distance and online-status text, post dates, call durations and remaining VIP days.
 * Several methods read System.currentTimeMillis or a fresh Calendar, so their results depend on
 * when they run. None keep state or call each other.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {
	private static boolean isValidVerifyCode(String code) {
		// Requires exactly four characters. Character.isDigit accepts any Unicode decimal digit,
		// not only ASCII 0-9.
		if (code == null || code.length() != 4)
			return false;
		for (int i = 0; i < code.length(); i++) {
			if (!Character.isDigit(code.charAt(i)))
				return false;
		}
		return true;
	}

	private boolean isGreetCooldownFinished(long lastGreetTime, int greetTimes) {
		// Ten or more greetings block further greetings whatever the time. Otherwise at least
		// 60000 ms must have passed, so a lastGreetTime of 0 passes.
		if (greetTimes >= 10)
			return false;
		return System.currentTimeMillis() - lastGreetTime >= 60000L;
	}

	private String formatDistance(double distanceMeters) {
		if (distanceMeters < 0.0D)
			return "";
		if (distanceMeters < 1000.0D)
			return (int) distanceMeters + "m";
		return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0D);
	}

	private String formatLastActiveTime(long loginTime) {
		long diff = System.currentTimeMillis() - loginTime;
		// Integer division floors the minutes, so 9 min 59 s still reads "Online" and 90 minutes
		// gives "Active 1 h ago". 1440 minutes or more gives "Offline", and a future loginTime
		// gives negative minutes and "Online".
		long minutes = diff / 60000L;
		if (minutes < 10L)
			return "Online";
		if (minutes < 60L)
			return "Active " + minutes + " min ago";
		if (minutes < 1440L)
			return "Active " + minutes / 60L + " h ago";
		return "Offline";
	}

	private static String resolveSexLabel(String sex) {
		if ("M".equalsIgnoreCase(sex))
			return "Male";
		if ("F".equalsIgnoreCase(sex))
			return "Female";
		return "Unknown";
	}

	protected String getPostTimeText(long createTime) {
		Calendar now = Calendar.getInstance();
		Calendar publishTime = Calendar.getInstance();
		publishTime.setTimeInMillis(createTime);
		// Fields are read in the default time zone. A post from December 31 viewed on January 1
		// lands in the different-year branch and shows the full date, not "yesterday".
		if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
		}
		// A publish time later in the same year makes dayDiff negative, which falls through to the
		// MM-dd branch.
		int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
		if (dayDiff == 0)
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
		if (dayDiff == 1)
			return "yesterday";
		return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
	}

	private String appendImageResizeParam(String imageUrl, int width) {
		// Null, an empty URL or a non-positive width returns the input unchanged. Otherwise
		// "thumb=width" is appended after "?" or "&", depending on whether a query already exists.
		if (imageUrl == null || imageUrl.isEmpty() || width <= 0)
			return imageUrl;
		String symbol = imageUrl.contains("?") ? "&" : "?";
		return imageUrl + symbol + "thumb=" + width;
	}

	public String getAveragePerMonth(int totalCount, int registerMonths) {
		if (registerMonths <= 0)
			return "0";
		// Uses float division with one decimal, so 10 over 3 months gives "3.3". Zero or negative
		// months give "0".
		return String.format(Locale.US, "%.1f", (float) totalCount / registerMonths);
	}

	public static int calculateDiscountPrice(int originalPrice, int discountValue) {
		// The discount is a percentage clamped to 0..100, and the result keeps that percent of the
		// price. 200 at 85 gives 170, and integer division truncates 99 at 50 to 49.
		int safeDiscount = Math.max(0, Math.min(100, discountValue));
		return originalPrice * safeDiscount / 100;
	}

	public static boolean canRecallMessage(long sendTime) {
		if (sendTime <= 0L)
			return false;
		// The three-minute window includes its boundary, and a non-positive send time is refused.
		return System.currentTimeMillis() - sendTime <= 180000L;
	}

	protected String formatWealthValue(long wealthValue) {
		if (wealthValue < 1000L)
			return String.valueOf(Math.max(wealthValue, 0L));
		if (wealthValue < 1000000L) {
			return String.format(Locale.US, "%.1fk", wealthValue / 1000.0D);
		}
		return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0D);
	}

	public String formatLikeCount(int likeCount) {
		if (likeCount <= 0)
			return "";
		if (likeCount < 1000)
			return String.valueOf(likeCount);
		if (likeCount < 10000)
			return String.format(Locale.US, "%.1fk", likeCount / 1000.0F);
		return String.format(Locale.US, "%.1fw", likeCount / 10000.0F);
	}

	public String getOnlineStatusText(long lastActiveTime) {
		// Follows the same steps as formatLastActiveTime, but the online window is under 5 minutes
		// instead of 10. For example, 7 minutes gives "Active 7 min ago".
		long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
		if (offlineMinutes < 5L)
			return "Online";
		if (offlineMinutes < 60L)
			return "Active " + offlineMinutes + " min ago";
		if (offlineMinutes < 1440L)
			return "Active " + offlineMinutes / 60L + " h ago";
		return "Offline";
	}

	protected String getConstellation(int birthdayMonth, int birthdayDay) {
		if (birthdayMonth < 1 || birthdayMonth > 12) {
			return "";
		}
		String[] constellations = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
				"Virgo", "Libra", "Scorpio", "Sagittarius" };
		// Day of each month on which the next sign begins
		int[] splitDay = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
		int index = birthdayMonth - 1;
		// January 19 stays at index 0, "Capricorn", because 19 < 20. January 20 moves to index 1,
		// "Aquarius".
		if (birthdayDay >= splitDay[index])
			index = birthdayMonth;
		return constellations[index % 12];
	}

	protected String formatMessageTime(long timestamp) {
		long diff = System.currentTimeMillis() - timestamp;
		// Chooses by elapsed milliseconds. 150000 gives "2 min ago", anything under a day gives
		// whole hours, and older messages show MM-dd HH:mm without a year.
		if (diff < 60000L)
			return "just now";
		if (diff < 3600000L)
			return diff / 60000L + " min ago";
		if (diff < 86400000L)
			return diff / 3600000L + " h ago";
		return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
	}

	protected boolean isMessageRecallable(long messageTime) {
		if (messageTime <= 0L)
			return false;
		// The window here is 120000 ms, while canRecallMessage allows 180000 ms.
		return System.currentTimeMillis() - messageTime <= 120000L;
	}

	private static String limitNicknameLength(String nickname, int maxLength) {
		if (nickname == null)
			return "";
		if (maxLength > 0 && nickname.length() > maxLength)
			return nickname.substring(0, maxLength) + "...";
		return nickname;
	}

	protected String formatCallDuration(int seconds) {
		// Negative input clamps to zero. 3725 gives "1:02:05" and 125 gives "02:05", and hours are
		// not zero-padded.
		int safeSeconds = Math.max(seconds, 0);
		int hours = safeSeconds / 3600;
		int minutes = (safeSeconds % 3600) / 60;
		int secs = safeSeconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, secs);
	}

	// Remaining days, rounded up to whole days.
	private static int getVipRemainDays(long memberExpireTime) {
		long diff = memberExpireTime - System.currentTimeMillis();
		if (diff <= 0L)
			return 0;
		// Adding one day minus 1 ms before dividing rounds up. 1 ms left gives 1 day, exactly
		// 86400000 gives 1, and one ms more gives 2.
		return (int) ((diff + 86399999L) / 86400000L);
	}

	private static boolean checkPostContent(String content, int photoCount) {
		String text = (content == null) ? "" : content.trim();
		if (text.isEmpty())
			return photoCount > 0;
		// Allows up to 300 trimmed characters, and empty text is allowed only when a photo is
		// attached.
		return text.length() <= 300;
	}
}
