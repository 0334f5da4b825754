/*
 * Collects separate, stateless checks and formatters for user-facing values: nickname and code
 * formats, phone numbers, zodiac signs, ages, membership timing and prices, chat ids and URL query
 * suffixes. No method calls another, and there are no fields, so calls can come in any order. The
 * time-based methods read the current clock on every call.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日记校验与解析工具。
 */
public class DiaryValidator {
	/**
	 * 解析星座。
	 */
	private static String resolveZodiacSign(int month, int day) {
		// Months outside 1..12 return an empty string before the tables are indexed, so
		// zodiacDays[month - 1] cannot go out of bounds.
		if (month < 1 || month > 12) {
			return "";
		}
		String[] zodiacNames = new String[]{
				"Capricorn", "Aquarius", "Pisces", "Aries",
				"Taurus", "Gemini", "Cancer", "Leo",
				"Virgo", "Libra", "Scorpio", "Sagittarius"
		};
		// Each entry is the day in that month on which the next sign starts. A day before it keeps
		// index month - 1; otherwise month % 12 moves to the next sign, and December wraps to
		// Capricorn. Example: month 1, day 25 gives 25 >= 20, so index 1, Aquarius. Month 12, day
		// 25 gives 12 % 12 = 0, Capricorn.
		int[] zodiacDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
		int index = month - 1;
		if (day < zodiacDays[index]) {
			index = month - 1;
		} else {
			index = month % 12;
		}
		return zodiacNames[index];
	}

	/**
	 * 是否需要提醒续费。
	 */
	public boolean needShowVipDialog(long vipExpireTime) {
		// True only in the last 24 hours before expiry. A time already passed gives a negative
		// leftTime and false.
		long leftTime = vipExpireTime - System.currentTimeMillis();
		return leftTime > 0 && leftTime <= 24L * 60 * 60 * 1000;
	}

	/**
	 * 校验昵称。
	 */
	public static boolean isValidNickname(String nickname) {
		if (nickname == null) {
			return false;
		}
		String value = nickname.trim();
		// The trim happens before the length test, so surrounding spaces don't count.
		// String.matches needs the whole value to be ASCII letters, digits or underscores, so "ab
		// c" fails.
		return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
	}

	/**
	 * 是否允许撤回。
	 */
	private boolean isMessageRecallable(long sendTime) {
		if (sendTime <= 0) {
			return false;
		}
		long duration = System.currentTimeMillis() - sendTime;
		return duration <= 2L * 60 * 1000;
	}

