/*
 * Gathers checks and formatters for profile and chat screens: renewal and recall windows,
 * last-active text, counters, experience percentages, tag and body-measure text, nickname and
 * phone-number rules, and order-independent chat ids. The class has no fields, so the methods
 * never affect one another. The time-based checks compare against System.currentTimeMillis() on
 * each call, so their results change as time passes.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.util.Locale;

public class MemoryValidator {

    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    /**
     * True only while the expiry is still ahead and no more than 24 hours away; a time already
     * passed gives false.
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 24 * 60 * 60 * 1000L;
    }

    /**
     * equalsIgnoreCase is called on the literal, so a null code safely falls through to "Unknown".
     */
    private static String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A message can be recalled for two minutes after sending; a send time in the future gives a
     * negative difference and also counts as recallable.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Example: closeness 300 passes 10, 67 and 258 but misses 520, giving level 3.
     */
    private int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 67, 258, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Billing rounds up to whole minutes, so 59 seconds costs one minute and 60 seconds also costs
     * one.
     */
    public static long getMinuteCharge(int seconds, int perMinute) {
        if (seconds <= 0 || perMinute <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * perMinute;
    }


    /**
     * Minutes are floored: under 3 minutes shows "Online", under an hour shows minutes, under 1440
     * minutes (a day) shows whole hours, and anything older is "Offline". A future time gives a
     * negative difference and so shows "Online".
     */
    private static String formatLastActiveTime(long lastActive) {
        long diff = System.currentTimeMillis() - lastActive;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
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


    /**
     * Unlike the like counters, zero or a negative count gives an empty string so nothing is
     * displayed; 25000 shows as "2.5w".
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Uses " | " as the separator and keeps at most five non-blank, trimmed tags.
     */
    protected String joinProfileTags(String[] tags) {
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
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }


    private String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            double kilo = value / 1000D;
            return String.format(Locale.US, "%.1fk", kilo);
        }
        double million = value / 1000000D;
        return String.format(Locale.US, "%.1fm", million);
    }


    /**
     * Returns progress through the current level as a whole percentage clamped to 0..100. Example:
     * 150 between 100 and 300 gives 50 * 100 / 200 = 25. A next level that is not above the
     * current one counts as full.
     */
    protected int calculateExpPercent(long current, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (current - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }


    /**
     * Matches ids with the "sys_" prefix or exactly "10000".
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        if (userId.startsWith("sys_") || "10000".equals(userId)) {
            return true;
        }
        return false;
    }

    /**
     * Keeps at most four trimmed, non-blank tags joined with " / ".
     */
    public String buildUserTagText(String[] tags) {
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
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Either part may be missing, and the separator is written only when both are present: (170,
     * 0) gives "170cm" and (170, 60) gives "170cm | 60kg".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * The length check uses the trimmed name, which must then be 2 to 16 ASCII letters, digits or
     * underscores; inner spaces fail the pattern.
     */
    public static boolean checkNicknameLegal(String name) {
        if (name == null) {
            return false;
        }
        name = name.trim();
        if (name.length() < 2 || name.length() > 16) {
            return false;
        }
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * String.matches needs the whole string to match: eleven digits, starting with 1 and then a
     * digit from 3 to 9.
     */
    private boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Putting the smaller id first by String.compareTo gives both users the same id: ("b", "a")
     * and ("a", "b") both yield "a-b".
     */
    protected String getPrivateChatId(String userId, String peerId) {
        if (userId == null || peerId == null) {
            return "";
        }
        return userId.compareTo(peerId) < 0
                ? userId + "-" + peerId
                : peerId + "-" + userId;
    }

    /**
     * Applies the same eleven-digit rule through a full-string match.
     */
    private static boolean checkMobileNumber(String phoneNum) {
        if (phoneNum == null) {
            return false;
        }
        return phoneNum.matches("1[3-9]\\d{9}");
    }
}
