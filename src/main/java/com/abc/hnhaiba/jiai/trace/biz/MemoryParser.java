/*
 * Pure helpers that check input formats, build chat keys and format counts, prices, VIP state and
 * profile progress. The only shared state is the one-day constant, which needShowVipDialog uses as
 * its window. Every other method works from its arguments, and the VIP and age checks also read
 * the current clock. There is no setup and no required call order.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.util.Calendar;
import java.util.Locale;

/**
 * Data parsers and profile/VIP formatting helpers.
 */
public class MemoryParser {
    /**
     * One day in milliseconds. The long suffix keeps the multiplication out of int range limits.
     */
    private static final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;

    private boolean checkMobileNumber(String mobile) {
        // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more
        // digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only while the VIP has more than zero but at most one day left. An expired VIP
        // gives false, and so does one with two days left.
        return remain > 0 && remain <= DAY_IN_MILLIS;
    }

    public String buildConversationKey(String currentUserCode, String targetUserCode) {
        if (currentUserCode == null || targetUserCode == null) {
            return "";
        }
        // The two codes are put in lexical order so both users get the same key: ("b", "a") and
        // ("a", "b") both give "a_b".
        if (currentUserCode.compareTo(targetUserCode) < 0) {
            return currentUserCode + "_" + targetUserCode;
        }
        return targetUserCode + "_" + currentUserCode;
    }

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
        // Counts from 10000 up are shown in units of ten thousand with a "w" suffix: 12345 gives
        // "1.2w", 1500 gives "1.5k".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // This variant allows at most 140 trimmed characters; blank text still needs an image.
        return trimmed.length() <= 140;
    }

    private boolean canAffordGift(long currentBalance, int giftPrice, int giftCount) {
        return currentBalance >= (long) giftPrice * giftCount;
    }

    private int calculateProfileCompletion(String nickname, String avatar, String intro,
                                           int realPhotoCount) {
        int progress = 0;
        // The nickname is not trimmed, so an all-space nickname still earns its 30 points, while
        // avatar and intro must have visible text.
        if (nickname != null && !nickname.isEmpty()) {
            progress += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            progress += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            progress += 20;
        }
        // Photos add 5 points each, counted up to six, and the total is capped at 100. For
        // example, a nickname and avatar plus 3 photos gives 30 + 20 + 15 = 65.
        return Math.min(progress + Math.min(realPhotoCount, 6) * 5, 100);
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 keep the number, so level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public static boolean isVipExpired(long vipExpire) {
        // A non-positive expiry means VIP was never set, and it counts as expired just like a past
        // time.
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

    protected int calculateNextOffset(int currentOffset, int pageLimit) {
        return Math.max(currentOffset, 0) + Math.max(pageLimit, 0);
    }

    protected String getMessageTypeLabel(int messageContentType) {
        switch (messageContentType) {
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

    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Counts how many closeness thresholds the value has reached.
     */
    private static int resolveClosenessLevel(int totalMark) {
        int[] levels = {10, 57, 232, 520, 1314};
        int gradeFlag = 0;
        for (int closeValue : levels) {
            // Thresholds reached are counted: 100 passes 10 and 57, so it gives level 2.
            gradeFlag = totalMark >= closeValue ? gradeFlag + 1 : gradeFlag;
        }
        return gradeFlag;
    }

    private static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Line breaks become spaces before trimming, so a multi-line message previews on one line,
        // cut to 20 characters plus "...".
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 20 ? trimmed.substring(0, 20) + "..." : trimmed;
    }

    private static String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 21 ? trimmed.substring(0, 21) + "..." : trimmed;
    }

    public int getVipPackagePrice(int price, int discountPercent) {
        // The discount is clamped to 0–100 percent and the result is floored by integer division:
        // price 999 at 80 gives 799.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    protected String formatFansCount(int count) {
        if (count <= 0) {
            // Unlike the praise text, a zero count gives an empty string, so nothing is shown.
            return "";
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
