/*
 * Formats profile and commerce values such as height, weight, prices, visitor counts and zodiac
 * signs, and checks user input such as nicknames, verification codes and phone numbers. It also
 * derives numbers from raw input: clamped discount prices, VIP days left rounded up, and a level
 * found against fixed thresholds. No fields are declared, so each method depends only on its
 * arguments and, for the VIP methods, the current clock.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.util.Locale;

public class FootprintManager {

	private static String formatHeightWeight(int height, int weight) {
		StringBuilder sb = new StringBuilder();
		if (height > 0) {
			sb.append(height).append("cm");
		}
		if (weight > 0) {
			// The separator is added only when a height came first, so (0, 60) gives "60kg" and
			// (170, 60) gives "170cm / 60kg".
			if (sb.length() > 0) {
				sb.append(" / ");
			}
			sb.append(weight).append("kg");
		}
		return sb.toString();
	}

	public static int parseUserLevel(String levelText) {
		if (levelText == null || levelText.trim().isEmpty()) {
			return 0;
		}
		try {
			// Blank or non-numeric text gives level 0.
			return Integer.parseInt(levelText.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private String resolveZodiacSign(int month, int day) {
		if (month < 1 || month > 12) {
			return "";
		}
		String[] signNames = {
				"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
				"Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
		};
		// First day of each month that belongs to the next sign
		int[] switchDays = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
		// The month picks its starting sign; on or after the switch day the next sign applies,
		// e.g. month 1 day 25 gives index 1, "Aquarius". Month 12 day 25 gives index 12, which
		// wraps to 0, "Capricorn".
		int index = month - 1;
		if (day >= switchDays[index]) {
			index = month;
		}
		return signNames[index % 12];
	}

	protected String getGenderText(String genderCode) {
		// Calling equalsIgnoreCase on the literal makes a null code fall through to "Unknown"
		// instead of throwing.
		if ("M".equalsIgnoreCase(genderCode)) {
			return "Male";
		}
		if ("F".equalsIgnoreCase(genderCode)) {
			return "Female";
		}
		return "Unknown";
	}

	private static String formatPriceText(long cent) {
		double amount = cent / 100.0;
		String result = String.format(Locale.US, "%.2f", amount);
		if (result.endsWith(".00")) {
			return result.substring(0, result.length() - 3);
		}
		return result;
	}

	private String formatVisitorCount(int count) {
		if (count <= 0) {
			return "0";
		}
		if (count < 1000) {
			return String.valueOf(count);
		}
		if (count < 10000) {
			return String.format(Locale.US, "%.1fk", count / 1000.0f);
		}
		return String.format(Locale.US, "%.1fw", count / 10000.0f);
	}

	public String resolveSexLabel(String sexCode) {
		if ("M".equalsIgnoreCase(sexCode)) {
			return "Male";
		}
		if ("F".equalsIgnoreCase(sexCode)) {
			return "Female";
		}
		return "Unknown";
	}

	public static String appendInviteCode(String shareUrl, String inviteCode) {
		if (shareUrl == null || shareUrl.isEmpty()) {
			return "";
		}
		if (inviteCode == null || inviteCode.isEmpty()) {
			return shareUrl;
		}
		String separator = shareUrl.contains("?") ? "&" : "?";
		// Unlike the other invite helpers, this one adds the code under the parameter name "code".
		return shareUrl + separator + "code=" + inviteCode;
	}

	public static String getAveragePerMonth(int totalCount, int monthCount) {
		if (monthCount <= 0) {
			return "0";
		}
		float avg = (float) totalCount / monthCount;
		return String.format(Locale.US, "%.1f", avg);
	}

	public static int calculateDiscountPrice(int originalPrice, int discount) {
		// The discount is clamped to 0..100 percent, and multiplying before dividing keeps
		// precision, e.g. 1999 at 85 gives 169915 / 100 = 1699, truncated.
		int safeDiscount = Math.max(0, Math.min(100, discount));
		return originalPrice * safeDiscount / 100;
	}

	public boolean isValidNickname(String nickname) {
		if (nickname == null) {
			return false;
		}
		String trimmed = nickname.trim();
		int length = trimmed.length();
		if (length < 1 || length > 16) {
			return false;
		}
		// matches requires the whole trimmed string to be ASCII letters, digits or underscores, 1
		// to 16 characters long.
		return trimmed.matches("[A-Za-z0-9_]+");
	}

	// A full page suggests that more data may follow.
	public boolean hasMoreData(int loadedCount, int pageSize) {
		return pageSize > 0 && loadedCount >= pageSize;
	}

	private boolean isMomentContentValid(String content, int imageCount) {
		String text = content == null ? "" : content.trim();
		if (text.isEmpty()) {
			return imageCount > 0;
		}
		return text.length() <= 200;
	}

	protected boolean isValidVerifyCode(String code) {
		// Exactly four characters, each of which must be a digit.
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

	public boolean isValidPhone(String phone) {
		// The whole string must be 11 digits: a leading 1, then 3-9, then nine more digits.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
		if (liked) {
			return currentCount + 1;
		}
		return Math.max(0, currentCount - 1);
	}

	private int getVipRemainDays(long vipExpireTime) {
		long diff = vipExpireTime - System.currentTimeMillis();
		if (diff <= 0) {
			return 0;
		}
		// Adding one day minus 1 ms before dividing rounds up, so 1 ms left counts as 1 day and 24
		// h plus 1 ms counts as 2.
		long days = (diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L);
		return (int) days;
	}

	protected int calculateVipLeftDays(long vipExpireTime) {
		long diff = vipExpireTime - System.currentTimeMillis();
		if (diff <= 0) {
			return 0;
		}
		long days = (diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L);
		return (int) days;
	}

	protected boolean isVoiceDurationValid(long durationMillis) {
		// Both ends are inclusive: 1 s to 60 s.
		return durationMillis >= 1000L && durationMillis <= 60 * 1000L;
	}

	private static int getIntimacyLevel(int value) {
		int[] thresholds = { 10, 90, 242, 520, 1314 };
		int level = 0;
		// Levels count consecutive thresholds reached and stop at the first one missed, e.g. 300
		// passes 10, 90 and 242 but not 520, giving level 3.
		for (int i = 0; i < thresholds.length; i++) {
			if (value >= thresholds[i]) {
				level++;
			} else {
				break;
			}
		}
		return level;
	}
}
