/*
 * Number and text helpers for ages, prices, level progress, counts, money, previews, profile
 * completeness, paging and membership expiry. No method touches a field: each returns a value
 * computed only from its parameters and, for age and expiry, from the current date or time. The
 * methods therefore share no state and need no call order. Out-of-range input is mostly clamped or
 * turned into "0", "", 0 or 1 rather than raising an error.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.util.Calendar;
import java.util.Locale;

/**
 * 足迹日记工具模块
 * 功能: 通用工具函数（年龄计算、折扣计算、文本格式化）
 */
public class FootprintReporter {

    public static int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        // Liking adds 1; unliking subtracts 1 but floors at 0.
        return isLiked ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    private int calculateAge(long birthdayTimestamp) {
        // A timestamp of zero or less gives age 0. Otherwise the year difference is taken and
        // reduced by one until the birthday's month and day have passed. For example, born in June
        // and checked in May of the 24th year after gives 24 - 1 = 23.
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // A year is subtracted while today's month and day are still before the birthday's. A
        // future birthday is clamped to 0 below.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

        /**
     * 效果：根据折扣百分比计算折后价（分）
     * @param price 原价（分）
     * @param discount 折扣百分比（0-100）
     * @return 折后价格
     */
        public static int calculateDiscountPrice(int price, int discount) {
        // The percentage is clamped to 0-100 and is the share paid, with integer division
        // truncating: 1000 at 75 gives 750, and 101 at 50 gives 50.
        if (discount < 0) {
            discount = 0;
        }
        if (discount > 100) {
            discount = 100;
        }
        return (price * discount) / 100;
    }

    private int getLevelProgress(long currentExp, long levelUpExp, long nextLevelExp) {
        // The result is the percentage of the way from levelUpExp to nextLevelExp, clamped to
        // 0-100. A zero or negative range counts as complete. For example, 150 experience between
        // 100 and 200 gives (50 × 100) / 100 = 50.
        if (nextLevelExp <= levelUpExp) {
            return 100;
        }
        long range = nextLevelExp - levelUpExp;
        long cur = currentExp - levelUpExp;
        long progress = (cur * 100) / range;
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        // Counts below 1000 are shown exactly, below 10000 in thousands with "k", and from 10000
        // up in units of ten thousand with "w". For example, 1500 gives "1.5k" and 25000 gives
        // "2.5w".
        return (count < 1_000) ? String.valueOf(count) : (count < 10_000) ? String.format(Locale.US, "%.1fk", (float) count / 1_000) : String.format(Locale.US, "%.1fw", (float) count / 10_000);
    }

    /** 效果: 将分单位的金额转换为元显示文本 */
        private static String formatCentToYuan(long cents) {
        // 除以100得到元，保留两位小数
        double yuan = cents / 100.0;
        // Locale.US keeps the dot as separator. Whole amounts drop ".00", so 1200 gives "12",
        // while 1250 keeps both decimals as "12.50".
        String txt = String.format(Locale.US, "%.2f", yuan);
        return txt.endsWith(".00") ? txt.substring(0, txt.length() - 3) : txt;
    }

    /** 效果: 判断用户是否为官方账号 */
        private boolean isOfficialAccount(String userId) {
        // Null and empty IDs are rejected before the prefix and fixed-ID comparison.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "10000".equals(userId);
    }

        public static int getNextPageOffset(int currentOffset, int loadCount) {
        // Both inputs are clamped to 0 first, so a negative offset or count cannot move the offset
        // backwards.
        int safeOffset = Math.max(currentOffset, 0);
        int safeCount = Math.max(loadCount, 0);
        return safeOffset + safeCount;
    }

    /** 效果: 将用户名转为省略格式 */
        private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or less disables truncation. Otherwise the first maxLen chars are kept,
        // followed by "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

        private static String formatWealthValue(long rawWealth) {
        // Negatives show "0". Values of 1000 or more are scaled to one decimal with a "k" or "m"
        // suffix, e.g. 3400 gives "3.4k".
        if (rawWealth < 1000) {
            return String.valueOf(Math.max(rawWealth, 0));
        } else if (rawWealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk", rawWealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", rawWealth / 1_000_000.0);
        }
    }

