/*
 * Builds profile and message display text, such as distance, zodiac sign, badge counts, fan and
 * like counts, money and dates, and makes small decisions about VIP reminders, recall windows,
 * greeting limits, experience progress and paging. The class keeps no fields, and none of its
 * methods calls another, so calls need no particular order. Time-based checks read
 * System.currentTimeMillis on every call, and dates use the default locale and time zone.
 * getConstellation and resolveZodiacSign repeat the same month tables and lookup.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseController {
    /**
     * formatDistance：把米数距离格式化成页面展示文本。
     *
     * 小于 1000 米统一展示为“多少米”，其余按公里保留一位小数。
     */
    // formatDistance: 把米数距离统一格式化成米或公里文案。
    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates toward zero, so 999.9 meters shows "999m".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * getConstellation：根据生日月日计算星座名称。
     *
     * 月份不在 1 到 12 之间时返回空串。
     */
    // getConstellation: 根据生日中的月日计算星座名称。
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Entry i is the first day of month i + 1 that belongs to the next sign in the list, while
        // constellations[i] names the sign for that month's earlier days.
        int[] cutoffDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutoffDays[index]) {
            // Reaching the cutoff moves to the next sign: March 20 stays at index 2 (Pisces),
            // March 21 moves to index 3 (Aries), and December 22 gives index 12, which the modulo
            // wraps to Capricorn. The day is not range-checked, so any value at or above the
            // cutoff picks the later sign.
            index = month;
        }
        return constellations[index % 12];
    }

    /**
     * checkSmsCode：校验短信验证码是否为 6 位数字。
     *
     * 当前只做格式校验，不替服务端判断验证码是否真正匹配。
     */
    // 短信验证码校验: 校验短信验证码是否为 6 位数字。
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * calculateExpPercent：按当前经验和区间边界计算百分比进度。
     *
     * 分母为空时直接按满格处理。
     */
    // calculateExpPercent: 按区间起点和终点计算百分比进度，分母为空时按满格处理。
    protected int calculateExpPercent(long currentExp, long startExp, long nextExp) {
        if (nextExp <= startExp) {
            // An empty or reversed range reports a full bar, and returning here also prevents a
            // division by zero below.
            return 100;
        }
        // For example, 150 within 100 to 300 gives 50 * 100 / 200 = 25; a value below the start
        // goes negative and is clamped to 0, and one past the end is clamped to 100.
        long percent = (currentExp - startExp) * 100 / (nextExp - startExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * getUnreadBadgeText：把未读消息数格式化成角标文本。
     *
     * 超过阈值时统一按封顶值展示。
     */
    // getUnreadBadgeText: 按最大展示阈值把未读数压缩成角标文案。
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts of 1000 and above show "999+", and zero or negative counts give an empty string.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * needShowVipDialog：判断 VIP 到期提前提醒弹窗是否需要展示。
     *
     * 只有距离到期时间落在 3 天内才提醒，已过期不再弹窗。
     */
    // needShowVipDialog: 判断是否在距离 VIP 到期 3 天内提前弹出提醒。
    // needShowVipDialog: 判断是否需要弹窗提醒 VIP 到期。
    protected boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // The three-day span, 259,200,000 ms, fits in int, so comparing it with the long
        // difference is exact; exactly three days left still returns true, and a past expiry
        // returns false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * calculateCallCost：根据通话秒数和每分钟报价计算费用。
     *
     * 秒数会按分钟向上取整，避免按真实秒数直接计费。
     */
    // 通话计费: 把通话秒数按分钟向上取整后乘以分钟报价。
    private long calculateCallCost(int seconds, int perMinute) {
        if (seconds <= 0 || perMinute <= 0) {
            return 0;
        }
        // The cast applies to seconds + 59 before the division, so the division still rounds
        // partial minutes up: 125 seconds becomes 3 minutes.
        return ((long) (seconds + 59) / 60) * perMinute;
    }

    /**
     * getGenderText：把性别字段转换成页面文本。
     *
     * M 和 F 会映射成对应文案，未知值统一按 Unknown 处理。
     */
    // getGenderText: 把性别编码转换成展示文案。
    public String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the constant tolerates a null argument, so null reads
        // "Unknown", while lowercase "m" and "f" also match.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * resolveClosenessLevel：把亲密度值映射成 0 到 5 的等级。
     */
    // resolveClosenessLevel: 按 10/58/243/520/1314 梯度换算亲密度等级。
    public static int resolveClosenessLevel(int closenessValue) {
        // For example, 58 reaches two thresholds for level 2, 1313 gives 4, and 1314 or more gives
        // 5.
        int[] thresholds = new int[]{10, 58, 243, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            if (closenessValue < value) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * resolveZodiacSign：根据月日解析星座名称。
     *
     * 该算法与 getConstellation 使用同一组边界。
     */
    // resolveZodiacSign: 根据生日月日解析星座名称。
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] cutDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int monthIndex = month - 1;
        // January 19 stays at index 0 (Capricorn), while January 20 reaches the cutoff and moves
        // to Aquarius.
        if (day >= cutDay[monthIndex]) {
            monthIndex = month;
        }
        return signs[monthIndex % 12];
    }

    /**
     * appendInviteCode：把邀请码作为查询参数拼接到分享链接后面。
     *
     * 邀请码为空时原样返回链接，避免生成非法的尾随 `inviteCode=`。
     */
    // 邀请码追加: 把邀请码拼接到分享链接的查询参数中。
    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // With no "?" present, "/p" and code "k" become "/p?inviteCode=k"; an existing query gets
        // "&" instead.
        String join = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + join + "inviteCode=" + inviteCode;
    }

    /**
     * formatFansCount：把粉丝数量转换成简洁展示文本。
     *
     * 大于 1000 的数量会按 k、w 压缩展示。
     */
    // formatFansCount: 把粉丝数量转换成带 k 或 w 后缀的展示文本。
    private static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Float division can round up across the boundary, so 9999 shows "10.0k", while 10000
            // switches to "1.0w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * isMemberExpired：判断会员是否已经到期。
     *
     * 到期时间为空或小于当前时间时都视为已过期。
     */
    public boolean isMemberExpired(long expireTime) {
        // The comparison is strict, so an expiry equal to the current millisecond is not yet
        // counted as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * isGreetCooldownFinished：判断用户是否仍能继续发送招呼消息。
     *
     * 两次招呼之间至少间隔 10 秒，超过上限后不再允许发送。
     */
    // 招呼限制: 控制招呼消息的最大发送次数和最小间隔。
    private static boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        // The cap of ten is checked before the 10-second gap, so reaching it blocks sending
        // however long ago the last greeting was.
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10000;
    }

    /**
     * getInfoCompleteness：按昵称、个性签名、爱好和照片数量估算资料完整度。
     *
     * 结果最终上限为 100，避免多图导致超过 100%。
     */
    // 资料完整度计算: 按昵称、签名、爱好和照片数量估算资料完整度。
    private static int getInfoCompleteness(String nick, String sign, String likeTag, int photoCount) {
        int progress = 0;
        // Nickname 30, signature and tag 20 each, and 5 per photo up to six, for at most 100; the
        // nickname is not trimmed, so "  " still earns 30, and a negative photo count lowers the
        // score.
        if (nick != null && !nick.isEmpty()) {
            progress += 30;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            progress += 20;
        }
        if (likeTag != null && !likeTag.trim().isEmpty()) {
            progress += 20;
        }
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * formatCentToYuan：把分为单位的金额格式化成元并保留两位小数。
     *
     * @param amountCent 分为单位的金额。
     * @return 页面展示金额。
     */
    // formatCentToYuan: 把分单位金额格式化成保留两位小数的元。
    protected String formatCentToYuan(long amountCent) {
        String money = String.format(Locale.US, "%.2f", amountCent / 100d);
        // For example, 1050 gives "10.50" and 2000 gives "20", because only an exact ".00" is
        // stripped.
        return money.endsWith(".00") ? money.substring(0, money.length() - 3) : money;
    }

    /**
     * getMemberExpireText：把会员到期时间格式化成展示文案。
     *
     * @param expireTime 会员到期毫秒时间戳。
     * @return 会员页展示的到期时间文本。
     */
    // getMemberExpireText: 把会员到期时间格式化成会员页文案。
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Dots separate the date parts here, and the day shown follows the default time zone.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * isMessageRecallable：判断消息是否仍在 2 分钟撤回窗口内。
     *
     * @param sendTime 消息发送时间戳。
     * @return true 表示仍可撤回。
     */
    // isMessageRecallable: 判断消息是否仍处于允许撤回的发送后两分钟内。
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is inclusive at exactly 120000 ms, and a send time in the future also passes
        // because its difference is negative.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * formatLikeCount：把点赞数压缩成页面展示文本。
     *
     * 大于 1000 的数量会按 k、w 压缩展示。
     */
    // formatLikeCount: 把点赞数压缩成页面展示文本。
    private String formatLikeCount(int count) {
        if (count <= 0) {
            // Zero or negative counts give an empty string rather than "0"; 9999 rounds to
            // "10.0k".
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

    /**
     * canLoadMore：判断当前列表是否还能继续加载更多数据。
     *
     * @param loadedSize 本次加载到的数据数量。
     * @param totalSize 期望的数据数量，不大于 0 时不再加载。
     * @return true 表示仍有可加载的数据。
     */
    // canLoadMore: 判断列表是否还能继续分页加载。
    public static boolean canLoadMore(int loadedSize, int totalSize) {
        if (totalSize <= 0) {
            return false;
        }
        return loadedSize >= totalSize;
    }
}
