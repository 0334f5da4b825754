/*
 * Stateless display and validation helpers for VIP state, chat lists, messages and profiles. They
 * cover VIP remaining days and expiry checks, unread badges, nickname cutting and checks, joined
 * tags and body info, message digests, recall and timestamp windows, coin and experience
 * formatting, and zodiac lookup. There are no fields and no method calls another, so any call
 * order works. Results depend on the arguments, and for the time-based methods also on the system
 * clock and the default Calendar, Locale and time zone read at each call.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 旅行消息 - 解析器
 * 提供 VIP、会话、消息、资料等展示文案的格式化与校验方法
 */
public class TravelParser {

    /**
     * 计算 VIP 剩余天数
     * @return 剩余天数（向上取整），已过期返回 0
     */
    public int calculateVipLeftDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // This is ceiling division by one day (86,400,000 ms). With 1 ms left, (1 + 86,399,999) /
        // 86,400,000 gives 1. With exactly one day left it still gives 1, and one day plus 1 ms
        // gives 2.
        return (int) ((remain + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * 判断是否为系统会话
     * @return 是否系统会话
     */
    public boolean isSystemConversation(String peerUserId) {
        // A null or empty id returns false before startsWith is reached.
        if (peerUserId == null || peerUserId.isEmpty()) return false;
        return peerUserId.startsWith("system_") || "10001".equals(peerUserId);
    }

    /**
     * 根据未读数生成角标文本
     */
    protected String buildBadgeLabel(int unreadCount) {
        // Zero and negative counts give an empty label. Above 99 the label is capped, so 100 gives
        // "99+".
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 限制昵称长度并附加省略号
     * @return 处理后的昵称
     */
    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less turns the cut off. The ellipsis is not counted in maxLen, so
        // "abcdef" with 4 gives "abcd...", which is 7 characters.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 计算 VIP 剩余天数
     * @param vipExpireTime VIP 到期时间戳（毫秒）
     * @return 剩余天数，已过期返回 0
     */
    public static int getVipRemainDays(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // 86,399,999 is one day minus 1 ms, so this rounds up the same way as
        // calculateVipLeftDays.
        return (int) ((remainMs + 86399999L) / 86400000L);
    }

    /**
     * 判断是否为 VIP 到期用户（未开通或已过期）
     * @param vipExpireTime VIP 到期时间戳
     * @return true 表示非 VIP 或已到期
     */
    private static boolean isVipExpired(long vipExpireTime) {
        // A value of zero or less counts as never opened. An expiry exactly equal to the current
        // time is not yet expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否需要展示 VIP 到期提示（剩余 3 天以内）
     * @param vipExpireTime VIP 到期时间戳
     * @return true 表示需要弹窗提示
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        // Once expired the dialog is not shown, so only a window of (0, 3 days] triggers it,
        // exactly 259,200,000 ms included.
        if (remainMs <= 0) return false;
        long threeDay = 3L * 24 * 60 * 60 * 1000;
        return remainMs <= threeDay;
    }

    /**
     * 解析礼物数量，默认为 1
     * @param quantityText 礼物数量文本
     * @return 解析后的数量值
     */
    private static int parseGiftCount(String quantityText) {
        if (quantityText == null || quantityText.trim().isEmpty()) return 1;
        try {
            // Text is trimmed before parsing, so " 3 " gives 3. "0" and negative numbers pass
            // through unchanged. Non-numeric or out-of-int-range text throws and falls back to 1.
            return Integer.parseInt(quantityText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 构建用户标签文案
     * @param tagArray 用户标签数组
     * @return 以 / 拼接的标签文案
     */
    public String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) return "";
        StringBuilder tagBuilder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tagArray) {
            // Blank or null tags are skipped and do not count toward the cap of five. The
            // separator goes only before the second and later kept tags, so {" a ", null, "", "b"}
            // gives "a / b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) tagBuilder.append(" / ");
            tagBuilder.append(tag.trim());
            tagCount++;
            if (tagCount >= 5) break;
        }
        return tagBuilder.toString();
    }

    /**
     * 格式化金币价值（内部使用）
     * @param coinAmount 金币数量
     * @return 格式化后的文案
     */
    private String formatWealthValue(long coinAmount) {
        // Negatives clamp to "0". Locale.US keeps a dot as the decimal sign, so 1,500 gives "1.5k"
        // and 2,500,000 gives "2.5m".
        if (coinAmount < 1000L) return String.valueOf(Math.max(coinAmount, 0L));
        if (coinAmount < 1000000L) return String.format(Locale.US, "%.1fk", coinAmount / 1000.0);
        return String.format(Locale.US, "%.1fm", coinAmount / 1000000.0);
    }

    /**
     * 获取最后消息摘要，超过指定长度自动截断
     * @param dialogueContent 原始消息内容
     * @return 处理后摘要
     */
    public static String getLastMessageDigest(String dialogueContent) {
        if (dialogueContent == null) return "";
        // Line feeds become spaces before trimming, so the digest stays on one line. Output is at
        // most 19 characters plus "...".
        String normalized = dialogueContent.replace("\n", " ").trim();
        int maxChars = 19;
        if (normalized.length() <= maxChars) return normalized;
        return normalized.substring(0, maxChars) + "...";
    }

    /**
     * 构建身高体重文案
     * @return 组合后的文案
     */
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder bodyBuilder = new StringBuilder();
        if (heightCm > 0) bodyBuilder.append(heightCm).append("cm");
        if (weightKg > 0) {
            // The separator is written only when a height was written first. So (170, 0) gives
            // "170cm", (0, 60) gives "60kg" and (170, 60) gives "170cm / 60kg".
            if (bodyBuilder.length() > 0) bodyBuilder.append(" / ");
            bodyBuilder.append(weightKg).append("kg");
        }
        return bodyBuilder.toString();
    }

    /**
     * 判断消息是否可撤销
     * @param sendTime 发送时间戳（毫秒）
     * @return true 表示还在可撤销窗口内
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long timeWindow = 2 * 60 * 1000;
        // A gap of exactly 120,000 ms is still recallable. A send time in the future gives a
        // negative gap and also returns true.
        return System.currentTimeMillis() - sendTime <= timeWindow;
    }

    /**
     * 验证昵称合法性
     * @param nickname 待校验昵称
     * @return true 表示合法
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming. Inner spaces fail the pattern, so only 2 to 12 ASCII
        // letters, digits or underscores pass.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化 VIP 到期日期
     * @param vipExpireTime VIP 到期时间戳
     * @return 格式化后的文案
     */
    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * 判断是否需要展示消息时间
     * @param lastTime 上一条消息时间戳
     * @param currentTime 当前消息时间戳
     * @return true 表示需要展示
     */
    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Math.abs makes the argument order irrelevant, and a gap must exceed 300,000 ms. A
        // lastTime of zero or less means there is no previous message, so the time is shown.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /**
     * 格式化动态发布时间
     * @param publishTime 发布时间戳
     * @return 展示文案
     */
    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // Years are compared before days of year. A publish time on the last day of the previous
        // year therefore shows the full date, not "yesterday". A later day in the same year gives
        // a negative difference and falls through to "MM-dd".
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * 计算经验条百分比
     * @param currentExp 当前经验值
     * @param levelStart 当前等级起始经验
     * @param levelEnd 下一等级经验值
     * @return 0-100 的百分比
     */
    public static int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        // An empty or inverted range returns 100 before the division, which avoids dividing by
        // zero. For example, current 150, start 100, end 300 gives 50 * 100 / 200 = 25.
        if (levelEnd <= levelStart) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - levelStart) * 100 / (levelEnd - levelStart)));
    }

    /**
     * 获取未读角标文案
     * @param unreadCount 未读数
     * @return 展示文案
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 解析星座信息
     * @param month 月
     * @param day 日
     * @return 星座英文名
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int zodiacIndex = month - 1;
        // On or after the cutoff day the next sign is used. January 19 gives index 0, Capricorn;
        // January 20 gives index 1, Aquarius. For December 22, index 12 wraps by % 12 back to
        // Capricorn. The day is not checked against month length.
        if (day >= cutoffDays[zodiacIndex]) zodiacIndex = month;
        return zodiacNames[zodiacIndex % 12];
    }
}
