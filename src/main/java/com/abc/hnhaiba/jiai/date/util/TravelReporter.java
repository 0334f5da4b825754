/*
 * Helpers for pricing, chat ids, counts and message text: discounted and per-minute prices, a
 * sorted pair key for private chats, relative chat times, masked phone numbers, badge and compact
 * count labels, verification code checks, hashtag extraction and image grid column counts. No
 * state is kept between calls, and each method works on its arguments. The clock and default time
 * zone are read wherever a label depends on the current time.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter{
	
	
/**
 * Clamps the discount percent into 0..100, then multiplies before dividing so the integer
 * truncation comes last. 199 at 50 gives 99.
 */
private int getVipPackagePrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

	
/**
 * Orders the ids with String.compareTo so both participants get the same colon-joined id;
 * ("u2","u1") gives "u1:u2".
 */
private String getPrivateChatId(String uid, String targetUid) {
        if (uid == null || targetUid == null) {
            return "";
        }
        if (uid.compareTo(targetUid) < 0) {
            return uid + ":" + targetUid;
        }
        return targetUid + ":" + uid;
    }

	
/**
 * Under a minute gives "just now", under an hour whole minutes, and under a day whole hours. After
 * that it shows MM-dd HH:mm in the default zone, without the year. A future timestamp gives "just
 * now".
 */
public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

	
/**
 * Keeps the first three and last four characters around four asterisks. Null, or input under 7
 * characters, is returned unchanged.
 */
public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

	
/**
 * Counts of 1000 and above show "999+", and 0 or less gives an empty string, which hides the
 * badge.
 */
protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

	
/**
 * Charges for every minute that has started, because (durationSec + 59) / 60 rounds up. 61 seconds
 * is 2 minutes, which costs 60 at a price of 30. The long cast makes the multiplication itself
 * 64-bit.
 */
public static long getMinuteCharge(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int roundedMinute = (durationSec + 59) / 60;
        return (long) roundedMinute * pricePerMinute;
    }

	
/**
 * A negative offset or page size is treated as 0 before adding.
 */
public int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

	
/**
 * Scores 30 for a nickname, 20 each for a non-blank avatar and bio, and 5 per photo for up to 6
 * photos, capped at 100.
 */
private int getInfoCompleteness(String nickname, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

	
/**
 * Negative values print as "0". From 1000 to 999999 the value shows in thousands with one decimal
 * (12345 gives "12.3k"), and a million or more shows in millions (2500000 gives "2.5m"). Rounding
 * makes 999999 print as "1000.0k".
 */
public String formatCharmValue(long charmValue) {
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1_000_000L) {
            double value = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk", value);
        }
        double value = charmValue / 1_000_000.0;
        return String.format(Locale.US, "%.1fm", value);
    }

	/**
	 * Requires exactly six characters, each passing Character.isDigit.
	 */
	public boolean isValidVerifyCode(String code) {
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

	
/**
 * Zero or negative counts give "0". Otherwise the count shows as the plain number, one-decimal
 * thousands with k under 10000, or the count divided by 10000 with w.
 */
public static String formatVisitorCount(int count) {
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

	
/**
 * Keeps three leading and four trailing characters around the asterisks. Null and input shorter
 * than 7 characters pass through unchanged.
 */
private static String formatDisplayPhone(String fullPhone) {
        if (fullPhone == null || fullPhone.length() < 7) {
            return fullPhone;
        }
        return fullPhone.substring(0, 3) + "****" + fullPhone.substring(fullPhone.length() - 4);
    }

	
/**
 * Gives the full date for another year, HH:mm for today, "yesterday" for the previous day, and
 * MM-dd for other days this year.
 */
private static String getPostTimeText(long timestamp) {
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
 * Uses the same clamp and truncation as getVipPackagePrice, so 1000 at 120 is clamped to 100
 * percent and gives 1000.
 */
private int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

	
/**
 * 1 gives "VIP" and 2 gives "SVIP"; 3 and above append the level number, and 0 or below gives an
 * empty string.
 */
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
        return "SVIP" + vipLevel;
    }

	
/**
 * Collects, in order and keeping duplicates, the word after each # made of ASCII letters, digits
 * or underscores. "hi #a_1 #b-c #a_1" gives [a_1, b, a_1].
 */
public static String[] parseHashTags(String input) {
        if (input == null || input.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

	
/**
 * An id counts as a system conversation when it starts with "sys_" or equals "10001". Null or
 * empty ids do not count.
 */
private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

	
/**
 * Turns newlines into spaces and trims. Text longer than 17 characters is cut to its first 17 plus
 * "...".
 */
private static String buildNotificationContent(String sourceContent) {
        if (sourceContent == null) {
            return "";
        }
        String normalized = sourceContent.replace("\n", " ").trim();
        if (normalized.length() > 17) {
            return normalized.substring(0, 17) + "...";
        }
        return normalized;
    }

	
/**
 * 2 or 4 images get two columns, so 4 images form a 2x2 grid. 0 or 1 images use one column, and
 * every other count uses three.
 */
public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

	
/**
 * Multiplies in long so the total cannot overflow int: 100000 × 30000 = 3000000000 stays exact.
 * The gift is affordable when the balance equals or exceeds the total.
 */
public boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        long total = (long) giftPrice * giftCount;
        return balance >= total;
    }

	
}
