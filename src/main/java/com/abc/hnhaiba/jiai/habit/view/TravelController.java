/*
 * Turns raw chat and profile values into display text and yes/no decisions: call durations,
 * counts, badges, message previews, post and activity times, tag lines, level progress and paging
 * checks. The class has no fields, so the methods are independent and can be called in any order.
 * Results depend only on the arguments, plus the system clock, default time zone and locale for
 * the time-based methods. Null, blank, negative or unparsable inputs map to a fallback such as 0,
 * false or an empty string rather than throwing.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Chat presentation helper for profile and message UI formatting.
 */
public class TravelController {

    /**
     * Format call duration in common chat format.
     */
    protected String formatCallDuration(int durationSeconds) {
        // Negative durations are clamped to zero, so the output never shows a minus sign; 3725
        // seconds splits into 1 hour, 2 minutes and 5 seconds and prints 1:02:05, while 125
        // seconds prints 02:05.
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        // True only when expiry lies more than zero and at most three days ahead; an already
        // expired time gives a negative remainder and returns false.
        return remainMs > 0 && remainMs <= 3L * 24 * 60 * 60 * 1000;
    }

    private static int updatePraiseCount(int currentCount, boolean praised) {
        // Un-praising never drops the count below zero, so a count of 0 stays 0.
        return praised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected int parseSafeInt(String value) {
        // Blank input returns 0 before parsing; " 42 " is trimmed and parses as 42, while text
        // like "4x" or a value beyond int range falls into the catch and also gives 0.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so level 5 yields SVIP5.
        return "SVIP" + vipLevel;
    }

    public static boolean isValidNickname(String input) {
        if (input == null) return false;
        String trimmed = input.trim();
        // Length is counted after trimming, so outer spaces pass but an inner space fails the
        // character check; accepted names have 1 to 20 ASCII letters, digits or underscores.
        boolean validLength = trimmed.length() >= 1 && trimmed.length() <= 20;
        boolean validChars = trimmed.matches("[A-Za-z0-9_]+");
        return validLength && validChars;
    }

    protected String resolveMessageDigest(int messageType) {
        // Any type outside 1 to 5 yields an empty string.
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

    public boolean isGreetCooldownFinished(long lastGreetTime, int remainCount) {
        // Always false once remainCount reaches 10; otherwise at least 30 seconds must have passed
        // since lastGreetTime.
        if (remainCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering the ids lexicographically makes the result symmetric: ("b","a") and ("a","b")
        // both give a:b.
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    private String getLastMessageDigest(String rawText) {
        if (rawText == null) return "";
        // Newlines become spaces so the preview stays on one line; text over 23 characters is cut
        // to 23 plus an ellipsis, at most 26 characters in all.
        String text = rawText.replace("\n", " ").trim();
        if (text.length() > 23) {
            text = text.substring(0, 23) + "...";
        }
        return text;
    }

    private String getPostTimeText(long timeStamp) {
        Calendar calNow = Calendar.getInstance();
        Calendar calPost = Calendar.getInstance();
        calPost.setTimeInMillis(timeStamp);

        // A post from another calendar year shows the full date; within the same year the
        // day-of-year difference picks time of day for today, "yesterday" for one day back, and
        // month-day otherwise.
        if (calNow.get(Calendar.YEAR) != calPost.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calPost.getTime());
        }

        int dayDiff = calNow.get(Calendar.DAY_OF_YEAR) - calPost.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calPost.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calPost.getTime());
        }
    }

    protected boolean isMemberExpired(long vipExpireTime) {
        // A non-positive expiry time counts as expired, as does any time already passed.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without using a slot, and the loop stops after three
            // kept tags joined by " | ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public int calculateExpPercent(long currentExp, long levelBaseExp, long levelNextExp) {
        // An empty or inverted level range reports full progress, which also keeps the division
        // below from dividing by zero.
        if (levelNextExp <= levelBaseExp) {
            return 100;
        }
        // Base 100, next 300 and current 250 give 150*100/200 = 75; values below the base or past
        // the next level are clamped to 0 or 100.
        long percent = (currentExp - levelBaseExp) * 100 / (levelNextExp - levelBaseExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Counts from 1000 to 9999 show in thousands with one decimal, e.g. 1530 becomes 1.5k;
            // 10000 and above use the w suffix in units of ten thousand, e.g. 25000 becomes 2.5w.
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public String formatLastActiveTime(long lastActiveTime) {
        // Integer division floors to whole minutes: under 10 shows Online, under 60 shows minutes,
        // under a day shows whole hours (150 minutes gives 2 h), and older shows Offline.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // The float cast avoids integer division, so 10 over 4 months gives 2.5 rather than 2.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static String trimMessagePreview(String text) {
        if (text == null) return "";
        String content = text.replace("\n", " ").trim();
        // Works like getLastMessageDigest but cuts at 21 characters, so a preview is at most 24
        // characters.
        if (content.length() > 21) {
            content = content.substring(0, 21) + "...";
        }
        return content;
    }

    public static String limitNicknameLength(String name, int maxLen) {
        if (name == null) return "";
        // A non-positive maxLen disables truncation; otherwise a longer name keeps its first
        // maxLen characters plus an ellipsis.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "...";
        }
        return name;
    }

    public static boolean hasMoreData(int currentSize, int pageSize) {
        // A full page means more may follow; a short page or a non-positive page size means
        // nothing more to load.
        return pageSize > 0 && currentSize >= pageSize;
    }
}
