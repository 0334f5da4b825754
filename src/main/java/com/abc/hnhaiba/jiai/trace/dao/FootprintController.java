/*
 * Stateless helpers for profile, feed and chat screens. They score how complete a profile is,
 * format money, counts, times and tags, build share links and map numeric values to levels. No
 * method uses fields. The time-based ones read the current clock and the default time zone, and
 * each method can be called on its own in any order.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {
	private int calculateProfileCompletion(String nickname, String avatar, String intro, int photoCount) {
		int score = 0;
		// The nickname scores when it is non-empty even if it is only whitespace, while avatar and
		// intro are trimmed first.
		if (nickname != null && !nickname.isEmpty()) score += 30;
		if (avatar != null && !avatar.trim().isEmpty()) score += 20;
		if (intro != null && !intro.trim().isEmpty()) score += 20;
		// Each photo is worth 5, counting at most six, so the sum of all parts is at most 100.
		score += Math.min(photoCount, 6) * 5;
		// For example, nickname, avatar and three photos give 30 + 20 + 15 = 65, and a negative
		// photoCount lowers the score.
		return Math.min(score, 100);
	}

	protected String getPostTimeText(long publishTime) {
		Calendar now = Calendar.getInstance();
		Calendar post = Calendar.getInstance();
		post.setTimeInMillis(publishTime);
		if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			return sdf.format(post.getTime());
		}
		// Within the same year the day-of-year difference picks the format: 0 shows the time, 1
		// shows "yesterday", and anything else shows the month and day.
		int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
		if (dayDiff == 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
			return sdf.format(post.getTime());
			} if (dayDiff == 1) {
			return "yesterday";
				} SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
		return sdf.format(post.getTime());
	}

	private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
		int pct = Math.max(0, Math.min(100, discountPercent));
		// The multiplication happens before the division, so 199 at 85 percent gives 169 rather
		// than 0.
		return originalPrice * pct / 100;
	}

	// Drops a trailing ".00" from whole amounts.
	protected String formatCentToYuan(long cent) {
		// The value is always formatted with two decimals and a dot: 12345 gives "123.45" and 500
		// gives "5.00".
		String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
		// Only an exact ".00" is removed, so 500 becomes "5" while 550 stays "5.50".
		if (yuan.endsWith(".00")) {
			return yuan.substring(0, yuan.length() - 3);
		}
		return yuan;
	}

	private int getInfoCompleteness(String nickname, String avatar, String intro, int photoCount) {
		int score = 0;
		if (nickname != null && !nickname.isEmpty()) score += 30;
		if (avatar != null && !avatar.trim().isEmpty()) score += 20;
		if (intro != null && !intro.trim().isEmpty()) score += 20;
		// Same weights as calculateProfileCompletion: 30, 20, 20 and 5 per photo up to six, capped
		// at 100.
		score += Math.min(photoCount, 6) * 5;
		return Math.min(score, 100);
	}

	protected String formatCharmValue(long charmValue) {
		if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0L));
		// 1000 to 999999 is shown in thousands with one decimal, and larger values in millions.
		if (charmValue < 1000000L) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
		return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
	}

	public static String[] extractTopicTags(String content) {
		if (content == null || content.isEmpty()) {
			return new String[0];
		}
		List<String> tags = new ArrayList<>();
		// The capture group drops the '#'; "#hi #a_b" yields "hi" and "a_b".
		Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}

	public boolean hasMoreData(int loadedCount, int total) {
		// True only when total is positive and loadedCount is still below it. A total of zero always
		// gives false.
		return total > 0 && loadedCount < total;
	}

	private String formatVisitorCount(int visitorCount) {
		// Zero and negative counts both show "0".
		if (visitorCount <= 0) return "0";
		if (visitorCount < 1000) return String.valueOf(visitorCount);
		// Counts from 1000 to 9999 are shown in thousands ("2500" gives "2.5k"), and larger counts
		// in ten-thousands with "w" ("25000" gives "2.5w").
		if (visitorCount < 10000) {
			return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
				} return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
	}

	private String appendInviteCode(String shareUrl, String inviteCode) {
		if (shareUrl == null || shareUrl.isEmpty()) return "";
		if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
		// Adds a code query parameter, using "&" if the URL already has a query; an empty code
		// returns the URL unchanged.
		return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
	}

	private String maskPhoneNumber(String phone) {
		if (phone == null || phone.length() < 7) return phone;
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	private boolean canSendGreeting(long lastSendTime, int dailyCount) {
		// At most 20 greetings a day, and at least 10 seconds since the last one.
		if (dailyCount >= 20) return false;
		return System.currentTimeMillis() - lastSendTime >= 10000L;
	}

	private String buildBodyInfo(int height, int weight) {
		StringBuilder sb = new StringBuilder();
		if (height > 0) {
			sb.append(height).append("cm");
		}
		if (weight > 0) {
			// The separator is added only when a height was written, so (170, 0) gives "170cm" and
			// (0, 60) gives "60kg".
			if (sb.length() > 0) sb.append(" | ");
			sb.append(weight).append("kg");
		}
		return sb.toString();
	}

	// Remaining days, with any partial day counted as a whole one.
	protected int getVipRemainDays(long vipExpireTimestamp) {
		long diff = vipExpireTimestamp - System.currentTimeMillis();
		if (diff <= 0) {
			return 0;
		}
		// The 24L literal keeps the day length in long arithmetic; any leftover part of a day
		// rounds up to a full day.
		return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
	}

	// Counts the ascending thresholds that the value reaches.
	private static int getIntimacyLevel(int intimacyValue) {
		// The result ranges from 0 to 5; a value of 300 reaches 10, 74 and 234, so it gives level
		// 3.
		int[] thresholds = {10, 74, 234, 520, 1314};
		int level = 0;
		for (int threshold : thresholds) {
			if (intimacyValue >= threshold) {
				level++;
			}
		}
		return level;
	}

	private static int resolveClosenessLevel(int likeCount) {
		// Each threshold reached adds one level: 520 reaches four of them, so it gives 4.
		int[] thresholds = {10, 65, 201, 520, 1314};
		int level = 0;
		for (int t : thresholds) {
			if (likeCount >= t) level++;
		}
		return level;
	}

	private static boolean isSystemConversation(String userId) {
		if (userId == null || userId.isEmpty()) return false;
		// Ids starting with "system_" count as system conversations, as does the exact id "10001".
		return userId.startsWith("system_") || "10001".equals(userId);
	}

	private String formatMessageTime(long timestampMs) {
		long diff = System.currentTimeMillis() - timestampMs;
		if (diff < 60 * 1000L) return "just now";
		if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
		if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
		// Older than a day, the time shows as month/day hour:minute, without the year.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
		return sdf.format(new Date(timestampMs));
	}

	private String[] parseHashTags(String topicContent) {
		if (topicContent == null || topicContent.isEmpty()) {
			return new String[0];
		}
		List<String> tags = new ArrayList<>();
		// Tags are ASCII letters, digits and underscores after '#'; matches are returned in the
		// order they appear.
		Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
		Matcher matcher = pattern.matcher(topicContent);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}

	// Joins at most four non-blank tags.
	public static String joinProfileTags(String[] tags) {
		if (tags == null || tags.length == 0) return "";
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (String tag : tags) {
			if (tag != null && !tag.trim().isEmpty()) {
				// Tags are joined with a comma, and skipped blank entries do not count toward the
				// limit of four.
				if (count > 0) sb.append(", ");
				sb.append(tag.trim());
				count++;
				} if (count >= 4) break;
		}
		return sb.toString();
	}
}
