/*
 * Stateless formatters and checks for chat and profile screens: durations, VIP labels and renewal
 * timing, message dividers, counts, prices, hashtags, greeting limits, phone numbers and paging.
 * The class keeps no fields, and no method calls another, so each stands alone. Two methods read
 * the system clock, for the renewal window and the greeting cooldown. The time divider compares
 * two timestamps the caller passes in.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {
    public static String formatVoiceDuration(int seconds) {
        // Negatives clamp to 0. Example: 3725 seconds is 1 h, 2 min and 5 s, giving "1:02:05",
        // while 65 seconds has no hour part and gives "01:05".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    // True when the VIP expires within the next three days
    public static boolean shouldShowRenewTip(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        // An expiry at or before now returns false, and exactly three days left still returns
        // true.
        return leftMs > 0 && leftMs <= 3 * 24 * 60 * 60 * 1000L;
    }

    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive last time marks the first message, which always gets a divider.
        if (lastTime <= 0) {
            return true;
        }
        // abs makes argument order irrelevant. A gap of exactly five minutes shows no divider, and
        // one more millisecond does.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    // Level is the number of thresholds the intimacy value has reached
    protected int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        // Trace: 100 passes 10 and 62 and stops at 257, giving 2.
        int[] thresholds = {10, 62, 257, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue < thresholds[i]) {
                break;
            }
            level++;
        }
        return level;
    }

    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // 2500 gives "2.5k" and 25000 gives "2.5w", while zero and negatives give "0".
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public String getVipLevelName(int vipLevel) {
        // Level 1 is "VIP" and level 2 is "SVIP". Levels 3 and up append the number, as in
        // "SVIP3", and non-positive levels show nothing.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String formatCentToYuan(long cents) {
        // 1500 cents gives "15" and 1550 gives "15.50". Locale.US keeps a dot as the separator.
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // "#a_b #c-d" yields "a_b" and "c", and repeats are kept in order.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greetings block further greetings regardless of time. Below that, 30
        // seconds must have passed, so a last time of 0 passes.
        if (greetCount >= 5) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 30_000;
    }

    // Before the month's start day the sign is the previous one, otherwise the next
    public String resolveZodiacSign(int monthOfYear, int dayOfMonth) {
        if (monthOfYear < 1 || monthOfYear > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // March 20 gives "Pisces" and March 21 gives "Aries". December 22 wraps to "Capricorn".
        return signs[(dayOfMonth < days[monthOfYear - 1]) ? monthOfYear - 1 : monthOfYear % 12];
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // The ellipsis is added after cutting, so "abcdef" with a max of 4 gives "abcd...", which
        // is 7 chars. A non-positive max leaves the name whole.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static int calculateProfileCompletion(String nickname, String signature, String avatar, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, but the signature and avatar are. Tags count up to six at 5
        // points each, so all parts together give 30 + 20 + 20 + 30 = 100.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String getMessageTypeLabel(int msgType) {
        // Types 1 to 5 map to bracketed placeholders, and all others give an empty label.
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

    public static boolean checkMobileNumber(String phone) {
        // matches needs the whole string to fit: 11 digits, the first a 1 and the second 3 to 9,
        // so "12345678901" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String getUnreadBadgeText(int unreadCount) {
        // Counts above 99 show "99+", and zero and negatives show "".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negatives clamp to 0, so an offset of -5 with a page of 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // Keeps the first 3 and last 4 characters
    private String formatDisplayPhone(String phone) {
        // "13812345678" becomes "138****5678". Null or anything under 7 chars is returned
        // unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String buildBadgeLabel(int count) {
        // The label caps at "999+", so 1500 shows "999+".
        if (count <= 0) {
            return "";
        } else if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private int calculateGridColumns(int imageCount) {
        // None or one image uses 1 column, 2 or 4 images use 2, and all other counts use 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
