/*
 * Stateless helpers that format expiry dates, averages and badge labels, check moment text,
 * greeting limits and voice lengths, score profile completeness, work out zodiac signs and
 * closeness levels, and add query parameters to URLs. No state is kept, so each result depends
 * only on the arguments and, for the time checks, the system clock.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {

    public String getMemberExpireText(long expireTs) {
        if (expireTs <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTs));
    }

    protected String buildThumbnailUrl(String url, int width) {
        // Null, empty URL or a non-positive width returns the URL unchanged; "&" is used when a
        // "?" is already there.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    protected boolean isMomentContentValid(String content, int imgCount) {
        // Text is trimmed; an empty post passes only with at least one image, and non-empty text
        // must be 200 characters or fewer whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 200;
    }

    // Before the cutoff day the sign of the previous month still applies
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] dayOfMonth = {20,19,21,20,21,22,23,23,23,24,23,22};
        // For month 1 and day 25, idx starts at 0 and 25 ≥ 20 moves it to 1, Aquarius; for month
        // 12 and day 22, idx 12 wraps by % 12 to Capricorn.
        int idx = month - 1;
        if (day >= dayOfMonth[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }

    public boolean shouldShowRenewTip(long vipExpireTs) {
        long diff = vipExpireTs - System.currentTimeMillis();
        // True only when expiry is in the future and at most 24 hours away.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    protected boolean canSendGreeting(long lastSendTime, int todaySentCount) {
        // At most five per day, and at least ten seconds after the last send; a lastSendTime of 0
        // passes the time check.
        if (todaySentCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 10000L;
    }

    public int calculateProfileCompletion(String avatar, String nickname, String sex, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (sex != null && !sex.trim().isEmpty()) score += 20;
        // At most six photos count, so a full profile scores 30 + 20 + 20 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getAveragePerMonth(int count, int months) {
        if (months <= 0) return "0";
        float avg = (float) count / months;
        // Locale.US keeps "." as the decimal mark, so 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", avg);
    }

    private static boolean needShowMessageTime(long lastMsgTime, long newMsgTime) {
        if (lastMsgTime <= 0) return true;
        return Math.abs(newMsgTime - lastMsgTime) > 3 * 60 * 1000L;
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Unlike MemoryManager, the parameter name here is "inviteCode".
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    // Same id whichever user comes first
    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Inclusive range of 2 to 15 seconds.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    // Level is the number of ascending thresholds the value has reached
    public int resolveClosenessLevel(int value) {
        // With these thresholds 300 gives level 3 and 53 gives level 1.
        int[] thresholds = {10, 54, 278, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) level++;
        }
        return level;
    }

    protected String buildBadgeLabel(int count) {
        // Zero or negative gives no label, and counts above 999 are capped as "999+".
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static String formatCallDuration(int totalSeconds) {
        int safe = Math.max(totalSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String maskPhoneNumber(String phone) {
        return phone != null && phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    public static boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page is taken to mean more data may follow; a short page or a non-positive page
        // size stops loading.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
