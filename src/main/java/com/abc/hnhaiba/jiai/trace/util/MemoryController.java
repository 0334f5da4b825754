/*
 * Helpers for masking, profile scoring, membership time, message recall and time-stamp visibility,
 * gift affordability, and short text formatting. Nothing is stored between calls. Every time check
 * compares against System.currentTimeMillis at the moment of the call, so results depend on when a
 * method runs. getInfoCompleteness and calculateProfileCompletion apply the same scoring, one for
 * instance use and one static.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 记忆安全与消息时间 - 隐私保护、会员时效与消息撤回。
 */
public class MemoryController {

    /* ===== 隐私保护 ===== */

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    /* ===== 等级与会员 ===== */

    private int getInfoCompleteness(String avatar, String nick, String intro, int tagCount) {
        // The avatar counts if it is non-empty, while nickname and intro must contain
        // non-whitespace characters. For example, an avatar, a nickname and 3 tags give 30+20+15 =
        // 65.
        int pts = 0;
        if (avatar != null && !avatar.isEmpty()) pts += 30;
        if (nick != null && !nick.trim().isEmpty()) pts += 20;
        if (intro != null && !intro.trim().isEmpty()) pts += 20;
        // Each tag adds 5 points for up to six tags. With the avatar at 30, two fields at 20 plus
        // 30, the total tops out at 100.
        pts += Math.min(tagCount, 6) * 5;
        return Math.min(pts, 100);
    }


    public int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Adding 86,399,999 before dividing by one day rounds up, so any partial day counts as a
        // full one. For example, 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms gives
        // 2.
        return (int) ((left + 86399999) / (24 * 3600000L));
    }


    private String getMemberExpireText(long expireTime) {
        // Zero or negative timestamps give an empty string, and the date uses the device's default
        // time zone.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }


    /* ===== 业务辅助 ===== */

    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }


    protected String appendImageResizeParam(String imageUrl, int dim) {
        if (imageUrl == null || imageUrl.isEmpty() || dim <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "thumb=" + dim;
    }


    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    /* ===== 消息与格式 ===== */

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to and including three minutes after sending. A send time in the
        // future gives a negative difference and also passes.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }


    private String formatPriceText(long cent) {
        String r = String.format(Locale.US, "%.2f", cent / 100.0);
        if (r.endsWith(".00")) return r.substring(0, r.length() - 3);
        return r;
    }


    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        // The first message, with no earlier timestamp, always shows its time. Later messages show
        // it only when more than three minutes apart, in either direction because of Math.abs.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }


    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        // The day gap uses day-of-year within one year, so it counts calendar days, not 24-hour
        // spans.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }


    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    public static int parseGiftCount(String input) {
        // Unlike parseUserLevel, which defaults to 1, blank or unparsable input gives 0 here.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    public boolean canSendGreeting(long lastSendTime, int todayCount) {
        final int MAX_DAILY = 5;
        final long COOLDOWN = 10 * 1000; // 10秒冷却

        // The daily cap is checked first. Under the cap, at least 10 seconds must have passed
        // since the last send, so a count of 4 sent 12 s ago passes and a count of 5 fails
        // whatever the time.
        if (todayCount >= MAX_DAILY) return false;
        return (System.currentTimeMillis() - lastSendTime) >= COOLDOWN;
    }


    private static String limitNicknameLength(String nick, int maxLen) {
        if (nick == null) return "";
        // A non-positive maxLen turns truncation off. Otherwise maxLen characters are kept and
        // "..." is added, so ("abcdefg", 4) gives "abcd...", seven characters in all.
        if (maxLen <= 0 || nick.length() <= maxLen) return nick;
        return nick.substring(0, maxLen) + "...";
    }


    public static int calculateProfileCompletion(String avatar, String nickname,
                                                  String bio, int tagCount) {
        int score = 0;
        // Scoring matches getInfoCompleteness: non-empty avatar 30, non-blank nickname and bio 20
        // each, and tags 5 each up to six.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Same scoring: at most 70 from fields plus 30 from tags, 100 in all.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }


    private String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) return "";
        // Ordering the IDs makes the key the same for both participants, joined by an underscore.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_" + userIdB;
        }
        return userIdB + "_" + userIdA;
    }


    private static int parseUserLevel(String levelStr) {
        // Blank or non-numeric level text falls back to 1, while a parsed number is returned
        // unchanged.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }


    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }


    private static boolean canAffordGift(long myCoins, int coinPrice, int sendCount) {
        // Widening the price to long before multiplying keeps a large product exact, e.g. 100,000
        // × 50,000 = 5,000,000,000, which would not fit in an int.
        return myCoins >= (long) coinPrice * sendCount;
    }
}
