/*
 * Stateless helpers for feed, chat and profile views. They format counts, prices and previews,
 * parse numeric text, decide when to show message times, score profiles, bill per minute, map
 * dates to zodiac signs and check paging. No fields exist, so calls share nothing and need no
 * order. Time-dependent results read System.currentTimeMillis or the default calendar.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintReporter {

    private static String formatLikeCount(int likeCount) {
        // Non-positive counts return an empty string. Larger counts use one decimal with "k" for
        // thousands and "w" for ten-thousands, for example 1234 gives "1.2k".
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static boolean isValidPhone(String phone) {
        // matches requires the whole string to fit: 11 digits, starting with 1, with a second
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int parseGiftCount(String countText) {
        // Surrounding whitespace is ignored. Text that is not an integer, or is outside int range,
        // gives 0, while "-3" parses as -3.
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatPriceText(long cent) {
        // Drops only an exact ".00", so 990 gives "9.90" and 1000 gives "10".
        double yuan = (double) cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private String formatCommentCount(int commentCount) {
        // Unlike the empty result for likes, non-positive comment counts show "0".
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public static String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String text = message.replace("\n", " ").trim();
        // Newlines flatten to spaces. Text over 26 characters is cut to 26 and given "...".
        if (text.length() <= 26) {
            return text;
        }
        return text.substring(0, 26) + "...";
    }

    public boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        // The first message, with no prior time, always shows a time. Otherwise a time shows only
        // when the gap, in either direction, exceeds 180000 ms, so exactly three minutes apart
        // shows none.
        if (lastMsgTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentMsgTime - lastMsgTime);
        return diff > 3 * 60 * 1000L;
    }

    private static int calculateProfileCompletion(String name, String avatarUrl, String bio, int tagCount) {
        // Scores 30 for a non-empty name, 20 each for a non-blank avatar and bio, and 5 per tag
        // for up to 6 tags. For example, avatar, bio and 10 tags give 20 + 20 + 30 = 70.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Uses the same weights as the scoring above: 30, 20, 20 and 5 per tag for up to 6 tags.
     */
    private int getInfoCompleteness(String nickname, String avatar, String sign, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String formatHeightWeight(int height, int weight) {
        // Each part appears only when positive, joined by ", " when both are present.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen turns truncation off. A truncated result is maxLen characters plus
        // "...".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    public static String getPostTimeText(long postTimeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTimeMillis);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    private long getMinuteCharge(int duration, int minutePrice) {
        // Rounds the duration up to started 60-unit blocks before multiplying. For example, 61 at
        // price 5 gives 2 × 5 = 10. The long cast keeps the product from overflowing int.
        if (duration <= 0 || minutePrice <= 0) {
            return 0;
        }
        int minutes = (duration + 59) / 60;
        return (long) minutes * minutePrice;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // cutOffDays[i] is the first day of month i+1 that belongs to the next sign in the array.
        // On or after it, the index advances to month, and % 12 wraps late December back to
        // "Capricorn". For example, March 25 gives index 3 and "Aries", while December 25 gives 12
        // % 12 = 0. The day itself is not range-checked.
        int[] cutOffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutOffDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        // The "Online" window here is under 3 minutes. Beyond that, output shows floored minutes,
        // then whole hours under a day, then "Offline".
        if (minutes < 3) {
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

    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Matches a "sys_" prefix or one exact literal id.
        return accountId.startsWith("sys_") || "10001".equals(accountId);
    }

    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and is the share paid, so 200 at 50 gives 100.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // A non-positive total means nothing can load. Otherwise loading continues while
        // loadedCount is below the total.
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }
}
