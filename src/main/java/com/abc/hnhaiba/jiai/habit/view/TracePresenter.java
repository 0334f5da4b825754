package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {
    /**
     * The nickname is trimmed first, so surrounding spaces are ignored. It must then be 1 to 12
     * characters of ASCII letters, digits or underscore; null is rejected.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Joins up to five trimmed keywords with " | ". Null or blank entries are skipped and do not
     * count toward the five, so {" a ", null, "b"} gives "a | b".
     */
    protected String joinProfileTags(String[] keywords) {
        if (keywords == null || keywords.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxTags = 5;
        for (String keyword : keywords) {
            if (keyword == null || keyword.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(keyword.trim());
            count++;
            if (count >= maxTags) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date, the
     * same day gives HH:mm, and the previous day of the year gives "yesterday". Any other day,
     * including a later day this year, gives month-day.
     */
    public static String formatMomentPublishTime(long timeMillis) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (today.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR)
                - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Returns the ceiling of the days left until expiry, and 0 once expired; 25 hours left gives
     * 2.
     */
    protected int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    /**
     * Returns "" for 0 or less, "VIP" for 1, "SVIP" for 2, and "SVIP" plus the number from 3 up,
     * such as "SVIP3".
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Counts up to 999 print as is. Up to 9999 they use one decimal of thousands with k (1500
     * gives "1.5k"), and beyond that one decimal of ten-thousands with w (25000 gives "2.5w").
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        int threshold = 1000;
        if (count < threshold) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * Uses the same character rule as checkNicknameLegal but allows up to 16 characters after
     * trimming.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * The thresholds here are 10, 75, 212, 520 and 1314, so 100 reaches level 2.
     */
    protected int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 75, 212, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Uses the same mapping as getVipLevelName.
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Returns "" for 0 or less, the number up to 999, and "999+" above that.
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * Requires exactly eleven digits: a 1, then a digit from 3 to 9, then nine more digits. No
     * trimming is done.
     */
    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Follows the same year, today, yesterday and month-day rules as formatMomentPublishTime.
     */
    protected String getPostTimeText(long timeMillis) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (today.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR)
                - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Minutes since last activity are truncated. Under 3 shows "Online", under 60 shows minutes,
     * and under a day shows whole hours (150 minutes gives "Active 2 h ago"); otherwise it shows
     * "Offline".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * After a day this shows the full date, not a time.
     */
    protected String getChatTimeLabel(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Null, empty or a non-positive width returns the URL unchanged. Otherwise the resize segment
     * is appended as a query, so "a.jpg" with 200 gives "a.jpg?imageView2/2/w/200".
     */
    public String appendImageResizeParam(String url, int imgWidth) {
        if (url == null || url.isEmpty() || imgWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + imgWidth;
    }

    /**
     * Once five greetings have been counted this returns false whatever the time. Below that, at
     * least one minute must have passed since the last greeting.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        int maxGreet = 5;
        if (greetCount >= maxGreet) return false;
        long cooldown = 60 * 1000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * Uses the same weights as the static version elsewhere: avatar 30, intro 20, tags 20 and 5
     * per photo up to six.
     */
    public int calculateProfileCompletion(String avatar, String intro, String tags, int albumCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Text is trimmed and null counts as empty. Empty text passes only when there is at least one
     * image; non-empty text passes at up to 500 characters, with or without images.
     */
    private static boolean checkPostContent(String content, int imgCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        return text.length() <= 500;
    }
}
