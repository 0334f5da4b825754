/*
 * Small stateless helpers for chat lists, moments, profiles and media. They format durations,
 * counts, timestamps and body details, and they check content, voice length, conversation ids and
 * gift input. The class keeps no fields, so every method depends only on its arguments, plus the
 * current clock and the default locale and time zone for time labels. Nothing needs a call order.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Chat formatting helpers and lightweight checks.
 */
public class MemoryReporter {
    private boolean isMomentContentValid(String content, int imageCount) {
        String current = content == null ? "" : content.trim();
        if (current.isEmpty()) {
            return imageCount > 0;
        }
        // Blank text passes only when an image is attached; otherwise at most 200 trimmed
        // characters are allowed.
        return current.length() <= 200;
    }

    private String formatCentToYuan(long amountCent) {
        String result = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    private String formatCallDuration(int seconds) {
        int duration = Math.max(seconds, 0);
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        // Below an hour the result is minutes and seconds padded to two digits: 65 seconds gives
        // "01:05".
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                // The separator is added only when a height was written first: 170 and 60 give
                // "170cm | 60kg", and 0 and 60 give "60kg".
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation is treated as a system one if its id has the "system_" prefix or equals
        // one fixed id.
        return conversationId.startsWith("system_")
                || "10001".equals(conversationId);
    }

    public String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Messages a day or older show month, day and time in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        // Counts from 10000 up use a "w" suffix with one decimal: 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static String buildBodyInfo(int height, int weight) {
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

    private static String getOnlineStatusText(long onlineTime) {
        long now = System.currentTimeMillis();
        // Elapsed whole minutes since last activity. A future time gives a negative value and
        // reads as "Online".
        long markNum = (now - onlineTime) / (60 * 1000);
        if (markNum < 10) {
            return "Online";
        }
        if (markNum < 60) {
            return "Active " + markNum + " min ago";
        }
        if (markNum < 60 * 24) {
            // Between one hour and one day, hours are floored: 90 minutes gives "Active 1 h ago";
            // a full day or more is "Offline".
            return "Active " + markNum / 60 + " h ago";
        }
        return "Offline";
    }

    private static String getMessageTypeLabel(int messageType) {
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

    public int updatePraiseCount(int praiseCount, boolean praised) {
        if (praised) {
            return praiseCount + 1;
        }
        // Removing a praise never takes the count below zero.
        return Math.max(0, praiseCount - 1);
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 as 1, with the product computed in
        // long.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // This variant shows older conversations with a full year date and no time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(time));
    }

    public int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long percent = (currentExp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        // Progress through the level range is floored to a whole percent and clamped to 0–100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Appends a width-limited thumbnail parameter to the image URL.
     */
    public static String appendImageResizeParam(String url, int width) {
        // A null or empty URL, or a non-positive width, is returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The parameter joins with "&" if the URL already has a query, otherwise with "?": "a.jpg"
        // and 200 give "a.jpg?imageView2/2/w/200".
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    public static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed. Non-numeric or out-of-range text gives 0 through the
            // catch, and a negative number is returned as parsed.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            // A count of zero or less shows nothing, so no comment number is displayed.
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] daySegment = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's cutoff day the earlier sign applies; the modulo maps late December
        // back to Capricorn.
        int rank = day < daySegment[month - 1] ? month - 1 : month;
        return names[rank % 12];
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Voice clips must last from one to thirty seconds inclusive.
        return durationMillis >= 1000L && durationMillis <= 30000L;
    }

}
