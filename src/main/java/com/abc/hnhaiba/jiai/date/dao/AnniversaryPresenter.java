/*
 * Stateless business-rule helpers for posts, sharing, pricing, paging, levels, profile tags and
 * display text. The class has no fields, so its methods share no state and can be called in any
 * order. formatLastActiveTime reads the current clock; every other method depends only on its
 * arguments, apart from the default locale used by the expiry date pattern. Counts are formatted
 * with Locale.US.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 交友业务规则工具
 */
public class AnniversaryPresenter {

    private String getMemberExpireText(long endTime) {
        if (endTime <= 0) return "";
        // A new formatter with a slash pattern is built on each call, and a non-positive end time
        // gives an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(endTime));
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // An empty base URL gives "", and a missing invite code leaves the base unchanged.
        // Otherwise the code is added as a query parameter, using '&' if the URL already has a
        // '?'.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public boolean checkPostContent(String content, int imageCount) {
        // Empty or whitespace-only text is valid only with at least one image. Otherwise the
        // trimmed text may have at most 140 characters, whatever the image count.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        // Same rule as checkPostContent, but the trimmed text may have up to 500 characters.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    private static String appendImageResizeParam(String url, int size) {
        // Adds a resize width parameter, using '&' if the URL already has a query. Null, empty
        // URLs or a non-positive size return the input unchanged.
        if (url == null || url.isEmpty() || size <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "x-oss-process=image/resize,w_" + size;
    }

    private static int getVipPackagePrice(int originPrice, int discount) {
        // The discount is clamped to 0..100 percent and integer division truncates: (199, 85)
        // gives 16915 / 100 = 169.
        int ratio = Math.max(0, Math.min(100, discount));
        return originPrice * ratio / 100;
    }

    public static int calculateNextOffset(int currentCount, int pageSize) {
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    /**
     * Blank or non-numeric input gives 0; negative numbers pass through as parsed.
     */
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int calculateProfileCompletion(String nickname, String avatar, String selfIntro, int photoCount) {
        int score = 0;
        // Scores are nickname 30, avatar 20, intro 20 and 5 per photo for up to 6 photos, capped
        // at 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (selfIntro != null && !selfIntro.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches needs the whole string to be 11 digits: a 1, then a digit from 3 to 9, then nine
        // more digits.
        return phone.matches("1[3-9]\\d{9}");
    }

    protected int calculateExpPercent(long exp, long expMin, long expMax) {
        if (expMax <= expMin) return 100;
        // Returns the share of the range covered, as a percentage: (150, 100, 200) gives 50.
        // Values below the range clamp to 0 and above it to 100, and an empty or inverted range
        // gives 100.
        long progress = (exp - expMin) * 100 / (expMax - expMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public String formatLikeCount(int count) {
        // 1500 gives "1.5k" and 12000 gives "1.2w"; zero or negative gives an empty string.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int getLevelProgress(long exp, long expMin, long expMax) {
        if (expMax <= expMin) return 100;
        // Uses the same computation as calculateExpPercent: (250, 200, 300) gives 50.
        long progress = (exp - expMin) * 100 / (expMax - expMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected String formatLastActiveTime(long timestamp) {
        // Anything under 3 minutes shows "Online", including future timestamps. Under an hour
        // shows minutes, under a day shows whole hours, and older shows "Offline".
        long diff = System.currentTimeMillis() - timestamp;
        long min = diff / (60 * 1000);
        if (min < 3) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int limit = 3;
        int appended = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of three, so ["a",
            // " ", "b", "c", "d"] gives "a | b | c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (appended > 0) sb.append(" | ");
            sb.append(tag.trim());
            appended++;
            if (appended >= limit) break;
        }
        return sb.toString();
    }

    private long calculateGiftTotal(int count, int price) {
        // Count is clamped to at least 0 and price to at least 1, and the product is computed in
        // long.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    private static String resolveMessageDigest(int lastMsgType) {
        // Types 1 to 5 map to bracketed labels; any other value gives an empty string.
        switch (lastMsgType) {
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

    public static int calculateGridColumns(int imageCount) {
        // One image or fewer uses 1 column, exactly 2 or 4 use 2, and the rest use 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private boolean checkRecordDuration(long durationMs) {
        // Recordings of 1 to 60 seconds pass, with both limits inclusive.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
