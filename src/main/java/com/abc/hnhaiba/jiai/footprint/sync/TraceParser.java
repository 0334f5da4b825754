/*
 * Stateless helpers that turn raw profile, chat and gift values into display strings, yes/no
 * checks and small scores. There are no fields and no method calls another, so they can be called
 * in any order. Results depend only on the arguments, except where the current clock or the
 * default locale and time zone are read. Bad counts and amounts are mostly clamped rather than
 * rejected: negatives usually become zero or an empty string, and products are widened to long
 * before multiplying.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    /**
     * Negative inputs count as zero, so offset 20 with size 10 gives 30, and offset -5 with size
     * 10 gives 10.
     */
    public int calculateNextOffset(int pageOffset, int pageSize) {
        return Math.max(pageOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 根据月日计算星座
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A month keeps its own sign until its endDays entry and then takes the next sign, which
        // month % 12 picks: month 1 day 19 is Capricorn, month 1 day 20 is Aquarius, and month 12
        // day 22 wraps to index 0, Capricorn.
        return day < endDays[month - 1] ? constellations[month - 1] : constellations[month % 12];
    }

    /**
     * 格式化未读消息数
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化点赞数
     */
    public String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Locale.US keeps the decimal mark a dot, so 1530 gives 1.5k and 25000 gives 2.5w.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化财富值显示
     */
    protected String formatWealthValue(long value) {
        // Negative values print as 0; from 1000 on, the value is scaled and shown with one
        // decimal, so 1500 gives 1.5k and 2500000 gives 2.5m.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 格式化VIP剩余天数
     */
    public static int getVipRemainDays(long vipEndDate) {
        long diff = vipEndDate - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus one millisecond before dividing rounds up, so 1 ms left counts as
        // one day and one day plus 1 ms counts as two.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 计算等级进度
     */
    private static int getLevelProgress(long currentPoint, long levelMinPoint, long levelMaxPoint) {
        if (levelMaxPoint <= levelMinPoint) return 100;
        // Integer division is clamped to 0..100: with min 100, max 300 and current 150, the result
        // is 50 * 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, (currentPoint - levelMinPoint) * 100 / (levelMaxPoint - levelMinPoint)));
    }

    /**
     * 格式化金额（分转元）
     */
    public String formatCentToYuan(long amountCent) {
        String result = String.format(Locale.US, "%.2f", amountCent / 100.0);
        // Whole amounts drop the .00 suffix, so 2000 cents gives 20, while 1999 gives 19.99 and
        // 1050 gives 10.50.
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 计算完善度
     */
    private static int getInfoCompleteness(String nickname, String age, String eduYear, int valueCodesCount) {
        int score = 0;
        // The nickname only has to be non-empty, while the next two fields must hold
        // non-whitespace text; nickname and age with three codes give 30 + 20 + 15 = 65.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (age != null && !age.trim().isEmpty()) {
            score += 20;
        }
        if (eduYear != null && !eduYear.trim().isEmpty()) {
            score += 20;
        }
        // Three fields give at most 70 and codes at most 30, so the score tops out at 100; a
        // negative count lowers it.
        score += Math.min(valueCodesCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 判断是否可以打招呼
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Five or more sends block greeting outright; otherwise at least ten seconds must have
        // passed since lastSendTime.
        if (sendCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    /**
     * 判断手机号格式
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 判断礼物余额是否足够
     */
    protected boolean isBalanceEnough(long coinBalance, int giftPrice, int giftNum) {
        // Widening the price to long before multiplying keeps a large price times count from
        // overflowing int.
        return coinBalance >= (long) giftPrice * giftNum;
    }

    /**
     * 限制昵称长度
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns truncation off; when truncation applies, the result is
        // maxLength characters plus three dots.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 获取性别文案
     */
    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 判断语音录制时长是否有效
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }

    /**
     * 脱敏展示手机号
     */
    private String formatDisplayPhone(String phone) {
        // Null and strings under seven characters come back unchanged; 12345678901 becomes
        // 123****8901.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断昵称长度和字符合法性
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String safeNickname = nickname.trim();
        return safeNickname.length() >= 1 && safeNickname.length() <= 12 && safeNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化会员到期文案
     */
    private String getMemberExpireText(long endDate) {
        if (endDate <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(endDate));
    }

    /**
     * 计算礼物消耗金币数
     */
    private static long getGiftCoinCost(int giftNum, int giftPrice) {
        // A negative count costs nothing and a price below 1 is charged as 1, with the product
        // taken in long.
        return (long) Math.max(giftNum, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 拼接资料标签，最多五个
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without using a slot; kept tags are trimmed, joined
            // by a spaced vertical bar and capped at five.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }
}
