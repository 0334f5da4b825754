/*
 * Computes paging offsets, progress percentages, badge labels, profile scores and post dates, and
 * checks nicknames, recording length, recall windows and gift affordability. The class has no
 * fields, so methods share no state and can be called in any order. The time-based methods read
 * the system clock and the default Calendar time zone, so their output moves with both.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceValidator {
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so an offset of -5 with a page size of 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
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

    public static int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        // A zero or inverted range returns 100 instead of dividing by zero.
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        // For example, a current value of 150 with a start of 100 and a next level at 300 gives
        // 50*100/200 = 25. Values below the start clamp to 0, and values past the next level clamp
        // to 100.
        long percent = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60000;
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values display as "0". Larger values abbreviate: 1500 gives "1.5k", and
            // 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // This is a case-sensitive prefix check plus one literal id.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    private int getInfoCompleteness(String nickname, String signature, String avatar, int photoCount) {
        // The parts add up to at most 100: 30 + 20 + 20 + 6 photos × 5. A nickname with three
        // photos scores 45. The nickname is not trimmed, unlike the other fields, so spaces alone
        // still count, and a negative photoCount lowers the total.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // This uses the same character rule as elsewhere but a maximum of 12 characters.
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    private static String getPostTimeText(long createdAt) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createdAt);
        // The year check comes first, so a post from December 31 viewed on January 1 shows the
        // full date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future date in the same year gives a negative difference and falls through to
        // month-day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The limit is inclusive at two minutes, and a future send time also passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    protected String buildBadgeLabel(int value) {
        if (value <= 0) {
            return "";
        }
        // This caps at "999+" rather than the "99+" used by getUnreadBadgeText.
        return value > 999 ? "999+" : String.valueOf(value);
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive parts are skipped, and the comma appears only when both are present: 170
        // and 60 give "170cm, 60kg", and weight alone gives "60kg".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected int calculateVipLeftDays(long memberUntil) {
        // For example, 1 ms left gives 1 day, and exactly 24 hours gives 1.
        long diff = memberUntil - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // 不足一天按一天计算
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private boolean isGreetCooldownFinished(long lastGreetAt, int dayCount) {
        // At 20 or more greetings per day, greeting is blocked; otherwise a 30-second gap is
        // required.
        if (dayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 30 * 1000;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // The ellipsis comes on top of maxLength, so the result can be maxLength + 3 characters. A
        // non-positive maxLength disables the cut.
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    /**
     * 将手机号中间四位替换为星号。
     *
     * @param mobile 原始手机号。
     * @return 脱敏后的手机号。
     */
    private String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 追加缩略图尺寸参数。
     *
     * @param url 原始图片地址。
     * @param size 缩略图尺寸。
     * @return 追加尺寸参数后的地址。
     */
    private static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // The "&" or "?" choice keeps any existing query string intact.
        String suffix = url.contains("?") ? "&" : "?";
        return url + suffix + "thumb=" + size;
    }

    public String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        // The separator here is ":", so these keys differ from the "-" keys built in
        // TraceReporter.
        return fromUserId.compareTo(toUserId) < 0
                ? fromUserId + ":" + toUserId
                : toUserId + ":" + fromUserId;
    }

    public boolean canAffordGift(long totalCoin, int giftPrice, int sendNum) {
        // The price is widened to long before multiplying, so large quantities do not wrap around
        // int.
        return totalCoin >= ((long) giftPrice * sendNum);
    }
}
