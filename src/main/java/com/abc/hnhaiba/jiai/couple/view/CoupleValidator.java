/*
 * Display and rule helpers for profile, chat and VIP screens. Each method takes raw values such as
 * timestamps, counts, level codes or tag arrays and returns a label, number or flag. Bad input is
 * clamped to a default rather than thrown. The methods share no fields and do not call one
 * another, so any of them can be used alone and in any order. The time-based helpers read
 * System.currentTimeMillis() or the default Calendar and Locale on each call, so their output
 * depends on the device clock, time zone and language.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {

    /**
     * Clamps the discount to 0..100 and treats it as the percentage of the base price to keep.
     * Integer division rounds down: 199 at 85 gives 16915 / 100 = 169, and a discount of 120 is
     * read as 100.
     */
    private int calculateDiscountPrice(int basePrice, int discount) {
        int validDiscount = Math.max(0, Math.min(100, discount));
        return basePrice * validDiscount / 100;
    }

    /**
     * Zero or negative times return an empty string so the label can be hidden. Otherwise the
     * epoch milliseconds are formatted as year.month.day in the device's default time zone.
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + formatter.format(new Date(expireTime));
    }

    /**
     * Uses the same clamp and rounding as calculateDiscountPrice, so a discount of -5 is read as 0
     * and the result is 0.
     */
    protected int getVipPackagePrice(int basePrice, int discount) {
        int validDiscount = Math.max(0, Math.min(100, discount));
        return basePrice * validDiscount / 100;
    }

    // 计算未读标识
    private static String getUnreadBadgeText(int unreadCount) {
        // Zero or negative counts give an empty badge, counts up to 999 print as they are, and
        // anything larger is capped at the text 999+.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    // 计算剩余天数
    private static int calculateVipLeftDays(long expireTime) {
        // Rounds any partial day up: 1 ms left gives (1 + 86399999) / 86400000 = 1, and exactly 24
        // h also gives 1. An expired or current time returns 0 before the division.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    /**
     * Public form of the same ceiling day count, so an expiry 36 hours ahead returns 2.
     */
    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    /**
     * Level 1 maps to VIP and level 2 to SVIP. Any higher level has its number appended, so 3
     * gives SVIP3, while zero and negatives give an empty string.
     */
    public static String getVipLevelName(int memberLevel) {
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

    /**
     * Counts whole years from the birth time to today on the default calendar and time zone. A
     * non-positive time gives 0, and a birth date in the future is floored at 0.
     */
    private static int calculateAge(long birthDate) {
        if (birthDate <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off when this year's month and day have not yet reached the birth
        // month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Joins up to four trimmed, non-blank tags with a slash between them. Nulls and blanks are
     * skipped without using up a slot, so {" a ", null, "", "b"} gives "a / b".
     */
    private String joinProfileTags(String[] tags) {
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
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Casting to long before multiplying keeps large counts from overflowing int. Negative counts
     * become 0 and prices below 1 become 1, so 3 gifts at price 0 total 3.
     */
    public long calculateGiftTotal(int giftCount, int bestPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(bestPrice, 1);
    }

    // 构建本地会话ID
    private String buildConversationKey(String userId1, String userId2) {
        // Orders the two ids by String.compareTo so either argument order gives the same key:
        // ("b", "a") and ("a", "b") both give "a:b". If either id is null the result is an empty
        // string.
        if (userId1 == null || userId2 == null) {
            return "";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        }
        return userId2 + ":" + userId1;
    }

    // 构建性别显示
    private static String resolveSexLabel(String sex) {
        // Matching ignores case, so m and M both map to Male. Null or any other code falls through
        // to Unknown.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // 格式化魅力值
    private static String formatCharmValue(long charmValue) {
        // Negative values are raised to 0. From 1000 the value is shown in thousands with one
        // decimal, and from a million in millions, so 12345 gives 12.3k. Locale.US keeps the
        // decimal point a dot.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    // 裁剪消息摘要
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 26 characters keeps the first 26 and gets an ellipsis.
        String preview = content.replace("\n", " ").trim();

        if (preview.length() > 26) {
            return preview.substring(0, 26) + "...";
        }
        return preview;
    }

    /**
     * Works like joinProfileTags but stops after three tags.
     */
    protected String buildUserTagText(String[] tags) {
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

    // 格式化在线状态
    public static String formatLastActiveTime(long lastActiveTime) {

        // Minutes are truncated: 9 min 59 s still reads Online, 75 minutes gives Active 1 h ago,
        // and 1440 minutes or more gives Offline. A future time makes diff negative, so it also
        // reads Online.
        long diff = System.currentTimeMillis() - lastActiveTime;

        long minutes = diff / 60000;

        if (minutes < 10) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }

        return "Offline";
    }

    // 处理点赞变化
    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        // A like adds one. An unlike subtracts one but never goes below 0.
        if (isLiked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    // 计算图片网格列数：1张一列、2或4张两列、其他三列
    public static int calculateGridColumns(int imageCount) {
        // Zero or negative counts also get one column.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * A missing previous time always shows the stamp. Otherwise the stamp shows only when the two
     * times are more than 180000 ms apart in either direction, so a gap of exactly 3 minutes does
     * not show it.
     */
    public boolean needShowMessageTime(long preTime, long currentTime) {
        if (preTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - preTime) > 180000;
    }

}
