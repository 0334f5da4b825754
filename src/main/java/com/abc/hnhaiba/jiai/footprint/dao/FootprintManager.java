/*
 * Stateless helpers for chat and profile features: recall windows, call billing, time dividers,
 * closeness levels, thumbnail URLs, moment validation, masking and truncation, and tag joining.
 * There are no fields, so the methods are independent. Several read the system clock, default time
 * zone or default locale. Some repeat logic with different limits: a 3-minute divider instead of
 * 5, 5 tags instead of 3, and a greet cooldown of 10 uses and 10 seconds.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {

    /**
     * 判断消息是否可撤回（发送后3分钟内）
     *
     * @param sendTime 消息发送时间戳
     * @return true=可撤回
     */
    private static boolean canRecallMessage(long sendTime) {
        // Non-positive times are rejected. Exactly 180,000 ms still counts, and a send time in the
        // future gives a negative difference, which passes.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 3 * 60 * 1000L;
    }

    /**
     * 计算通话费用（分钟向上取整）
     *
     * @param durationSeconds 通话时长（秒）
     * @param pricePerMinute  每分钟价格
     * @return 通话费用
     */
    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds up: 121 seconds at 3 per minute is 3 minutes, costing
        // 9. The product is taken in long.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 判断两条消息之间是否需要显示时间分隔（间隔超过3分钟）
     *
     * @param prevTime    上一条消息发送时间
     * @param currentTime 当前消息发送时间
     * @return true=需要显示分隔时间
     */
    public static boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        // Strictly over 180,000 ms, in either direction, needs a divider.
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000L;
    }

    private int resolveClosenessLevel(int intimacy) {
        // Returns the index of the first threshold not reached, which equals the number met. 100
        // gives 2 because 10 and 89 are met and 298 is not. 1314 or more reaches the end and
        // returns 5.
        int[] levels = {10, 89, 298, 520, 1314};
        for (int i = 0; i < levels.length; i++) {
            if (intimacy < levels[i]) return i;
        }
        return levels.length;
    }

    public static String buildThumbnailUrl(String originalUrl, int width) {
        // Same guard and "?" or "&" choice as the other thumbnail builders, but the appended
        // parameter is "imageView2/2/w/" followed by the width.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        StringBuilder sb = new StringBuilder();
        sb.append(originalUrl);
        sb.append(originalUrl.contains("?") ? "&" : "?");
        sb.append("imageView2/2/w/").append(width);
        return sb.toString();
    }

    /**
     * 校验动态内容是否有效（内容或图片至少一项）
     *
     * @param content 文字内容
     * @param imageCount 图片数量
     * @return true=有效
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty. Text that is not empty is judged only on its trimmed length, at
        // most 200 chars, whatever imageCount is. Empty text is valid only with at least one
        // image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * 格式化用户最后活跃时间
     *
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    public String formatLastActiveTime(long lastActiveTime) {
        // Same bands as the static helper in DiaryReporter: under 5 minutes "Online", then
        // minutes, then hours, and "Offline" from a day on.
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinute < 5) return "Online";
        if (diffMinute < 60) return "Active " + diffMinute + " min ago";
        if (diffMinute < 1440) return "Active " + (diffMinute / 60) + " h ago";
        return "Offline";
    }

    /**
     * 脱敏手机号（保留前3位和后4位，中间用****代替）
     *
     * @param phone 完整手机号
     * @return 脱敏后的手机号
     */
    private String maskPhoneNumber(String phone) {
        // Null or fewer than 7 chars is returned as-is. "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        }

        int diffDay = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
        }
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength means no limit. A cut string is maxLength chars plus "...", so
        // it can be up to three chars longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    public static long getMinuteCharge(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds up any partial minute.
        int minutes = (totalSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // On or after the month's boundary day the index moves to the next sign, and the modulo
        // wraps December's 12 back to Capricorn.
        int signIndex = (day < dayBoundary[month - 1]) ? month - 1 : month;
        return signs[signIndex % 12];
    }

    /**
     * 判断是否为系统通知会话（ID以"system_"开头或为系统账号）
     *
     * @param conversationId 会话ID
     * @return true=是系统通知会话
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A "system_" prefix, or an exact match of the fixed ID, marks a system conversation.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    public static String getPraiseText(int praiseCount) {
        // Zero or fewer gives "". 9999 gives "10.0k" because one-decimal rounding happens after
        // dividing by 1000.
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static int parseUserLevel(String input) {
        // Blank, non-numeric or overflowing input all give 0.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The count limit is checked before the clock, so 10 or more uses block greeting even
        // after the cooldown.
        if (greetCount >= 10) return false;
        long cooldown = 10 * 1000L; // 10秒冷却
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the captured name, without "#", is collected. Duplicates keep their order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化用户标签列表为显示文本（最多显示5个，用" | "分隔）
     *
     * @param tags 标签数组
     * @return 格式化后的标签文本
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank entries do not count toward the limit of five.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            if (++count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 验证虚拟礼物余额是否足够
     *
     * @param userBalance  用户余额
     * @param giftPrice    礼物单价
     * @param quantity     数量
     * @return true=余额足够
     */
    private boolean isBalanceEnough(long userBalance, int giftPrice, int quantity) {
        // Casting to long before multiplying keeps large price times quantity from overflowing
        // int.
        return userBalance >= (long) giftPrice * quantity;
    }

    /**
     * 验证语音消息时长是否合法（1秒-60秒）
     *
     * @param durationMillis 语音时长（毫秒）
     * @return true=合法
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        // Both ends are inclusive: 1000 ms and 60000 ms are valid.
        return durationMillis >= 1000 && durationMillis <= 60000;
    }
}
