/*
 * Turns raw values such as timestamps, counts, phone numbers, nicknames and post text into display
 * strings or yes/no checks, and pulls hashtag words out of text. The class has no fields and no
 * method calls another, so each result depends only on its arguments and, for the time-based
 * checks, on the system clock at the moment of the call. Some methods give identical results under
 * different names, such as maskPhoneNumber and formatDisplayPhone.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {

    /**
     * True only for a positive send time at most three minutes (180000 ms) before now; a send time
     * in the future also passes, because the difference is then negative.
     */
    protected boolean canRecallMessage(long sendTime) {
        return sendTime > 0 && System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The group captures letters, digits and underscores after '#', so "#a_1 and #b" yields
        // ["a_1", "b"]; a '#' followed by any other character adds no tag.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String maskPhoneNumber(String phone) {
        // Keeps the first three and last four characters, so "1234567" becomes "123****4567"; null
        // and strings shorter than seven come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 cap at "999+"; zero or negative gives an empty string.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    protected boolean needShowVipDialog(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        // 仅在到期前 7 天内弹出提醒
        return leftTime > 0 && leftTime <= 7 * 24 * 60 * 60 * 1000L;
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Caps at "99+", a lower cap than getUnreadBadgeText uses.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public boolean isMemberExpired(long expireTime) {
        // 未开通或已过期的时间戳都视为过期
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so level 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 校验昵称规范性
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trim = nickname.trim();
        // Length is checked after trimming, so " ab " passes as "ab", while a space inside the
        // name fails the pattern.
        return trim.length() >= 1 && trim.length() <= 12 && trim.matches("[A-Za-z0-9_]+");
    }

    private static String getChatTimeLabel(long createTime) {
        long gap = System.currentTimeMillis() - createTime;
        // Buckets by elapsed time: under a minute, whole minutes under an hour (125000 ms gives "2
        // min ago"), whole hours under a day, otherwise the date in the default locale.
        if (gap < 60 * 1000L) return "just now";
        if (gap < 60 * 60 * 1000L) return (gap / (60 * 1000L)) + " min ago";
        if (gap < 24 * 60 * 60 * 1000L) return (gap / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(createTime));
    }

    private int updatePraiseCount(int current, boolean isAdd) {
        // Removing a praise never goes below zero.
        return isAdd ? current + 1 : Math.max(0, current - 1);
    }

    private int getVipPackagePrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0..100, so 120 acts as 100; integer division truncates, so
        // 999 at 85 gives 84915 / 100 = 849.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * percent / 100;
    }

    private int getInfoCompleteness(String nickname, String signature, String wechat, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (wechat != null && !wechat.trim().isEmpty()) {
            score += 20;
        }
        // Up to six photos count at 5 points each; nickname, signature, wechat and six photos give
        // 30 + 20 + 20 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatCallDuration(int seconds) {
        // Negative input is treated as zero; 3725 seconds gives "1:02:05" and 65 gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, second);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, second);
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, and the 15-character cut counts those spaces.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 15) {
            return text.substring(0, 15) + "...";
        }
        return text;
    }

    private boolean checkPostContent(String text, int imageCount) {
        text = text == null ? "" : text.trim();
        if (text.isEmpty()) {
            // Blank text is allowed only when at least one image is attached.
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private static String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so 7 over 2 months gives "3.5".
        float average = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", average);
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns; three images or five and more use three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
