/*
 * Stateless display and rule helpers for chat and profile screens. They cover message time
 * dividers, age and zodiac from birth data, price and duration text, paging offsets, nickname and
 * conversation checks, intimacy levels and last-active text. The class has no fields, so the
 * methods read only their arguments and, in the time-based ones, the system clock or a default
 * Calendar. Calendar and SimpleDateFormat use the default time zone, so date results depend on
 * device settings. None of the methods calls another.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryController {

    /**
     * 格式化点赞数量展示（通用）
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // For example 1500 gives "1.5k" and 25000 gives "2.5w". Zero or negatives give an empty
        // string rather than "0".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 消息时间间隔判定
     * 含义：相邻两条消息是否需要展示时间分割线
     * @param lastMsgTime 上一条时间
     * @param currentMsgTime 当前时间
     * @return true = 显示时间分割线
     */
    public static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        long interval = 5 * 60 * 1000L;
        // A non-positive previous time means there is no earlier message, so the divider is shown.
        // Math.abs makes the check independent of message order, and a gap of exactly 5 minutes
        // does not count.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > interval;
    }

    /**
     * 格式化用户身高体重展示文案
     * 示例输出：170cm / 60kg
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are skipped, and " / " is added only when a height precedes the
        // weight. Weight alone gives "60kg", and neither gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 計算周歲年齡
     * @param birthdayMs 生日時間戳(毫秒)
     * @return 真實周歲年齡（不足1歲返回0）
     */
    public static int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while this year's birthday has not been
        // reached.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamping keeps a birthday later than today from producing a negative age.
        return Math.max(age, 0);
    }

    /**
     * 根据出生月日，计算匹配星座
     * @param month 月份(1~12)
     * @param day   日期
     * @return 十二星座名称，如 Aquarius
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int sign = month - 1;
        // Reaching the cutoff day moves to the next sign, since the table starts at Capricorn. For
        // example (3, 25) passes cutoff 21 and gives index 3, Aries, while (12, 22) gives index
        // 12, which wraps by % 12 to Capricorn.
        if (day >= cutDay[sign]) sign = month;
        return signs[sign % 12];
    }

    /*** 安全解析整数字符串（防空、解析失败返回0） */
    private int parseSafeInt(String value) {
        // Blank or unparsable text gives 0 here, so a missing value reads as zero.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 用户昵称合法性校验
     * @param nickname 用户输入昵称
     * @return true=合法，false=非法
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // The length of 1 to 20 is checked after trimming. The regex must then match the whole
        // name, so inner spaces or non-ASCII letters fail it.
        if (name.length() < 1 || name.length() > 20) {
            return false;
        }
        String regex = "[A-Za-z0-9_]+";
        return name.matches(regex);
    }

    /**
     * 金额（分）转元，保留两位小数，去掉末尾 .00
     * @param price 金额（分）
     */
    public static String formatPriceText(long price) {
        // The price is formatted with two decimals in the US locale, and only an exact ".00"
        // ending is removed. For example 10000 gives "100" and 1250 gives "12.50".
        String formatted = String.format(Locale.US, "%.2f", price / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * VIP/SVIP权益剩余天数，向上取整
     * 未过期返回 >0 天，已过期返回 0
     * @param expireTime VIP过期毫秒时间戳
     * @return 剩余天数
     */
    protected int calculateVipLeftDays(long expireTime) {
        long currentTime = System.currentTimeMillis();
        long diff = expireTime - currentTime;
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing gives a ceiling. For example 1 ms left gives 1
        // day and 25 hours gives 2 days. The day length of 86 400 000 fits in int.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 动态发布时间，日期格式化
     * 当天：HH:mm
     * 昨天：yesterday
     * 今年：MM-dd
     * 往年：yyyy-MM-dd
     */
    public String formatMomentPublishTime(long time) {
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(time);

        // Any year difference shows the full date, including a Dec 31 post viewed on Jan 1, which
        // therefore shows a date instead of "yesterday".
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(targetCal.getTime());
        }
        // Same-year posts compare DAY_OF_YEAR. A difference of 0 shows the clock time, 1 shows
        // "yesterday", and any other value shows month and day.
        int day = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(targetCal.getTime());
        } else if (day == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(targetCal.getTime());
        }
    }

    /*** 消息是否需要展示时间分割线 间隔 > 10分钟 */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // This method uses a 10-minute threshold, while shouldShowTimeDivider uses 5 minutes. A
        // non-positive lastTime always shows the time.
        long interval = 10 * 60 * 1000L;
        return Math.abs(currentTime - lastTime) > interval;
    }

    private static String formatVoiceDuration(int durationSec) {
        int newSec = Math.max(durationSec, 0);
        // For example 75 s gives "01:15" and 3725 s gives "1:02:05". The hour field is added only
        // when it is non-zero, and negatives count as 0.
        int hour = newSec / 3600;
        int min = (newSec % 3600) / 60;
        int sec = newSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * 判断是否为系统会话
     * @param sessionId 会话ID
     * @return true=系统会话，false=普通用户会话
     */
    public boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        // A session counts as a system conversation if its id has the "system_" prefix or exactly
        // equals the literal id.
        return sessionId.startsWith("system_") || "10001".equals(sessionId);
    }

    /**
     * 亲密度 → 亲密等级映射
     * 范围：0 ~ 5级
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 83, 274, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level is the number of leading
        // thresholds met. For example 300 meets 10, 83 and 274, giving level 3.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 获取下一页加载的分页偏移量
     * @param lastOffset 上一次分页偏移量（如已加载20条，offset=20）
     * @param pageSize   每页加载条数
     * @return 下一页起始偏移量，即 lastOffset + pageSize
     */
    public int getNextPageOffset(int lastOffset, int pageSize) {
        // Negative arguments are clamped to 0, so offset 20 with size -5 gives 20.
        return Math.max(lastOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断消息是否可以撤回
     * 规则：仅允许撤回2分钟内发送的消息（内置固定规则，无需传参）
     * @param msgSendTime 消息发送时间戳（毫秒）
     * @return true=可撤回，false=超时不可撤回
     */
    protected boolean canRecallMessage(long msgSendTime) {
        if (msgSendTime <= 0) return false;
        long maxRecallDuration = 2 * 60 * 1000L;
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - msgSendTime;

        // The limit is inclusive, so a message sent exactly 2 minutes ago can still be recalled.
        return interval <= maxRecallDuration;
    }

    /**
     * 根据最后活跃时间计算对方在线状态文案
     * 显示规则（固定）：
     * - 3分钟内活跃 → Online
     * - 60分钟内活跃 → Active x min ago
     * - 24小时内活跃 → Active x h ago
     * - 超过24小时 → Offline
     * @param lastActiveTime 最后一次活跃时间戳（毫秒）
     * @return 在线状态文案
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Minutes are truncated by integer division. For example 150 minutes gives "Active 2 h
        // ago", and 1440 minutes or more gives "Offline".
        long diffMin = (now - lastActiveTime) / (1000 * 60);

        if(diffMin<3) {
            return "Online";
        }
        if(diffMin<60) {
            return "Active "+diffMin+" min ago";
        }
        if(diffMin<60*24) {
            return "Active "+(diffMin/60)+" h ago";
        }
        return "Offline";
    }

    public int parseUserLevel(String levelStr) {
        // Blank or unparsable text gives level 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        int maxDailyGreet = 5;
        long cooldownGapMs = 30 * 1000L;
        // The daily cap of 5 is checked before the 30-second gap, so reaching the cap blocks
        // greetings regardless of elapsed time.
        if (dailyGreetCount >= maxDailyGreet) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= cooldownGapMs;
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // One image uses 1 column, two or four use 2 columns, and other counts use 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
