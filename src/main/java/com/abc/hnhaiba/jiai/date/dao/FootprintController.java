/*
 * Stateless helpers for profile and feed display: share and image URLs, hashtag extraction,
 * compact number and distance text, zodiac lookup, a profile completion score, post time labels,
 * paging and grid layout. Each method works only from its arguments and, for time checks, the
 * current clock, so none depends on another or on call order.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {
	/**
	 * 应用邀请码生成分享链接。
	 */
	protected String buildShareLink(String baseUrl, String inviteCode) {
		if (baseUrl == null || baseUrl.isEmpty()) {
			return "";
		}
		if (inviteCode == null || inviteCode.isEmpty()) {
			return baseUrl;
		}
		// Uses & when baseUrl already has a query string. A null or empty inviteCode returns
		// baseUrl as is.
		String separator = baseUrl.contains("?") ? "&" : "?";
		return baseUrl + separator + "inviteCode=" + inviteCode;
	}

	/**
	 * 提取话题标签。
	 */
	private String[] extractTopicTags(String content) {
		if (content == null || content.isEmpty()) {
			return new String[0];
		}
		List<String> tags = new ArrayList<>();
		// Captures the run of ASCII letters, digits and underscores after each #. For example,
		// "#run_1 and #go!" gives ["run_1", "go"], and a lone # yields nothing.
		Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}

	/**
	 * 格式化财富值。
	 */
	private static String formatWealthValue(long value) {
		// Values below 1000 print as whole numbers, with negatives clamped to 0. Larger ones scale
		// to one decimal with k or m: 1500 gives "1.5k" and 2,300,000 gives "2.3m". Locale.US
		// keeps the dot as the decimal mark.
		if (value < 1000) {
			return String.valueOf(Math.max(value, 0));
		}
		if (value < 1000000) {
			return String.format(Locale.US, "%.1fk", value / 1000.0);
		}
		return String.format(Locale.US, "%.1fm", value / 1000000.0);
	}

	/**
	 * 根据生日获取星座。
	 */
	public String getConstellation(int month, int day) {
		if (month < 1 || month > 12) {
			return "";
		}
		String[] zodiacNames = new String[]{
				"Capricorn", "Aquarius", "Pisces", "Aries",
				"Taurus", "Gemini", "Cancer", "Leo",
				"Virgo", "Libra", "Scorpio", "Sagittarius"
		};
		int[] zodiacDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
		// A day on or after zodiacDays[month - 1] moves to the next sign, and month % 12 wraps
		// December to index 0.
		int index = month - 1;
		if (day < zodiacDays[index]) {
			index = month - 1;
		} else {
			index = month % 12;
		}
		return zodiacNames[index];
	}

	/**
	 * 校验国内手机号。
	 */
	private static boolean checkMobileNumber(String phone) {
		// String.matches anchors the pattern, so extra characters or spaces fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/**
	 * 将字符串安全转为数字。
	 */
	private int parseSafeInt(String text) {
		// Blank or unparseable text gives 1 rather than 0.
		if (text == null || text.trim().isEmpty()) {
			return 1;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/**
	 * 将标签拼接成用户简介展示文本。
	 */
	protected String joinProfileTags(String[] tags) {
		if (tags == null || tags.length == 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		int added = 0;
		for (String tag : tags) {
			// Null and blank entries are skipped and do not count toward the limit.
			if (tag == null || tag.trim().isEmpty()) {
				continue;
			}
			if (added > 0) {
				builder.append(" / ");
			}
			builder.append(tag.trim());
			added++;
			// Stops after five kept tags, which are trimmed and joined with " / ".
			if (added >= 5) {
				break;
			}
		}
		return builder.toString();
	}

	/**
	 * 计算礼物总金额。
	 */
	private static long getGiftCoinCost(int giftCount, int pricePerGift) {
		int safeCount = Math.max(giftCount, 0);
		int safePrice = Math.max(pricePerGift, 1);
		// The long cast before multiplying avoids int overflow.
		return (long) safeCount * safePrice;
	}

	/**
	 * 构建带裁剪参数的图片地址。
	 */
	public static String appendImageResizeParam(String imageUrl, int size) {
		if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
			return imageUrl;
		}
		String separator = imageUrl.contains("?") ? "&" : "?";
		// For example, "a.jpg?x=1" with 100 gives "a.jpg?x=1&imageView2/2/w/100".
		return imageUrl + separator + "imageView2/2/w/" + size;
	}

	/**
	 * 计算会员套餐折后价格。
	 */
	public int getVipPackagePrice(int pricePerMonth, int discountPercent) {
		int normalizedDiscount = Math.max(0, Math.min(100, discountPercent));
		// For example, price 3000 at 85 gives 2550.
		return pricePerMonth * normalizedDiscount / 100;
	}

	/**
	 * 格式化距离文本。
	 */
	private static String getDistanceText(double distance) {
		if (distance < 0) {
			return "";
		}
		// Below 1000 meters the value is truncated to whole meters, so 999.9 gives "999m".
		// Otherwise it shows kilometers with one decimal, so 1500 gives "1.5km".
		if (distance < 1000) {
			return (int) distance + "m";
		}
		return String.format(Locale.US, "%.1fkm", distance / 1000.0);
	}

	/**
	 * 判断会员是否已到期。
	 */
	private boolean isMemberExpired(long vipExpireTime) {
		// An expiry of zero or less counts as expired, as does any time already passed.
		return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
	}

	/**
	 * 计算资料完成度。
	 */
	public static int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
		int score = 0;
		// The nickname only needs to be non-empty, while avatar and bio must contain text other
		// than whitespace.
		if (nickname != null && !nickname.isEmpty()) {
			score += 30;
		}
		if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
			score += 20;
		}
		if (bio != null && !bio.trim().isEmpty()) {
			score += 20;
		}
		// Photos add 5 each for up to 6 photos (30). The nickname adds 30 and the other text
		// fields 20 each, so full input reaches 100.
		int safePhotoCount = Math.min(photoCount, 6);
		score += safePhotoCount * 5;
		// Example: a nickname, an avatar and two photos give 30 + 20 + 10 = 60.
		return Math.min(score, 100);
	}

	/**
	 * 将粉丝数量格式化为紧凑文本。
	 */
	protected String formatFansCount(int count) {
		if (count <= 0) {
			return "0";
		}
		if (count < 1000) {
			return String.valueOf(count);
		}
		if (count < 10000) {
			// Up to 9999 the count uses k, then w per ten thousand: 1500 gives "1.5k" and 12345
			// gives "1.2w".
			return String.format(Locale.US, "%.1fk", count / 1000.0f);
		}
		return String.format(Locale.US, "%.1fw", count / 10000.0f);
	}

	/**
	 * 计算月均值。
	 */
	public static String getAveragePerMonth(int total, int months) {
		if (months <= 0) {
			return "0";
		}
		// Float division, so 10 over 4 gives "2.5". A months value of zero or less returns "0"
		// instead of dividing.
		float value = (float) total / months;
		return String.format(Locale.US, "%.1f", value);
	}

	/**
	 * 截断超长昵称展示文本。
	 */
	public static String ellipsizeNickname(String nickname, int maxLength) {
		if (nickname == null) {
			return "";
		}
		if (maxLength <= 0 || nickname.length() <= maxLength) {
			return nickname;
		}
		// Cuts to maxLength characters and adds three dots, e.g. ("abcdef", 4) gives "abcd...". A
		// maxLength of zero or less turns truncation off.
		return nickname.substring(0, maxLength) + "...";
	}

	/**
	 * 动态发布时间（yyyy-MM-dd / yesterday / HH:mm）。
	 */
	public String getPostTimeText(long time) {
		Calendar now = Calendar.getInstance();
		Calendar target = Calendar.getInstance();
		target.setTimeInMillis(time);

		int year = now.get(Calendar.YEAR);
		int targetYear = target.get(Calendar.YEAR);
		// A different calendar year prints the full date, which also covers yesterday across a
		// year boundary.
		if (year != targetYear) {
			SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			return yearFormatter.format(target.getTime());
		}

		int day = now.get(Calendar.DAY_OF_YEAR);
		int targetDay = target.get(Calendar.DAY_OF_YEAR);
		// Day difference within the year: 0 gives the time, 1 gives "yesterday", and any other
		// value, including later days, gives month and day.
		int diff = day - targetDay;
		if (diff == 0) {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
			return formatter.format(target.getTime());
		}
		if (diff == 1) {
			return "yesterday";
		}
		SimpleDateFormat monthFormatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
		return monthFormatter.format(target.getTime());
	}

	/**
	 * 格式化魅力值。
	 */
	private static String formatCharmValue(long value) {
		if (value < 1000) {
			return String.valueOf(Math.max(value, 0));
		}
		if (value < 1000000) {
			return String.format(Locale.US, "%.1fk", value / 1000.0);
		}
		return String.format(Locale.US, "%.1fm", value / 1000000.0);
	}

	/**
	 * 判断是否还有可加载数据。
	 */
	public static boolean hasMoreData(int nextOffset, int count) {
		if (count <= 0) {
			return false;
		}
		// True while nextOffset is below count. A count of zero or less means there is nothing to
		// load.
		return nextOffset < count;
	}

	/**
	 * 九宫格布局跨列数。
	 */
	protected int getImageGridSpan(int imageCount) {
		if (imageCount <= 1) {
			return 1;
		}
		// Two or four images use a 2-column grid, one or fewer use a single column, and every
		// other count uses three columns.
		if (imageCount == 2 || imageCount == 4) {
			return 2;
		}
		return 3;
	}
}
