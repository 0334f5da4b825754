/*
 * Stateless checks and formatters for timestamps, greeting cooldowns, nicknames, distances, wealth
 * values, ages and gift affordability. Methods use only their arguments plus the system clock or a
 * Calendar in the default time zone, and they share no state, so they can be called in any order.
 * Date text follows the default locale, while decimal numbers use Locale.US.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {

    /**
     * Input is trimmed, then parsed; null, blank or unparsable input, including numbers out of int
     * range, returns 0.
     */
    protected int parseSafeInt(String value) {
        try {
            if (value == null || value.trim().isEmpty()) return 0;
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /**
     * 格式化会话列表时间
     * 业务逻辑：按时间差返回不同格式的展示文案
     * @param timestamp 消息时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    private static String formatConversationTime(long timestamp) {
        long nowMillis = System.currentTimeMillis();
        // A timestamp in the future makes the difference negative, so it falls into the first
        // branch and shows "just now".
        long diff = nowMillis - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // The divisions truncate, so 150000 ms shows "2 min ago" and 5 hours 59 minutes shows
            // "5 h ago". A day or more falls back to month/day and time in the default locale.
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 3600 * 1000) {
            return (diff / (3600 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }
    protected boolean canSendGreeting(long lastTime, int count) {
        // Twenty or more greetings blocks sending outright; below that, a full minute must have
        // passed since lastTime.
        if (count >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastTime >= 1 * 60 * 1000;
    }
    /**
     * 判断打招呼冷却是否结束
     * 业务逻辑：次数未满5次且距上次超过30秒
     */
    public boolean isGreetCooldownFinished(long lastTime, int count) {
        // This check is stricter than canSendGreeting: five sends and a 30 second gap. A lastTime
        // of 0 always passes the time check.
        if (count >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastTime >= 30 * 1000;
    }
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    private String ellipsizeNickname(String name, int maxLen) {
        if (name == null) return "";
        // The name is cut to maxLen characters and "..." is appended, so the result can be three
        // characters longer than maxLen; a maxLen of 0 or less leaves the name whole.
        return maxLen > 0 && name.length() > maxLen ? name.substring(0, maxLen) + "..." : name;
    }
    /**
     * 格式化距离显示
     */
    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Below 1000 the cast drops the fraction, so 999.9 gives "999m"; from 1000 the distance is
        // shown in kilometres with one decimal, so 2300 gives "2.3km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }
    /**
     * 判断是否为官方账号
     */
    public boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // This check uses the sys_ prefix and the id 10000, unlike the official-account checks in
        // AnniversaryPresenter.
        return uid.startsWith("sys_") || "10000".equals(uid);
    }
    /**
     * 动态时间显示
     */
    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year shows the full date. Within the same year, the day-of-year
        // difference chooses between today's time, "yesterday" and month-day. A post from 31
        // December viewed on 1 January therefore shows the full date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (days == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
    /**
     * 判断消息是否可以撤回（2分钟内）
     */
    private boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is inclusive: exactly 120000 ms after sending still allows a recall.
        return now - messageTime <= 2 * 60 * 1000;
    }
    /**
     * 昵称底层校验：长度、字符
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trim = nickname.trim();
        // The trimmed nickname must be 2 to 16 characters of ASCII letters, digits and underscore
        // only; any inner space fails the pattern.
        return trim.length() >= 2 && trim.length() <= 16 && trim.matches("[A-Za-z0-9_]+");
    }
    /**
     * 格式化财富值
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }
    /**
     * 计算年龄
     */
    public static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's birthday has not yet been reached by month and day, one year is subtracted.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }
    public static String limitNicknameLength(String nickName, int maxLen) {
        if (nickName == null) return "";
        return maxLen > 0 && nickName.length() > maxLen ? nickName.substring(0, maxLen) + "..." : nickName;
    }
    /**
     * 判断用户是否有足够的金币发送礼物
     *
     * @param coinBalance 用户当前金币余额
     * @param giftCount   礼物数量
     * @param giftPrice   礼物单价
     * @return 是否可以发送
     */
    protected boolean canAffordGift(long coinBalance, int giftCount, int giftPrice) {
        // Multiplying in long keeps a large count times price from overflowing int.
        long totalCost = (long) giftCount * giftPrice;
        return coinBalance >= totalCost;
    }
    protected boolean canLoadMore(int currentLoadSize, int totalCount) {
        return totalCount > 0 && currentLoadSize < totalCount;
    }
    /**
     * 判断录音时长是否有效（2-30秒）
     */
    protected boolean checkRecordDuration(long durationMs) {
        // This range is 2 to 30 seconds inclusive, wider than the static checkRecordDuration in
        // AnniversaryPresenter.
        return durationMs >= 2 * 1000 && durationMs <= 30 * 1000;
    }
    /**
     * 验证语音时长是否符合要求（2-60秒）
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        // Accepts 2000 to 60000 ms, both ends inclusive.
        return durationMs >= 2 * 1000 && durationMs <= 60 * 1000;
    }
}
