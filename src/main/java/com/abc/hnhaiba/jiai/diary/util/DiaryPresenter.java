/*
 * Stateless display and rule helpers for profiles, chat lists and messages: age from a birthday,
 * relative times, masked phone numbers, shortened names and previews, durations, distances, and
 * time windows for recalling or stamping messages. No fields exist, so nothing is shared between
 * calls; time-based results read the system clock when called, and date patterns use the default
 * locale.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {
    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while this year's month and day are still before the birth month and day.
        // Negative results become 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative difference and therefore "just now". A 90-minute gap
        // gives "1 h ago", and a day or more falls back to a yyyy-MM-dd date.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / 60 / 1000 + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / 60 / 60 / 1000 + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private String buildShareLink(String baseUrl, String memCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (memCode == null || memCode.isEmpty()) return baseUrl;
        // '&' joins when the base already has a query; an empty code returns the base unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + memCode;
    }

    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / 60 / 1000 + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / 60 / 60 / 1000 + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean checkMobileNumber(String mobile) {
        // matches tests the whole string: 11 digits, a leading 1 and a second digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private String limitNicknameLength(String nickname, int max) {
        if (nickname == null) return "";
        // A non-positive max disables the cut; "abcdef" with max 3 gives "abc...", so a result can
        // be up to max+3 characters long.
        if (max <= 0 || nickname.length() <= max) return nickname;
        return nickname.substring(0, max) + "...";
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters: "13812345678" becomes "138****5678". Null or
        // anything shorter than 7 is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds up to whole days: 1 ms left is 1 day, exactly 24 h is 1 day, and 24 h plus 1 ms
        // is 2 days.
        return (int) ((left + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long percent = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String formatCallDuration(int seconds) {
        // Negative input shows as zero; 3725 gives "1:02:05" and 65 gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // Recall is allowed up to and including 2 minutes after sending; a non-positive time is
        // never recallable.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    protected boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below 1 km the value is truncated, so 999.9 gives "999m"; 1500 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static String formatFansCount(int count) {
        // Zero or negative shows nothing; larger counts use one decimal, so 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    public boolean needShowMessageTime(long preTime, long currentTime) {
        // When there is no previous message, a timestamp is always shown; otherwise a gap of more
        // than 5 minutes in either order shows one.
        if (preTime <= 0) return true;
        return Math.abs(currentTime - preTime) > 5 * 60 * 1000L;
    }

    private String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, then the preview is capped at 26 characters plus
        // "...".
        String normalizedContent = content.replace("\n", " ").trim();
        if (normalizedContent.length() > 26) return normalizedContent.substring(0, 26) + "...";
        return normalizedContent;
    }

    private boolean canLoadMore(int currentSize, int totalNum) {
        return totalNum > 0 && currentSize < totalNum;
    }
}
