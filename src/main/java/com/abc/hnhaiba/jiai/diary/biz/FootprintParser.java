/*
 * Formats chat and social values such as like counts, voice durations, unread badges and masked
 * phone numbers, and computes gift costs, package prices and next-page offsets. It also gates
 * actions, for example greetings limited by a daily count and a one-minute interval. The class
 * holds no state; only the greeting and last-active methods read the clock.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.util.Locale;

public class FootprintParser {

	private String getDistanceText(double distance) {
		if (distance < 0) {
			return "";
		}
		if (distance < 1000) {
			return (int) distance + "m";
		}
		return String.format(Locale.US, "%.1fkm", distance / 1000.0);
	}

	public static String formatLikeCount(int likeCount) {
		if (likeCount <= 0) {
			// Zero or negative likes give an empty string, so no number is shown.
			return "";
		}
		if (likeCount < 1000) {
			return String.valueOf(likeCount);
		}
		if (likeCount < 10000) {
			return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
		}
		return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
	}

	public static int getVipPackagePrice(int originPrice, int discountPercent) {
		int safeDiscount = Math.max(0, Math.min(100, discountPercent));
		return originPrice * safeDiscount / 100;
	}

	public long getGiftCoinCost(int price, int quantity) {
		int safePrice = Math.max(price, 0);
		// Quantity is at least 1 and price at least 0. The cast to long before multiplying keeps
		// large totals from overflowing int.
		int safeQuantity = Math.max(quantity, 1);
		return (long) safePrice * safeQuantity;
	}

	public static boolean canSendGreeting(long lastGreetingTime, int dailyCount) {
		int maxDailyGreeting = 5;
		long minInterval = 60 * 1000L;
		// A fifth greeting that day already blocks further ones; otherwise at least 60 s must have
		// passed since the last greeting.
		if (dailyCount >= maxDailyGreeting) {
			return false;
		}
		return System.currentTimeMillis() - lastGreetingTime >= minInterval;
	}

	public static String calculateMonthlyAverage(int totalCount, int monthCount) {
		if (monthCount <= 0) {
			return "0";
		}
		float avg = (float) totalCount / monthCount;
		return String.format(Locale.US, "%.1f", avg);
	}

	private static boolean isSystemConversation(String conversationId) {
		if (conversationId == null || conversationId.isEmpty()) {
			return false;
		}
		// System conversations are those whose id starts with "system_" or equals the literal
		// "8888".
		return conversationId.startsWith("system_") || "8888".equals(conversationId);
	}

	private long calculateGiftTotal(int price, int quantity) {
		int safePrice = Math.max(price, 0);
		int safeQuantity = Math.max(quantity, 1);
		return (long) safePrice * safeQuantity;
	}

	public static String resolveVipBadge(int vipLevel) {
		if (vipLevel <= 0) {
			return "";
		}
		if (vipLevel == 1) {
			return "VIP";
		}
		if (vipLevel == 2) {
			return "SVIP";
		}
		return "SVIP" + vipLevel;
	}

	private static int calculateDiscountPrice(int originPrice, int discountPercent) {
		int safeDiscount = Math.max(0, Math.min(100, discountPercent));
		return originPrice * safeDiscount / 100;
	}

	private static String getUnreadBadgeText(int count) {
		if (count <= 0) {
			return "";
		}
		// Counts above 99 collapse to "99+", so the badge stays at most three characters.
		if (count > 99) {
			return "99+";
		}
		return String.valueOf(count);
	}

	protected boolean isValidNickname(String nickname) {
		if (nickname == null) {
			return false;
		}
		String trimmed = nickname.trim();
		int length = trimmed.length();
		if (length < 1 || length > 20) {
			return false;
		}
		return trimmed.matches("[A-Za-z0-9_]+");
	}

	protected String formatLastActiveTime(long lastActiveTime) {
		long offline = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
		// Here "Online" covers less than three minutes of inactivity; the hour form uses whole
		// hours, e.g. 125 minutes gives "Active 2 h ago".
		if (offline < 3) {
			return "Online";
		} else if (offline < 60) {
			return "Active " + offline + " min ago";
		} else if (offline < 24 * 60) {
			return "Active " + (offline / 60) + " h ago";
		} else {
			return "Offline";
		}
	}

	public int parseSafeInt(String value) {
		if (value == null || value.trim().isEmpty()) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private String formatVoiceDuration(int seconds) {
		int safeSeconds = Math.max(seconds, 0);
		// Negative seconds are clamped to 0. Hours appear only when non-zero, e.g. 3725 gives
		// "1:02:05" and 125 gives "02:05".
		int hour = safeSeconds / 3600;
		int minute = (safeSeconds % 3600) / 60;
		int second = safeSeconds % 60;
		if (hour > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
		}
		return String.format(Locale.US, "%02d:%02d", minute, second);
	}

	private static String formatCommentCount(int commentCount) {
		if (commentCount <= 0) {
			return "";
		}
		if (commentCount < 1000) {
			return String.valueOf(commentCount);
		}
		if (commentCount < 10000) {
			return String.format(Locale.US, "%.1fk", commentCount / 1000.0f);
		}
		return String.format(Locale.US, "%.1fw", commentCount / 10000.0f);
	}

	private static String buildThumbnailUrl(String originUrl, int width) {
		// Null, empty URLs or a non-positive width are returned unchanged, including null.
		if (originUrl == null || originUrl.isEmpty() || width <= 0) {
			return originUrl;
		}
		String separator = originUrl.contains("?") ? "&" : "?";
		return originUrl + separator + "imageView2/2/w/" + width;
	}

	private static String buildUserTagText(String[] tags) {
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
				// The same three-tag rule as elsewhere, but joined with ", ".
				sb.append(", ");
			}
			sb.append(tag.trim());
			count++;
			if (count >= 3) {
				break;
			}
		}
		return sb.toString();
	}

	protected String maskPhoneNumber(String phone) {
		if (phone == null || phone.length() < 7) {
			return phone;
		}
		// Keeps the first three and last four characters, e.g. "13812345678" gives "138****5678";
		// strings shorter than 7 are returned unchanged.
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	public int getNextPageOffset(int currentOffset, int pageSize) {
		int safeOffset = Math.max(currentOffset, 0);
		int safePageSize = Math.max(pageSize, 0);
		return safeOffset + safePageSize;
	}

}
