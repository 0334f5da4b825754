/*
 * Turns raw counts, durations, times, ids and URLs into display text or small derived numbers. The
 * methods keep no fields and do not call one another. Each reads only its arguments, and the
 * time-based ones also read the system clock or the default calendar and time zone. Counts are
 * shortened to one decimal with a k, w or m suffix under Locale.US, and durations are split into
 * hours, minutes and seconds. The URL helpers append one query parameter, picking ? or & by
 * whether the URL already has a query, and null, empty or non-positive inputs are answered by
 * early returns before any formatting.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    /** Appends a width resize parameter to the image URL. */
    private String appendImageResizeParam(String imgUrl, int targetWidth) {
        // A null or empty URL, or a width of zero or less, comes back unchanged, so optional
        // images can be passed straight through.
        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) {
            return imgUrl;
        }
        // Choosing & when a query already exists keeps the URL well formed: a.jpg?x=1 with width
        // 200 becomes a.jpg?x=1&imageView2/2/w/200.
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offsets and page sizes count as zero before adding, so (-5, 20) gives 20 and
        // (40, -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String getPraiseText(int praiseNum) {
        // Zero and negatives give an empty string; 999 prints as is, 1500 becomes 1.5k and 25000
        // becomes 2.5w, with a dot as the decimal mark because of Locale.US.
        if (praiseNum <= 0) {
            return "";
        } else if (praiseNum < 1000) {
            return String.valueOf(praiseNum);
        } else if (praiseNum < 10000) {
            return String.format(Locale.US, "%.1fk", praiseNum / 1000F);
        } else {
            return String.format(Locale.US, "%.1fw", praiseNum / 10000F);
        }
    }

    protected String formatVoiceDuration(int seconds) {
        // Negative input is clamped to 0 and shows as 00:00. For example, 3725 splits into 1 h, 2
        // min and 5 s and prints 1:02:05, while 125 has no hours and prints 02:05.
        int safeSec = Math.max(seconds, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int secs = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        // Length is checked after trimming, so surrounding spaces don't count, and the regex then
        // allows only ASCII letters, digits and underscore. For example, " ab_1 " passes, while
        // "a" and "ab-c" fail.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Any id with the sys_ prefix, or the exact id 10000, is treated as official.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public static String calculateMonthlyAverage(int totalCount, int totalMonths) {
        if (totalMonths <= 0) {
            return "0";
        }

        // The float cast forces real division, so 7 over 2 gives 3.5 rather than 3.0.
        return String.format(Locale.US, "%.1f", (float) totalCount / totalMonths);
    }

    protected String formatUnreadCount(int unreadNum) {
        if (unreadNum <= 0) {
            return "";
        }

        // Counts above 99 collapse to 99+.
        return unreadNum > 99 ? "99+" : String.valueOf(unreadNum);
    }

    public String resolveVipBadge(int memLevel) {
        if (memLevel <= 0) {
            return "";
        }

        // Levels 1 and 2 have fixed names, and any higher level appends its number, so 3 gives
        // SVIP3.
        if (memLevel == 1) {
            return "VIP";
        } else if (memLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + memLevel;
        }
    }

    protected String formatMomentPublishTime(long publishTime) {
        // Both calendars use the default time zone, so the year and day comparisons are made in
        // local time.
        Calendar now = Calendar.getInstance();
        Calendar pubTime = Calendar.getInstance();
        pubTime.setTimeInMillis(publishTime);

        // Different year: show the full date
        if (now.get(Calendar.YEAR) != pubTime.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(pubTime.getTime());
        }

        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int pubDayOfYear = pubTime.get(Calendar.DAY_OF_YEAR);
        // dayDiff counts calendar days, not 24-hour spans, so a post at 23:50 yesterday gives 1
        // even if it is only minutes old. A later date in the same year gives a negative diff and
        // falls to the MM-dd branch.
        int dayDiff = nowDayOfYear - pubDayOfYear;

        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(pubTime.getTime());
        }
        else if (dayDiff == 1) {
            return "yesterday";
        }
        else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(pubTime.getTime());
        }
    }

    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }

        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000f);
        }
    }

    private String buildNotificationContent(String originalContent) {
        if (originalContent == null) {
            return "";
        }
        String cleanContent = originalContent.replace("\n", " ").trim();
        if (cleanContent.length() > 25) {
            return cleanContent.substring(0, 25) + "...";
        }
        return cleanContent;
    }

    public static String buildThumbnailUrl(String videoUrl, int width) {
        if (videoUrl == null || videoUrl.isEmpty() || width <= 0) {
            return videoUrl;
        }

        String separator = videoUrl.contains("?") ? "&" : "?";
        return videoUrl + separator + "imageView2/2/w/" + width;
    }

    private String formatCharmValue(long value) {
        // Negative values fall into the first branch and show as 0; 1500 gives 1.5k and 2500000
        // gives 2.5m.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000D);
        }
    }

    private static String formatConversationTime(long time) {
        long now = System.currentTimeMillis();
        // A future time gives a negative diff and reads as just now. Integer division floors, so
        // 150000 ms reads 2 min ago and 2 h 59 min reads 2 h ago. From one day on, the label
        // switches to an absolute MM-dd HH:mm stamp.
        long diff = now - time;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    /** True when the end time lies within the next three days. */
    public static boolean shouldShowRenewTip(long endTime) {
        long now = System.currentTimeMillis();
        long remainTime = endTime - now;

        // The L suffix makes the product a long, giving a window of 259200000 ms; an end time
        // already past gives a negative remainder and false.
        long threeDays = 3 * 24 * 3600 * 1000L;

        return remainTime > 0 && remainTime <= threeDays;
    }

    /** Parses the gift count, falling back to 1. */
    public static int parseGiftCount(String ct) {
        if (ct == null || ct.trim().isEmpty()) {
            return 1;
        }
        try {
            // parseInt accepts a sign, so "-3" returns -3, and " 5 " returns 5 after trimming;
            // only blank or unparsable text falls back to 1.
            return Integer.parseInt(ct.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A level whose next threshold is not above its start counts as full, which also keeps
        // totalExp from being zero in the division below.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long exp = currentExp - currentLevelExp;
        long totalExp = nextLevelExp - currentLevelExp;
        // For example, current 150 with a level start of 100 and a next threshold of 300 gives 50
        // * 100 / 200 = 25. Experience below the level start is clamped to 0, and experience past
        // the next threshold is clamped to 100.
        long percent = exp * 100 / totalExp;
        percent = Math.max(0, Math.min(100, percent));
        return (int) percent;
    }

    private static String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }

        // Without an invite code the base URL is returned as is. With one, the separator is chosen
        // as for image URLs, so page?a=1 with code 7 becomes page?a=1&inviteCode=7.
        if (inviteCode != null && !inviteCode.isEmpty()) {
            String separator = shareBaseUrl.contains("?") ? "&" : "?";
            return shareBaseUrl + separator + "inviteCode=" + inviteCode;
        }

        return shareBaseUrl;
    }

    /** Orders both ids so that each side of the chat gets the same id. */
    private String getPrivateChatId(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // compareTo is lexicographic by UTF-16 code unit, so ids u2 and u10 give u10_u2 from
        // either side; equal ids take the else branch.
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_" + otherUserId;
        } else {
            return otherUserId + "_" + userId;
        }
    }

}
