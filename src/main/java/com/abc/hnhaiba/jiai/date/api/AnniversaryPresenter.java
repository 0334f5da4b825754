/*
 * Builds display strings for chat and profile screens, such as image URLs, counts, prices,
 * durations, message-type labels and level names. It also checks greetings, posts, gift budgets
 * and voice clips against fixed limits. Each method depends only on its arguments and, for VIP
 * expiry and greeting timing, the current clock, with no shared fields.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.util.Locale;

public class AnniversaryPresenter {

    /**
     * Null, empty or a non-positive width returns the URL unchanged; "&" joins an existing query,
     * otherwise "?" starts one.
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 1234 gives "1.2k" and 12345 gives "1.2w"; zero or less gives "0".
     */
    public String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Types 1 to 5 map to bracketed placeholders, and any other type, including 0, gives an empty
     * string.
     */
    private String resolveMessageDigest(int messageType) {
        switch (messageType) {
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

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
        }
    }

    /**
     * Keeps the same type-to-label mapping as resolveMessageDigest.
     */
    public static String getMessageTypeLabel(int type) {
        if (type == 1) {
            return "[Image]";
        } else if (type == 2) {
            return "[Voice]";
        } else if (type == 3) {
            return "[Video]";
        } else if (type == 4) {
            return "[Gift]";
        } else if (type == 5) {
            return "[Call]";
        }
        return "";
    }

    /**
     * 1500 gives "15", and 1505 gives "15.05".
     */
    private static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static long calculateCallCost(int seconds, int price) {
        if (seconds <= 0 || price <= 0) {
            return 0;
        }
        int minute = (seconds + 59) / 60;
        return (long) minute * price;
    }

    /**
     * 59 seconds gives "00:59", and 3600 gives "1:00:00".
     */
    public String formatCallDuration(int seconds) {
        int value = Math.max(seconds, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    /**
     * Trimmed text may run to 200 characters, and blank text needs at least one image.
     */
    private boolean checkPostContent(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        boolean hasText = !trimmed.isEmpty();
        if (!hasText) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    private boolean isVipExpired(long vipEndTime) {
        // Non-positive end times count as expired, while an end time equal to now is not yet
        // expired.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        // Text is cut to 24 characters plus "..." after newlines become spaces.
        if (value.length() > 24) {
            return value.substring(0, 24) + "...";
        }
        return value;
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";
        return nickname;
    }

    /**
     * Counts thresholds reached in ascending order: 300 passes 10, 74 and 288 but not 520, giving
     * 3; results range from 0 to 5.
     */
    public static int getIntimacyLevel(int intimacyValue) {
        int[] levels = {10, 74, 288, 520, 1314};
        int value = 0;
        for (int i = 0; i < levels.length && intimacyValue >= levels[i]; i++) {
            value++;
        }
        return value;
    }

    /**
     * Trimming first lets outer spaces pass, while inner spaces fail.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String temp = nickname.trim();
        int length = temp.length();
        //昵称长度为1到12位
        if (length < 1 || length > 12) return false;
        //不能包含特殊字符
        String regex = "[A-Za-z0-9_]+";
        return temp.matches(regex);
    }

    private static long getMinuteCharge(int seconds, int price) {
        if (seconds <= 0 || price <= 0) return 0;
        // Partial minutes bill in full, so 61 seconds count as 2.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * price;
    }

    /**
     * Allowed only while sendCount is below 5 and at least 30 seconds have passed since
     * lastSendTime.
     */
    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        //打招呼次数有限制
        if (sendCount >= 5) {
            return false;
        }
        //打招呼间隔限制
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    /**
     * Stops at the first unmet threshold; because the thresholds ascend, that equals counting
     * every one met, so 60 gives 2.
     */
    private int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 56, 238, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean canAffordGift(long balance, int giftCount, int price) {
        // Widening to long before multiplying keeps the cost from overflowing int, and a balance
        // equal to the cost is enough.
        return balance >= (long) giftCount * price;
    }

    private static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 2000 ms and 60000 ms are valid, and 1999 ms is not.
        return durationMillis >= 2000 && durationMillis <= 60 * 1000;
    }
}
