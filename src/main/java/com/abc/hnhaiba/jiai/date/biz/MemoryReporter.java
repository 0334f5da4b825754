/*
 * Formatting and validation helpers for member status, profile text, chat messages, hashtags and
 * share links. The class has no fields, and no method calls another, so each can be changed alone.
 * Checks that depend on time read the system clock or the default Calendar when called.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {

    private static int parseSafeInt(String text) {
        // Blank or unparsable text gives 1, not 0.
        if (text == null || text.trim().isEmpty()) return 1;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 1; }
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected boolean isMemberExpired(long expireTime) {
        // Non-positive expiry times are treated as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected boolean checkMobileNumber(String phone) {
        // The whole string must match: 11 digits beginning with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        lastMessage = lastMessage.replace("\n", " ").trim();
        // The digest keeps 29 characters before "..." and flattens newlines into spaces first.
        return lastMessage.length() > 29 ? lastMessage.substring(0, 29) + "..." : lastMessage;
    }

    private String formatCentToYuan(long cents) {
        String base = String.format(Locale.US, "%.2f", cents / 100.0);
        // Whole amounts drop ".00": 1999 gives "19.99", and 2000 gives "20".
        if (base.endsWith(".00")) return base.substring(0, base.length() - 3);
        return base;
    }

    public static String appendInviteCode(String shareUrl, String inviteCode) {
        // A missing URL gives "", while a missing code returns the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviteCode;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes; 90 minutes shows "Active 1 h ago", and a day
        // or more shows "Offline". Future times give a negative gap and show "Online".
        long minutes = diff / 60_000L;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public boolean isMomentContentValid(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Empty text needs an image; otherwise the trimmed text is capped at 200 characters.
        return trimmed.length() <= 200;
    }

    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when this year's month and day are before the birthday's.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        // Clamps to 0 so a birthday in the future never gives a negative age.
        return Math.max(age, 0);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures word characters after "#"; "#a_1 hi #b!" gives ["a_1", "b"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Keeps 13 characters plus "..." after flattening newlines.
        return content.length() > 13 ? content.substring(0, 13) + "..." : content;
    }

    public String formatCharmValue(long charmValue) {
        // Negative values show "0"; 1500 gives "1.5k", and 2500000 gives "2.5m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A missing earlier time always shows the divider; otherwise the gap must exceed 5 minutes
        // in either direction.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    public boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // Same rule as the divider check, but with a 3-minute gap.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private int calculateGridColumns(int imageCount) {
        // Two or four images use two columns; all other counts above one use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean hasMoreData(int loadedCount, int totalCount) {
        // Paging stops when the total is zero or less.
        return totalCount > 0 && loadedCount < totalCount;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Accepts 2 to 60 seconds, inclusive.
        return durationMs >= 2000 && durationMs <= 60_000;
    }
}
