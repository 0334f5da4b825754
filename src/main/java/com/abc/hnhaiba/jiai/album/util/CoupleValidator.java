/*
 * Validates user input such as phone numbers, SMS codes, nicknames and post content. Also formats
 * display text and works out small values such as closeness levels, gift totals, call charges and
 * VIP reminder windows. The class has no fields. needShowVipDialog and shouldShowRenewTip read the
 * clock, and each one checks a different window before expiry.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {


    public int resolveClosenessLevel(int intimacyScore) {
        // The thresholds must stay in ascending order, because the loop stops at the first one the
        // score fails. Example: 300 passes 10, 72 and 250, then fails 520, giving level 3. Below
        // 10 gives 0, and 1314 or more gives 5.
        int[] levelMinValues = {10, 72, 250, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelMinValues.length; i++) {
            if (intimacyScore >= levelMinValues[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    private static String formatLikeCount(int likeTotal) {
        // Counts of zero or less give "" rather than "0".
        if (likeTotal <= 0) {
            return "";
        }
        if (likeTotal < 1000) {
            return String.valueOf(likeTotal);
        }
        if (likeTotal < 10000) {
            float k = likeTotal / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = likeTotal / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }


    public boolean isValidPhone(String mobile) {
        // Requires the whole string to be 11 digits, starting with 1, with a second digit from 3
        // to 9. Null gives false.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }


    protected String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed labels, and every other code gives "".
        switch (type) {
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


    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The int cast truncates the meters, so 999.9 gives "999m".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }


    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)"); // Topic tag regex
        Matcher matcher = pattern.matcher(content);

        // Adds the capture group of each match, in the order it appears, keeping repeats.
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }

        return tags.toArray(new String[0]);
    }

    protected boolean needShowVipDialog(long vipExpireMs) {
        long now = System.currentTimeMillis();
        // remainDay holds milliseconds. The 3-day window is 259,200,000 ms, which fits in an int.
        // The result is true only while expiry is still ahead and no more than three days away.
        // Once expired, it is false.
        long remainDay = vipExpireMs - now;
        int minDay = 3 * 24 * 60 * 60 * 1000;
        return remainDay > 0 && remainDay <= minDay;
    }


    private static int calculateNextOffset(int index, int count) {
        // Negatives are clamped to zero, so (-1, 20) gives 20.
        return Math.max(index, 0) + Math.max(count, 0);
    }


    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] zodiacNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Example: (7, 22) has 22 < 23, so index 6 gives "Cancer". (7, 23) gives index 7, "Leo".
        int index = (day < endDays[month - 1]) ? (month - 1) : month % 12;
        return zodiacNames[index];
    }

    // Helper: build body info string
    private static String buildBodyInfo(int height, int weight) {
        // The " | " separator goes in only when both values are positive.
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }


    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] daySplit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // Example: (10, 24) has 24 not below daySplit[9] = 24, so index 10 gives "Scorpio".
        int signIndex = (day < daySplit[month - 1]) ? (month - 1) : month % 12;
        return signNames[signIndex];
    }


    public static boolean checkPostContent(String text, int imageCount) {
        // Null text counts as empty. Blank text passes only with at least one image. Other text
        // passes only if it is 140 characters or fewer after trimming. Example: "   " with 0
        // images gives false.
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 140;
    }


    private static long calculateGiftTotal(int unitPrice, int count) {
        // A negative price becomes 0 and a count below 1 becomes 1. Example: (10, 0) gives 10. The
        // long cast keeps the product from overflowing.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }


    public long calculateCallCost(int callSeconds, int chargePerMinute) {
        if (callSeconds <= 0 || chargePerMinute <= 0) {
            return 0;
        }

        // Partial minutes round up. Example: 125 seconds gives (125 + 59) / 60 = 3 minutes
        // charged.
        int chargeMinutes = (callSeconds + 59) / 60;
        return (long) chargeMinutes * chargePerMinute;
    }


    public static String getPrivateChatId(String fromUid, String toUid) {
        if (fromUid == null || toUid == null) {
            return "";
        }

        // Orders the ids so both sides get the same id. Example: ("u2", "u1") gives "u1:u2".
        return fromUid.compareTo(toUid) < 0
                ? fromUid + ":" + toUid
                : toUid + ":" + fromUid;
    }


    public static boolean checkSmsCode(String code) {
        // The code must be exactly four characters, and each must pass Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public boolean shouldShowRenewTip(long vipExpireAtMs) {
        long remainMs = vipExpireAtMs - System.currentTimeMillis();
        // One day is 86,400,000 ms, worked out in int and then widened. The result is true only
        // when expiry is in the future and at most that far away.
        long oneDayMs = 24 * 60 * 60 * 1000;
        return remainMs > 0 && remainMs <= oneDayMs;
    }


    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }

        try {
            // Parses the trimmed text. Anything Integer.parseInt rejects gives 0. Example: " 12 "
            // gives 12, "3.5" gives 0, and "-3" gives -3.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String nickName = name.trim();
        // Must be 2 to 20 characters after trimming, using only ASCII letters, digits or
        // underscores.
        if (nickName.length() < 2 || nickName.length() > 20) return false;
        return nickName.matches("[A-Za-z0-9_]+");
    }

    // Helper: get VIP level text
    protected String getVipLevelName(int vipLevel) {
        // A level of zero or less gives "", 1 gives "VIP", 2 gives "SVIP", and higher levels add
        // the number, as in "SVIP4".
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
}
