/*
 * Formats counts, durations, times, phone numbers, nicknames and tag lists for display, and checks
 * phone numbers, nicknames and paging. The helpers are standalone: the class has no fields and no
 * method calls another, so each can be changed on its own. Counts from 1000 up become one-decimal
 * "k" or "w" text, durations become mm:ss or h:mm:ss, and long text is cut and ends with "...".
 * Two helpers, formatConversationTime and shouldShowRenewTip, read System.currentTimeMillis(), so
 * their results depend on when they are called.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {

    /**
     * Charges per started minute. For example, 61 seconds rounds up to 2 minutes, and a price of
     * 10 then gives 20. The minute count is widened to long before the multiply. A zero or
     * negative duration or price gives 0.
     */
    public long getMinuteCharge(int callDuration, int hourlyPrice) {
        if (callDuration <= 0 || hourlyPrice <= 0) return 0;
        // 按分钟向上取整计费
        int minutes = (callDuration + 59) / 60;
        return (long) minutes * hourlyPrice;
    }

    /**
     * Uses "&" when the URL already has a "?". For example, "page?x=1" with "AB" gives
     * "page?x=1&code=AB", and "page" gives "page?code=AB". An empty code returns the URL
     * unchanged.
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * A lastMessageTime of zero or less counts as having no earlier message, so the time is shown.
     */
    protected boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        // 时间间隔超过3分钟才显示时间戳
        long interval = Math.abs(currentMessageTime - lastMessageTime);
        // The gap is absolute, so the argument order does not matter. A gap of exactly 180000 ms
        // does not show the time.
        return interval > 3 * 60 * 1000;
    }

    /**
     * For example, 1500 gives "1.5k" and 25000 gives "2.5w". Zero or negative gives "". Locale.US
     * keeps the decimal separator a dot.
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * The result can be maxLength plus three characters long, because "..." is added after the
     * cut. A maxLength of zero or less turns off cutting.
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public static boolean isValidPhone(String phone) {
        // matches() must cover the whole string: 11 digits, starting with 1 and then a digit from
        // 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Negative input counts as 0. For example, 3725 gives "1:02:05" and 125 gives "02:05".
     */
    public static String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * The name is trimmed first, so surrounding spaces neither count toward the 2–12 length nor
     * fail the character check.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * A future timestamp has a negative diff and reads "just now". Minutes and hours are
     * truncated, so 119 seconds reads "1 min ago".
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and above append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        // 会员到期前3天提醒
        long remainDay = expireTime - System.currentTimeMillis();
        // remainDay is in milliseconds. The tip shows while expiry is in the future and at most
        // 259200000 ms away, inclusive.
        return remainDay > 0 && remainDay <= 3 * 24 * 60 * 60 * 1000;
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message stays on one line.
        String result = content.replace("\n", " ").trim();
        if (result.length() > 22) {
            return result.substring(0, 22) + "...";
        }
        return result;
    }

    protected String formatDisplayPhone(String phone) {
        // With 7 or more characters, the first 3 and last 4 are kept around four asterisks. For
        // example, "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "****" + tail;
    }

    public static String formatFansCount(int count) {
        // Same tiers as getPraiseText, but zero or negative gives "0" rather than "".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and not counted toward the limit of five joined
            // tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) result.append(" / ");
            result.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return result.toString();
    }

    private String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        // Unpraising stops at 0, so a count of 0 stays 0.
        return Math.max(0, currentCount - 1);
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 14) {
            return trimmed.substring(0, 14) + "...";
        }
        return trimmed;
    }

    private static boolean canLoadMore(int currentCount, int totalCount) {
        // 总数有效且已加载完时不再分页
        return totalCount > 0 && currentCount < totalCount;
    }
}
