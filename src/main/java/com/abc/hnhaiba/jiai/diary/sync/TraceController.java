/*
 * Stateless helpers for profile and chat screens: membership reminder windows, profile
 * completeness, nickname checks and trimming, tag joining, paging offsets, call charges, counters
 * and display labels. Time-based checks read System.currentTimeMillis on each call, and nothing is
 * stored between calls. Many null, negative or out-of-range inputs map to empty strings, zero or
 * clamped values instead of raising errors.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.util.Locale;

public class TraceController {
    protected boolean needShowVipDialog(long vipEndDate) {
        // The window is 3 days in milliseconds (259,200,000). An end date already passed gives a
        // negative remainder and false.
        long remaining = vipEndDate - System.currentTimeMillis();
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    private int calculateProfileCompletion(String phone, String nickName, String avatarUrl, int voiceDuration) {
        int percent = 0;
        if (phone != null && !phone.isEmpty()) {
            percent += 30;
        }
        if (nickName != null && !nickName.trim().isEmpty()) {
            percent += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 20;
        }
        // The three fields give at most 70 and the duration part at most 30, so the total tops out
        // at 100 and the cap below never applies.
        percent += Math.min(voiceDuration, 6) * 5;
        return Math.min(percent, 100);
    }

    public static boolean isValidPhone(String phone) {
        // Requires exactly 11 digits, beginning with 1 followed by a digit from 3 to 9; null gives
        // false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without counting, and at most five non-blank tags
            // are joined, so {" a ", null, "b"} gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size is treated as 0 before adding, so (-3, 10) gives 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private static int resolveClosenessLevel(int score) {
        // The level is how many of the ascending thresholds the score reaches, and the loop stops
        // at the first miss. For example, 300 gives 3 and 9 gives 0.
        int[] thresholds = new int[]{10, 74, 298, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int getInfoCompleteness(String phone, String nickName, String avatarUrl, int voiceDuration) {
        int percent = 0;
        if (phone != null && !phone.isEmpty()) {
            percent += 30;
        }
        if (nickName != null && !nickName.trim().isEmpty()) {
            percent += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 20;
        }
        // Three fields give at most 70 and the duration part at most 30, so the total tops out at
        // 100. A negative duration lowers it.
        percent += Math.min(voiceDuration, 6) * 5;
        return Math.min(percent, 100);
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // After trimming, 1 to 16 letters, digits or underscores are allowed; a blank name trims
        // to empty and fails the length check.
        return value.length() >= 1
                && value.length() <= 16
                && value.matches("[A-Za-z0-9_]+");
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit disables truncation. Otherwise "abcdef" with limit 4 gives
        // "abcd...", so the result is three characters longer than the limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 计算 minute charge 相关结果
     */
    private static long getMinuteCharge(int durationSeconds, int priceCoinPerMinute) {
        if (durationSeconds <= 0 || priceCoinPerMinute <= 0) {
            return 0L;
        }
        // Every started minute is billed in full, so 61 seconds becomes (61 + 59) / 60 = 2
        // minutes. The cast to long makes the multiplication run in 64 bits.
        int durationMinutes = (durationSeconds + 59) / 60;
        return (long) durationMinutes * priceCoinPerMinute;
    }

    private boolean isVipExpired(long expireTimeMillis) {
        // A zero or negative time counts as expired, as does any time already passed.
        return expireTimeMillis <= 0L || expireTimeMillis < System.currentTimeMillis();
    }

    protected boolean shouldShowRenewTip(long vipEndDate) {
        long remaining = vipEndDate - System.currentTimeMillis();
        // Same test as the dialog window, but seven days long (604,800,000 ms).
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000L;
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming and cutting, so the preview stays on one line.
        // Text longer than 21 characters keeps the first 21 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 21) {
            return text.substring(0, 21) + "...";
        }
        return text;
    }

    private int updatePraiseCount(int count, boolean praised) {
        // Unliking never goes below 0; liking adds one with no upper bound.
        if (praised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        // For example, 999 shows as is and 1500 gives "1.5k". From 10000 the count is divided by
        // 10000 with a "w" suffix, so 25000 gives "2.5w".
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int getVipPackagePrice(int originalCoin, int discountRate) {
        // The rate is clamped to 0..100 and integer division rounds down, so 199 at 85 gives 16915
        // / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalCoin * safeDiscount / 100;
    }

    /**
     * 更新 like count after toggle 相关状态
     */
    public int computeLikeCountAfterToggle(int currentLikeCount, boolean liked) {
        if (liked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * 获取消息类型的摘要标签
     */
    private static String getMessageTypeLabel(int contentType) {
        // Any other type code, including 0 or a negative value, gives an empty label.
        switch (contentType) {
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

    /**
     * 判断 image grid span 条件
     */
    public int getImageGridSpan(int imageCount) {
        // Zero or negative counts also get one column; 2 and 4 images use two columns and every
        // other count uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
