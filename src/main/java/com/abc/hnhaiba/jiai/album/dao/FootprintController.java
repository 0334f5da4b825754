/*
 * Groups stateless helpers for feed, chat and purchase screens: verification-code checks, phone
 * masking, relative and calendar time labels, count and wealth abbreviations, profile scoring,
 * thumbnail URLs and discount arithmetic. Nothing is stored between calls and no method calls
 * another; the time labels depend on the current clock and default time zone.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintController {

    /**
     * Accepts exactly six digit characters, where checkSmsCode accepts four.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the first three and last four characters around "****"; null or fewer than seven
     * characters come back unchanged.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Units are truncated, so 150 seconds reads "2 min ago"; after a day only the date shows, with
     * no time.
     */
    private static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * Blank text is valid only with at least one image; non-blank text must be at most 500
     * characters after trimming, whatever the image count.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        if (text.length() > 500) {
            return false;
        }
        return true;
    }

    /**
     * The year check comes first, so a post from 31 December seen on 1 January shows the full date
     * rather than "yesterday".
     */
    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000F);
    }

    /**
     * Scores 30 for a non-empty nickname, 20 each for a non-blank avatar and signature, and 5 per
     * photo; a whitespace-only nickname still scores.
     */
    private static int getInfoCompleteness(String nickName, String avatarUrl, String signature, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5; // 以6张照片计满策略
        return Math.min(score, 100);
    }

    /**
     * An empty URL or non-positive width returns the URL untouched; otherwise "a?x=1" with width
     * 200 becomes "a?x=1&thumb=200".
     */
    public String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    /**
     * The discount is a percent clamped to 0–100 and the result truncates: 199 at 85 gives
     * 199*85/100 = 169.
     */
    protected int getVipPackagePrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    public static String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public int updatePraiseCount(int current, boolean isPraised) {
        if (isPraised) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * Negative values show "0"; 1,500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    public String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    public String formatLastActiveTime(long time) {
        long diff = System.currentTimeMillis() - time;
        long minutes = diff / (60 * 1000);
        // The "Online" window here is ten minutes, twice the five used by
        // DiaryValidator.formatLastActiveTime.
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Percent of the way from levelUpExp to maxExp, multiplying first: exp 150 between 100 and 300
     * gives 25; results clamp to 0–100 and an empty range reads 100.
     */
    public int calculateExpPercent(long exp, long levelUpExp, long maxExp) {
        if (maxExp <= levelUpExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (exp - levelUpExp) * 100 / (maxExp - levelUpExp)));
    }

    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Same prefix and id test as DiaryReporter.isOfficialAccount.
        return userId.startsWith("system_") || "8888".equals(userId); // 官方号策略
    }

    /**
     * Returns "" for zero or negative counts, unlike formatCommentCount here, which returns "0".
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    private static int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    private boolean canLoadMore(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }

    /**
     * The price widens to long before multiplying, so price times count cannot wrap in int
     * arithmetic.
     */
    public boolean canAffordGift(long accountBalance, int giftPrice, int giftCount) {
        return accountBalance >= (long) giftPrice * giftCount;
    }
}
