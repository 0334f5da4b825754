/*
 * Turns raw timestamps, counts, ids and text into display strings and yes/no checks. The class
 * keeps no fields, so every method works only on its arguments and can be called in any order.
 * Methods that measure age against System.currentTimeMillis give answers that shift with the
 * moment of the call. Time labels use whole-unit integer division, and number suffixes are
 * formatted with Locale.US so the decimal point stays a dot.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {
    /**
     * Negative inputs are clamped to 0 before adding, so offset -5 with page size 20 gives 20.
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division drops partial minutes, so 9 min 59 s counts as 9 and still shows
        // "Online". A future lastActiveTime gives a negative count and also shows "Online".
        long minutes = diff / 60000L;

        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            // For example, 125 minutes gives 125 / 60 = 2, so the label is "Active 2 h ago". At
            // 1440 minutes or more the label is "Offline".
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }
    private static String getChatTimeLabel(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        // A future sendTime gives a negative diff, which reads "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Past one day the label switches to an absolute month/day and time in the default locale
        // and time zone. A new formatter is built on each call.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }
    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank or null text passes only with at least one image. Otherwise the trimmed text must
        // be 140 characters or fewer, whatever imageCount is.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of the later sign in that month, indexed by month - 1.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the boundary the day belongs to index month - 1, and on or after it to index
        // month. March 10 gives 2 (Pisces) and March 25 gives 3 (Aries).
        int sign = day < boundaries[month - 1] ? month - 1 : month;
        // The modulo wraps December 22 and later from index 12 back to 0, Capricorn. Day values
        // are not range-checked, so day 40 simply counts as on or after the boundary.
        return signs[sign % signs.length];
    }

    public static int parseSafeInt(String number) {
        if (number == null || number.trim().isEmpty()) {
            // Null, blank and unparsable input all return 1, so a caller can't tell bad input from
            // a real "1".
            return 1;
        }
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean checkMobileNumber(String mobile) {
        // The number must be exactly 11 digits: a 1, then 3 to 9, then nine more. matches() checks
        // the whole string, so surrounding spaces fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
    private static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // "&" is used when the URL already has a query string, so existing parameters stay intact.
        // Null or empty URLs and non-positive widths return the input unchanged.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + width;
    }
    public boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // This accepts either the "official_" prefix or the exact id "10000". Both checks are
        // case-sensitive.
        return accountId.startsWith("official_") || "10000".equals(accountId);
    }
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Same prefix rule as isOfficialAccount, but with the exact id "8888".
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels 3 and up append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /** VIP 到期前 7 天内显示续费提醒 */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        // An expired VIP leaves remain at 0 or below and gets no tip.
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // Length is checked on the trimmed text. The pattern allows only ASCII letters, digits and
        // underscore, so a space inside the name fails.
        return text.length() >= 1 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+");
    }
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
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using up one of the four slots.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // The loop stops after four kept tags, so five valid tags give "a / b / c / d".
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }
    private String formatWealthValue(long coins) {
        if (coins < 1000) {
            // Negative coins show as "0". For larger values, 1500 gives "1.5k" and 2500000 gives
            // "2.5m".
            return String.valueOf(Math.max(coins, 0));
        }
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk", coins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", coins / 1000000.0);
    }
    protected int getInfoCompleteness(String nickname, String city, String signature, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores 30.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5, up to six photos, so full marks are 30+20+20+30 = 100. A nickname and
        // a city with 2 photos give 60. A negative photoCount lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Same thresholds as getChatTimeLabel: older messages show month/day and time.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use 2 columns. Three or five and more use 3 columns, and 0 or
        // negative counts still give 1.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
    public static boolean checkRecordDuration(long durationMillis) {
        // Both ends are inclusive, so 1000 ms and 60000 ms pass.
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }
}
