/*
 * Stateless helpers that turn timestamps, counts, sizes and strings into display text or yes/no
 * checks. These include activity labels, ages, level numbers, durations, like counts and URLs with
 * an added query parameter. No method reads or writes shared state, so the methods can be called
 * in any order. Besides the arguments, the only inputs are the system clock and the default time
 * zone read through Calendar. Most methods map null or non-positive input to a neutral result such
 * as 0, an empty string, 1 or false instead of throwing.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.util.Calendar;
import java.util.Locale;

public class TraceValidator {

    /**
     * Buckets the timestamp's age by whole minutes, which integer division truncates: under 5
     * gives Online, under 60 gives minutes, under 1440 (one day) gives whole hours, and anything
     * older gives Offline. Example: 150 minutes ago gives 150 / 60 = 2, so "Active 2 h ago". A
     * future timestamp gives a negative difference and shows Online.
     */
    public static String formatLastActiveTime(long lastActiveTimestamp) {
        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - lastActiveTimestamp;
        long diffMinutes = diffMillis / (60 * 1000);

        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            long diffHours = diffMinutes / 60;
            return "Active " + diffHours + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Both the length check (2 to 16 chars) and the pattern run on the trimmed text. Surrounding
     * spaces are therefore allowed, but inner spaces fail the letters, digits and underscore
     * match: " ab " passes and "a b" fails.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimNickname = nickname.trim();
        if(trimNickname.length() < 2 || trimNickname.length() > 16) {
            return false;
        }
        return trimNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Age in whole years in the default time zone. One year is taken off while the birthday
     * is still ahead. Non-positive input and future birthdays give 0.
     */
    protected int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }

        Calendar todayCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);

        int age = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based in both calendars, so comparing them directly is
        // consistent. Example: someone born on 10 June 2000 is checked on 9 June 2024; the year
        // difference of 24 drops to 23.
        if (todayCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (todayCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && todayCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    /**
     * Counts how many ascending thresholds the value reaches and stops at the first one it misses,
     * so the result is 0 to 5. Example: 240 passes 10, 88 and 235 but not 520, giving 3; a value
     * of 9 gives 0.
     */
    public static int getIntimacyLevel(int intimacyValue) {
        int[] levelThreshold = {10, 88, 235, 520, 1314};

        int level = 0;
        for (int threshold : levelThreshold) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Computes the same whole-year age as calculateAge, reading month and day into locals first. A
     * non-positive input gives 0, and a future birthday also ends at 0 through Math.max.
     */
    private static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        int todayMonth = today.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);

        if (todayMonth < birthMonth || (todayMonth == birthMonth && todayDay < birthDay)) {
            age--;
        }

        return Math.max(age, 0);
    }

    /**
     * Divides in float and prints one decimal with Locale.US, so the separator is always a dot.
     * Example: 100 coins over 3 months gives 33.33… and "33.3". A month count of zero or less
     * returns "0" before any division.
     */
    protected String calculateMonthlyAverage(int totalCoins, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        float avg = (float) totalCoins / registerMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Adds one when the new state is liked and subtracts one otherwise, never going below 0, so
     * unliking at a count of 0 keeps 0.
     */
    public int computeLikeCountAfterToggle(int currentLikeCount, boolean liked) {
        if (liked) {
            return currentLikeCount + 1;
        } else {
            return Math.max(0, currentLikeCount - 1);
        }
    }

    /**
     * Negative input is treated as 0, and hours appear only once at least one full hour has
     * passed. Example: 3725 s gives 1 h, (3725 % 3600) / 60 = 2 min and 5 s, so "1:02:05"; 125 s
     * gives "02:05".
     */
    protected String formatCallDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Each part appears only when positive, and the comma only when both parts do. (170, 60) gives
     * "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) gives an empty string.
     */
    private static String formatHeightWeight(int height, int weight) {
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

    /**
     * Same rule as formatHeightWeight but joined with " | ", so (170, 60) gives "170cm | 60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" | ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /**
     * Returns the URL untouched when it is null or empty or the width is non-positive. Otherwise
     * it uses & if a query string already exists and ? if not, then adds thumb with the width:
     * "a.jpg?x=1" with 200 becomes "a.jpg?x=1&thumb=200".
     */
    private String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + targetWidth;
    }

    /**
     * Counts of 1000 and above are scaled and shown with one decimal: 1500 gives "1.5k" and 25000
     * gives 25000 / 10000 = 2.5, shown as "2.5w". The format rounds, so 9999 prints as "10.0k".
     */
    public String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    /**
     * Newlines become spaces before trimming, so multi-line text shows on one line. Text longer
     * than 23 chars keeps its first 23 and gains "...", for at most 26 chars.
     */
    private static String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String text = rawContent.replace("\n", " ");
        text = text.trim();
        if (text.length() > 23) {
            text = text.substring(0, 23);
            text = text + "...";
        }
        return text;
    }

    /**
     * True only for a positive timestamp at most five minutes (300000 ms) old, the boundary
     * included. A future timestamp gives a negative difference and also passes.
     */
    protected boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long fiveMinutes = 5 * 60 * 1000;
        return (currentTime - messageTime) <= fiveMinutes;
    }

    /**
     * Null, blank or non-numeric input falls back to 1. A parsed value is returned as is, so "0"
     * and "-3" come back as 0 and -3.
     */
    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Levels 1 and 2 have fixed names, and any higher level appends its number, so 3 gives
     * "SVIP3". Zero or negative gives an empty string.
     */
    protected String getVipLevelName(int memberLevel) {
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

    private String getAveragePerMonth(int totalGold, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        float avg = (float) totalGold / registerMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * A count of 0 or 1 uses one column, exactly 2 or 4 use two columns, and every other count
     * uses three.
     */
    private int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * The price is widened to long before multiplying so a large product does not overflow int.
     * For example, 50000 × 50000 = 2500000000 is compared correctly.
     */
    private boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        long total = (long) giftPrice * giftCount;
        return coinBalance >= total;
    }

    /**
     * False when the total is zero or negative; otherwise true while fewer items are loaded than
     * exist.
     */
    private boolean canLoadMore(int currentLoadedCount, int totalCount) {
        return totalCount > 0 && currentLoadedCount < totalCount;
    }
}
