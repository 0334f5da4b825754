/*
 * Membership, profile and chat helpers: expiry checks and texts, post and chat time labels, phone
 * and nickname validation, tag joining, badges, level parsing and progress, a message-recall
 * window and moment content limits. The class has no fields; time-dependent methods read the
 * system clock or default Calendar, time zone and locale at each call. Some checks apply different
 * limits from the like-named ones in this package, e.g. nicknames of 2–16 characters, moment text
 * up to 200 characters and an unread cap of 999.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.util.Locale;

public class AnniversaryManager {
    /**
     * True only when expiry lies within the next seven days; already expired gives false.
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * A non-positive expiry or one before now counts as expired.
     */
    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Another year gives yyyy-MM-dd, the same day HH:mm, the previous day "yesterday", otherwise
     * MM-dd, all in the default time zone.
     */
    public String getPostTimeText(long time) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOffset = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayOffset == 1) return "yesterday";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Requires exactly eleven digits: 1, then 3–9, then nine more.
     */
    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Skips null or blank tags, trims the rest and stops after three, e.g. {" a", "", "b", "c",
     * "d"} gives "a, b, c".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Counts above 999 show "999+"; zero or negative hides the badge.
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * Null, blank or non-numeric text falls back to level 1; surrounding spaces are trimmed first.
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Negative gives "", under 1000 truncated meters, else kilometers to one decimal, e.g. 2500
     * gives "2.5km".
     */
    private String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Trimmed name must be 2–16 characters of ASCII letters, digits or underscore.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        return text.length() >= 2 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Same rules as buildUserTagText: at most three non-blank trimmed tags joined by ", ".
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Clamped 0–100 percentage; an empty or inverted range gives 100.
     */
    private int getLevelProgress(long currentPoint, long minPoint, long maxPoint) {
        if (maxPoint <= minPoint) return 100;
        long progress = (currentPoint - minPoint) * 100 / (maxPoint - minPoint);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Older than a day shows the yyyy-MM-dd date.
     */
    public String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(time));
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Zero or negative shows "0", e.g. 12345 gives "1.2w".
     */
    protected String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Recall is allowed up to three minutes after the message time, inclusive; a non-positive time
     * is refused.
     */
    protected boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000L;
    }

    /**
     * Empty text needs at least one image; otherwise trimmed text may be up to 200 characters.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * A non-positive time gives ""; otherwise "Expire: " plus the yyyy/MM/dd date.
     */
    public String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Expire: " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }

    /**
     * One column for up to one image, two for 2 or 4, three otherwise.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