    /**
     * 效果：计算礼物赠送的总虚拟币消耗
     * @param giftCount 赠送数量
     * @param giftPrice 礼物单价
     * @return 总虚拟币消耗
     */
        private long calculateGiftTotal(int giftCount, int giftPrice) {
        // A price below 1 becomes 1 and a negative count becomes 0, so the total is never
        // negative. The multiplication is done in long.
        if (giftPrice < 1) {
            giftPrice = 1;
        }
        if (giftCount < 0) {
            giftCount = 0;
        }
        return (long) giftCount * giftPrice;
    }

        protected String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        // 去除换行并截取前27个字符
        String trimmed = text.replace("\n", " ").trim();
        // Text longer than 27 chars after newline replacement and trimming is cut to 27 and gets
        // "...", so the result is at most 30 chars.
        if (trimmed.length() > 27) {
            return trimmed.substring(0, 27) + "...";
        }
        return trimmed;
    }

    /**
     * 效果：计算资料完整度
     * @param nickname 昵称
     * @param gender 性别
     * @param avatarUrl 头像地址
     * @param photoCount 照片数量
     * @return 完整度（0-100）
     */
        private static int getInfoCompleteness(
            String nickname, String gender, String avatarUrl,
            int photoCount) {
        // Example: nickname and avatar present, no gender, 3 photos gives 30 + 20 + 15 = 65.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (gender != null && !gender.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        // 每张照片5分，最多计6张
        score += Math.min(photoCount, 6) * 5;
        // The highest reachable score is 30 + 2 × 20 + 6 × 5 = 100. A negative photoCount lowers
        // the score. The nickname is not trimmed, so whitespace alone counts.
        return Math.min(score, 100);
    }

    /**
     * 效果：计算月均值
     * @param totalDays 总数
     * @param totalMonths 月数
     * @return 保留一位小数的月均值
     */
        private static String calculateMonthlyAverage(int totalDays, int totalMonths) {
        // A non-positive month count returns "0" before any division. Otherwise float division is
        // rounded to one decimal: 10 over 3 gives "3.3".
        if (totalMonths <= 0) {
            return "0";
        }
        float avg = (float) totalDays / totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 效果：格式化展示手机号（脱敏）
     * @param phoneNumber 真实手机号
     * @return 脱敏后的手机号
     */
        private static String formatDisplayPhone(String phoneNumber) {
        // Null and strings shorter than 7 chars are returned unchanged. Longer ones keep the first
        // 3 and last 4 chars with four asterisks between, whatever the middle length:
        // "12345678901" gives "123****8901".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 效果：计算月均值
     * @param totalDays 总数
     * @param totalPurchaseCount 月数
     * @return 保留一位小数的月均值
     */
        private String getAveragePerMonth(int totalDays, int totalPurchaseCount) {
        // A non-positive divisor returns "0". Otherwise the division is done in float and shown
        // with one decimal, e.g. 7 over 2 gives "3.5".
        if (totalPurchaseCount <= 0) {
            return "0";
        }
        float avg = (float) totalDays / totalPurchaseCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 效果：解析礼物数量
     * @param count 数量字符串
     * @return 数量
     */
        public static int parseGiftCount(String count) {
        // Null, blank and unparsable strings all give 1. Surrounding whitespace is trimmed before
        // parsing, and negative numbers parse as they are.
        if (count == null || count.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 效果：生成身高体重简化展示
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 格式化字符串
     */
        private String formatHeightWeight(int height, int weight) {
        // Parts appear only when positive, and the comma only when both are present: (0, 55) gives
        // "55kg".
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

        public static boolean isMemberExpired(long expireTime) {
        // A value of zero or less counts as expired. The strict comparison treats an expiry equal
        // to the current millisecond as still active.
        if (expireTime <= 0) {
            return true;
        }
        long nowTime = System.currentTimeMillis();
        return expireTime < nowTime;
    }

        /**
         * Only a full last page suggests more data: page size 20 with 20 loaded gives true, with
         * 15 loaded gives false. A page size of zero or less always gives false.
         */
        public static boolean canLoadMore(int lastPageSize, int pageSize) {
        // 上一页加载满一页时才可能还有更多
        return pageSize > 0 && lastPageSize >= pageSize;
    }

}
