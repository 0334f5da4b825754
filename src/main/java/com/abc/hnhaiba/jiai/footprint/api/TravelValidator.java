/*
 * Formatting and checking helpers for a social feed and chat screen. They turn counts, durations
 * and timestamps into display text, and they test phone numbers, post text and gift balances. The
 * class has no fields, and no method calls another, so each one can be called alone and in any
 * order. The only shared input is the system clock, which the time-based methods read on every
 * call, so their results change from call to call.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {

    protected String resolveVipBadge(int vipLevel) {
        // Levels up to 0 give an empty badge, 1 gives "VIP" and 2 gives "SVIP". Higher levels
        // append the number, so 3 gives "SVIP3".
        return vipLevel <= 0 ? "" : (vipLevel == 1 ? "VIP" : vipLevel == 2 ? "SVIP" : "SVIP" + vipLevel);
    }

    public String formatCallDuration(int seconds) {
        // Negative input is clamped to zero and gives "00:00". The hour part appears only when
        // non-zero, so 125 gives "02:05" and 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds)
                : String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private int updatePraiseCount(int originCount, boolean praised) {
        // Un-praising never drops below zero, so a count of 0 stays 0 when praised is false.
        return praised ? originCount + 1 : Math.max(0, originCount - 1);
    }

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Anything past 20 chars is cut and "..." is
        // added, so a 25-char preview comes back 23 chars long.
        String preview = content.replace("\n", " ").trim();
        return preview.length() <= 20 ? preview : preview.substring(0, 20) + "...";
    }

    public boolean needShowMessageTime(long lastMessageTime, long currentTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // The absolute difference lets either timestamp be the later one. A gap of exactly five
        // minutes shows no time, and a non-positive previous time always shows one.
        return Math.abs(currentTime - lastMessageTime) > 5 * 60 * 1000L;
    }

    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Values round to one decimal rather than being cut, so 1500 gives "1.5k" and 12345
            // gives "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so a total of 7 over 2 months gives "3.5". Zero or
        // negative months return "0" instead of dividing.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public static int getVipRemainDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days. 1 ms left counts as 1 day, exactly 24 hours as 1, and 24 hours
        // plus 1 ms as 2.
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    private long getGiftCoinCost(int giftPrice, int giftCount) {
        // The price is floored at 0 and the count at 1, so price 100 with count 0 costs 100. The
        // multiply runs in long so large products do not wrap.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Matches '#' followed by ASCII letters, digits or underscores. "#trip and #food_2!" gives
        // ["trip", "food_2"], while a lone '#' yields nothing.
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private int getInfoCompleteness(String nickname, String avatar, String city, int tagCount) {
        int score = 0;
        // The nickname is checked untrimmed, while avatar and city must have non-blank content.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        // Each tag adds 5, and at most 6 tags count. Name, avatar and city plus 6 or more tags
        // reach exactly 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
        // The long cast keeps price times count from wrapping: 2,000,000 × 2,000 exceeds the int
        // range but is compared correctly here.
        return userBalance >= (long) giftPrice * giftCount;
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String formatMessageTime(long chatTime) {
        long now = System.currentTimeMillis();
        long diff = now - chatTime;
        // A chatTime in the future makes diff negative and lands in "just now". 90 minutes gives
        // "1 h ago" through integer division.
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        // Past one day the label falls back to month, day and time in the default locale and time
        // zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(chatTime));
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) {
            // Blank text is allowed only when at least one image is attached. Otherwise the
            // trimmed text must be at most 140 chars.
            return imageCount > 0;
        }
        return clean.length() <= 140;
    }

    protected boolean isValidPhone(String phone) {
        // String.matches needs the whole string to match: 11 digits, with a leading 1 and a second
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        // 1 image uses one column, and 2 or 4 images use a two-wide grid. 3 images and 5 or more
        // use three columns.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. Otherwise the result is maxLength chars
        // plus "...", three chars longer than the limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private boolean isMemberExpired(long endTime) {
        // A non-positive end time counts as expired. An end time equal to the current millisecond
        // still counts as active.
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    public String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // The parameter is joined with '&' when the URL already holds a '?', and with '?'
        // otherwise. So "a.jpg" with width 300 becomes "a.jpg?x-oss-process=image/resize,w_300".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetWidth;
    }
}