	/**
	 * 安全解析等级。
	 */
	public int parseUserLevel(String levelText) {
		if (levelText == null || levelText.trim().isEmpty()) {
			return 0;
		}
		try {
			// Whitespace around a number is accepted. Text that is not numeric, or is outside the
			// int range, falls back to 0, the same as blank input.
			return Integer.parseInt(levelText.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 校验短信验证码。
	 */
	protected boolean checkSmsCode(String code) {
		// Needs exactly four characters, each a digit by Character.isDigit.
		if (code == null || code.length() != 4) {
			return false;
		}
		for (int i = 0; i < code.length(); ++i) {
			if (!Character.isDigit(code.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 计算会员套餐折后价格。
	 */
	protected int getVipPackagePrice(int pricePerMonth, int discountPercent) {
		// The discount is clamped to 0..100 before use, so 150 acts as 100. The integer division
		// truncates, e.g. 99 * 50 / 100 = 49.
		int normalizedDiscount = Math.max(0, Math.min(100, discountPercent));
		return pricePerMonth * normalizedDiscount / 100;
	}

	/**
	 * 生成私聊会话ID（按用户ID排序，确保双向同ID）。
	 */
	public static String getPrivateChatId(String userId1, String userId2) {
		if (userId1 == null || userId2 == null) {
			return "";
		}
		// Ordering by compareTo makes the id the same either way: ("b", "a") and ("a", "b") both
		// give "a:b".
		if (userId1.compareTo(userId2) < 0) {
			return userId1 + ":" + userId2;
		}
		return userId2 + ":" + userId1;
	}

	/**
	 * 计算年龄（周岁）。
	 */
	protected int getAgeFromBirthday(long birthday) {
		if (birthday <= 0) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTimeInMillis(birthday);
		// Starts from the difference of calendar years in the default time zone. The check below
		// lowers it by one, and the final max keeps a birthday in the future at 0.
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// Subtract a year if this year's birth month and day have not yet been reached.
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age -= 1;
		}
		return Math.max(age, 0);
	}

	/**
	 * 是否是系统会话。
	 */
	public boolean isSystemConversation(String conversationId) {
		if (conversationId == null || conversationId.isEmpty()) {
			return false;
		}
		// Any id with the prefix, or exactly equal to the literal, counts as a system
		// conversation.
		return conversationId.startsWith("official_") || "8888".equals(conversationId);
	}

	/**
	 * 构建缩略图地址。
	 */
	public String buildThumbnailUrl(String imageUrl, int size) {
		if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
			return imageUrl;
		}
		// Uses & when the URL already has a query, otherwise starts one with ?. For example,
		// "a.jpg" with 200 gives "a.jpg?imageView2/2/w/200". A null or empty URL, or a size of
		// zero or less, returns the input unchanged.
		String separator = imageUrl.contains("?") ? "&" : "?";
		return imageUrl + separator + "imageView2/2/w/" + size;
	}

	/**
	 * 是否显示时间分隔。
	 */
	public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
		if (lastTime <= 0) {
			return true;
		}
		// The absolute difference makes argument order irrelevant. Gaps over five minutes show a
		// divider, and so does a missing previous time.
		return Math.abs(currentTime - lastTime) > 5L * 60 * 1000;
	}

	/**
	 * 格式化会员到期时间。
	 */
	protected String getMemberExpireText(long expireTime) {
		if (expireTime <= 0) {
			return "";
		}
		// Uses the device's default locale and time zone, so the same instant can print as
		// different days.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return "Expire: " + formatter.format(new Date(expireTime));
	}

	/**
	 * 计算会员剩余天数。
	 */
	private int calculateVipLeftDays(long vipExpireTime) {
		long leftTime = vipExpireTime - System.currentTimeMillis();
		if (leftTime <= 0) {
			return 0;
		}
		// Ceiling division by one day: 1 ms left gives 1, exactly one day gives 1, and one day
		// plus 1 ms gives 2.
		return (int) ((leftTime + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
	}

	/**
	 * 昵称合法性校验。
	 */
	public static boolean checkNicknameLegal(String nickname) {
		if (nickname == null) {
			return false;
		}
		String value = nickname.trim();
		// Same trimming, length and character rule as isValidNickname.
		return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
	}

	/**
	 * 构建分享链接。
	 */
	private String buildShareLink(String baseUrl, String inviteCode) {
		if (baseUrl == null || baseUrl.isEmpty()) {
			return "";
		}
		if (inviteCode == null || inviteCode.isEmpty()) {
			return baseUrl;
		}
		// Adds inviteCode as a query parameter, using & when baseUrl already contains ?.
		String separator = baseUrl.contains("?") ? "&" : "?";
		return baseUrl + separator + "inviteCode=" + inviteCode;
	}

	/**
	 * 验证码格式校验。
	 */
	private boolean isValidVerifyCode(String code) {
		// Needs six digits, unlike the four-digit checkSmsCode.
		if (code == null || code.length() != 6) {
			return false;
		}
		for (int i = 0; i < code.length(); ++i) {
			if (!Character.isDigit(code.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 校验国内手机号。
	 */
	protected boolean checkMobileNumber(String mobileNumber) {
		// Whole-string match: 11 digits, a leading 1, and a second digit from 3 to 9.
		return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
	}

	/**
	 * 计算礼物总金额。
	 */
	private long getGiftCoinCost(int giftCount, int pricePerGift) {
		int safeCount = Math.max(giftCount, 0);
		int safePrice = Math.max(pricePerGift, 1);
		// Widening to long before multiplying keeps a large count times price from overflowing
		// int. Count is floored at 0 and price at 1, so (3, 0) costs 3.
		return (long) safeCount * safePrice;
	}

	/**
	 * 校验动态发布内容。
	 */
	private boolean checkPostContent(String content, int imageCount) {
		String safeContent = content == null ? "" : content.trim();
		if (safeContent.isEmpty()) {
			// Blank or null text is allowed only with at least one image. Text that is not blank
			// must be at most 140 characters after trimming, whatever the image count.
			return imageCount > 0;
		}
		return safeContent.length() <= 140;
	}
}
