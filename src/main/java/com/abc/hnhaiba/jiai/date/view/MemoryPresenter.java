/*
 * Display and rule helpers for profile, chat and VIP screens. They handle zodiac lookup, compact
 * wealth and visitor numbers, relative message times, link building and text truncation. They also
 * check message recall, greeting cooldowns and VIP expiry windows. No fields are held and no
 * method calls another. Several results depend on System.currentTimeMillis at the moment of the
 * call, with all times in epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * P层 MemoryPresenter
 */
public class MemoryPresenter {

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] daysArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellationArr = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // A day before the month's cutoff keeps the earlier sign. May 21 is not below 21, so index
        // 5 gives Gemini; December dates from the 22nd wrap through the modulo to Capricorn.
        int index = day < daysArr[month - 1] ? month - 1 : month;
        return constellationArr[index % 12];
    }

    // VIP 弹窗展示
    public static boolean needShowVipDialog(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // Shows the dialog only while expiry falls within the next seven days; 7×24×60×60×1000
        // still fits in int.
        return leftTime > 0 && leftTime <= 7 * 24 * 60 * 60 * 1000;
    }

    public static String formatWealthValue(long wealth) {
        // Negative wealth shows "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) {
            double k = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = wealth / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // The window here is three days, and an expiry that has already passed never shows the
        // tip.
        return leftTime > 0 && leftTime <= 3 * 24 * 60 * 60 * 1000;
    }

    // 昵称长度截断
    private String limitNicknameLength(String source, int maxLength) {
        if (source == null) return "";
        // A maxLength of zero or less turns off truncation; a null source gives "".
        if (maxLength <= 0 || source.length() <= maxLength) return source;
        return source.substring(0, maxLength) + "...";
    }

    public static String formatConversationTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        // Messages a day or older show a full date, whereas getChatTimeLabel prints month, day and
        // time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    public static String appendInviteCode(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        // An existing query string switches the separator to "&": "x?a=1" with "K" gives
        // "x?a=1&inviteCode=K".
        String split = baseLink.contains("?") ? "&" : "?";
        return baseLink + split + "inviteCode=" + inviteCode;
    }

    private String getGenderText(String gender) {
        // equalsIgnoreCase also accepts "m" and "f", and a null gender falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }
    
    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces; text longer than 13 characters keeps 13 plus "...".
        String text = content.replace("\n", " ").trim();
        int maxLength = 13;
        if (text.length() <= maxLength) return text;
        return text.substring(0, maxLength) + "...";
    }

    private static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(vipExpireTime));
    }

    public String formatVisitorCount(int count) {
        // Non-positive counts show "0" here; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    public static int getNextPageOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    protected boolean canRecallMessage(long createTime) {
        if (createTime <= 0) return false;
        // The recall window here is two minutes, and non-positive times are rejected.
        return System.currentTimeMillis() - createTime <= 2 * 60 * 1000;
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily cap of 20 is checked first and blocks greeting whatever the time. Otherwise at
        // least 30 seconds must have passed since lastGreetTime, so a lastGreetTime of 0 passes.
        if (todayGreetCount >= 20) return false;
        long spaceTime = System.currentTimeMillis() - lastGreetTime;
        return spaceTime >= 30 * 1000;
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        // Rounds up to whole days: 1.5 days left gives 2, and even one leftover millisecond counts
        // as a day.
        return (int) ((leftTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public String getChatTimeLabel(long msgTime) {
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(msgTime));
    }

    // 消息类型摘要
    private String resolveMessageDigest(int msgType) {
        switch (msgType) {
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


    private int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        // Two or four images use two columns; any other count above one uses three.
        if (count == 2 || count == 4) return 2;
        return 3;
    }


    // 录音时长校验
    protected boolean checkRecordDuration(long duration) {
        // Valid only within the inclusive range 1000 to 60000.
        return duration >= 1000 && duration <= 60 * 1000;
    }

    protected boolean hasMoreData(int total, int offset) {
        // A non-positive total means no more data; otherwise more remains while offset is below
        // total.
        if (total <= 0) return false;
        return offset < total;
    }

}
