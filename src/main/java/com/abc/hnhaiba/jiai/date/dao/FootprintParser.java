/*
 * Stateless helpers for chat and feed text: conversation keys, compact counts, zodiac lookup,
 * hashtags, message digests, call duration and per-minute charges, post time labels, masked
 * phones, last-active text and tag joining. The methods share no state and none calls another.
 * Time-based results depend on the current clock and the default time zone.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹内容解析器。
 */
public class FootprintParser {
	/**
	 * 判断是否需要提醒续费。
	 */
	public boolean needShowVipDialog(long vipExpireTime) {
		long leftTime = vipExpireTime - System.currentTimeMillis();
		// Three-day renewal window: true only while expiry is still ahead and at most 3 * 24 hours
		// away.
		return leftTime > 0 && leftTime <= 3L * 24 * 60 * 60 * 1000;
	}

	/**
	 * 会话键构造。
	 */
	public String buildConversationKey(String senderId, String receiverId) {
		if (senderId == null || receiverId == null) {
			return "";
		}
		// The key does not depend on order: ("u2", "u1") and ("u1", "u2") both give "u1:u2".
		if (senderId.compareTo(receiverId) < 0) {
			return senderId + ":" + receiverId;
		}
		return receiverId + ":" + senderId;
	}

	/**
	 * 魅力值格式化。
	 */
	protected String formatCharmValue(long charm) {
		// Negative values print as "0". Values from 1000 use one decimal with k, and from
		// 1,000,000 with m.
		if (charm < 1000) {
			return String.valueOf(Math.max(charm, 0));
		}
		if (charm < 1000000) {
			return String.format(Locale.US, "%.1fk", charm / 1000.0);
		}
		return String.format(Locale.US, "%.1fm", charm / 1000000.0);
	}

	/**
	 * 根据生日计算星座。
	 */
	public static String getConstellation(int month, int day) {
		if (month < 1 || month > 12) {
			return "";
		}
		String[] signs = new String[]{
				"Capricorn", "Aquarius", "Pisces", "Aries",
				"Taurus", "Gemini", "Cancer", "Leo",
				"Virgo", "Libra", "Scorpio", "Sagittarius"
		};
		// Each entry is the day in that month on which the next sign starts. Month 3, day 21 gives
		// index 3, Aries, while day 20 stays at index 2, Pisces.
		int[] edge = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
		int idx = month - 1;
		if (day < edge[idx]) {
			idx = month - 1;
		} else {
			idx = month % 12;
		}
		return signs[idx];
	}

	/**
	 * 月均计算。
	 */
	private String getAveragePerMonth(int total, int monthCount) {
		if (monthCount <= 0) {
			return "0";
		}
		// Float division, formatted with one decimal in Locale.US.
		float average = (float) total / monthCount;
		return String.format(Locale.US, "%.1f", average);
	}

	/**
	 * 礼物总价计算。
	 */
	protected long calculateGiftTotal(int giftCount, int pricePerGift) {
		int count = Math.max(giftCount, 0);
		int price = Math.max(pricePerGift, 1);
		// Count is floored at 0 and price at 1, and the long cast prevents int overflow in the
		// product.
		return (long) count * price;
	}

