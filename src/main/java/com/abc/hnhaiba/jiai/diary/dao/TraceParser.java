/*
 * Display helpers for messages, membership, profiles and posts: relative and calendar time labels,
 * call cost, averages, truncation and masking of text, share and thumbnail URLs, and hashtag
 * extraction. No fields are held, so the methods are independent; those that read the clock or
 * Calendar use the current time, default locale and default time zone at each call.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {

    /**
     * Under a minute shows "just now", under an hour whole minutes, under a day whole hours, and
     * anything older month, day and time; a future time gives "just now".
     */
    private static String formatMessageTime(long msgTime) {
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    private static long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        // Started minutes are charged in full: 61 seconds cost two minutes.
        long minute = (durationSeconds + 59) / 60;
        return minute * coinPerMinute;
    }

    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // A non-positive expiry means no membership and gives an empty string.
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    protected String getAveragePerMonth(int totalCount, int joinMonth) {
        if (joinMonth <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalCount / (float) joinMonth);
    }

    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive limit disables cutting; "abcdef" with a limit of 3 gives "abc...".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String maskPhoneNumber(String phone) {
        // Null or fewer than 7 characters come back unchanged; otherwise the first three and last
        // four characters stay around four stars, so "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int getVipPackagePrice(int original, int discountPercent) {
        // The percent is the share paid, clamped to 0 through 100, and integer division floors:
        // 199 at 80 gives 15920 / 100 = 159.
        int rate = Math.max(0, Math.min(100, discountPercent));
        return original * rate / 100;
    }

    private static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // Gives progress across the level span: 150 between 100 and 200 gives 50, clamped to 0
        // through 100; an empty span reports 100.
        long progress = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private static String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" when the URL already has a query; the code is added without encoding under
        // inviteCode.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Compares without regard to case, so "m" also gives "Male"; null and any other value give
     * "Unknown".
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Zero and negatives show "0"; 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    protected String buildNotificationContent(String raw) {
        if (raw == null) return "";
        // Line feeds become spaces before trimming; text over 29 characters keeps the first 29
        // plus "...".
        String text = raw.replace("\n", " ").trim();
        if (text.length() > 29) {
            return text.substring(0, 29) + "...";
        }
        return text;
    }

    public String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        // True only while the expiry is ahead and within 72 hours.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 72 * 60 * 60 * 1000;
    }

    public String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year shows the full date, so a post from yesterday across a year
        // change shows a date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within one year, the day-of-year difference picks the label: 0 shows the time, 1 shows
        // "yesterday", and any other value shows month and day, including the negative values
        // future times give.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
}
