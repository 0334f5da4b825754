/*
 * Stateless helpers for feed counts, thumbnails, notification and message previews, profile
 * scoring, online status and VIP reminders. Nothing is shared between methods, so each can be
 * called alone. The recall, VIP dialog, age and online-status checks read the current clock.
 * Several bodies match ones in AnniversaryController and TravelValidator but with other constants:
 * the thumbnail parameter, the preview lengths, the recall window and the intimacy thresholds.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryManager {

    /**
     * Non-positive counts give ""; 1234 gives "1.2k", and 12345 gives "1.2w", because from 10000
     * the count is divided by 10000.
     */
    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static int updatePraiseCount(int count, boolean liked) {
        // Liking adds 1, and unliking floors at 0.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * Null, empty or a non-positive size returns the source unchanged. Otherwise "imageView2/2/w/"
     * and the size follow "?" or "&", so "a.jpg" with 300 gives "a.jpg?imageView2/2/w/300".
     */
    public String buildThumbnailUrl(String sourceUrl, int size) {
        if (sourceUrl == null || sourceUrl.isEmpty() || size <= 0) {
            return sourceUrl;
        }
        String linker = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + linker + "imageView2/2/w/" + size;
    }

    /**
     * After newlines become spaces and the text is trimmed, anything over 12 characters is cut:
     * "Hello there, friend" gives "Hello there,...".
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 12) {
            return text.substring(0, 12) + "...";
        }
        return text;
    }

    /**
     * Each part appears only when positive and they are joined by ", ": 170 and 60 give "170cm,
     * 60kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    public static int getNextPageOffset(int page, int size) {
        int current = Math.max(page, 0);
        int pageSize = Math.max(size, 0);
        // Both inputs clamp to 0, then page is multiplied by size: (3, 20) -> 60.
        return current * pageSize;
    }

    /**
     * Types 1 to 5 map to bracketed labels; any other type gives "".
     */
    public String getMessageTypeLabel(int type) {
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
     * The window here is five minutes from a positive send time; a future send time also passes,
     * since the difference is negative.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    /**
     * The digest keeps up to 28 characters after newline replacement and trimming, then adds
     * "...".
     */
    protected String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 28) {
            return trimmed.substring(0, 28) + "...";
        }
        return trimmed;
    }

    public int calculateAge(long birthdayTime) {
        if (birthdayTime <= 0) return 0;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Subtracts a year until this year's month and day reach the birth month and day. A future
        // birthday clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Negative distances give "". Under 1000 the metres are truncated, so 999.9 gives "999m"; from
     * 1000 they are shown in km to one decimal, so 1500 gives "1.5km".
     */
    protected String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    /**
     * Clamps negatives to 0: 59 gives "00:59", and 3661 gives "1:01:01".
     */
    public static String formatCallDuration(int duration) {
        int total = Math.max(duration, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    public static int getInfoCompleteness(String nickname,
                                          String avatar,
                                          String introduction,
                                          int photoCount) {
        // The nickname counts when non-empty, while the avatar and introduction must be non-blank
        // after trimming.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            score += 20;
        }
        // The highest reachable score is 100: a 30-point nickname, two 20-point fields plus 6
        // photos at 5 each.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * True for ids with the "official_" prefix or equal to the single fixed id compared here.
     */
    public static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("official_") || "10001".equals(accountId);
    }

    /**
     * Uses the same minute thresholds as formatLastActiveTime: 59 minutes gives "Active 59 min
     * ago", 1439 gives "Active 23 h ago", and 1440 gives "Offline".
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long minute = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (minute < 10) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * True only while the end time is still ahead by at most seven days; exactly seven days still
     * counts, and an already expired VIP gives false.
     */
    protected boolean needShowVipDialog(long vipEndTime) {
        long remain = vipEndTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * Counts thresholds passed in order until the first miss, so 100 passes 10 and 90 for level 2;
     * results range from 0 to 5.
     */
    private static int getIntimacyLevel(int intimacy) {
        int[] levelThreshold = new int[]{10, 90, 247, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThreshold.length; i++) {
            if (intimacy >= levelThreshold[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A missing base gives "", and a missing id returns the base. Otherwise "from=" joins with "&"
     * after an existing query, else with "?".
     */
    protected String buildShareLink(String baseUrl, String fromUserId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (fromUserId == null || fromUserId.isEmpty()) {
            return baseUrl;
        }
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "from=" + fromUserId;
    }

    /**
     * Non-positive counts give ""; 1500 gives "1.5k", and 20000 gives "2.0w".
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A non-positive month gives "0"; otherwise float division gives one decimal, so 7 over 2
     * gives "3.5".
     */
    public static String getAveragePerMonth(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(java.util.Locale.US, "%.1f", total / (float) month);
    }
}
