/*
 * Stateless helpers for chat, profile and membership display: formatting values as text, checking
 * limits and building IDs. No fields are shared, so calls are independent. Time checks compare
 * against System.currentTimeMillis() at the moment of the call, and numeric formats use Locale.US
 * so the decimal separator is always '.'. Some rules repeat elsewhere with different limits, such
 * as the 3 and 10 minute "Online" windows and the 17-character digest.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.util.Locale;

public class AnniversaryValidator {
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        String digest = content.replace("\n", " ").trim();
        // Newlines become spaces; after trimming, text over 17 characters keeps 17 and gains
        // "...".
        if (digest.length() > 17) {
            return digest.substring(0, 17) + "...";
        }

        return digest;
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // True only for IDs that start with "system_" or equal "8888" exactly.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Joins at most the first five non-blank trimmed tags with " | ". Skipped entries do not count
     * toward the five.
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(" | ");
                }

                builder.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }

        return builder.toString();
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only when the expiry is still ahead and at most 24 hours away; a time already past
        // gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // Unlike the version in AnniversaryPresenter, blank or unparseable input gives 1
            // rather than 0.
            return 1;
        }

        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatHeightWeight(int height, int weight) {
        // Parts that are zero or less are left out: (170, 60) gives "170cm, 60kg", (0, 60) gives
        // "60kg", and (0, 0) gives "".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }

            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    public static String ellipsizeNickname(String name, int maxLength) {
        if (name == null) {
            return "";
        }

        // A maxLength of zero or less turns truncation off. When it applies, "..." is appended, so
        // the result has maxLength + 3 characters.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }

        return name;
    }

    protected String getAveragePerMonth(int totalCount, int joinMonths) {
        if (joinMonths <= 0) {
            return "0";
        }

        // Float division with one decimal: 7 over 3 months gives "2.3".
        return String.format(Locale.US, "%.1f", (float) totalCount / (float) joinMonths);
    }

    public String formatWealthValue(long value) {
        // Negative values show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m"; 999999 rounds
        // up to "1000.0k".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }

        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static boolean checkRecordDuration(long durationMs) {
        // The accepted range is 2 to 15 seconds in milliseconds, with both ends included.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Both inputs are clamped to at least 0 before being added.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String formatLastActiveTime(long lastLoginTime) {
        long diffTime = System.currentTimeMillis() - lastLoginTime;
        long diffMin = diffTime / (60 * 1000);

        // Here "Online" covers under 3 minutes; in getOnlineStatusText it covers under 10.
        if (diffMin < 3) {
            return "Online";
        }

        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }

        if (diffMin < 24 * 60) {
            return "Active " + (diffMin / 60) + " h ago";
        }

        return "Offline";
    }

    protected String getOnlineStatusText(long lastLoginTime) {
        long now = System.currentTimeMillis();
        long elapsedMinutes = (now - lastLoginTime) / 60000L;

        if (elapsedMinutes < 10) {
            return "Online";
        }

        if (elapsedMinutes < 60) {
            return "Active " + elapsedMinutes + " min ago";
        }

        if (elapsedMinutes < 24 * 60) {
            return "Active " + (elapsedMinutes / 60) + " h ago";
        }

        return "Offline";
    }

    public boolean canSendGreeting(long lastGreetingTime, int dailyCount) {
        // Allows up to 20 greetings a day, with at least 10 s between them.
        if (dailyCount >= 20) {
            return false;
        }

        long diff = System.currentTimeMillis() - lastGreetingTime;
        return diff >= 10L * 1000L;
    }

    protected int calculateGridColumns(int size) {
        if (size <= 1) {
            return 1;
        }

        if (size == 2 || size == 4) {
            return 2;
        }

        return 3;
    }

    /**
     * Negative input counts as 0. 3725 s gives "1:02:05" and 65 s gives "01:05"; hours appear only
     * when non-zero.
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }

        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }

        // Same result as getAveragePerMonth: the int months is promoted to float by the division.
        return String.format(Locale.US, "%.1f", (float) totalCount / months);
    }

    private static String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }

        // Ordering the IDs makes the chat ID independent of argument order: ("b", "a") and ("a",
        // "b") both give "a_b".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_" + uidB;
        }

        return uidB + "_" + uidA;
    }

    /**
     * Same 2 to 15 second range as checkRecordDuration.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
