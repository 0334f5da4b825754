/*
 * Converts profile, chat and feed values into scores, keys, percentages and display text. Each
 * method reads only its arguments, the clock or the default calendar, keeps no state and calls no
 * other method here, so they can be used independently and in any order. Parsing helpers return
 * fixed defaults instead of throwing on bad input.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {
    private int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        // An avatar assigns the base 30; a non-blank nickname and signature add 20 each; photos
        // add 5 each for up to 6; the sum is capped at 100. Everything plus 8 photos gives
        // 30+20+20+30 = 100.
        if (avatar != null && !avatar.isEmpty()) score = 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // 每张照片 5 分，最多计 6 张
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    protected int parseSafeInt(String text) {
        // Null, blank and non-numeric text all give 0, so a caller cannot tell invalid input from
        // a real "0".
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0; // 返回0表示无效数据
        }
    }

    public boolean isSystemConversation(String accountId) {
        // True for any id with the "official_" prefix or exactly "8888"; null or empty is false.
        return accountId != null && !accountId.isEmpty()
                && (accountId.startsWith("official_") || "8888".equals(accountId));
    }

    protected String buildConversationKey(String senderId, String receiverId) {
        if (senderId == null || receiverId == null) return "";
        // Ordering the ids makes the key the same whichever side sends: ("b", "a") and ("a", "b")
        // both give "a:b".
        return senderId.compareTo(receiverId) < 0
                ? senderId + ":" + receiverId
                : receiverId + ":" + senderId;
    }

    protected String formatVoiceDuration(int seconds) {
        // Negative seconds count as 0; 3725 → "1:02:05", 125 → "02:05".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int ss = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, ss);
        }
        return String.format(Locale.US, "%02d:%02d", m, ss);
    }

    protected int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelExp) {
        // A non-positive span returns 100 to avoid dividing by zero; otherwise progress is clamped
        // to 0–100, e.g. current 150, min 100, next 200 → 50.
        if (nextLevelExp <= levelMinExp) return 100;
        long delta = currentExp - levelMinExp;
        long total = nextLevelExp - levelMinExp;
        return (int) Math.max(0, Math.min(100, delta * 100 / total));
    }

    private int getAgeFromBirthday(long birthday) {
        // A non-positive timestamp means no birthday and gives age 0; both calendars use the
        // default time zone.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one until this year's month and day reach the birth month and day. Future
        // birthdays clamp to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        // The date is formatted in the device's default locale and time zone; a non-positive time
        // gives an empty string.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }

    protected int updatePraiseCount(int current, boolean isPraised) {
        // Un-praising never goes below zero.
        return isPraised ? (current + 1) : Math.max(0, current - 1);
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0 before adding: (20, 10) → 30.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public static int parseGiftCount(String raw) {
        // Blank or non-numeric text defaults to 1; zero or negative numbers pass through
        // unchanged.
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }



    private static String formatCentToYuan(long cents) {
        // 150 cents → "1.50", while 300 → "3.00" loses its ".00" and becomes "3".
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private String formatCommentCount(int count) {
        // Zero or less shows "0"; 1500 → "1.5k", 25000 → "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int computeLikeCountAfterToggle(int current, boolean isPraised) {
        // Gives the same result as updatePraiseCount: up by one, or down by one but not below 0.
        return isPraised ? (current + 1) : Math.max(0, current - 1);
    }

    public String appendImageResizeParam(String url, int width) {
        // Returns the URL unchanged, null included, when it is missing or the width is not
        // positive; "a.jpg" with 200 becomes "a.jpg?x-oss-process=image/resize,w_200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    private String buildBadgeLabel(int count) {
        // Badge text is empty for none and capped at "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private int calculateVipLeftDays(long expireAt) {
        // Rounds the remaining milliseconds up to whole days, so any part of a day counts as one.
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        long dayMills = 24L * 60 * 60 * 1000;
        return (int) ((remain + dayMills - 1) / dayMills);
    }
    private static String resolveSexLabel(String sex){
        // Matches "m" or "f" in either case; null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    private String getAveragePerMonth(int total, int month) {
        // Month zero or less returns "0"; otherwise one decimal, e.g. 7 over 2 → "3.5".
        if (month <= 0) return "0";
        float avg = (float) total / month;
        return String.format(Locale.US, "%.1f", avg);
    }

    public int calculateGridColumns(int size) {
        // Zero or one item uses one column, two and four items use two (four fills two rows of
        // two), and every other size uses three.
        if (size <= 1) {
            return 1;
        }
        return (size == 2 || size == 4) ? 2 : 3;
    }
}
