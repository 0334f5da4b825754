/*
 * Stateless conversion helpers turn raw numbers and strings into display text or yes/no answers
 * for lists, profiles, gifts and chat. Each method works only on its arguments, plus the system
 * clock for the recall window. None of them calls another or keeps state. Large values are
 * compressed to one decimal under Locale.US, so the decimal separator is a dot.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.util.Locale;

/**
 * 数据解析工具：
 * 负责把礼物、列表、会员、资料等页面使用的数字数据整理成可显示的价格、数值、距离和标签文案。
 */
public class DiaryParser {

    /** 把分为单位的金额格式化成元展示文案。 */
    private String formatCentToYuan(long cent) {
        // The amount is formatted to two decimals and a trailing ".00" is dropped: 1234 gives
        // "12.34" and 1200 gives "12", while 1250 stays "12.50".
        double yuan = cent / 100.0d;
        String result = String.format(java.util.Locale.US, "%.2f", yuan);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /**
     * Returns the zero-based offset of the first item on a page: page 2 with size 20 starts at 40.
     * Negative inputs are clamped to 0.
     */
    public int getNextPageOffset(int pageIndex, int pageSize) {
        int safeIndex = Math.max(pageIndex, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeIndex * safeSize;
    }

    /** 把手机号整理成页面展示格式。 */
    protected String formatDisplayPhone(String phone) {
        // Null and strings shorter than seven characters are returned unchanged. Longer ones keep
        // the first three and last four characters, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 将财富值转换为展示文案。 */
    public static String formatWealthValue(long wealth) {
        // Negative values show as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /** 根据月日返回星座名称。 */
    public static String resolveZodiacSign(int month, int day) {
        String[] zodiacNames = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayLimits = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        // Days before the month's cut-off keep the month's own sign: January 19 gives Capricorn
        // because 19 < 20, while January 20 gives Aquarius.
        if (day < dayLimits[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return zodiacNames[index % 12];
    }

    /** 将魅力值转换为展示文案。 */
    private static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", charm / 1000000.0);
    }

    /** 统计资料完善完成度百分比。 */
    protected int getInfoCompleteness(String nickName, String bio, String avatar, int fansCount) {
        // Weights are 30 for a nickname, 20 each for a non-blank avatar and bio, and 5 per unit of
        // fansCount, capped at six units. So all three texts plus a fansCount of 6 or more reach
        // 100.
        int completeness = 0;
        if (nickName != null && !nickName.isEmpty()) {
            completeness += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completeness += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completeness += 20;
        }
        completeness += Math.min(fansCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    /** 校验短信验证码格式是否为 6 位数字。 */
    public boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 校验昵称长度和字符是否合法。 */
    protected boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }
        String trimmed = nickName.trim();
        // After trimming, a name needs 1 to 12 characters, all ASCII letters, digits or
        // underscores; whitespace inside the name fails the pattern.
        return trimmed.length() >= 1 && trimmed.length() <= 12 &&
                trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 格式化粉丝数量，超过 1000 后压缩展示。 */
    public static String formatFansCount(int count) {
        if (count <= 0) {
            // Zero and negative counts show "0" rather than an empty string. 9999 shows "10.0k"
            // because 9.999 is formatted with one decimal.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 计算月均值，保留一位小数。 */
    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so a total of 10 over 3 months gives "3.3".
        // Non-positive months return "0" before any division.
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /** 格式化距离展示文案。 */
    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below a kilometre the metres are truncated, not rounded, so 999.9 gives "999m". From
            // 1000 one decimal of kilometres is shown, so 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /** 基于双方用户 id 生成会话 key。 */
    protected String buildConversationKey(String currentUserId, String peerUserId) {
        if (currentUserId == null || peerUserId == null) {
            return "";
        }
        // The id that sorts first by compareTo goes first, so both users derive the same "a:b" key
        // whichever of them makes the call.
        return currentUserId.compareTo(peerUserId) < 0 ? currentUserId + ":" + peerUserId : peerUserId + ":" + currentUserId;
    }

    /** 将距离米数格式化为展示文案。 */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /** 将点赞数格式化为详情页展示文案。 */
    public String getPraiseText(int count) {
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

    /** 计算礼物总金币消耗。 */
    public static long getGiftCoinCost(int price, int count) {
        // count is raised to at least 1 and price to at least 0. Casting to long before
        // multiplying keeps a product like 100000 × 100000 from wrapping around in int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /** 判断一条消息是否仍处于可撤回时间窗口内。 */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A message can be recalled up to two minutes after sending, inclusive. A non-positive
        // sendTime is refused.
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 2 * 60 * 1000L;
    }

    /** 判断当前列表是否还允许继续上拉加载。 */
    private boolean canLoadMore(int currentCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        // With a positive total, loading continues until currentCount reaches it.
        return currentCount < totalCount;
    }

    /** 校验一次语音录制时长是否落在允许区间。 */
    private boolean checkRecordDuration(long duration) {
        // Accepts 2000 to 30000 ms inclusive, i.e. 2 to 30 seconds.
        return duration >= 2000L && duration <= 30000L;
    }

    /** 判断语音时长是否处于允许发送范围内。 */
    public static boolean isVoiceDurationValid(long duration) {
        return duration >= 2000L && duration <= 30000L;
    }
}
