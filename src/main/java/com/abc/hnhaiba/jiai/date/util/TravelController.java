/*
 * More display and arithmetic helpers: level progress percentages, comma-joined tag lists, query
 * parameters appended to links, call durations as clock text, ages, gift counts parsed from input,
 * voice-length checks and compact count labels. The class has no fields, and each method works
 * only on its arguments. The time-based methods read the current clock and default time zone when
 * called. Some pairs compute the same thing, such as calculateExpPercent and getLevelProgress, or
 * calculateAge and the age rule in the other helpers, so a rule change may need to be made in
 * both.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelController {
	
/**
 * Returns the position of currentExp within the range as a whole percent, truncated and clamped.
 * 150 in 100..300 gives 25, a value below the minimum gives 0, and one above the maximum gives
 * 100. An empty or reversed range counts as complete.
 */
public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long progress = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

	
/**
 * Joins up to three trimmed, non-blank tags with ", ". Null and blank entries are skipped without
 * using up a slot, so {" a ", null, "", "b", "c", "d"} gives "a, b, c".
 */
private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

	
/**
 * Gives the full date for another year, HH:mm for today, "yesterday" for the day before, and MM-dd
 * for any other day this year.
 */
public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

	
    /**
     * Liking adds one; unliking subtracts one but never goes below zero.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

	
/**
 * Adds a from parameter, using & when the URL already has a query. "/share" with "wx" gives
 * "/share?from=wx", and "/share?id=1" gives "/share?id=1&from=wx". The channel is appended as
 * given.
 */
public String buildShareLink(String baseUrl, String shareChannel) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareChannel == null || shareChannel.isEmpty()) {
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "from=" + shareChannel;
    }

	
/**
 * Gives two-decimal text from cents and removes only an exact ".00" ending. 999 gives "9.99", 500
 * gives "5" and 150 stays "1.50".
 */
protected String formatPriceText(long cents) {
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

	
/**
 * Works like buildUserTagText but keeps up to four trimmed, non-blank tags.
 */
protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int visible = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (visible > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            visible++;
            if (visible >= 4) {
                break;
            }
        }
        return builder.toString();
    }

	
/**
 * Negative input counts as zero. Hours appear only when non-zero and are not padded, so 75 gives
 * "01:15" and 3725 gives "1:02:05".
 */
protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d",
                    hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

	
/**
 * Returns whole years since the birthday, lowered by one until this year's birthday month and day
 * arrive. Non-positive timestamps and future birthdays give 0.
 */
protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

	
/**
 * Null, blank or non-numeric input defaults to 1. The input is trimmed before parsing, and any
 * parsed value, including 0 or a negative number, is returned as it is.
 */
protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

	
/**
 * Accepts 1 to 30 seconds inclusive, given in milliseconds.
 */
public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30 * 1000L;
    }

	
/**
 * Treats under 3 minutes as online, then shows whole minutes up to an hour and whole hours up to a
 * day. After a day the result is "Offline".
 */
private String formatLastActiveTime(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000L);
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }
	/**
	 * Appends inviteCode with ? or &, depending on whether the URL already has a query. An empty
	 * base gives an empty string, and an empty code leaves the base unchanged.
	 */
	public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + inviteCode;
    }

	
/**
 * Shows the first three and last four characters with four asterisks between them. Null or input
 * shorter than 7 characters comes back unchanged.
 */
public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

	
/**
 * Adds a resize width parameter, joined with ? or &, so width 200 on "/a.jpg" gives
 * "/a.jpg?x-oss-process=image/resize,w_200". A null or empty URL, or a non-positive width, returns
 * the input unchanged.
 */
public static String buildThumbnailUrl(String originImageUrl, int targetWidth) {
        if (originImageUrl == null || originImageUrl.isEmpty() || targetWidth <= 0) {
            return originImageUrl;
        }
        String split = originImageUrl.contains("?") ? "&" : "?";
        return originImageUrl + split + "x-oss-process=image/resize,w_" + targetWidth;
    }

	
/**
 * Turns newlines into spaces and trims. Text longer than 30 characters is cut to its first 30 plus
 * "...".
 */
private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        return value.length() > 30 ? value.substring(0, 30) + "..." : value;
    }

	
/**
 * Both inputs are floored at 0 before they are added.
 */
private static int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

	
/**
 * Clamps the discount percent to 0..100, and integer division truncates the result. 999 at 85
 * gives 849 (84915 / 100).
 */
private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

	
/**
 * Computes the same value as calculateExpPercent: the truncated percent of exp within
 * minExp..maxExp, clamped to 0..100, with 100 for an empty range.
 */
private int getLevelProgress(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long progress = (exp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

	
/**
 * Zero or negative counts give "0". Otherwise the result is the plain number under 1000,
 * one-decimal thousands with k under 10000 (1500 gives "1.5k"), and tens of thousands with w above
 * that (12000 gives "1.2w").
 */
public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
