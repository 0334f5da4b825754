/*
 * Stateless helpers for paging, moment validation, money and call-time text, message previews and
 * labels, relative time text and VIP day counts. Each method depends only on its arguments plus,
 * for time text, the current clock and the default calendar and locale, so they can be called in
 * any order. Many methods clamp or default bad input rather than throwing, returning empty text, 0
 * or 1 instead.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // Text-less moments are valid only with images; text is capped at 500 chars
    public static boolean isMomentContentValid(String content, int imageCount) {
        // A null content counts as empty, and only the trimmed length is limited, so surrounding
        // whitespace does not count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // imageCount is checked only for empty text; non-empty text within the limit passes
            // with any image count.
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private int getInfoCompleteness(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Photo points cap at 30, and the total caps at 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        String single = lastMessage.replace("\n", " ").trim();
        // Keeps 19 characters plus the ellipsis, so the result is at most 22 characters.
        if (single.length() > 19) return single.substring(0, 19) + "...";
        return single;
    }

    // Before the month's boundary day the sign listed for that month applies, from it on the next one
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] zodiacEndDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int boundaryDay = zodiacEndDays[index];
        // January 20 moves to index 1, Aquarius, and December 22 gives index 12, which % 12 wraps
        // to Capricorn.
        if (day >= boundaryDay) index = month;
        return zodiacNames[index % 12];
    }

    // Drops a trailing ".00" for whole amounts
    public static String formatCentToYuan(long cent) {
        // Locale.US keeps the dot as the decimal mark so the .00 test holds on every device: 1500
        // cents gives 15, and 1550 gives 15.50.
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public String formatCallDuration(int duration) {
        int total = Math.max(duration, 0);
        // Hours appear only when nonzero, so 75 seconds gives 01:15 and 3725 gives 1:02:05;
        // negative input clamps to 00:00.
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public boolean canAffordGift(long goldCoin, int quantity, int unitPrice) {
        // Widening to long before the multiply keeps the product from int overflow; an equal
        // balance is enough.
        return goldCoin >= (long) quantity * unitPrice;
    }

    private String getMessageTypeLabel(int messageType) {
        // Any type other than 1 to 5 gives empty text.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A zero or negative maxLength turns truncation off; otherwise the result is at most
        // maxLength plus 3 characters.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private int parseSafeInt(String text) {
        // Blank or non-numeric text gives 1, while parsed values, including 0 and negatives, are
        // returned unchanged.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatMomentPublishTime(long pubTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar pubCal = Calendar.getInstance();
        pubCal.setTimeInMillis(pubTime);
        if (nowCal.get(Calendar.YEAR) != pubCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pubCal.getTime());
        }
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int pubDay = pubCal.get(Calendar.DAY_OF_YEAR);
        // The difference counts calendar days in the default zone, so a later time in the same
        // year takes the MM-dd branch.
        if (nowDay - pubDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pubCal.getTime());
        } else if (nowDay - pubDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pubCal.getTime());
        }
    }

    private static String appendInviteCode(String inviteUrl, String inviteCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        // Uses & when a query string already exists; the code is not URL-encoded.
        String connector = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + connector + "from=" + inviteCode;
    }

    // Rounds any partial remaining day up to a whole day
    public static int getVipRemainDays(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        if (remainTime <= 0) return 0;
        return (int) ((remainTime + 86400000L - 1) / 86400000L);
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        // Same ceiling-day computation as getVipRemainDays.
        long remainTime = vipExpireTime - System.currentTimeMillis();
        if (remainTime <= 0) return 0;
        return (int) ((remainTime + 86400000L - 1) / 86400000L);
    }

    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        // Zero or less shows 0; 1234 shows 1.2k, and 12345 shows 1.2w.
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    private static String formatConversationTime(long sessionTime) {
        long interval = System.currentTimeMillis() - sessionTime;
        // Integer division makes 90 seconds show 1 min ago, and 25 hours falls to the MM-dd HH:mm
        // date; a future time has a negative interval and shows just now.
        if (interval < 60 * 1000) return "just now";
        if (interval < 60 * 60 * 1000) return (interval / 60000) + " min ago";
        if (interval < 24 * 60 * 60 * 1000) return (interval / 3600000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sessionTime));
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long interval = System.currentTimeMillis() - lastActiveTime;
        long intervalMinute = interval / 60000;
        // The online window is 5 minutes here, against 10 in CoupleValidator.formatLastActiveTime.
        if (intervalMinute < 5) return "Online";
        if (intervalMinute < 60) return "Active " + intervalMinute + " min ago";
        if (intervalMinute < 24 * 60) return "Active " + (intervalMinute / 60) + " h ago";
        return "Offline";
    }

    public static String resolveVipBadge(int memberLevel) {
        // Levels from 3 up append the number, so 4 gives SVIP4.
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        return "SVIP" + memberLevel;
    }
}
