/*
 * Scores profile completeness and checks or formats values for chat, greeting, VIP, paging and
 * birthday screens, from nickname and code rules to zodiac signs and remaining VIP days. With no
 * fields, each method uses only its arguments and, where it measures elapsed time, the system
 * clock.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {

    /**
     * Avatar adds 30, a non-blank nickname adds 20 and a non-blank signature adds 20. Each photo
     * adds 5, counting at most six, and the total is capped at 100. All fields plus six photos
     * give 30+20+20+30 = 100, while an avatar with two photos gives 40.
     */
    private int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * After trimming, the name must have 1 to 12 ASCII letters, digits or underscores.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        return trim.length() >= 1 && trim.length() <= 12 && trim.matches("[A-Za-z0-9_]+");
    }

    private String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Only the official_ prefix or one exact literal uid counts. Null or empty gives false.
     */
    private static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("official_") || "8888".equals(uid);
    }

    private static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    private String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * Blocked once greetCount reaches five. Below that, a full minute must have passed since the
     * last greeting.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    /**
     * Adding one day minus 1 ms before dividing rounds any part of a day up: 1 ms left gives 1 and
     * exactly two days gives 2. Expired or now gives 0.
     */
    public int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private int updatePraiseCount(int originalCount, boolean isAdd) {
        if (isAdd) {
            return originalCount + 1;
        }
        return Math.max(0, originalCount - 1);
    }

    private static String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Orders the ids lexicographically so both sides share one key, joined by a hyphen: (b, a)
     * gives a-b.
     */
    protected String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        }
        return uid2 + "-" + uid1;
    }

    /**
     * Null, blank or non-numeric input falls back to 1, not 0.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A negative offset or page size counts as zero, so the next offset never moves backwards.
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 2 * 60 * 1000L;
    }

    /**
     * Needs exactly four characters, each passing Character.isDigit. Null or any other length
     * fails.
     */
    private static boolean isValidVerifyCode(String code) {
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

    /**
     * 25 March has day 25 on or after 21, so the index moves from 2 to 3 and gives Aries. 10
     * January stays at index 0 and gives Capricorn. A month outside 1 to 12 gives an empty string.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        int[] dividingDay = new int[]{
                20, 19, 21, 20, 21, 22,
                23, 23, 23, 24, 23, 22
        };
        int index = month - 1;
        // On or after the dividing day the next sign applies
        if (day >= dividingDay[index]) {
            index = month;
        }
        // Late December moves the index to 12, and % 12 wraps it back to Capricorn.
        return signs[index % 12];
    }

    /**
     * Steps match the relative times above one day: just now, whole minutes, then whole hours.
     * Older messages show MM-dd HH:mm in the default time zone.
     */
    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Clamps the rate to 0 to 100 percent and rounds down: 199 at 50 gives 9950 / 100 = 99.
     */
    public int calculateDiscountPrice(int originPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        return originPrice * rate / 100;
    }

    private boolean hasMoreData(int listSize, int pageSize) {
        return pageSize > 0 && listSize >= pageSize;
    }
}
