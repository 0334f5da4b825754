/*
 * Formats conversation and moment text, times, distances, VIP labels, praise counts and message
 * type labels, and computes profile completion, experience progress and call cost. The class has
 * no fields and no method calls another. Relative time labels read the current clock, and dates
 * use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {

    private static boolean isSystemConversation(String ucId) {
        if (ucId == null || ucId.isEmpty()) return false;
        // Official when the id starts with "official_" or equals "10001"; null or empty is not.
        return ucId.startsWith("official_") || "10001".equals(ucId);
    }

    /**
     * The nickname adds 30, each other filled field 20 and each photo 5, up to six. The nickname
     * is not trimmed.
     */
    private int calculateProfileCompletion(String nickname, String sex, String birthday, int photoCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (sex != null && !sex.trim().isEmpty()) completion += 20;
        if (birthday != null && !birthday.trim().isEmpty()) completion += 20;
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // 不同年份，显示完整日期
            SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullFormat.format(target.getTime());
        }

        // The years match here, so this counts calendar days in the default time zone, not 24-hour
        // spans.
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            // 当天只显示 时:分，例如 11:30
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(target.getTime());
        } else if (dayOffset == 1) {
            // 昨天，直接显示字符串 yesterday
            return "yesterday";
        } else {
            // 其余仅显示月-日
            SimpleDateFormat mdFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return mdFormat.format(target.getTime());
        }
    }

    private String calculateMonthlyAverage(int totalCount, int months) {
        // Non-positive months return "0" before any division.
        if (months <= 0) return "0";
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", avg); // 比如 4 / 8 = 0.5
    }

    protected String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        // "/a.jpg" with width 200 becomes "/a.jpg?x-oss-process=image/resize,w_200"; a URL with a
        // query gets "&" instead.
        return originUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private static String formatDistance(double meter) {
        if (meter < 0) return "";
        // The cast truncates, so 999.9 gives "999m"; 1500 gives "1.5km".
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000);
    }

    private static String ellipsizeNickname(String name, int maxLen) {
        if (name == null) return "";
        // A non-positive maxLen means no limit; "abcdef" with 4 gives "abcd...".
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "...";
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // An expiry already past gives no tip; the window includes exactly seven days.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    protected int getIntimacyLevel(int score) {
        // Counts the thresholds reached: 100 gives 2 and 258 gives 3.
        int[] levelThresholds = {10, 92, 258, 520, 1314};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (score >= threshold) level++;
        }
        return level;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // The date is slash-separated, unlike the dash form used elsewhere.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    public static String formatConversationTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            // Beyond a day, shows month, day and time without the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    private int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        // Unpraising never drops below zero.
        return Math.max(0, currentCount - 1);
    }

    public long calculateCallCost(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Billed per started minute: 61 seconds gives 2 minutes and 60 gives 1. A zero or negative
        // duration or price costs 0.
        int minute = (duration + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Only "\n" becomes a space before trimming. Text over 22 characters keeps the first 22
        // plus "...".
        String trim = content.replace("\n", " ").trim();
        if (trim.length() > 22) return trim.substring(0, 22) + "...";
        return trim;
    }

    private static String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            // Older messages show the full yyyy-MM-dd date, unlike formatConversationTime.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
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
        return "SVIP" + vipLevel;
    }

    public String getLastMessageDigest(String summary) {
        if (summary == null) return "";
        String digest = summary.replace("\n", " ").trim();
        // Same as trimMessagePreview but keeps up to 31 characters.
        if (digest.length() > 31) return digest.substring(0, 31) + "...";
        return digest;
    }

    protected int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        // With start 100, next 300 and current 150, this gives 50 * 100 / 200 = 25. Values outside
        // the range clamp to 0 or 100, and an empty or inverted range reports 100.
        long percent = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 1500 gives "1.5k" and 25000 gives "2.5w"; zero and negatives show "0".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String getMessageTypeLabel(int type) {
        if (type == 1) return "[Image]";
        if (type == 2) return "[Voice]";
        if (type == 3) return "[Video]";
        if (type == 4) return "[Gift]";
        if (type == 5) return "[Call]";
        // Any other type, including 0, yields an empty label.
        return "";
    }

}
