/*
 * Stateless helpers that turn raw profile, feed, billing and activity values into display text or
 * yes/no checks. The class has no fields, so every call stands alone and the order of calls does
 * not matter. Several methods read the system clock or the default locale and time zone, so their
 * output depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {

    /**
     * Collects the ASCII letters, digits and underscores after each '#', in order and with
     * duplicates kept, so "#a x #b_2 #a" gives a, b_2, a. Null or empty content yields an empty
     * array rather than null.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }

    /**
     * Negatives show as "0" and values under 1000 as whole numbers. Larger values get one decimal
     * in US format, so 1500 gives "1.5k" and 2,345,678 gives "2.3m".
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000d);
    }

    /**
     * Non-positive times give an empty string. The date uses the default time zone.
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * matches() must cover the whole string, so the input passes only if it is 11 digits: a
     * leading 1, then 3 to 9, then nine more digits.
     */
    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up. With 1 ms left the result is 1 day,
        // with exactly 24 h it is 1, and with 24 h plus 1 ms it is 2.
        return (int) ((diff + 86399999L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Under 3 minutes reads "Online". Under an hour shows whole minutes, so 45.9 minutes gives
     * "Active 45 min ago"; under a day shows whole hours; anything longer is "Offline". A future
     * timestamp gives a negative difference and so reads "Online".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minuteMs = 60L * 1000L;
        long hourMs = 60L * minuteMs;

        if (diff < 3L * minuteMs) {
            return "Online";
        }

        if (diff < hourMs) {
            return "Active " + (diff / minuteMs) + " min ago";
        }

        if (diff < 24L * hourMs) {
            return "Active " + (diff / hourMs) + " h ago";
        }

        return "Offline";
    }

    /**
     * Skips null or blank tags, trims the rest and stops after three, so {" a ", null, "b", "",
     * "c", "d"} gives "a / b / c".
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int validIndex = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validIndex > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            validIndex++;
            if (validIndex >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Unliking floors the count at zero; liking has no cap.
     */
    private int computeLikeCountAfterToggle(int oldLikeCount, boolean liked) {
        if (liked) {
            return oldLikeCount + 1;
        }
        return Math.max(0, oldLikeCount - 1);
    }

    /**
     * Null, blank or non-numeric text falls back to level 1. A signed value such as "-3" is
     * returned as parsed.
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Performs the same extraction as parseHashTags.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topicTags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topicTags.add(matcher.group(1));
        }
        return topicTags.toArray(new String[0]);
    }

    /**
     * The trimmed text must be 2 to 12 ASCII letters, digits or underscores, so " ab " passes and
     * "a b" fails.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Negative counts become 0 and prices below 1 become 1. The cast to long applies before the
     * multiplication, so the product is computed in 64 bits.
     */
    private long getGiftCoinCost(int giftCount, int coinPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(coinPrice, 1);
    }

    /**
     * Uses the same thresholds and text as formatLastActiveTime.
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = 60L * 1000L;
        long hour = 60L * minute;

        if (diff < 3L * minute) {
            return "Online";
        }
        if (diff < hour) {
            return "Active " + (diff / minute) + " min ago";
        }
        if (diff < 24L * hour) {
            return "Active " + (diff / hour) + " h ago";
        }
        return "Offline";
    }

    public boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) {
            return false;
        }
        return account.startsWith("sys_") || "10000".equals(account);
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full: 61 s gives (61 + 59) / 60 = 2 minutes.
        int billingMinutes = (durationSeconds + 59) / 60;
        return (long) billingMinutes * pricePerMinute;
    }

    /**
     * Both bounds are inclusive.
     */
    public static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 30000;
    }

    public static boolean hasMoreData(int loadedCount, int totalCount) {
        // True only when a positive total is known and the loaded count is still below it.
        return totalCount > 0 && loadedCount < totalCount;
    }

    private static boolean checkSmsCode(String verifyCode) {
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Negative inputs count as 0.
     */
    protected int calculateNextOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * The match ignores case, and null gives "Unknown".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }
}
