/*
 * Stateless helpers for profile, membership and chat display: zodiac signs, unread and VIP badge
 * text, expiry and renewal checks, discounted prices, nickname and post validation, conversation
 * keys, time labels, and tag and phone formatting. No fields are kept, and methods read only their
 * arguments plus, for expiry, age and time labels, the system clock, default calendar and locale.
 * getChatTimeLabel is the public entry point that delegates to the private formatMessageTime.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {

    /**
     * Returns true while fewer items are loaded than the known total. A total of zero or less
     * means nothing is known to remain.
     */
    private static boolean canLoadMore(int currentCount, int total) {
        return total > 0 && currentCount < total;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the boundary day the sign is still the one starting in the previous month
        int index = month;
        if (day < dayBoundary[month - 1]) {
            index = month - 1;
        }
        // Month 12 with day 22 or later gives index 12, which wraps to 0 (Capricorn). Month 2 day
        // 10 is below 19, so it gives index 1 (Aquarius).
        return constellations[index % 12];
    }

    private static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+", so 1000 gives "999+" while 999 stays "999".
        return count > 999 ? "999+" : String.valueOf(count);
    }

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
        // Level 1 gives "VIP" and level 2 gives "SVIP". Higher levels append the number, so 3
        // gives "SVIP3".
        return "SVIP" + memberLevel;
    }

    public String getVipLevelName(int memberLevel) {
        if (memberLevel <= 0) {
            return "";
        }
        if (memberLevel == 1) {
            return "VIP";
        }
        if (memberLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + memberLevel;
    }

    private boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only for an expiry within the next 24 hours. An already-passed time gives a
        // negative difference, so the result is false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    private static boolean isMemberExpired(long expireTime) {
        // An expiry of zero or less counts as expired. A time exactly equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static int getVipPackagePrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0..100 as a percent, and integer division truncates. Price 999 at
        // rate 85 gives 84915 / 100 = 849.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when height was written. So 170 and 0 give "170cm", and
            // 0 and 60 give "60kg".
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static boolean isValidNickname(String name) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        // Length is checked on the trimmed name and must be 2 to 12 chars. Then every char must be
        // an ASCII letter, digit or underscore.
        if (trimmed.length() < 2 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    public static String formatFansCount(int count) {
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

    private static String formatMessageTime(long timestamp) {
        long diffMs = System.currentTimeMillis() - timestamp;
        // Minutes are computed before the checks. Under a minute, including future times, gives
        // "just now"; under an hour gives whole minutes. Under a day gives whole hours, so 90
        // minutes gives "1 h ago". Older times give month, day and time in the default locale and
        // zone.
        long minutes = diffMs / (60 * 1000L);
        if (diffMs < 60 * 1000L) {
            return "just now";
        }
        if (diffMs < 60 * 60 * 1000L) {
            return minutes + " min ago";
        }
        if (diffMs < 24 * 60 * 60 * 1000L) {
            long hours = minutes / 60;
            return hours + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Blank text needs at least one image. Otherwise up to 500 trimmed chars are allowed.
        return trimmed.length() <= 500;
    }

    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the ids by compareTo gives the same key whatever the argument order, so "b" and
        // "a" both give "a_b".
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    public static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getChatTimeLabel(long timestamp) {
        return formatMessageTime(timestamp);
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Caps at "99+", a lower cap than getUnreadBadgeText.
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    protected String joinProfileTags(String[] tagLabels) {
        if (tagLabels == null || tagLabels.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String label : tagLabels) {
            // Null and blank labels are skipped and do not count toward the limit of four. The
            // rest are trimmed and joined with " | ", and the loop stops after the fourth.
            if (label != null && !label.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(" | ");
                }
                builder.append(label.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    protected String formatDisplayPhone(String phone) {
        // Null and strings under 7 chars come back unchanged. Longer ones keep the first 3 and
        // last 4 chars, so "abcdefghijk" gives "abc****hijk".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
