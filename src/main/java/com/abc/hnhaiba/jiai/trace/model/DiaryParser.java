/*
 * Stateless helpers that turn counts, timestamps, levels and strings into display text or yes/no
 * checks. The class has no fields and its methods do not call one another, so they can be called
 * in any order. Several methods read System.currentTimeMillis(), so their results depend on when
 * they run.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {
    /**
     * Non-positive counts give an empty string so no badge shows, and counts above 999 collapse to
     * "999+", e.g. 1000 gives "999+" and 42 gives "42".
     */
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Same shape as formatUnreadCount but with a lower cap: 150 gives "99+".
     */
    private String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) return "";
        if (badgeCount > 99) return "99+";
        return String.valueOf(badgeCount);
    }

    // 无文字时需至少有一个附件，有文字时不超过 200 字
    private boolean isMomentContentValid(String text, int mediaCount) {
        // Null is treated as empty, and trimming makes whitespace-only text count as no text, so
        // it then needs at least one attachment.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 200;
    }

    protected boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired; otherwise it is compared with the current epoch
        // milliseconds, and an expiry equal to now is not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 距离到期 3 天内显示续费提示
    public boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // Three days is 259,200,000 ms; an expiry already in the past makes remain negative and
        // gives false.
        return remain > 0 && remain <= 3L * 24 * 60 * 60 * 1000L;
    }

    public String formatMessageTime(long timestamp) {
        // A timestamp in the future makes diff negative, so it falls into "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Integer division floors: a diff of 150,000 ms gives "2 min ago".
            return diff / 60000 + " min ago";
        }
        // The product 86,400,000 still fits in an int, so these int constants do not overflow.
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        // Anything a day or older shows month/day and 24-hour time in the default locale; a new
        // formatter per call means no SimpleDateFormat instance is shared.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, e.g. 3 gives "SVIP3".
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are ignored; only ASCII letters,
        // digits and underscore are allowed.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 等级为已达到的阈值个数
    protected int resolveClosenessLevel(int closeness) {
        int[] levelValues = new int[]{10, 85, 266, 520, 1314};
        int level = 0;
        // Every threshold is checked, with no early exit: closeness 300 meets 10, 85 and 266,
        // giving level 3.
        for (int value : levelValues) {
            if (closeness >= value) level++;
        }
        return level;
    }

    public boolean isGreetCooldownFinished(long lastSendTime, int greetCount) {
        // Five or more greets block sending whatever the time; below that, at least 30 seconds
        // must have passed since the last send.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            // Locale.US keeps a dot as the decimal mark: 1500 gives "1.5k", and 25000 gives
            // "2.5w", where each w is 10,000.
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    // 两条消息间隔超过 5 分钟时显示时间分割线
    public boolean shouldShowTimeDivider(long currentMessageTime, long nextMessageTime) {
        // A non-positive current time means there is no earlier reference, so a divider is shown;
        // the absolute difference makes the argument order irrelevant.
        if (currentMessageTime <= 0) return true;
        return Math.abs(nextMessageTime - currentMessageTime) > 5 * 60 * 1000L;
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming and cutting, so the preview stays on one line;
        // long input gives 29 characters plus "...".
        String single = content.replace("\n", " ").trim();
        if (single.length() > 29) {
            return single.substring(0, 29) + "...";
        }
        return single;
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses "&" when the URL already has a query string, otherwise starts one with "?".
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "x-oss-process=image/resize,w_" + width;
    }

    public static String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // A missing base gives an empty string, but a missing code returns the base unchanged.
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + shareCode;
    }

    // 最多拼接 3 个非空标签
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Null and blank tags are skipped without counting toward the limit, and kept tags are
            // trimmed.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(t.trim());
            count++;
            // ["a", "", "b", "c", "d"] gives "a / b / c".
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private static int getAgeFromBirthday(long birthdayStamp) {
        if (birthdayStamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayStamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday has not come yet; both Calendars use the
        // default time zone, and future dates clamp to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public static int calculateGridColumns(int picCount) {
        // Two or four pictures use two columns, so four form a 2x2 grid; three or five or more use
        // three columns.
        if (picCount <= 1) return 1;
        if (picCount == 2 || picCount == 4) return 2;
        return 3;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 60 seconds inclusive.
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }

    protected boolean checkRecordDuration(long durationMs) {
        // Same upper bound as isVoiceDurationValid but needs at least 2 seconds.
        return durationMs >= 2 * 1000 && durationMs <= 60 * 1000;
    }
}
