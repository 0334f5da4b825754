/*
 * Stateless helpers for level progress, badges, previews, verification codes, call billing,
 * hashtags and paging; each method computes its result from its arguments alone, except
 * calculateAge, which reads the current date. There are no fields, and no method calls another, so
 * calls can come in any order. Several of the formatters cap text length or clamp numbers, so the
 * displayed values stay within a fixed range.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryPresenter {
    /**
     * An empty or inverted level range counts as complete. Otherwise it returns the progress
     * within the level, truncated and clamped to 0 to 100, so 150 between 100 and 300 gives 25.
     */
    public int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }

        // Multiplying by 100 before dividing keeps the integer result meaningful; dividing first
        // would give 0 for every point inside the level.
        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Negative values show "0", 999 shows "999", 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
        }
    }

    /**
     * Zero or negative hides the badge with "", and any count over 99 shows "99+".
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }

        // Newlines become spaces so the notification stays on one line; text over 23 characters is
        // then cut to 23 plus "...".
        String trimmed = content.replace("\n", " ").trim();
        int maxDisplayLength = 23;
        if (trimmed.length() > maxDisplayLength) {
            return trimmed.substring(0, maxDisplayLength) + "...";
        }
        return trimmed;
    }

    /**
     * A month count of zero or below returns "0" instead of dividing; 10 gifts over 4 months gives
     * "2.5".
     */
    protected String getAveragePerMonth(int totalGift, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float avg = (float) totalGift / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Zero or below gives "", 1 gives "VIP", 2 gives "SVIP", and from 3 the level is appended to
     * "SVIP".
     */
    protected String getVipLevelName(int vipLevel) {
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
     * Same mapping as getVipLevelName; 5 gives "SVIP5".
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
     * Requires exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        // Newlines are flattened first, so the preview is one line; over 27 characters it is cut
        // to 27 plus "...".
        String processed = content.replace("\n", " ").trim();
        int maxLength = 27;
        if (processed.length() > maxLength) {
            return processed.substring(0, maxLength) + "...";
        }
        return processed;
    }

    /**
     * Requires exactly four characters, each a digit by Character.isDigit.
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Rounds seconds up to whole minutes, so 121 seconds at 5 per minute bills 3 minutes, or 15. A
     * non-positive duration or price bills 0.
     */
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int billMinutes = (durationSeconds + 59) / 60;
        return (long) billMinutes * pricePerMinute;
    }

    /**
     * Types 1 to 5 give bracketed labels, and every other value gives "".
     */
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Liking adds one with no upper cap. Unliking never goes below 0, so unliking at 0 stays 0.
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean isLike) {
        if (isLike) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Matches '#' followed by letters, digits or underscore. The returned names leave out the '#'
     * and keep text order and duplicates; null or empty text gives an empty array.
     */
    protected String[] parseHashTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentContent);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Compares month and day to decide whether this year's birthday has passed. Future birthdays
     * give 0.
     */
    private int calculateAge(long birthday) {
        // A birthday of zero or below is treated as unset and gives 0; otherwise the current date
        // is read in the default time zone.
        if (birthday <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Negative values show "0"; 1000 shows "1.0k" and 1000000 shows "1.0m".
     */
    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
        }
    }

    /**
     * Appends an imageView2 width with "&" if the URL already has a "?". Null, empty or a
     * non-positive width returns the input as it is.
     */
    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String param = url.contains("?") ? "&" : "?";
        return url + param + "imageView2/2/w/" + width;
    }

    private String[] extractTopicTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // Group 1 leaves out the '#', and a tag stops at the first character outside letters,
        // digits and underscore.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentContent);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * A non-positive total always gives false. Otherwise the result is true only while loadedCount
     * is still below total.
     */
    public static boolean hasMoreData(int loadedCount, int total) {
        if (total <= 0) {
            return false;
        }
        return loadedCount < total;
    }

    /**
     * Inclusive range in milliseconds, from 1000 to 15000.
     */
    protected boolean isVoiceDurationValid(long duration) {
        final long MIN_VOICE_DURATION = 1000;
        final long MAX_VOICE_DURATION = 15000;
        return duration >= MIN_VOICE_DURATION && duration <= MAX_VOICE_DURATION;
    }

}
