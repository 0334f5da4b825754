/*
 * Stateless text and validation helpers for profiles, badges, chat labels and money amounts:
 * trimming nicknames, duration and yuan formatting, safe integer parsing, tag joining, paging
 * offsets, nickname and mobile checks, and balance and voice-length checks. The class keeps no
 * state, and each method depends only on its arguments.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.Locale;

public class AnniversaryManager {

    /**
     * A limit of zero or less means no limit. Otherwise the first maxLength characters are kept
     * and "..." is added, so "abcdef" with 3 gives "abc...".
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * Formats seconds as mm:ss, or h:mm:ss once an hour is reached, with negatives shown as
     * "00:00".
     */
    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Converts fen to yuan with two decimals and drops a ".00" tail; 305 gives "3.05" and 300
     * gives "3".
     */
    public static String formatCentToYuan(long fen) {
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Zero or negative counts produce no badge text, and counts above 99 are capped as "99+".
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Trims before parsing, so " 42 " gives 42. Blank input, non-integers such as "4.2" and values
     * outside the int range all give 0.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Trims and joins up to five non-blank tags with " | ". Blank entries are skipped without
     * counting toward the limit.
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagText = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                tagText.append(" | ");
            }
            tagText.append(tag.trim());
            validCount++;
            if (validCount >= 5) {
                break;
            }
        }
        return tagText.toString();
    }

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

    /**
     * Float division with one decimal, so 25 over 12 months gives "2.1". A non-positive month
     * count returns "0" before any division by zero can happen.
     */
    public String calculateMonthlyAverage(int totalCount, int accountMonths) {
        if (accountMonths <= 0) {
            return "0";
        }
        float average = (float) totalCount / accountMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Negative inputs are clamped to zero before adding, so an offset of 20 with a page size of 10
     * gives 30, and -5 with 10 gives 10.
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * The trimmed name must be 2 to 20 characters of ASCII letters, digits or underscore. The
     * regex must match the whole string, so an inner space as in "ab c" fails.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String cleanName = nickname.trim();
        return cleanName.length() >= 2
                && cleanName.length() <= 20
                && cleanName.matches("[A-Za-z0-9_]+");
    }

    /**
     * Each part appears only when positive, and the separator only when both do: 170 and 60 give
     * "170cm | 60kg", and 0 and 60 give "60kg".
     */
    private String buildBodyInfo(int stature, int bodyWeight) {
        StringBuilder heightWeight = new StringBuilder();
        if (stature > 0) {
            heightWeight.append(stature).append("cm");
        }
        if (bodyWeight > 0) {
            if (heightWeight.length() > 0) {
                heightWeight.append(" | ");
            }
            heightWeight.append(bodyWeight).append("kg");
        }
        return heightWeight.toString();
    }

    /**
     * The whole string must be 11 digits, with a leading 1 and a second digit from 3 to 9.
     */
    public static boolean checkMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Negatives show as "0", and values from a thousand and from a million get one decimal with
     * "k" or "m".
     */
    public String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    protected String getMessageTypeLabel(int type) {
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

    /**
     * The product is computed in long so two large ints do not wrap before the comparison; a price
     * of 100 with a limit of 3 needs a balance of at least 300.
     */
    private static boolean isBalanceEnough(long currentBalance, int needPrice, int singlePriceLimit) {
        long total = (long) needPrice * singlePriceLimit;
        return currentBalance >= total;
    }

    /**
     * Accepts 2 to 60 seconds, with both ends included.
     */
    private static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 60 * 1000;
    }

    /**
     * Same layout rule as the column count: 1, then 2 for exactly two or four images, else 3.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

}
