/*
 * Stateless helpers for a social app's screens. They turn counts and money values into short
 * labels, check user input such as codes, nicknames and recording lengths, and compute paging
 * offsets, fees, ages and progress percentages. The class has no fields, so its methods share no
 * state and need no call order. The greeting checks and the age calculation read the current clock
 * and default time zone, so their answers change over time. Number formatting uses Locale.US so
 * the decimal separator is always a dot.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {

    /**
     * 计算下次加载的起始位置
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so offset 20 with page size 10 gives 30, and offset -5
        // with page size 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算礼物打赏总价
     */
    protected long calculateGiftTotal(int giftPrice, int giftCount) {
        // Casting to long before multiplying keeps large totals from wrapping int. A count below 1
        // is billed as one gift, so price 50 with count 0 gives 50.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 计算用户资料完成度百分比
     */
    public int getInfoCompleteness(String nickname, String avatar, String intro, int tagsCount) {
        int score = 0;
        // The nickname is tested without trimming, while avatar and intro must contain a non-space
        // character to score.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // Each tag adds 5 points, up to 6 tags. With every field filled, the total tops out at
        // 100.
        score += Math.min(tagsCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 将点赞数格式化为展示文字
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 becomes "1.5k", and 12345 becomes "1.2w" because values from 10000 up are shown in
        // units of ten thousand.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 校验验证码是否为 4 位数字
     */
    private boolean isValidVerifyCode(String code) {
        // The code must be exactly four characters, each passing Character.isDigit; null or any
        // other length fails.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 为链接拼接邀请码参数
     */
    protected String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // A URL that already has a query string gets "&", so "a?x=1" becomes
        // "a?x=1&inviteCode=..." and "a" becomes "a?inviteCode=...". The code is appended as
        // given.
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "inviteCode=" + inviteCode;
    }

    /**
     * 判断是否可以打招呼
     */
    private boolean canSendGreeting(long lastSendTime, int send_num) {
        int MAX_DAILY = 5;
        int INTERVAL_MS = 30 * 1000;
        // Two checks must both pass: fewer than 5 sends and a gap of at least 30 seconds. A
        // lastSendTime of 0 always clears the gap check.
        if (send_num >= MAX_DAILY) return false;
        return System.currentTimeMillis() - lastSendTime >= INTERVAL_MS;
    }

    /**
     * 根据点赞或取消点赞更新点赞数
     */
    protected int updatePraiseCount(int praiseCount, boolean praised) {
        if (praised) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    /**
     * 按分钟计算通话费用，不足一分钟按一分钟计
     */
    private static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0L;
        // Adding 59 before the integer division rounds up to whole minutes, so 61 seconds bills 2
        // minutes and 60 seconds bills 1.
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    /**
     * 将财富值格式化为带单位字符串
     */
    private String formatWealthValue(long amount) {
        if (amount < 1000) {
            // Negative amounts show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1_000_000) {
            return String.format(Locale.US, "%.1fk", amount / 1000d);
        }
        return String.format(Locale.US, "%.1fm", amount / 1_000_000d);
    }

    /**
     * 根据 VIP 等级返回角标文字
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 从出生时间戳计算用户年龄
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        // Both calendars use the default time zone, so the age follows the device setting.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while this year's month and day are still before the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 判断打招呼冷却是否结束
     */
    private boolean isGreetCooldownFinished(long lastSendTime, int send_num) {
        // Same two-part check as canSendGreeting, but with a limit of 10 sends and a 60-second
        // gap.
        int MAX_DAILY = 10;
        int INTERVAL_MS = 60 * 1000;
        if (send_num >= MAX_DAILY) return false;
        return System.currentTimeMillis() - lastSendTime >= INTERVAL_MS;
    }

    /**
     * 计算经验进度百分比（0-100）
     */
    public static int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        // Multiplying by 100 before dividing keeps integer precision. Current 150 in a band from
        // 100 to 300 gives 50*100/200 = 25, and the clamp covers values outside the band. A band
        // with no width counts as complete.
        long percent = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 提取文本中的 #话题 标签
     */
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher =
                Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 生成会话列表的最后一条消息摘要
     */
    private String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) return "";
        // Newlines become spaces before trimming so a multiline message fits one row. Text over 14
        // characters keeps the first 14 plus "...".
        String trimmed = lastMsg.replace("\n", " ").trim();
        if (trimmed.length() > 14) return trimmed.substring(0, 14) + "...";
        return trimmed;
    }

    /**
     * 校验昵称合法性
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, 2 to 12 inclusive. Only ASCII letters, digits and
        // underscore pass, so inner spaces fail.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算月均接单值
     */
    public String getAveragePerMonth(int orderCount, int totalMonths) {
        if (totalMonths <= 0) return "0";
        // Float division keeps the fraction, so 7 orders over 2 months gives "3.5".
        float avg = (float) orderCount / totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 计算打电话的总费用
     */
    private long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0L;
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    /**
     * 校验录音时长是否在 1 到 30 秒之间
     */
    public boolean checkRecordDuration(long durationMs) {
        int MIN_MS = 1000;
        int MAX_MS = 30 * 1000;
        // Both bounds are inclusive, so 1000 and 30000 ms pass while 999 fails.
        return durationMs >= MIN_MS && durationMs <= MAX_MS;
    }
}
