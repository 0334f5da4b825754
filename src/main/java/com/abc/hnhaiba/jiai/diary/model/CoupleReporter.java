/*
 * Stateless formatting and checking helpers: relative message times, moment dates, distances, call
 * durations, message type labels, intimacy levels, VIP days and badges, link parameters, and input
 * checks for phones and SMS codes. No fields are kept, so results depend only on the arguments,
 * the system clock and the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {

    private static String formatDisplayPhone(String rawPhone) {
        // Shows the first 3 and last 4 chars; null or fewer than 7 chars pass through unchanged.
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int getIntimacyLevel(int dailyCount) {
        int[] thresholds = {10, 82, 254, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Ascending thresholds mean the last one reached sets the level: 300 passes 10, 82 and
            // 254 for level 3, and 1314 or more gives 5.
            if (dailyCount >= thresholds[i]) level = i + 1;
        }
        return Math.min(level, 5);
    }

    protected String resolveMessageDigest(int type) {
        // Types 1 to 5 map to bracketed labels; any other type gives an empty string.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private int parseSafeInt(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int idx = month - 1;
        // 到达当月分界日后属于下一个星座
        if (day >= days[idx]) idx = month;
        return signs[idx % 12];
    }

    private static boolean checkSmsCode(String smsCode) {
        // Requires exactly six characters, each accepted by Character.isDigit; null fails.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Under a minute, or a future timestamp with a negative diff, reads "just now"; 125,000 ms
        // gives "2 min ago", as integer division floors each unit.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        // From 24 hours back the label switches to an absolute MM/dd HH:mm in the default time
        // zone.
        if (diff < 24 * 3600 * 1000L) return (diff / (3600 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Same year: 0 days shows HH:mm, 1 shows "yesterday", and any other difference, including
        // a future day, shows MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 3600 * 1000L) return (diff / (3600 * 1000)) + " h ago";
        // Older messages use MM-dd HH:mm, with a dash rather than the slash used by
        // getChatTimeLabel.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        // Under 1000 the metres are truncated, 999.9 to "999m"; from 1000 on, one decimal in km,
        // 1500 to "1.5km"; a negative value gives an empty string.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    private String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        // 3725 s gives "1:02:05"; below an hour only minutes and seconds show, 65 s as "01:05".
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static String buildShareLink(String baseUrl, String source) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (source == null || source.isEmpty()) return baseUrl;
        // Adds from=source after & or ? depending on an existing query; a null or empty base gives
        // "", and no source gives the bare base.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + source;
    }

    public static String getLastMessageDigest(String rawContent) {
        if (rawContent == null) return "";
        String text = rawContent.replace("\n", " ").trim();
        // Newlines become spaces and the trimmed text is cut to 27 chars plus "...".
        return text.length() > 27 ? text.substring(0, 27) + "..." : text;
    }

    public int getVipRemainDays(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        long dayMs = 24 * 60 * 60 * 1000L;
        // Rounds up, so any partial day left counts as a full day.
        return (int) ((remaining + dayMs - 1) / dayMs);
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /** 格式化点赞数（千/万折叠） */
    protected String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Zero or below prints "0"; 2500 prints "2.5k" and 15000 "1.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // The dialog window here is seven days before a still-future expiry.
        return remaining > 0 && remaining <= 7 * 24 * 3600 * 1000L;
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // One image gets 1 column, 2 or 4 get 2, and 3 or 5 and more get 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
