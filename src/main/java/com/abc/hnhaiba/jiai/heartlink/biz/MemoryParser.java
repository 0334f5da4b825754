/*
 * Stateless helpers that turn raw profile, chat and VIP values into display text or yes/no rules.
 * There are no fields and no method calls another, so each works alone in any order. Those that
 * compare against now read the system clock or a Calendar at call time, so their answer changes
 * with the moment of the call.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {

    /**
     * 是否满足问候冷却条件。
     * @param lastGreetTime 上次问候时间戳（毫秒）
     * @param continuousCount 已连续问候次数
     * @return true 可继续问候，false 已达上限或仍在冷却中
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int continuousCount) {
        // 最多连续问候 5 次
        if (continuousCount >= 5) {
            // The count is tested first, so after five greetings further ones are refused however
            // old the last one is; below that, 30 s must have passed since lastGreetTime.
            return false;
        }
        // 问候间隔不能小于 30 秒
        return (System.currentTimeMillis() - lastGreetTime) >= 30000;
    }

    /**
     * 判断手机号是否合法（严格 11 位大陆手机号）。
     */
    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches needs the whole string to fit: exactly 11 digits, a leading 1, then a digit from
        // 3 to 9, then nine more digits; spaces or a country prefix fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 距离文本展示：
     * - 小于 1km 显示米（如 350m）
     * - 大于等于 1km 显示公里（如 1.2km）
     * - 负数返回空字符串
     */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 m shows as "999m" rather than switching to km.
            return (int) distanceMeters + "m";
        }
        double km = distanceMeters / 1000;
        // Locale.US keeps a dot as the decimal separator; 1234 m gives "1.2km".
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * 根据到期时间戳计算 VIP 剩余天数。
     * @param vipExpireTime VIP 过期时间戳（毫秒）
     * @return 剩余天数；若已过期或无数据返回 0
     */
    private int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // 不足一天按一天计
        return (int) ((diff + 86399999L) / 86400000L);
    }

    /**
     * 计算亲密度等级（0~5）。
     * @param intimacy 亲密度值
     * @return 等级
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 56, 209, 520, 1314};
        int level = 0;
        // Thresholds ascend and the loop stops at the first one missed, so 300 passes 10, 56 and
        // 209 but not 520, giving level 3.
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 解析星座名称（用于展示）。
     * @param month 出生月
     * @param day 出生日
     * @return 星座名；月份不合法时返回空字符串
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutOff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Each cutOff value is the first day of the month that belongs to the next sign, so
        // reaching it moves idx forward: 20 January gives Aquarius.
        if (day >= cutOff[idx]) {
            idx = month;
        }
        // The modulo wraps December: 22 December sets idx to 12, and 12 % 12 selects Capricorn.
        return names[idx % 12];
    }

    /**
     * 昵称截断展示：
     * - null 返回空字符串
     * - 超过 maxLength 且 maxLength>0 时截断并追加省略号
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The ellipsis comes on top of maxLength: ("abcdef", 3) gives "abc...".
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 收益平均值文本（保留 1 位小数）。
     * @param totalIncome 总收益
     * @param month 月份数
     * @return 平均值文本，如 "12.5"
     */
    private static String calculateMonthlyAverage(int totalIncome, int month) {
        if (month <= 0) {
            return "0";
        }
        // Float division keeps fractions: 25 over 2 gives "12.5".
        float avg = (float) totalIncome / month;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 统一性别标签文本。
     */
    protected String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal lets null fall through to "Unknown", and it
        // accepts lower-case m or f.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 是否需要显示消息时间分隔项。
     * @param lastTime 上一条消息时间
     * @param currentTime 当前消息时间
     * @return true 需要显示；false 不显示
     */
    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant; a gap of more than 10 minutes
        // shows the divider.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 600000L;
    }

    /**
     * 判断是否需要弹出 VIP 到期提示（剩余时间 <= 3 天且未过期）。
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // The window is three days; an expiry time already passed gives a non-positive diff and no
        // dialog.
        return diff > 0 && diff <= 259200000L;
    }

    /**
     * 根据生日时间戳计算年龄。
     * @param birthTime 生日时间戳（毫秒）
     * @return 年龄（周岁）
     */
    private int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // The year difference overcounts until this year's birthday, so one is taken off while
        // today's month, or today's day in the same month, is still earlier; Math.max turns a
        // future birth time into 0.
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 未读角标文本；0 返回空，超过 999 返回 999+。
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * VIP 到期文案。
     * @param vipExpireTime VIP 过期时间戳
     * @return 到期文案；无有效到期时间返回空字符串
     */
    protected String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 生成会话唯一标识（按字典序拼接便于去重）。
     */
    public static String buildConversationKey(String senderId, String receiverId) {
        if (senderId == null || receiverId == null) {
            return "";
        }
        // Ordering the ids lexicographically makes the key match whichever side sends: ("b", "a")
        // and ("a", "b") both give "a:b".
        return senderId.compareTo(receiverId) < 0
                ? senderId + ":" + receiverId
                : receiverId + ":" + senderId;
    }

    /**
     * 拼接身高体重展示文本（示例：168cm / 55kg）。
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) {
            body.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only after a height, so weight alone gives "55kg".
            if (body.length() > 0) {
                body.append(" / ");
            }
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    /**
     * 根据当前经验与区间计算经验环进度（0~100）。
     * @param currentExp 当前经验
     * @param expMin 当前等级起始经验
     * @param expMax 当前等级结束经验
     * @return 进度百分比
     */
    protected int calculateExpPercent(long currentExp, long expMin, long expMax) {
        if (expMax <= expMin) {
            return 100;
        }
        // This is the share of the level range covered: 150 in 100..300 gives 50 * 100 / 200 = 25.
        // Values outside the range are clamped, and an empty range counts as full.
        long percent = (currentExp - expMin) * 100 / (expMax - expMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 计算资料完整度百分比（昵称 + 头像 + 签名 + 标签，封顶 100）。
     */
    private static int calculateProfileCompletion(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Tags count for at most 6 × 5 = 30. For example, nickname + avatar + 3 tags gives 65.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 礼物赠送前余额校验。
     */
    private boolean canAffordGift(long balance, int price, int count) {
        // Widening to long before multiplying keeps totals such as 100000 * 50000 from overflowing
        // int.
        return balance >= (long) price * count;
    }

    /**
     * 语音消息时长合法性校验（时长区间定义）。
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2 to 60 seconds.
        return durationMs >= 2000L && durationMs <= 60000L;
    }
}
