/*
 * Turns raw timestamps, counts, money amounts, tags and URLs into short display strings, and
 * answers small yes/no questions such as whether a time divider is due or whether more pages
 * exist. The class has no fields, so methods share no state and can be called in any order.
 * Time-based methods read the current clock themselves, so the same input can give different text
 * later. Counts and money are formatted with Locale.US so the decimal point is always '.',
 * whatever the device locale.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {

	/**
	 * True when no earlier time exists (zero or negative) or when the two times are more than
	 * three minutes apart in either direction; a gap of exactly 180000 ms gives false.
	 */
	private static boolean needShowMessageTime(long lastMessageTime, long currentTime) {
		if (lastMessageTime <= 0) {
			return true;
		}
		return Math.abs(currentTime - lastMessageTime) > 3 * 60 * 1000L;
	}

	private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
		if (previousTime <= 0) {
			return true;
		}
		return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
	}

	public static String getChatTimeLabel(long timeMillis) {
		// A time in the future makes diff negative, which falls into the first branch and shows
		// "just now".
		long diff = System.currentTimeMillis() - timeMillis;
		if (diff < 60 * 1000L) {
			return "just now";
		}
		if (diff < 60 * 60 * 1000L) {
			// Integer division truncates, e.g. diff 150000 ms gives "2 min ago".
			return (diff / (60 * 1000L)) + " min ago";
		}
		if (diff < 24 * 60 * 60 * 1000L) {
			return (diff / (60 * 60 * 1000L)) + " h ago";
		}
		// From 24 hours on, the label switches to an absolute date in the device's default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return sdf.format(new Date(timeMillis));
	}

	private int getNextPageOffset(int currentOffset, int pageSize) {
		// Negative offset or page size is clamped to 0, e.g. offset 20 and size 10 give 30, while
		// offset -5 and size 10 give 10.
		int safeOffset = Math.max(currentOffset, 0);
		int safePageSize = Math.max(pageSize, 0);
		return safeOffset + safePageSize;
	}

	public String calculateMonthlyAverage(int totalCount, int monthCount) {
		if (monthCount <= 0) {
			return "0";
		}
		// The float cast avoids integer division, e.g. 25 over 3 months is 8.33, shown as "8.3".
		float avg = (float) totalCount / monthCount;
		return String.format(Locale.US, "%.1f", avg);
	}

	protected String buildUserTagText(String[] tags) {
		if (tags == null || tags.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (String tag : tags) {
			// Null and blank tags are skipped and do not count towards the limit of three, e.g. {"
			// a ", null, "b", "", "c", "d"} gives "a / b / c".
			if (tag == null || tag.trim().isEmpty()) {
				continue;
			}
			if (count > 0) {
				sb.append(" / ");
			}
			sb.append(tag.trim());
			count++;
			if (count >= 3) {
				break;
			}
		}
		return sb.toString();
	}

	// A full page suggests that more data may follow.
	public boolean hasMoreData(int loadedSize, int pageSize) {
		return pageSize > 0 && loadedSize >= pageSize;
	}

	public static int parseSafeInt(String value) {
		if (value == null || value.trim().isEmpty()) {
			return 0;
		}
		try {
			// Surrounding spaces are ignored, so " 42 " parses to 42, while "4x" or a value
			// outside int range throws and falls back to 0.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String formatCentToYuan(long cent) {
		double yuan = cent / 100.0;
		String text = String.format(Locale.US, "%.2f", yuan);
		// Cents are shown without ".00" when whole, e.g. 1200 gives "12" and 1250 gives "12.50";
		// the check relies on Locale.US using '.'.
		if (text.endsWith(".00")) {
			return text.substring(0, text.length() - 3);
		}
		return text;
	}

	private static String getDistanceText(double distance) {
		if (distance < 0) {
			return "";
		}
		if (distance < 1000) {
			// The cast truncates, so 850.7 gives "850m"; from 1000 on it switches to one-decimal
			// kilometres, e.g. 1234 gives "1.2km".
			return (int) distance + "m";
		}
		return String.format(Locale.US, "%.1fkm", distance / 1000.0);
	}

	private String getPraiseText(int praiseCount) {
		if (praiseCount <= 0) {
			return "";
		}
		if (praiseCount < 1000) {
			return String.valueOf(praiseCount);
		}
		if (praiseCount < 10000) {
			// Counts are scaled with one decimal, e.g. 1500 gives "1.5k"; from 10000 on they are
			// divided by 10000 and get the suffix "w".
			return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
		}
		return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
	}

	private static boolean isMomentContentValid(String content, int imageCount) {
		// Null content is treated as empty. Text that is empty after trimming is valid only when
		// at least one image is attached. Non-empty text is valid up to 300 characters, whatever
		// the image count.
		String text = content == null ? "" : content.trim();
		if (text.isEmpty()) {
			return imageCount > 0;
		}
		return text.length() <= 300;
	}

	public static String getPostTimeText(long postTime) {
		Calendar now = Calendar.getInstance();
		Calendar postCal = Calendar.getInstance();
		postCal.setTimeInMillis(postTime);

		// The year is compared first, so day-of-year numbers are only compared within the same
		// calendar year.
		if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
		}

		int nowDay = now.get(Calendar.DAY_OF_YEAR);
		int postDay = postCal.get(Calendar.DAY_OF_YEAR);

		if (nowDay == postDay) {
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
		}
		// A post dated after now in the same year gives a negative difference and falls through to
		// the "MM-dd" form.
		if (nowDay - postDay == 1) {
			return "yesterday";
		}
		return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
	}

	private String formatCommentCount(int commentCount) {
		if (commentCount <= 0) {
			return "0";
		}
		if (commentCount < 1000) {
			return String.valueOf(commentCount);
		}
		if (commentCount < 10000) {
			return String.format(Locale.US, "%.1fk", commentCount / 1000.0f);
		}
		return String.format(Locale.US, "%.1fw", commentCount / 10000.0f);
	}

	public String[] extractTopicTags(String momentContent) {
		if (momentContent == null || momentContent.isEmpty()) {
			return new String[0];
		}
		List<String> tags = new ArrayList<String>();
		// Only ASCII letters, digits and underscores after '#' are captured, e.g. "#run #Go_2 hi"
		// gives ["run", "Go_2"].
		Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
		Matcher matcher = pattern.matcher(momentContent);
		while (matcher.find()) {
			tags.add(matcher.group(1));
		}
		return tags.toArray(new String[0]);
	}

	private static String appendInviteCode(String url, String inviteCode) {
		if (url == null || url.isEmpty()) {
			return "";
		}
		if (inviteCode == null || inviteCode.isEmpty()) {
			return url;
		}
		// An existing query string gets "&", otherwise "?" starts one; the invite code is appended
		// as given.
		String separator = url.contains("?") ? "&" : "?";
		return url + separator + "inviteCode=" + inviteCode;
	}

	private String buildShareLink(String url, String inviteCode) {
		if (url == null || url.isEmpty()) {
			return "";
		}
		if (inviteCode == null || inviteCode.isEmpty()) {
			return url;
		}
		String separator = url.contains("?") ? "&" : "?";
		return url + separator + "inviteCode=" + inviteCode;
	}

	private static int updatePraiseCount(int currentCount, boolean praised) {
		// Unpraising never drops the count below zero.
		return praised ? currentCount + 1 : Math.max(0, currentCount - 1);
	}

	public static String getVipLevelName(int vipLevel) {
		if (vipLevel <= 0) {
			return "";
		}
		if (vipLevel == 1) {
			return "VIP";
		}
		if (vipLevel == 2) {
			return "SVIP";
		}
		// Levels above 2 keep the SVIP prefix with the number, e.g. 3 gives "SVIP3".
		return "SVIP" + vipLevel;
	}

	public static String formatLastActiveTime(long lastActiveTime) {
		// Elapsed whole minutes; a future time gives a negative value and is shown as "Online",
		// and 125 minutes gives "Active 2 h ago".
		long offline = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
		if (offline < 5) {
			return "Online";
		} else if (offline < 60) {
			return "Active " + offline + " min ago";
		} else if (offline < 24 * 60) {
			return "Active " + (offline / 60) + " h ago";
		} else {
			return "Offline";
		}
	}
}
