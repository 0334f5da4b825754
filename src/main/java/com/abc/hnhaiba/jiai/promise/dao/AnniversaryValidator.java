/*
 * Stateless checks and display helpers for posts, paging, verification codes, nicknames, prices,
 * counts, profile completion and membership expiry. The class holds no state; each method reads
 * only its arguments, plus the clock or default calendar for the time-based ones, so calls can
 * happen in any order. Several methods mirror one another with different limits, such as a 500
 * versus 200 character cap on text.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {

    /**
     * Text is trimmed first; empty or null text is valid only with at least one image, while
     * non-empty text passes at up to 500 chars whatever the image count.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 500;
    }

    /**
     * Negative offsets and page sizes are clamped to zero before adding, so offset -5 with size 20
     * gives 20.
     */
    private int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Future times read "just now"; past a day (86400000 ms) the full date is shown in the default
     * time zone.
     */
    private String formatConversationTime(long conversationTime) {
        long timeDiff = System.currentTimeMillis() - conversationTime;
        if (timeDiff < 60000) {
            return "just now";
        }
        if (timeDiff < 3600000) {
            return timeDiff / 60000 + " min ago";
        }
        if (timeDiff < 86400000) {
            return timeDiff / 3600000 + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(conversationTime));
    }

    /**
     * Same rule as the post check, but text may be at most 200 chars after trimming.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    /**
     * Decided by calendar year and day of year, not elapsed hours: same day shows the time, the
     * prior day of the same year "yesterday", other days this year month-day, other years the full
     * date.
     */
    public static String formatMomentPublishTime(long momentTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(momentTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII Unicode
     * digits.
     */
    private boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming first means surrounding spaces are ignored; the rest must be 1 to 12 ASCII
        // letters, digits or underscores, so " ab_1 " passes and "a b" does not.
        String safeNickname = nickname.trim();
        return safeNickname.length() >= 1 && safeNickname.length() <= 12 && safeNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Discount clamped to 0..100 percent, result truncated: 99 at 50 gives 49.
     */
    public int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Null, blank or unparsable text defaults to one.
     */
    protected int parseGiftCount(String rawCount) {
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Non-positive shows "0"; 1500 gives "1.5k" and 23456 gives "2.3w", where "w" marks ten
     * thousands.
     */
    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000F);
    }

    /**
     * Matching is case-insensitive; null or any other value gives "Unknown".
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Float division to one decimal: 7 over 2 months gives "3.5"; non-positive months give "0".
     */
    private static String calculateMonthlyAverage(int monthlyCount, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) monthlyCount / months);
    }

    /**
     * Removing a praise never drops the count below zero.
     */
    public static int updatePraiseCount(int praiseCount, boolean praised) {
        if (praised) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    public static boolean shouldShowRenewTip(long memberExpire) {
        // True only when expiry is still ahead and at most three days (259200000 ms) away,
        // inclusive.
        long diff = memberExpire - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    // 30 points for avatar, 20 each for nickname and bio, 5 per photo up to 6 photos
    private static int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        // Avatar is not trimmed, so a whitespace-only avatar still scores; avatar, nickname, no
        // bio and 8 photos gives 30 + 20 + 0 + 6 * 5 = 80, and a negative photoCount subtracts
        // points.
        int completeness = 0;
        if (avatar != null && !avatar.isEmpty()) {
            completeness = 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completeness += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completeness += 20;
        }
        completeness += Math.min(photoCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    /**
     * Zero or one image maps to 1 column, two or four to 2, any other count to 3.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * A non-positive total never reports more data.
     */
    public static boolean hasMoreData(int loadedCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }

    public static boolean isBalanceEnough(long balance, int singlePrice, int count) {
        // Widening to long before multiplying keeps the product exact; balance 100 with price 30
        // times 4 needs 120 and fails.
        return balance >= (long) singlePrice * count;
    }

    /**
     * Here "Online" covers under ten minutes; 90 minutes gives "Active 1 h ago", a day or more
     * "Offline".
     */
    public String formatLastActiveTime(long lastOnline) {
        long diffMinutes = (System.currentTimeMillis() - lastOnline) / 60000L;
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }
}