	/**
	 * 话题标签解析。
	 */
	public String[] parseHashTags(String content) {
		if (content == null || content.isEmpty()) {
			return new String[0];
		}
		List<String> result = new ArrayList<>();
		// Only ASCII letters, digits and underscore continue a tag, so "#a-b" yields "a".
		Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			result.add(matcher.group(1));
		}
		return result.toArray(new String[0]);
	}

	/**
	 * 图片裁剪参数拼接。
	 */
	private static String appendImageResizeParam(String imageUrl, int width) {
		if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
			return imageUrl;
		}
		String joiner = imageUrl.contains("?") ? "&" : "?";
		return imageUrl + joiner + "imageView2/2/w/" + width;
	}

	/**
	 * 会话摘要映射。
	 */
	protected String resolveMessageDigest(int messageType) {
		// Known types 1 to 5 map to bracketed labels, and unknown types give an empty digest.
		switch (messageType) {
			// 类型1：图片消息
			case 1:
				return "[Image]";
			// 类型2：语音消息
			case 2:
				return "[Voice]";
			// 类型3：视频消息
			case 3:
				return "[Video]";
			// 类型4：礼物消息
			case 4:
				return "[Gift]";
			// 类型5：通话消息
			case 5:
				return "[Call]";
			// 其他类型：返回空串
			default:
				return "";
		}
	}

	/**
	 * 格式化通话时长。
	 */
	public static String formatCallDuration(int seconds) {
		int safeSeconds = Math.max(seconds, 0);
		// Splits the non-negative seconds into hours, minutes and seconds. 3725 gives "1:02:05"
		// and 125 gives "02:05"; hours show only when present.
		int hourPart = safeSeconds / 3600;
		int minutePart = (safeSeconds % 3600) / 60;
		int secondPart = safeSeconds % 60;
		if (hourPart > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hourPart, minutePart, secondPart);
		}
		return String.format(Locale.US, "%02d:%02d", minutePart, secondPart);
	}

	/**
	 * 动态发布时间文案。
	 */
	public static String getPostTimeText(long timestamp) {
		Calendar nowCal = Calendar.getInstance();
		Calendar targetCal = Calendar.getInstance();
		targetCal.setTimeInMillis(timestamp);

		// 判断是否同一年
		if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
			// 非同一年：显示完整日期
			SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			return fullFormat.format(targetCal.getTime());
		}

		// 同一年：比较天数
		int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
		// Comparing DAY_OF_YEAR is valid only because the year check above has already passed.
		int targetDay = targetCal.get(Calendar.DAY_OF_YEAR);

		if (nowDay == targetDay) {
			// 今天：显示时:分
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			return timeFormat.format(targetCal.getTime());
		} else if (nowDay - targetDay == 1) {
			// 昨天：显示yesterday
			return "yesterday";
		} else {
			// 同年非昨天：显示月日
			SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
			return monthDayFormat.format(targetCal.getTime());
		}
	}

	/**
	 * 点赞状态切换后的计数值。
	 */
	public int computeLikeCountAfterToggle(int originalCount, boolean liked) {
		// Liking adds one. Unliking subtracts one but never goes below 0.
		return liked ? originalCount + 1 : Math.max(0, originalCount - 1);
	}

	/**
	 * 好友分享链接生成。
	 */
	private static String buildShareLink(String baseUrl, String fromId) {
		if (baseUrl == null || baseUrl.isEmpty()) {
			return "";
		}
		if (fromId == null || fromId.isEmpty()) {
			return baseUrl;
		}
		String separator = baseUrl.contains("?") ? "&" : "?";
		// Uses the from parameter rather than inviteCode.
		return baseUrl + separator + "from=" + fromId;
	}

	/**
	 * 手机号脱敏展示。
	 */
	private String formatDisplayPhone(String phone) {
		if (phone == null || phone.length() < 7) {
			return phone;
		}
		// Keeps the first three and last four characters: "13812345678" gives "138****5678". Input
		// shorter than 7 characters is returned unchanged.
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/**
	 * 通话按分钟计费。
	 */
	public long getMinuteCharge(int seconds, int pricePerMinute) {
		if (seconds <= 0 || pricePerMinute <= 0) {
			return 0;
		}
		// Rounds up to whole minutes: 61 seconds bill 2 minutes and 60 seconds bill 1.
		int minutes = (seconds + 59) / 60;
		return (long) minutes * pricePerMinute;
	}

	/**
	 * 校验短信验证码。
	 */
	protected boolean checkSmsCode(String code) {
		// Needs six digits here.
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
	 * 计算会员套餐折后价格。
	 */
	public int getVipPackagePrice(int pricePerMonth, int discountPercent) {
		int normalizedDiscount = Math.max(0, Math.min(100, discountPercent));
		return pricePerMonth * normalizedDiscount / 100;
	}

	/**
	 * 昵称截断。
	 */
	private String ellipsizeNickname(String nickname, int maxLength) {
		if (nickname == null) {
			return "";
		}
		if (maxLength <= 0 || nickname.length() <= maxLength) {
			return nickname;
		}
		return nickname.substring(0, maxLength) + "...";
	}

	/**
	 * 在线状态文案。
	 */
	private String formatLastActiveTime(long lastActiveTime) {
		// Elapsed whole minutes. Under 3 is online, under 60 shows minutes, under a day shows
		// whole hours (150 minutes gives 2 h), and a day or more is offline.
		long diff = (System.currentTimeMillis() - lastActiveTime) / 60000L;
		if (diff < 3) {
			return "Online";
		}
		if (diff < 60) {
			return "Active " + diff + " min ago";
		}
		if (diff < 24 * 60) {
			return "Active " + (diff / 60) + " h ago";
		}
		return "Offline";
	}

	/**
	 * 用户标签组装。
	 */
	private String buildUserTagText(String[] tags) {
		if (tags == null || tags.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (String tag : tags) {
			if (tag == null || tag.trim().isEmpty()) {
				continue;
			}
			if (count > 0) {
				sb.append(", ");
			}
			sb.append(tag.trim());
			count++;
			// Keeps at most three tags that are not blank, trimmed and joined with ", ". Skipped
			// blanks do not count.
			if (count >= 3) {
				break;
			}
		}
		return sb.toString();
	}
}
