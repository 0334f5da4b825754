/*
 * Prepares profile and moment data for display: prices, publish times, ages, distances, nicknames,
 * thumbnail URLs and follower counts. It also checks inputs and VIP state, such as SMS code
 * format, moment length, voice duration, VIP expiry and the renewal-reminder window. There are no
 * fields; time-dependent methods build their own Calendar or read the clock on each call, so
 * results depend on when and in which time zone they run.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {

	public String formatPriceText(long priceCent) {
		double yuan = priceCent / 100.0;
		String text = String.format(Locale.US, "%.2f", yuan);
		if (text.endsWith(".00")) {
			return text.substring(0, text.length() - 3);
		}
		return text;
	}

	protected String formatMomentPublishTime(long postTime) {
		Calendar now = Calendar.getInstance();
		Calendar postCal = Calendar.getInstance();
		postCal.setTimeInMillis(postTime);

		// The year is checked first, so day-of-year numbers are only compared within the same
		// year; older years show the full date.
		if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
		}

		int nowDay = now.get(Calendar.DAY_OF_YEAR);
		int postDay = postCal.get(Calendar.DAY_OF_YEAR);

		if (nowDay == postDay) {
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
		}
		if (nowDay - postDay == 1) {
			return "yesterday";
		}
		return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
	}

	public static boolean isVoiceDurationValid(long durationMillis) {
		// Both ends are inclusive: 2 s to 30 s.
		return durationMillis >= 2 * 1000L && durationMillis <= 30 * 1000L;
	}

	protected String ellipsizeNickname(String nickname, int maxLength) {
		if (nickname == null) {
			return "";
		}
		// A non-positive maxLength disables truncation; otherwise "abcdefgh" with 5 gives
		// "abcde...".
		if (maxLength <= 0 || nickname.length() <= maxLength) {
			return nickname;
		}
		return nickname.substring(0, maxLength) + "...";
	}

	protected String resolveSexLabel(String sexCode) {
		if ("M".equalsIgnoreCase(sexCode)) {
			return "Male";
		}
		if ("F".equalsIgnoreCase(sexCode)) {
			return "Female";
		}
		return "Unknown";
	}

	public static boolean isVipExpired(long vipExpireTime) {
		// A zero or negative expiry counts as expired, as does any time already passed.
		return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
	}

	public int calculateAge(long birthday) {
		if (birthday <= 0) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTimeInMillis(birthday);
		// Starts from the year difference; e.g. born in month 5 with the current month 3 and a
		// year difference of 30, the check below lowers it to 29.
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// Age drops by one until the birth month and day are reached; a birthday in the future gives
		// 0, not a negative age.
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return Math.max(age, 0);
	}

	public static String formatDistance(double distance) {
		if (distance < 0) {
			return "";
		}
		if (distance < 1000) {
			return (int) distance + "m";
		}
		return String.format(Locale.US, "%.1fkm", distance / 1000.0);
	}

	private int parseUserLevel(String levelStr) {
		if (levelStr == null || levelStr.trim().isEmpty()) {
			// Blank or non-numeric text defaults to level 1, not 0.
			return 1;
		}
		try {
			return Integer.parseInt(levelStr.trim());
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	protected String buildThumbnailUrl(String originUrl, int width) {
		if (originUrl == null || originUrl.isEmpty() || width <= 0) {
			return originUrl;
		}
		String separator = originUrl.contains("?") ? "&" : "?";
		// The width is added as an image resize query parameter, using "&" when a query string
		// already exists.
		return originUrl + separator + "x-oss-process=image/resize,w_" + width;
	}

	private static String buildBodyInfo(int height, int weight) {
		StringBuilder sb = new StringBuilder();
		if (height > 0) {
			sb.append(height).append("cm");
		}
		if (weight > 0) {
			if (sb.length() > 0) {
				// The separator appears only when both parts are present, e.g. (170, 60) gives
				// "170cm | 60kg".
				sb.append(" | ");
			}
			sb.append(weight).append("kg");
		}
		return sb.toString();
	}

	public boolean checkSmsCode(String code) {
		// Exactly six characters, each of which must be a digit.
		if (code == null || code.length() != 6) {
			return false;
		}
		for (int i = 0; i < code.length(); i++) {
			if (!Character.isDigit(code.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public boolean isMomentContentValid(String content, int imageCount) {
		String text = content == null ? "" : content.trim();
		if (text.isEmpty()) {
			return imageCount > 0;
		}
		// Empty text needs at least one image; otherwise trimmed text of up to 500 characters is
		// valid.
		return text.length() <= 500;
	}

	private String getConstellation(int month, int day) {
		if (month < 1 || month > 12) {
			return "";
		}
		String[] signNames = {
				"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
				"Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
		};
		// First day of each month that belongs to the next sign
		int[] switchDays = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
		int index = month - 1;
		// On or after the switch day the next sign applies; month 12 from day 22 gives index 12,
		// which wraps to "Capricorn".
		if (day >= switchDays[index]) {
			index = month;
		}
		return signNames[index % 12];
	}

	private static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
		if (durationSeconds <= 0 || ratePerMinute <= 0) {
			return 0L;
		}
		// Any started minute is charged in full, e.g. 61 s gives 2 minutes times the rate.
		int minutes = (durationSeconds + 59) / 60;
		return (long) minutes * ratePerMinute;
	}

	private int calculateProfileCompletion(String avatarUrl, String nickname, String signature, int photoCount) {
		int score = 0;
		if (avatarUrl != null && !avatarUrl.isEmpty()) {
			score += 30;
		}
		if (nickname != null && !nickname.trim().isEmpty()) {
			score += 20;
		}
		if (signature != null && !signature.trim().isEmpty()) {
			score += 20;
		}
		// Photos add 5 points each for at most 6 photos. With an avatar, nickname, signature and 4
		// photos the score is 30 + 20 + 20 + 20 = 90; the sum is capped at 100.
		int displayPhotoCount = Math.min(photoCount, 6);
		score += displayPhotoCount * 5;
		return Math.min(score, 100);
	}

	public static String formatFansCount(int fansCount) {
		if (fansCount <= 0) {
			return "0";
		}
		if (fansCount < 1000) {
			return String.valueOf(fansCount);
		}
		if (fansCount < 10000) {
			return String.format(Locale.US, "%.1fk", fansCount / 1000.0f);
		}
		return String.format(Locale.US, "%.1fw", fansCount / 10000.0f);
	}

	protected boolean shouldShowRenewTip(long vipExpireTime) {
		long diff = vipExpireTime - System.currentTimeMillis();
		long remindWindow = 7 * 24 * 60 * 60 * 1000L;
		// True only while the VIP has not yet expired and at most 7 days remain.
		return diff > 0 && diff <= remindWindow;
	}

	public String appendInviteCode(String shareUrl, String inviteCode) {
		if (shareUrl == null || shareUrl.isEmpty()) {
			return "";
		}
		if (inviteCode == null || inviteCode.isEmpty()) {
			return shareUrl;
		}
		String separator = shareUrl.contains("?") ? "&" : "?";
		// The invite code is appended under the parameter name "from".
		return shareUrl + separator + "from=" + inviteCode;
	}

	public static String appendImageResizeParam(String imageUrl, int width) {
		if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
			return imageUrl;
		}
		String separator = imageUrl.contains("?") ? "&" : "?";
		// Adds the width as a "thumb" query parameter and leaves null, empty or non-positive-width
		// input unchanged.
		return imageUrl + separator + "thumb=" + width;
	}

}
