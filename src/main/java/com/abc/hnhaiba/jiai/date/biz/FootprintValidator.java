/*
 * Checks and formatters for profiles, posts and chats: preview trimming, closeness levels, post
 * and last-active time text, phone masking, private chat ids, hashtag extraction, membership
 * expiry, profile completion and tag joining. Time-based methods read the system clock or a fresh
 * Calendar on each call. Everything else depends only on its arguments, and no method keeps state
 * or calls another.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintValidator {
	protected String trimMessagePreview(String msgContent) {
		if (msgContent == null)
			return "";
		// "hello\nworld, long text" becomes "hello world, long text", 22 characters, which is cut
		// to "hello world, lo...".
		String clean = msgContent.replace("\n", " ").trim();
		if (clean.length() > 15)
			return clean.substring(0, 15) + "...";
		return clean;
	}

	protected int resolveClosenessLevel(int intimacyValue) {
		// Thresholds are 10, 80, 285, 520 and 1314, so a value of 285 reaches three of them and
		// gets level 3.
		int[] levelNeedValues = { 10, 80, 285, 520, 1314 };
		int level = 0;
		for (int needValue : levelNeedValues) {
			if (intimacyValue >= needValue)
				level++;
		}
		return level;
	}

	private String getPostTimeText(long timestamp) {
		Calendar now = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(timestamp);
		// A different calendar year shows yyyy-MM-dd. A day-of-year difference of 0 shows HH:mm, 1
		// shows "yesterday", and anything else shows MM-dd.
		if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
		}
		int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
		if (dayDiff == 0)
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
		if (dayDiff == 1)
			return "yesterday";
		return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
	}

	public String getMemberExpireText(long vipExpireTime) {
		if (vipExpireTime <= 0L)
			return "";
		// Formats as yyyy/MM/dd in the default locale and time zone.
		return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
	}

	public static String appendImageResizeParam(String imageUrl, int width) {
		if (imageUrl == null || imageUrl.isEmpty() || width <= 0)
			return imageUrl;
		String symbol = imageUrl.contains("?") ? "&" : "?";
		return imageUrl + symbol + "thumb=" + width;
	}

	protected String formatLastActiveTime(long lastActiveTime) {
		// Online lasts under 10 whole minutes, and 125 minutes gives "Active 2 h ago".
		long diff = System.currentTimeMillis() - lastActiveTime;
		long minutes = diff / 60000L;
		if (minutes < 10L)
			return "Online";
		if (minutes < 60L)
			return "Active " + minutes + " min ago";
		if (minutes < 1440L)
			return "Active " + minutes / 60L + " h ago";
		return "Offline";
	}

	private static String getAveragePerMonth(int totalCount, int registerMonths) {
		if (registerMonths <= 0)
			return "0";
		// 2 posts over 4 months gives "0.5", and non-positive months give "0".
		return String.format(Locale.US, "%.1f", (float) totalCount / registerMonths);
	}

	private static String formatMomentPublishTime(long createTime) {
		Calendar now = Calendar.getInstance();
		Calendar publishTime = Calendar.getInstance();
		publishTime.setTimeInMillis(createTime);
		if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
		}
		// A future createTime in the same year gives a negative dayDiff and takes the MM-dd
		// branch.
		int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
		if (dayDiff == 0)
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
		if (dayDiff == 1)
			return "yesterday";
		return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
	}

	private String formatCharmValue(long charmValue) {
		// Negative values clamp to "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
		if (charmValue < 1000L)
			return String.valueOf(Math.max(charmValue, 0L));
		if (charmValue < 1000000L) {
			return String.format(Locale.US, "%.1fk", charmValue / 1000.0D);
		}
		return String.format(Locale.US, "%.1fm", charmValue / 1000000.0D);
	}

	// Keeps the first three and last four digits visible.
	protected String formatDisplayPhone(String phoneNumber) {
		// Null and strings shorter than 7 come back unchanged. A 7-character string keeps all its
		// characters visible but still gains the four asterisks.
		if (phoneNumber == null || phoneNumber.length() < 7)
			return phoneNumber;
		return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
	}

	private static String formatHeightWeight(int height, int weight) {
		StringBuilder builder = new StringBuilder();
		if (height > 0) {
			builder.append(height);
			builder.append("cm");
		}
		if (weight > 0) {
			// The separator is added only when the height part was written first.
			if (builder.length() > 0)
				builder.append(" / ");
			builder.append(weight);
			builder.append("kg");
		}
		return builder.toString();
	}

	// Same id for both users, regardless of argument order.
	private static String getPrivateChatId(String userA, String userB) {
		if (userA == null || userB == null)
			return "";
		// Compares lexicographically, so "u2" and "u10" give "u10_u2" from either order. Null on
		// either side gives an empty string.
		if (userA.compareTo(userB) < 0)
			return userA + "_" + userB;
		return userB + "_" + userA;
	}

	protected String[] parseHashTags(String content) {
		if (content == null || content.isEmpty())
			return new String[0];
		List<String> tags = new ArrayList<>();
		// Same pattern as extractTopicTags, so both return the same tags in order, repeats
		// included.
		Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
		while (matcher.find())
			tags.add(matcher.group(1));
		return tags.toArray(new String[0]);
	}

	// True when membership ends within the next three days.
	protected boolean needShowVipDialog(long memberExpireTime) {
		long diff = memberExpireTime - System.currentTimeMillis();
		// Zero or less remaining returns false. Exactly 259200000 ms left still returns true.
		return (diff > 0L && diff <= 259200000L);
	}

	protected boolean isMemberExpired(long memberExpireTime) {
		// A non-positive expiry counts as expired, and an expiry equal to now does not.
		if (memberExpireTime <= 0L)
			return true;
		return memberExpireTime < System.currentTimeMillis();
	}

	private static boolean isMessageRecallable(long messageTime) {
		if (messageTime <= 0L)
			return false;
		// The recall window includes its 120000 ms boundary.
		return System.currentTimeMillis() - messageTime <= 120000L;
	}

	public static int calculateProfileCompletion(String nick, String avatarUrl, String signature, int photoCount) {
		int percent = 0;
		// The nickname is not trimmed, so a blank nickname still earns 30. Avatar and signature
		// must contain non-space text for their 20 each.
		if (nick != null && !nick.isEmpty())
			percent += 30;
		if (avatarUrl != null && !avatarUrl.trim().isEmpty())
			percent += 20;
		if (signature != null && !signature.trim().isEmpty())
			percent += 20;
		// Each photo adds 5, up to 6 photos for 30, so a full profile reaches exactly 100. A
		// nickname, an avatar and 3 photos give 65, and a negative photoCount lowers the score.
		percent += Math.min(photoCount, 6) * 5;
		return Math.min(percent, 100);
	}

	public int calculateGridColumns(int photoCount) {
		// Zero or one photo uses 1 column. Exactly 2 or 4 use 2, so 4 photos lay out 2 by 2. Any
		// other count, such as 3 or 5, uses 3.
		if (photoCount <= 1)
			return 1;
		if (photoCount == 2 || photoCount == 4)
			return 2;
		return 3;
	}

	public String buildUserTagText(String[] userTags) {
		if (userTags == null || userTags.length == 0)
			return "";
		StringBuilder tagBuilder = new StringBuilder();
		// validIndex counts only appended tags, so separators never lead. The loop stops after
		// four, so [" a ", null, "b", "c", "d", "e"] gives "a / b / c / d".
		int validIndex = 0;
		for (String tag : userTags) {
			if (tag == null || tag.trim().isEmpty())
				continue;
			if (validIndex > 0)
				tagBuilder.append(" / ");
			tagBuilder.append(tag.trim());
			validIndex++;
			if (validIndex >= 4)
				break;
		}
		return tagBuilder.toString();
	}

	public static String[] extractTopicTags(String content) {
		// Returns an empty array, not null, for null or empty content, and also when nothing
		// matches.
		if (content == null || content.isEmpty())
			return new String[0];
		List<String> tags = new ArrayList<>();
		Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
		while (matcher.find())
			tags.add(matcher.group(1));
		return tags.toArray(new String[0]);
	}
}
