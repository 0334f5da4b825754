/*
 * Stateless helpers that build display text and small numbers for profiles, prices, posts, message
 * previews, paging and share links. No method reads or writes fields, so calls can come in any
 * order. The date-based ones read the clock, default time zone and default locale on each call, so
 * their output depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromisePresenter {

    /**
     * An avatar adds 30, a non-blank introduction 20, non-blank tags 20, and each photo 5 for up
     * to six photos. An avatar, an introduction and three photos give 65, and the total is capped
     * at 100.
     */
    protected int getInfoCompleteness(String avatar, String introduction, String tags, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            score += 20;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Adds the resize width as a query parameter, joined with "&" if the URL already has "?". Null
     * or empty URLs and non-positive widths are returned as they are.
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * The rate is clamped to 0..100 and integer division drops the remainder, so price 999 at rate
     * 85 gives 849. A rate of 120 is treated as 100.
     */
    public static int calculateDiscountPrice(int price, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return price * safeRate / 100;
    }

    /**
     * Cents become two-decimal text with a trailing ".00" removed, so 1250 gives "12.50" and 1200
     * gives "12". Locale.US keeps the decimal separator a dot.
     */
    protected String formatPriceText(long amountInCent) {
        String formatted = String.format(Locale.US, "%.2f", amountInCent / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * A different calendar year shows the full date, the same day shows the time, the previous day
     * of the year shows "yesterday", and other days show month and day. The year check runs first,
     * so the last day of one year, viewed on the first day of the next, shows the full date. A
     * later date in the same year gives a negative gap and also falls through to month and day.
     */
    public static String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (dayGap == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    /**
     * Newlines become spaces before trimming. Anything over 16 characters keeps the first 16 plus
     * "...", so a 20-character message shows 16 characters and the dots.
     */
    public String trimMessagePreview(String rawMessage) {
        if (rawMessage == null) {
            return "";
        }
        String normalized = rawMessage.replace("\n", " ").trim();
        if (normalized.length() <= 16) {
            return normalized;
        }
        return normalized.substring(0, 16) + "...";
    }

    public boolean hasMoreData(int currentSize, int totalCount) {
        // True only when the total is positive and the current size is still below it.
        return totalCount > 0 && currentSize < totalCount;
    }

    /**
     * A non-positive maxLen turns truncation off. Otherwise the first maxLen characters are kept
     * and "..." is appended.
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * One image or fewer uses one column, exactly two or four use two columns, and every other
     * count uses three.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected String getAveragePerMonth(int total, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) registerMonths);
    }

    public static int calculateProfileCompletion(String avatar, String introduction, String tags, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            score += 20;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * Negative inputs are clamped to 0, so offset -5 with page size 10 gives 10.
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Level 1 is "VIP" and level 2 is "SVIP". Level 3 and above append the number, as in "SVIP3".
     */
    private static String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public static String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (dayGap == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    private static String getLastMessageDigest(String rawMessage) {
        if (rawMessage == null) {
            return "";
        }
        String normalized = rawMessage.replace("\n", " ").trim();
        if (normalized.length() <= 25) {
            return normalized;
        }
        return normalized.substring(0, 25) + "...";
    }

    /**
     * A missing base gives empty text, and a missing code gives the base unchanged. Otherwise the
     * code is joined with "&" when the base already has a query string.
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    private String formatCentToYuan(long amountInCent) {
        String formatted = String.format(Locale.US, "%.2f", amountInCent / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }
}
