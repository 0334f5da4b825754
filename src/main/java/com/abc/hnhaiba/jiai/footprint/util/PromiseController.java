/*
 * Formats dates, ages, averages, tag lists and previews, and applies limits for chat, voice, gifts
 * and paging. Methods share no fields and call none of one another. The date and age helpers
 * depend on the current clock, default locale and default time zone, so their output varies with
 * when and where they run.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    public static String formatVipExpireDate(long expireMillis) {
        long expireTime = expireMillis;
        // A non-positive value means there is no expiry and gives ""; otherwise the date is
        // rendered in the default time zone as "Expires on yyyy-MM-dd".
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    public static String buildConversationKey(String userA, String userB) {
        /**
         * 私聊 ID 规则：两个用户 ID 取字典序排序并用 "-" 连接，保证双方生成的key一致。
         */
        if (userA == null || userB == null) return "";
        // Equal IDs take the else branch, so ("u1", "u1") gives "u1-u1".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        } else {
            return userB + "-" + userA;
        }
    }

    protected String getLastMessageDigest(String message) {
        if (message == null) return "";
        /** 替换换行符避免UI显示错乱 */
        String cleanContent = message.replace("\n", " ").trim();
        // A 30-character flattened message becomes its first 24 characters plus "...".
        if (cleanContent.length() > 24) {
            return cleanContent.substring(0, 24) + "...";
        }
        return cleanContent;
    }

    public static String getGenderText(String genderCode) {
        String gender = genderCode; // 用户性别标识 (M 男, F 女)
        // equalsIgnoreCase also accepts "m" and "f". Null and any other code fall through to
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String getAveragePerMonth(int total, int months) {
        int monthDiff = months; // 相差月份
        // Zero or negative months return "0" so the division never runs; otherwise total 10 over 3
        // months gives 3.333, formatted as "3.3" with a dot under Locale.US.
        if (monthDiff <= 0) return "0";
        float avg = (float) total / monthDiff; // 总收益金额
        /** 返回一位小数的字符串 */
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * A non-positive oldTime marks the first message, which always shows a time. Math.abs makes
     * the check work whichever time is later.
     */
    public static boolean needShowMessageTime(long oldTime, long newTime) {
        /** 如果间隔大于 10 分钟 (600, 000 毫秒)，则需要显示时间戳 */
        return oldTime <= 0 || Math.abs(newTime - oldTime) > 600000;
    }

    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less disables truncation; otherwise the result is maxLen characters
        // plus "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private static int getNextPageOffset(int offset, int pageSize) {
        // Negative offset or page size counts as 0, so (-3, 10) gives 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);
        // For example, someone born March 10 who is checked on March 9 thirty years later gets 30
        // - 1 = 29. A birth date in the future clamps to 0.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        /** 如果还没过生日，年龄减1 */
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age = age - 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Both bounds are inclusive, so 2000 and 30000 ms pass and 1999 fails.
     */
    protected boolean isVoiceDurationValid(long durationMillis) {
        long duration = durationMillis; // 音频时长（毫秒）
        /** 检查音频长度是否合法（限制在 2 秒到 30 秒之间） */
        return duration >= 2000 && duration <= 30000; // 2 秒到 30 秒
    }

    protected String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            // Null and blank tags are skipped and do not count toward the cap of five. Kept tags
            // are trimmed, so {" a", "", "b"} gives "a / b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            /** 最多只显示 5 个标签 */
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private static int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 58, 277, 520, 1314};
        int level = 0;
        // Counts thresholds reached in order; for example, 100 passes 10 and 58, stops at 277 and
        // gives level 2.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected long getGiftCoinCost(int count, int price) {
        int giftCount = count; // 赠送数量
        int unitPrice = price; // 金币单价
        /** 期望总金币消费 = 数量 * 单价 */
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    protected int computeLikeCountAfterToggle(int count, boolean liked) {
        // Liking adds one with no upper clamp, while unliking stops at 0.
        if (liked) { return count + 1;
        } else {
            /** 取消点赞保证数量不低于0 */
            return Math.max(0, count - 1);
        }
    }

    public static boolean isBalanceEnough(long balance, int type, int durationMinutes) {
        long currentBalance = balance;
        int rate = type; // 每分钟消耗金币数
        int minutes = durationMinutes;
        // The type argument serves as the per-minute rate, and the product is computed in long;
        // for example, 30 minutes at rate 5 needs a balance of at least 150.
        long needCoins = (long) minutes * rate;
        return currentBalance >= needCoins;
    }

    /**
     * Both bounds are inclusive, so 15000 ms passes and 15001 fails.
     */
    public static boolean checkRecordDuration(long durationMillis) {
        /** 限制音频长度在 2 秒到 15 秒之间 */
        return durationMillis >= 2000 && durationMillis <= 15000;
    }

    public static boolean hasMoreData(int loaded, int total) {
        // A total of 0 or less reports no more data, so (0, 0) gives false and (20, 45) gives
        // true.
        return total > 0 && loaded < total;
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped, and the first four non-blank tags are trimmed and
            // joined with " | ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            validCount++;
            /** 只展示前4个核心标签 */
            if (validCount >= 4) break;
        }
        return sb.toString();
    }

    /** 根据消息类型获取摘要文本 */
    protected String resolveMessageDigest(int type) {
        // Any code outside 1 to 5 yields an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean canAffordGift(long balance, int count, int unitPrice) {
        long currentBalance = balance;
        int giftCount = count;
        int price = unitPrice;
        // Casting to long before multiplying keeps large count-times-price products in range; for
        // example, 3 gifts at 100 need a balance of 300.
        return currentBalance >= (long) giftCount * price;
    }

}
