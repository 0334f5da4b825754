/*
 * Stateless helpers that turn raw profile, chat, gift and post values into display text or yes/no
 * checks. The class has no fields and none of its methods call each other, so each works only from
 * its arguments. The time-based methods also use the device clock and default time zone. Every
 * method that takes a string checks it for null before use. The elapsed-time labels compare
 * against System.currentTimeMillis on each call, so the same timestamp yields different text as
 * time passes.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {

    /**
     * Counts whole years between the birth millis and now in the default time zone; zero or
     * negative input returns 0 without reading the clock.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The age drops by one while this year's month and day are still before the birth
        // month and day.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Buckets minutes since last online, truncating: under 3 is Online, under 60 shows minutes,
     * under 24 hours shows whole hours (150 minutes gives 2 h), else Offline. A future timestamp
     * gives a negative diff and lands in Online.
     */
    private String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000L;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        long hours = minutes / 60;
        if (hours < 24) return "Active " + hours + " h ago";
        return "Offline";
    }

    /**
     * Relative for under a day, then month-day and time in the default zone; a diff of 7,200,000
     * ms gives 2 h ago, and a future timestamp reads as just now.
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * Month is 1-based and range-checked, day is not; the sign depends on whether day falls before
     * that month's cut-off.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // Day of each month on which the next sign begins.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Before the cut-off the sign at index month-1 applies, otherwise the next one: month 3
        // day 25 is past 21, so idx 3 gives Aries; month 12 day 25 gives idx 12, which the modulo
        // wraps to Capricorn.
        int idx = day < days[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * Price is widened to long before multiplying so a large price times count does not overflow
     * int.
     */
    public boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * Negative counts cost 0 and the unit price is at least 1; the long cast precedes the
     * multiply.
     */
    public long getGiftCoinCost(int count, int coinPrice) {
        return (long) Math.max(count, 0) * Math.max(coinPrice, 1);
    }

    /**
     * Length is measured after trimming and must be 2 to 12; every char must be an ASCII letter,
     * digit or underscore, so inner spaces fail.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Collects the word after each #, in order, repeats kept; a tag ends at the first char outside
     * ASCII letters, digits and underscore, so "hi #fun! #a_b" gives fun and a_b.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Non-positive values are left out and the comma appears only when both parts do: 170, 60
     * gives 170cm, 60kg; 0, 60 gives 60kg; both zero give an empty string.
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Level counts thresholds met in ascending order, stopping at the first miss: 300 passes 10,
     * 84 and 202 but not 520, giving 3; the top is 5.
     */
    protected int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 84, 202, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Null or blank text is valid only with at least one image; non-blank text must be at most 140
     * chars after trimming, whatever the image count.
     */
    private static boolean isMomentContentValid(String text, int imageCount) {
        String content = "";
        if (text == null) {
            content = "";
        } else {
            content = text.trim();
        }
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 140;
    }

    /**
     * A page as full as pageSize means more may follow; a short page or non-positive pageSize
     * means stop.
     */
    protected boolean hasMoreData(int lastCount, int pageSize) {
        return pageSize > 0 && lastCount >= pageSize;
    }

    /**
     * A non-positive maxLength disables cutting; otherwise the first maxLength chars are kept plus
     * ..., so the result can be maxLength + 3 long.
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Zero or less shows 0, below 1000 the exact count, then one decimal with k or, from 10000,
     * with w: 1500 gives 1.5k, 12345 gives 1.2w.
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Null, empty or non-positive size return the input unchanged, null included; otherwise the
     * size path is joined with & if a ? is already present, else ?.
     */
    private static String buildThumbnailUrl(String avatarUrl, int size) {
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) {
            return avatarUrl;
        }
        boolean hasQuery = avatarUrl.contains("?");
        StringBuilder sb = new StringBuilder(avatarUrl);
        sb.append(hasQuery ? "&" : "?").append("imageView2/2/w/").append(size);
        return sb.toString();
    }

    public static boolean checkRecordDuration(long duration) {
        return duration >= 2000L && duration <= 60000L;
    }

    /**
     * Negative seconds count as 0 and hours show only when nonzero: 3725 gives 1:02:05, 65 gives
     * 01:05.
     */
    private static String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int ss = s % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, ss);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, ss);
    }

    /**
     * Null or empty url gives an empty string, a missing code leaves the url as is; the separator
     * depends on an existing ?.
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        boolean hasQuery = url.contains("?");
        return url + (hasQuery ? "&" : "?") + "inviteCode=" + inviteCode;
    }
}
