/*
 * Checks and formats user-facing values: SMS code shape, greeting limits, membership expiry, VIP
 * badges, age, counts and message previews. There are no fields, so each call stands alone and
 * uses only its arguments, plus the system clock for time checks. Both greeting checks require a
 * 60-second gap, but they cap the daily count at 5 and 20 respectively.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.util.Calendar;
import java.util.Locale;

public class TravelValidator {
    /**
     * After newlines become spaces and the text is trimmed, anything over 16 characters is cut to
     * 16 plus "...".
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        return text.length() > 16 ? text.substring(0, 16) + "..." : text;
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Cuts at 14 characters. Null gives an empty string.
     */
    private static String trimMessagePreview(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String singleLine = rawContent.replace("\n", " ").trim();
        return singleLine.length() > 14 ? singleLine.substring(0, 14) + "..." : singleLine;
    }

    private String resolveMessageDigest(int msgType) {
        switch (msgType) {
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

    /**
     * Accepts exactly four characters that each pass Character.isDigit. Null or any other length
     * fails before the loop runs.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * "#go_out today #sea" yields ["go_out", "sea"]. The '#' is dropped and duplicates are kept.
     */
    private String[] extractTopicTags(String topicContent) {
        if (topicContent == null || topicContent.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(topicContent);

        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }

    /**
     * The daily cap of 5 is checked first. Below the cap, at least 60 seconds must have passed
     * since the last greeting, so a last time of 0 passes.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    public static int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTime);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year comes off before this year's birthday; future birth times clamp to
        // 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Uses ceiling division on whole days: 1 ms left counts as 1 day, exactly 48 hours as 2, and a
     * past expiry as 0.
     */
    public int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private String calculateMonthlyAverage(int totalHours, int activeMonthCount) {
        if (activeMonthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalHours / activeMonthCount);
    }

    /**
     * Under 3 minutes reads "Online". 90 minutes reads "Active 1 h ago", and a full day or more
     * reads "Offline".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / (60 * 1000);

        if (minute < 3) {
            return "Online";
        } else if (minute < 60) {
            return "Active " + minute + " min ago";
        } else if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * percent / 100;
    }

    /**
     * Level 1 is "VIP" and level 2 is "SVIP". Higher levels append the number, so 3 gives "SVIP3".
     */
    public static String resolveVipBadge(int vipLevel) {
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
     * Zero or less prints "0". 1500 gives "1.5k", and 23000 gives "2.3w".
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * A non-positive time counts as expired. An expiry equal to the current millisecond does not,
     * because the comparison is strict.
     */
    protected boolean isMemberExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    private int getImageGridSpan(int moreImgCount) {
        if (moreImgCount <= 1) {
            return 1;
        } else if (moreImgCount == 2 || moreImgCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Uses the same 60-second gap as isGreetCooldownFinished, but allows up to 20 greetings a day.
     */
    protected boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Scores 30 + 20 + 20 plus 5 per tag up to six tags, so a complete profile reaches exactly
     * 100.
     */
    public static int calculateProfileCompletion(String nickName, String sign, String avatar, int liveTagCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(liveTagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A negative price counts as 0 and a quantity below 1 counts as 1. Multiplying in long avoids
     * int overflow.
     */
    private static long getGiftCoinCost(int price, int num) {
        return (long) Math.max(price, 0) * Math.max(num, 1);
    }
}
