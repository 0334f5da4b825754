/*
 * Presentation helpers for feed and chat views: count and value abbreviations, message type
 * labels, image resize URLs, age from a birthday, body measurements, sign lookup and conversation
 * previews. Each method works only on its arguments, except that getAgeFromBirthday reads the
 * current date, so they can be called independently.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {
	public String getPraiseText(int praiseCount) {
		// Zero or negative shows "0" rather than an empty string. 12345 gives "1.2w".
		if (praiseCount <= 0)
			return "0";
		if (praiseCount < 1000)
			return String.valueOf(praiseCount);
		if (praiseCount < 10000)
			return String.format(Locale.US, "%.1fk", praiseCount / 1000.0F);
		return String.format(Locale.US, "%.1fw", praiseCount / 10000.0F);
	}

	private static String getDistanceText(double distance) {
		if (distance < 0.0D)
			return "";
		if (distance < 1000.0D)
			return (int) distance + "m";
		return String.format(Locale.US, "%.1fkm", distance / 1000.0D);
	}

	public String getMessageTypeLabel(int messageType) {
		// Only types 1 to 5 have a bracketed label; any other value gives an empty string.
		switch (messageType) {
		case 2:
			return "[Voice]";
		case 1:
			return "[Image]";
		case 3:
			return "[Video]";
		case 4:
			return "[Gift]";
		case 5:
			return "[Call]";
		}
		return "";
	}

	public String appendImageResizeParam(String imageUrl, int width) {
		if (imageUrl == null || imageUrl.isEmpty() || width <= 0)
			return imageUrl;
		String symbol = imageUrl.contains("?") ? "&" : "?";
		// Appends an imageView2/2/w/<width> segment, joined with "&" when the URL already has "?".
		return imageUrl + symbol + "imageView2/2/w/" + width;
	}

	public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
		// True adds one. False subtracts one, floored at zero, so a count of 0 stays 0.
		if (isLiked)
			return currentCount + 1;
		return Math.max(0, currentCount - 1);
	}

	public int getAgeFromBirthday(long birthday) {
		// A non-positive timestamp returns 0, so the epoch and earlier births read as unknown. The
		// final max keeps a future birthday at 0.
		if (birthday <= 0L)
			return 0;
		Calendar nowCalendar = Calendar.getInstance();
		Calendar birthCalendar = Calendar.getInstance();
		birthCalendar.setTimeInMillis(birthday);
		int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
		// The age drops by one until the birthday has been reached in the
		// current year.
		if (nowCalendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
				|| (nowCalendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
				&& nowCalendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH)))
			age--;
		return Math.max(age, 0);
	}

	private String formatHeightWeight(int height, int weight) {
		StringBuilder builder = new StringBuilder();
		// Each part is added only when positive, and the separator appears only when both are
		// present. 170 and 60 give "170cm | 60kg"; 0 and 60 give "60kg".
		if (height > 0) {
			builder.append(height);
			builder.append("cm");
		}
		if (weight > 0) {
			if (builder.length() > 0)
				builder.append(" | ");
			builder.append(weight);
			builder.append("kg");
		}
		return builder.toString();
	}

	private static String formatVisitorCount(int visitorCount) {
		if (visitorCount <= 0)
			return "0";
		if (visitorCount < 1000)
			return String.valueOf(visitorCount);
		if (visitorCount < 10000)
			return String.format(Locale.US, "%.1fk", visitorCount / 1000.0F);
		return String.format(Locale.US, "%.1fw", visitorCount / 10000.0F);
	}

	private static boolean checkMobileNumber(String mobile) {
		// String.matches must cover the whole input, so only 11 digits, starting with 1 followed
		// by 3 to 9, pass.
		return (mobile != null && mobile.matches("1[3-9]\\d{9}"));
	}

	private int getVipPackagePrice(int originPrice, int discount) {
		// Clamps the discount to 0..100 percent, then multiplies before dividing. 199 at 80 gives
		// 15920 / 100 = 159.
		return originPrice * Math.max(0, Math.min(100, discount)) / 100;
	}

	public static int resolveClosenessLevel(int intimacyValue) {
		int[] levelNeedValues = { 10, 83, 296, 520, 1314 };
		int level = 0;
		// Counts the thresholds reached, from 0 to 5. A value of 300 reaches 10, 83 and 296,
		// giving 3.
		for (int needValue : levelNeedValues) {
			if (intimacyValue >= needValue)
				level++;
		}
		return level;
	}

	private String formatFansCount(int fansCount) {
		if (fansCount <= 0)
			return "0";
		if (fansCount < 1000)
			return String.valueOf(fansCount);
		if (fansCount < 10000)
			return String.format(Locale.US, "%.1fk", fansCount / 1000.0F);
		return String.format(Locale.US, "%.1fw", fansCount / 10000.0F);
	}

	private static boolean checkPostContent(String content, int imageCount) {
		String text = (content == null) ? "" : content.trim();
		if (text.isEmpty())
			return imageCount > 0;
		// Allows up to 500 trimmed characters here.
		return text.length() <= 500;
	}

	protected String formatCharmValue(long charmValue) {
		if (charmValue < 1000L) {
			return String.valueOf(Math.max(charmValue, 0L));
		}
		if (charmValue < 1000000L) {
			return String.format(Locale.US, "%.1fk", charmValue / 1000.0D);
		}
		return String.format(Locale.US, "%.1fm", charmValue / 1000000.0D);
	}

	protected String buildBodyInfo(int height, int weight) {
		// Builds the same text as formatHeightWeight but joins with " / ".
		StringBuilder sb = new StringBuilder();
		if (height > 0) {
			sb.append(height);
			sb.append("cm");
		}
		if (weight > 0) {
			if (sb.length() > 0)
				sb.append(" / ");
			sb.append(weight);
			sb.append("kg");
		}
		return sb.toString();
	}

	private static String getGenderText(String genderStatus) {
		if ("M".equalsIgnoreCase(genderStatus))
			return "Male";
		if ("F".equalsIgnoreCase(genderStatus))
			return "Female";
		return "Unknown";
	}

	protected String getConstellation(int month, int day) {
		if (month < 1 || month > 12) {
			return "";
		}
		String[] constellations = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
				"Virgo", "Libra", "Scorpio", "Sagittarius" };
		// Day of each month on which the next sign begins
		int[] splitDay = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
		int index = month - 1;
		// Month 12, day 25 gives index 11; 25 >= 22 makes it 12, which wraps to 0, "Capricorn".
		if (day >= splitDay[index])
			index = month;
		return constellations[index % 12];
	}

	private boolean isSystemConversation(String conversationId) {
		if (conversationId == null || conversationId.isEmpty())
			return false;
		// Matches a "system_" prefix or the exact id "10001", case-sensitively.
		return (conversationId.startsWith("system_") || "10001".equals(conversationId));
	}

	protected String getLastMessageDigest(String content) {
		if (content == null)
			return "";
		// Only "\n" is replaced before trimming. Text over 28 characters keeps its first 28 plus
		// "...".
		String clean = content.replace("\n", " ").trim();
		if (clean.length() > 28)
			return clean.substring(0, 28) + "...";
		return clean;
	}

	private static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
		if (lastMessageTime <= 0L)
			return true;
		// The gap here is 180000 ms, and a gap of exactly that shows no label.
		return Math.abs(currentMessageTime - lastMessageTime) > 180000L;
	}
}
