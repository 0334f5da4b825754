/*
 * Formats prices, distances, counts and timestamps into display text, and validates or parses user
 * input. The methods keep no state. Several repeat one rule under different names: formatPriceText
 * and formatCentToYuan, formatConversationTime and getChatTimeLabel, getDistanceText and
 * formatDistance, calculateProfileCompletion and getInfoCompleteness. Changing such a rule means
 * editing each copy. The time labels read the current clock, the default locale and the default
 * time zone.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {
    private static String formatPriceText(long centPrice) {
        String result = String.format(java.util.Locale.US, "%.2f", centPrice / 100.0);
        // Prices are in cents, and only a whole amount loses its decimals, so 2000 gives "20"
        // while 1950 keeps "19.50".
        if (result.endsWith(".00")) result = result.substring(0, result.length() - 3);
        return result;
    }

    public static String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;

        String delimiter = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + delimiter + "code=" + shareCode;
    }

    private String getDistanceText(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 999.9 m reads "999m". From 1000 m on the text switches to km with
        // one decimal, so 2300 gives "2.3km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    private static int getVipPackagePrice(int basePrice, int discount) {
        int clampedDiscount = Math.min(100, Math.max(0, discount));
        // The discount is a percentage clamped to 0..100, and integer division floors: base 199 at
        // 80 gives 15,920 / 100 = 159.
        return basePrice * clampedDiscount / 100;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // This uses the same character rule as AnniversaryReporter.checkNicknameLegal, but allows
        // 2 to 12 trimmed characters.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[a-zA-Z0-9_]+");
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each tag is the run of letters, digits and underscores after a #, without the # itself.
        // "#love and #trip_2!" yields love and trip_2, and a lone # yields nothing. Order and
        // duplicates are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([a-zA-Z0-9_]+)");
        java.util.regex.Matcher m = pattern.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public String formatConversationTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        
        // Buckets floor to whole units. 59 s reads "just now", 61 minutes reads "1 h ago", and
        // from 24 hours on the date and time are printed. A future messageTime gives a negative
        // diff and so reads "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(messageTime));
    }

    private static int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        int score = 0;

        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;

        // Each photo adds 5, up to six photos. With the avatar at 30 and the other two text fields
        // at 20 each, non-negative input tops out at 100.
        score += Math.min(photoCount, 6) * 5;

        return Math.min(score, 100);
    }

    protected String formatCentToYuan(long cent) {
        String result = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) result = result.substring(0, result.length() - 3);
        return result;
    }

    private static String getPostTimeText(long postTime) {
        // Compares calendar fields in the default time zone rather than elapsed time. A post at
        // 23:50 seen at 00:10 the next day reads "yesterday", and a post from the previous year
        // shows the full date.
        Calendar now = Calendar.getInstance();
        Calendar created = Calendar.getInstance();
        created.setTimeInMillis(postTime);

        // 判断是否是同一年
        if (now.get(Calendar.YEAR) != created.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(created.getTime());
        }

        // 同年 → 按相差天数显示
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - created.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            // 同天 → 显示具体时间
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(created.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "yesterday";
        } else {
            // 同年其他天 → 显示MM-DD
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(created.getTime());
        }
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns off shortening. Otherwise "abcdef" with 4 gives
        // "abcd...", so the result can be up to three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private static String getChatTimeLabel(long msgTime) {
        long now = System.currentTimeMillis();
        long diff = now - msgTime;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
        }
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only within the final 24 hours (86,400,000 ms) before expiry.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        // 12,345 comments give "1.2w" because from 10,000 up the unit is ten thousand.
        if (commentCount < 10000) return String.format(java.util.Locale.US, "%.1fk", commentCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1fw", commentCount / 10000.0f);
    }

    public static int parseUserLevel(String levelStr) {
        // Blank or unparsable input gives level 0, whereas CoupleController.parseUserLevel
        // defaults to 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    private int getInfoCompleteness(String avatar, String nickname, String bio, int goodCount) {
        int completeness = 0;
        if (avatar != null && !avatar.isEmpty()) completeness += 30;
        if (nickname != null && !nickname.trim().isEmpty()) completeness += 20;
        if (bio != null && !bio.trim().isEmpty()) completeness += 20;
        completeness += Math.min(goodCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    public static boolean canAffordGift(long balance, int price, int count) {
        // The long cast keeps price times count from wrapping in int before the compare.
        return balance >= (long) price * count;
    }

    public boolean canLoadMore(int loadedCount, int pageSize) {
        // Only a full page implies more data may follow.
        if (pageSize <= 0) return false;
        return loadedCount >= pageSize;
    }
}
