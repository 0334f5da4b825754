/*
 * Stateless helpers that turn timestamps, counts and profile fields into display text, and check
 * nicknames and moment content. No fields are held, so calls need no order. Methods that read
 * System.currentTimeMillis() or Calendar.getInstance() depend on the moment and default time zone
 * of the call. Null or out-of-range input mostly maps to an empty string, zero, false or a clamped
 * number.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelParser {

    /**
     * Locale.US keeps a dot as the decimal mark, so 7 items over 2 months gives "3.5".
     */
    private static String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }

    /**
     * A future timestamp gives "just now". Integer division makes 150,000 ms read "2 min ago", and
     * a gap of a day or more falls back to the date.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * The trimmed name must be 2 to 20 ASCII letters, digits or underscores, and matches checks
     * the whole string.
     */
    public boolean checkNicknameLegal(String nickName) {
        if (nickName == null) {
            return false;
        }
        String clean = nickName.trim();
        return clean.length() >= 2
                && clean.length() <= 20
                && clean.matches("[A-Za-z0-9_]+");
    }

    /**
     * Text-less moments are valid only when they carry images.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty text. Non-empty text is capped at 500 trimmed characters whatever
        // the image count.
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 500;
    }

    public static String formatVipExpireDate(long expireTime) {
        // Zero or negative means no expiry date and yields an empty string; otherwise the date is
        // formatted in the default time zone.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + formatter.format(new Date(expireTime));
    }

    /**
     * 点赞/取消点赞后更新本地数量
     */
    private int updatePraiseCount(int currentCount, boolean isLike) {
        if (isLike) {
            return currentCount + 1;
        }
        return Math.max(currentCount - 1, 0);
    }

    public int calculateProfileCompletion(String nickName, String headUrl,
                                          String signature, int momentsCount) {
        // Example: a nickname, an avatar and 2 moments give 30 + 20 + 2 * 5 = 60.
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (headUrl != null && !headUrl.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // The three fields give at most 70 and moments at most 30, so the highest reachable score
        // is 100. A negative momentsCount lowers it.
        score += Math.min(momentsCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private int calculateExpPercent(long currentExp, long levelMinExp,
                                    long levelMaxExp) {
        // An empty or inverted range counts as full. Otherwise 150 exp in a 100-300 level gives 50
        // * 100 / 200 = 25, clamped to 0-100.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long percent = (currentExp - levelMinExp) * 100L / (levelMaxExp - levelMinExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    private static String resolveMessageDigest(int messageType) {
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        if (messageType == 5) {
            return "[Call]";
        }
        return "";
    }

    private static int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The division truncates: price 199 at 85 percent gives 16915 / 100 = 169.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safePercent / 100;
    }

    private static String ellipsizeNickname(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        // A non-positive limit disables shortening. A cut name gets "..." appended, so it is three
        // characters longer than the limit.
        if (maxLength <= 0 || nickName.length() <= maxLength) {
            return nickName;
        }
        return nickName.substring(0, maxLength) + "...";
    }

    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A post from another calendar year always shows the full date, even yesterday's post seen
        // across New Year. A future post in the same year has a negative gap and shows month-day.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayGap == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // An id counts as official when it has the "official_" prefix or equals "10000" exactly.
        return uid.startsWith("official_") || "10000".equals(uid);
    }

    private boolean needShowMessageTime(long lastTimestamp, long timestamp) {
        // With no earlier message, the time is shown. Otherwise the gap in either direction must
        // exceed three minutes, so exactly 180,000 ms does not show it.
        if (lastTimestamp <= 0) {
            return true;
        }
        return Math.abs(timestamp - lastTimestamp) > 3 * 60 * 1000;
    }

    private String formatLikeCount(int count) {
        // One decimal with rounding: 9,999 becomes "10.0k" and 15,000 becomes "1.5w".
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

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, and one equal to the current millisecond is
        // still valid.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static boolean canAffordGift(long curGold, int giftPrice, int num) {
        // Widening to long before multiplying keeps price times quantity from overflowing int.
        return curGold >= (long) giftPrice * num;
    }

    public boolean canLoadMore(int curCount, int totalCount) {
        // True only while curCount is below a positive totalCount; a zero total gives false.
        return totalCount > 0 && curCount < totalCount;
    }

}
