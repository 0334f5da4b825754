/*
 * Stateless helpers that turn raw values such as counts, distances, timestamps, URLs and tag
 * arrays into display strings or yes/no checks. The class has no fields, so each method stands
 * alone and can be called in any order. Methods that read System.currentTimeMillis() give results
 * that depend on the moment of the call, and a timestamp later than now gives a negative
 * difference.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.util.Locale;

public class CoupleController {
    /**
     * Trims each tag and joins the non-blank ones with " | ". Null or blank entries are skipped
     * and do not count toward the limit. Example: {" a ", null, "", "b"} gives "a | b".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes in only before the second and later kept tags, so the result
            // never starts or ends with " | ".
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after the fourth kept tag, so a fifth non-blank tag is never appended.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Zero or negative gives empty text, and anything above 99 is capped. Example: 7 gives "7" and
     * 150 gives "99+".
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The int cast truncates, so 999.9 gives "999m". From 1000 up, kilometres are shown
            // with one decimal: 1500 gives "1.5km". Locale.US keeps "." as the decimal mark.
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        // True only when the expiry is still ahead and at most 86,400,000 ms (24 hours) away. An
        // expiry already passed, or one further out, gives false.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    public String appendImageResizeParam(String url, int maxWidth) {
        // A null or empty url, or a non-positive width, returns the url as it came in, including
        // null.
        if (url == null || url.isEmpty() || maxWidth <= 0) {
            return url;
        }
        // Uses "&" when a "?" appears anywhere in the url. Example: "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&thumb=200", and "a.jpg" gives "a.jpg?thumb=200".
        String delimiter = url.contains("?") ? "&" : "?";
        return url + delimiter + "thumb=" + maxWidth;
    }

    /**
     * A non-positive time gives false. Otherwise the result is true when the message is at most
     * 120,000 ms old.
     */
    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        long twoMinutes = 2 * 60 * 1000L;
        return System.currentTimeMillis() - messageTime <= twoMinutes;
    }

    /**
     * The name must be 2 to 20 characters after trimming. Every character must be an ASCII letter,
     * digit or underscore, because matches() tests the whole string.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates to whole minutes. Under 3 gives "Online" and under 60 gives a
        // minute count. Under 1440, whole hours are shown, so 150 minutes gives "Active 2 h ago".
        // Anything older gives "Offline".
        long minutes = diff / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    private boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String appendInviteCode(String url, String inviteCode) {
        // Unlike appendImageResizeParam, a null or empty url gives "", not the input. The invite
        // code is appended exactly as given.
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String delimiter = url.contains("?") ? "&" : "?";
        return url + delimiter + "inviteCode=" + inviteCode;
    }

    private String formatVoiceDuration(int seconds) {
        // Negative input clamps to 0. The hours field appears only from one hour up. Example: 3725
        // gives "1:02:05" and 65 gives "01:05".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    // ==================== 消息撤回 ====================

    public boolean isMessageRecallable(long messageTime) {
        // Same two-minute window as canRecallMessage, here public and non-static.
        if (messageTime <= 0) {
            return false;
        }
        long twoMinutesMillis = 2 * 60 * 1000L;
        return System.currentTimeMillis() - messageTime <= twoMinutesMillis;
    }

    // ==================== 动态点赞 ====================

    public String getPraiseText(int praiseCount) {
        // Zero or negative gives "". Up to 999 the plain number is shown. Below 10000 it is shown
        // in thousands with a "k" suffix, so 1500 gives "1.5k". Above that it is divided by 10000
        // with a "w" suffix, so 25000 gives "2.5w".
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    // ==================== 身高体重 ====================

    public static String formatHeightWeight(int height, int weight) {
        // Each part is added only when positive, and ", " appears only when both are present.
        // Example: (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text longer than 18 characters keeps its first
        // 18 plus "...".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 18) {
            return cleaned.substring(0, 18) + "...";
        }
        return cleaned;
    }

    // ==================== VIP标识 ====================

    public static String getVipLevelName(int vipLevel) {
        // Zero or negative gives "", 1 gives "VIP" and 2 gives "SVIP". Higher levels append the
        // number, so 5 gives "SVIP5".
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

    // ==================== 会话最后在线时间 ====================

    public static String formatLastActiveTime(long lastActiveTime) {
        // Same tiers as getOnlineStatusText, except "Online" lasts for under 10 minutes instead of
        // 3.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // ==================== 图片网格 ====================

    protected int calculateGridColumns(int imageCount) {
        // 0 or 1 image uses one column. Exactly 2 or 4 images use two columns, giving a 2x1 or 2x2
        // layout. Any other count uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    // ==================== 录音时长 ====================

    protected boolean checkRecordDuration(long durationMillis) {
        // Both ends are inclusive, so 1000 ms and 30000 ms pass and 999 ms fails.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }

    /**
     * Same count-to-columns mapping as calculateGridColumns.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
