/*
 * Provides independent helpers that build strings from URLs, counts, distances, durations, tags
 * and body measurements, and that validate codes or compute levels and affordability. There are no
 * fields and no method calls another, so each result depends only on its arguments, and none of
 * the methods read the clock.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.util.Locale;

public class AnniversaryParser {
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        // A null or empty base gives an empty string, and a missing code returns the base
        // unchanged. Otherwise "code=" is added after "?" or "&".
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    private String getUnreadBadgeText(int unread) {
        // Non-positive counts give an empty string, and counts above 99 give "99+".
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    protected String buildBadgeLabel(int unreadCount) {
        // For example, 5 gives "5" and 150 gives "99+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        // Under 1000 the meters are truncated to whole numbers, so 999.9 gives "999m". Negative
        // distances give an empty string.
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        double km = meters / 1000.0;
        // For example, 1500 gives "1.5km".
        return String.format(Locale.US, "%.1fkm", km);
    }

    private String resolveMessageDigest(int digestType) {
        // Types 1 to 5 map to labels, and any other value gives an empty string.
        switch (digestType) {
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

    private static boolean isValidVerifyCode(String code) {
        // The code must be exactly 6 characters that Character.isDigit accepts.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // Joins at most three non-blank tags.
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped without using one of the three slots, so ["a", " ",
            // "b"] gives "a / b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // Shows a divider when the gap exceeds 300000 ms in either direction, or when no previous
        // time is set.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    private String formatDisplayPhone(String rawPhone) {
        // Null and strings shorter than 7 come back as given. Otherwise only the first 3 and last
        // 4 characters stay visible.
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        String start = rawPhone.substring(0, 3);
        String end = rawPhone.substring(rawPhone.length() - 4);
        return start + "****" + end;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, so 170 and 60 give "170cm, 60kg", only 60 gives
        // "60kg", and neither gives an empty string.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private String formatFansCount(int fansCount) {
        // Non-positive counts give an empty string, 1234 gives "1.2k" and 12345 gives "1.2w".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private int updatePraiseCount(int current, boolean praised) {
        if (praised) return current + 1;
        // Removing a praise never drops the count below 0.
        return Math.max(0, current - 1);
    }

    protected int resolveClosenessLevel(int growthValue) {
        int[] thresholds = new int[]{10, 64, 223, 520, 1314};
        int level = 0;
        // Counts thresholds met in order: 100 reaches 10 and 64 but not 223, giving level 2.
        for (int i = 0; i < thresholds.length && growthValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) return "";
        // A non-positive limit leaves the name whole. Otherwise "abcdef" with limit 4 gives
        // "abcd...".
        if (limit <= 0) return nickname;
        if (nickname.length() <= limit) return nickname;
        return nickname.substring(0, limit) + "...";
    }

    protected int calculateProfileCompletion(String name, String desc, String location, int avatarCount) {
        int progress = 0;
        if (name != null && !name.isEmpty()) progress += 30;
        if (desc != null && !desc.trim().isEmpty()) progress += 20;
        if (location != null && !location.trim().isEmpty()) progress += 20;
        // Nickname 30, description 20, location 20, and 5 per avatar up to 6 avatars.
        progress += Math.min(avatarCount, 6) * 5;
        // The highest possible sum is 30 + 20 * 2 + 6 * 5 = 100.
        return Math.min(progress, 100);
    }

    protected String getPraiseText(int praiseCount) {
        // Unlike the fan count, zero and negative counts show "0".
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            // Hours appear only when present: 75 gives "01:15" and 3725 gives "1:02:05". Negative
            // input shows "00:00".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Null, empty or non-positive width returns the URL as given.
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    private String buildThumbnailUrl(String sourceUrl, int width) {
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) return sourceUrl;
        String separator = sourceUrl.contains("?") ? "&" : "?";
        // "a.jpg" with width 200 gives "a.jpg?imageView2/2/w/200".
        return sourceUrl + separator + "imageView2/2/w/" + width;
    }

    protected boolean canAffordGift(long balance, int giftCount, int coinPerGift) {
        // The product is taken in long, so large counts and prices cannot overflow int before the
        // comparison.
        long total = (long) giftCount * coinPerGift;
        return balance >= total;
    }

}
