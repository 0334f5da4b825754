/*
 * Stateless helpers for profile and content display: age from a birthday, hashtag extraction,
 * level progress, abbreviated counts, discount prices, last-active text, nickname rules, a profile
 * completeness score and VIP badges. Each method works only on its arguments, and the date and
 * activity methods also read the system clock and default time zone, so none needs setup or a call
 * order.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    private static int calculateAge(long birthdayTimestamp) {
        // Zero or negative means no birthday and gives age 0.
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so a birthday near midnight can fall on a
        // neighbouring day.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes off a year when this year's birthday, by month and day, has not yet come. A future
        // birthday is clamped to 0 below.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // Matches either the "official_" prefix or the exact id "10000".
        return uid.startsWith("official_") || "10000".equals(uid);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures ASCII letters, digits and underscores after '#', so "Hi #trip_2 and #" gives
        // ["trip_2"] and "#a#b" gives ["a", "b"].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int getLevelProgress(long expValue, long levelMinExp, long levelMaxExp) {
        // An empty or reversed range reports full progress.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // With min 100, max 200 and exp 150 this gives 50; exp below min goes negative and is
        // clamped to 0, above max to 100.
        long progress = (expValue - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static boolean isMemberExpired(long memberExpireTime) {
        // Zero or negative counts as expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    public static String formatVisitorCount(int count) {
        // Zero or negative gives empty text; 1500 gives "1.5k", 25000 gives "2.5w", and 9999
        // rounds to "10.0k".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int getVipPackagePrice(int originPrice, int discount) {
        // Discount is a percent clamped to 0..100; price 199 at 85 gives 16915 / 100 = 169,
        // truncated.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes floor, so 90 minutes gives "Active 1 h ago"; a future time makes minute negative
        // and shows "Online".
        long minute = diff / (60 * 1000L);
        if (minute < 5) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Cuts at 12 characters, adding "...".
        return clean.length() > 12 ? clean.substring(0, 12) + "..." : clean;
    }

    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Cuts at 29 characters, adding "...".
        return clean.length() > 29 ? clean.substring(0, 29) + "..." : clean;
    }

    public static int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) {
            // Zero or negative shows "0"; 1000 and up abbreviate as "k", 10000 and up as "w", with
            // one decimal.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when height was written, so (170, 0) gives "170cm" and
            // (0, 60) gives "60kg".
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, and only ASCII letters, digits and underscore pass:
        // "ab" is legal, "a" and "a-b" are not.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public int getInfoCompleteness(String nickname, String city, String signature, int avatarCount) {
        // Nickname 30, city 20, signature 20, plus 5 per avatar up to 6; nickname, city and 2
        // avatars give 60. Only city and signature are trimmed before the empty check.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(avatarCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less returns the nickname unchanged.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static String getUnreadBadgeText(int unreadCount) {
        // Zero or negative hides the badge text; 1000 and above shows "999+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public static boolean canAffordGift(long coinBalance, int unitPrice, int count) {
        // The long cast makes the product long arithmetic before the comparison.
        return coinBalance >= (long) unitPrice * count;
    }
}
