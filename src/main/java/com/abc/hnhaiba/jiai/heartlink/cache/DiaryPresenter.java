/*
 * Formats distances, counts, phone numbers, image URLs, dates and membership time for display, and
 * checks moment text and nicknames. The class has no fields, so every method stands alone; the
 * clock-based ones read the current time on each call, and the date ones use the default locale
 * and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    private static String getDistanceText(double distance) {
        // Negative distance gives "". Under 1000 the value is truncated to whole meters (999.9
        // gives "999m"); above that it shows km to one decimal (1234 gives "1.2km").
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Empty text is allowed only when images are attached.
     */
    protected boolean isMomentContentValid(String content, int imgSize) {
        // Null counts as empty, and only the trimmed text is measured. Text-only content is valid
        // up to 500 characters.
        content = content == null ? "" : content.trim();
        if (content.isEmpty()) {
            return imgSize > 0;
        }
        return content.length() <= 500;
    }

    public static String appendImageResizeParam(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        // Adds a resize-to-width query, joined with '&' when a query already exists.
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + size;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String formatCharmValue(long value) {
        // Negative values show as "0". Rounding can carry over: 999,999 gives "1000.0k", and
        // 1,000,000 gives "1.0m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static boolean shouldShowTimeDivider(long previous, long current) {
        if (previous <= 0) {
            return true;
        }
        return Math.abs(current - previous) > 3 * 60 * 1000L;
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // Separates the parts with " | ", unlike the ", " in the similar helpers.
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Remaining days, counting a started day as a whole one.
     */
    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMs = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms
        // gives 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    private String formatMomentPublishTime(long millis) {
        // Same year-then-day-of-year logic as DiaryManager.formatMomentPublishTime.
        Calendar publishCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(millis);
        if (publishCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        int day = publishCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (day == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        // Same rule as DiaryController.checkNicknameLegal, but with a 12-character limit.
        return nickname.length() >= 1 && nickname.length() <= 12
                && nickname.matches("[A-Za-z0-9_]+");
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        // Previews keep 26 characters before the "...".
        return content.length() > 26 ? content.substring(0, 26) + "..." : content;
    }

    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Uses a seven-day window, while DiaryController's version uses one day.
        return diff > 0 && diff <= 7 * 24 * 3600 * 1000L;
    }

    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMs = 24 * 60 * 60 * 1000L;
        // Same ceiling-day count as getVipRemainDays.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    public static int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }
}
