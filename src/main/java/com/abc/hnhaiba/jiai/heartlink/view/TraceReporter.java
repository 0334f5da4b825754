/*
 * Stateless helpers for chat, profile and payment display, each computing its result from its
 * arguments alone. The time-based ones also read the system clock and the default calendar. There
 * are no fields and no required call order. Several methods clamp negative inputs or widen to long
 * before multiplying, and text output uses Locale.US number formatting.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {

    /**
     * 打招呼冷却判断：距离上次问候超过 10 秒且次数未达上限
     */
    public static boolean isGreetCooldownFinished(long lastTime, int sentCount) {
        // Ten sends end the check outright; below that at least 10 s must have passed, so a
        // greeting 9,999 ms ago gives false.
        if (sentCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastTime >= 10 * 1000;
    }

    /**
     * 计算下一页的 offset
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negatives count as zero: (40, -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化语音消息时长文本
     */
    protected String formatVoiceDuration(int seconds) {
        // Same layout as formatCallDuration: 59 gives "00:59", 3600 gives "1:00:00".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 判断会话是否为系统通知
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Case-sensitive prefix or exact id match; null and empty ids never count as system
        // conversations.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * 根据出生时间毫秒计算周岁
     */
    private static int getAgeFromBirthday(long birthday) {
        // Non-positive times, including any before the epoch, give age 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Year difference, minus one below when today's month and day are before the birth
        // month and day.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        // Born 15 June 2000 and checked on 10 June 2024 gives 24 - 1 = 23; on 15 June it becomes
        // 24.
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) {
            age--;
        }
        // A birth time in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 按折扣比例计算实付金额
     */
    private int calculateDiscountPrice(int basePrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100 and the result truncates, e.g. (99, 50) gives 49.
        return basePrice * safeRate / 100;
    }

    /**
     * 计算经验条进度百分比
     */
    private static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        // Out-of-range experience is clamped: below minExp shows 0, above maxExp shows 100.
        long percent = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 校验朋友圈内容是否合法
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        // Same rule as TraceManager.checkPostContent but with a 300-character limit on trimmed
        // text; empty text needs at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * 缩略格式化魅力值（超过一定值显示 k/m）
     */
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1e3);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1e6);
    }

    /**
     * 格式化通话时长为 mm:ss，超过一小时为 h:mm:ss
     */
    public static String formatCallDuration(int durationSeconds) {
        // Negatives show as "00:00"; minutes and seconds are padded but hours are not, so 4000
        // gives "1:06:40".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 解析会话消息摘要
     */
    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * 解析性别展示标签
     */
    private String resolveSexLabel(String sex) {
        // Null and anything other than m/M or f/F map to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 构建未读角标文案（超过 99 显示 99+）
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts of 100 and up collapse to "99+", and non-positive counts hide the badge with "".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 分→元的展示转换
     */
    protected String formatCentToYuan(long cent) {
        // Formats with two decimals after dividing by 100.0: 1999 gives "19.99", while 2000 gives
        // "20.00", which is cut to "20"; "20.50" keeps both digits.
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * VIP 即将过期提示判断
     */
    public static boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only in the three days before expiry; an already expired time gives false.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 拼接用户标签展示文案
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank items are skipped, the rest are trimmed and joined with " / ", and the
        // loop stops after four kept tags: {"a", " ", "b"} gives "a / b".
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(item.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 从文本提取 #话题
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is a run of ASCII letters, digits and underscores after "#", so "#fun! #a_b"
        // yields ["fun", "a_b"]; duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算礼物总价
     */
    private long calculateGiftTotal(int count, int unitPrice) {
        // Negative counts become 0 and prices below 1 become 1, so (3, 0) totals 3; the long cast
        // keeps the product from overflowing int.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * 判断余额是否足够支付礼物
     */
    private static boolean isBalanceEnough(long balance, int unitPrice, int quantity) {
        return balance >= (long) unitPrice * quantity;
    }

    /**
     * 判断是否满足加载更多
     */
    public boolean canLoadMore(int loadedCount, int remoteTotal) {
        // A zero or negative total means nothing more is known to load.
        return remoteTotal > 0 && loadedCount < remoteTotal;
    }
}
