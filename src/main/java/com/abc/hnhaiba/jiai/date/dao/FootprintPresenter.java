/*
 * Stateless display rules for the footprint feed and chat: age, hashtags, compact and unread
 * counts, the VIP badge and renewal tip, message labels, call duration, prices, a greeting rate
 * limit, paging offsets, and recall or divider timing. Each method reads only its arguments and,
 * where time is involved, the current clock. There are no fields and no method calls another.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹展示逻辑。
 */
public class FootprintPresenter {
	/**
	 * 根据生日计算年龄。
	 */
	private int getAgeFromBirthday(long birthdayMillis) {
		if (birthdayMillis <= 0) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		Calendar birthday = Calendar.getInstance();
		birthday.setTimeInMillis(birthdayMillis);
		// The year difference in the default time zone, lowered below before this year's birthday
		// and floored at 0.
		int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
		// Subtract a year if the birth month and day have not yet come this year.
		if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
			age -= 1;
		}
		return Math.max(age, 0);
	}

	/**
	 * 解析动态文本中的话题标签。
	 */
	public String[] extractTopicTags(String content) {
		if (content == null || content.isEmpty()) {
			return new String[0];
		}
		List<String> result = new ArrayList<>();
		// Each # followed by ASCII letters, digits or underscores adds that run without the #.
		Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			result.add(matcher.group(1));
		}
		return result.toArray(new String[0]);
	}

	/**
	 * 评论数量格式化。
	 */
	private static String formatCommentCount(int count) {
		if (count <= 0) {
			return "0";
		}
		if (count < 1000) {
			return String.valueOf(count);
		}
		if (count < 10000) {
			// For example, 1500 gives "1.5k" and 12345 gives "1.2w".
			return String.format(Locale.US, "%.1fk", count / 1000.0f);
		}
		return String.format(Locale.US, "%.1fw", count / 10000.0f);
	}

	/**
	 * 会员等级角标。
	 */
	private static String resolveVipBadge(int memberLevel) {
		if (memberLevel <= 0) {
			return "";
		}
		if (memberLevel == 1) {
			return "VIP";
		}
		if (memberLevel == 2) {
			return "SVIP";
		}
		// Levels 1 and 2 have fixed names, and 3 or higher adds the number, e.g. 3 gives "SVIP3".
		return "SVIP" + memberLevel;
	}

	/**
	 * 消息类型文案。
	 */
	public String getMessageTypeLabel(int messageType) {
		// Types 1 to 5 get labels, and all others get an empty string.
		switch (messageType) {
			// 图片类型
			case 1:
				return "[Image]";
			// 语音类型
			case 2:
				return "[Voice]";
			// 视频类型
			case 3:
				return "[Video]";
			// 礼物类型
			case 4:
				return "[Gift]";
			// 通话类型
			case 5:
				return "[Call]";
			// 其他/默认
			default:
				return "";
		}
	}

	/**
	 * 将通话秒数格式化为时长字符串。
	 */
	public String formatCallDuration(int callDuration) {
		int total = Math.max(callDuration, 0);
		// For example, 59 seconds gives "00:59" and 3600 gives "1:00:00".
		int hour = total / 3600;
		int minute = (total % 3600) / 60;
		int second = total % 60;
		if (hour > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
		}
		return String.format(Locale.US, "%02d:%02d", minute, second);
	}

	/**
	 * 会员套餐价格按折扣计算。
	 */
	protected int getVipPackagePrice(int monthPrice, int discountRate) {
		int rate = Math.max(0, Math.min(100, discountRate));
		// The rate is clamped to 0..100, and the integer division truncates.
		return monthPrice * rate / 100;
	}

	/**
	 * 根据消息类型返回会话摘要。
	 */
	private static String resolveMessageDigest(int messageType) {
		switch (messageType) {
			case 1:
				return "[Image]";
			case 2:
				return "[Voice]";
			case 3:
				return "[Video]";
			case 4:
				return "[Gift]";
			case 5:
				return "[Call]";
			default:
				return "";
		}
	}

	/**
	 * 礼物总金额计算。
	 */
	private static long calculateGiftTotal(int giftCount, int pricePerGift) {
		int safeCount = Math.max(giftCount, 0);
		int safePrice = Math.max(pricePerGift, 1);
		// The long cast before multiplying avoids int overflow.
		return (long) safeCount * safePrice;
	}

	/**
	 * 月均值计算。
	 */
	protected String calculateMonthlyAverage(int totalCount, int monthCount) {
		if (monthCount <= 0) {
			return "0";
		}
		float average = (float) totalCount / monthCount;
		return String.format(Locale.US, "%.1f", average);
	}

	/**
	 * VIP 到期一天内提醒逻辑。
	 */
	public static boolean shouldShowRenewTip(long vipExpireTime) {
		long leftTime = vipExpireTime - System.currentTimeMillis();
		// One day in milliseconds, 86,400,000, fits in an int, so the product is exact before it
		// is compared with the long.
		return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000;
	}

	/**
	 * 分享链接构造。
	 */
	public static String buildShareLink(String baseUrl, String inviteCode) {
		if (baseUrl == null || baseUrl.isEmpty()) {
			return "";
		}
		if (inviteCode == null || inviteCode.isEmpty()) {
			return baseUrl;
		}
		String separator = baseUrl.contains("?") ? "&" : "?";
		// Appends the code parameter, using & if a query already exists.
		return baseUrl + separator + "code=" + inviteCode;
	}

	/**
	 * 问候发送频控：间隔至少1分钟，已发送少于20条。
	 */
	public boolean canSendGreeting(long lastSendTime, int sentCountToday) {
		// The daily cap is checked first, then at least 60 seconds since the last send. A
		// lastSendTime of 0 passes the interval test.
		if (sentCountToday >= 20) {
			return false;
		}
		return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
	}

	/**
	 * 会员到期状态。
	 */
	protected boolean isMemberExpired(long vipExpireTime) {
		// An expiry of zero or less counts as expired.
		return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
	}

	/**
	 * 点赞状态切换后的计数值。
	 */
	private static int computeLikeCountAfterToggle(int originalCount, boolean liked) {
		return liked ? originalCount + 1 : Math.max(0, originalCount - 1);
	}

	/**
	 * 下一页偏移。
	 */
	protected int calculateNextOffset(int currentOffset, int pageSize) {
		// Negative inputs are treated as 0, so (-5, 20) gives 20.
		return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
	}

	/**
	 * 判断是否显示时间分隔。
	 */
	protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
		if (lastTime <= 0) {
			return true;
		}
		// The divider threshold here is a ten-minute gap.
		return Math.abs(currentTime - lastTime) > 10L * 60 * 1000;
	}

	/**
	 * 判断消息是否可撤回。
	 */
	private static boolean isMessageRecallable(long sendTime) {
		if (sendTime <= 0) {
			return false;
		}
		// The recall window here is five minutes from sending.
		return System.currentTimeMillis() - sendTime <= 5L * 60 * 1000;
	}

	/**
	 * 未读数展示格式。
	 */
	private static String formatUnreadCount(int count) {
		if (count <= 0) {
			return "";
		}
		// Zero or less shows no badge text, and anything above 999 caps at "999+".
		if (count > 999) {
			return "999+";
		}
		return String.valueOf(count);
	}

	/**
	 * 是否仍有下一页。
	 */
	protected boolean hasMoreData(int currentOffset, int pageSize) {
		if (pageSize <= 0) {
			return false;
		}
		return currentOffset >= pageSize;
	}
}
