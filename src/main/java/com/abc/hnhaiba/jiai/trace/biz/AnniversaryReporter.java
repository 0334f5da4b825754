/*
 * Turns raw numbers, strings and timestamps into short display text or yes/no checks for the UI.
 * No method calls another, and the only shared value is the constant greeting cooldown, which only
 * the greeting check reads, so calls can run in any order. Results from methods that read
 * System.currentTimeMillis depend on the wall clock. Many methods clamp negative numbers or return
 * null and empty input unchanged instead of throwing.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展示文案格式化与简单校验的工具方法。
 */
public class AnniversaryReporter {

    /** 打招呼冷却时间 */
    private static final long GREET_COOLDOWN_MS = 30 * 1000L;

    protected boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // count is widened to long before multiplying, so price times count is computed in 64
        // bits; 100 units at 50 need a balance of at least 5000.
        return balance >= unitPrice * (long) count;
    }

    private int getVipPackagePrice(int basePrice, int discount) {
        // discount is a percentage clamped to 0..100, and integer division floors the result: base
        // 199 at 85 gives 169.
        return basePrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    public String formatVoiceDuration(int seconds) {
        // Negative input counts as zero and gives 00:00; hours appear only when non-zero, so 3725
        // s gives 1:02:05 and 65 s gives 01:05.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public String maskPhoneNumber(String phone) {
        // 保留前 3 位和后 4 位，中间打码
        if (phone == null || phone.length() < 7) {
            // At exactly 7 characters the first 3 and last 4 cover the whole string, so only the
            // mask is inserted; 12345678901 gives 123****8901.
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static long calculateGiftTotal(int count, int price) {
        // Count is floored at 0 and price at 1, and the long cast comes before the multiply so
        // large totals do not wrap in int; count 3 at price 0 costs 3.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        // 打招呼最多 20 次，冷却期 30 秒
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= GREET_COOLDOWN_MS;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        // 根据最后活跃时间生成在线状态文案
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        // Hours are floored too: 150 minutes shows Active 2 h ago, and from 24 hours on the text
        // is Offline.
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    public static String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String buildBadgeLabel(int count) {
        // 数字上限 99，超出显示 99+
        if (count <= 0) {
            // Zero or negative counts hide the badge; 100 and above collapse to 99+.
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    private static boolean isSystemConversation(String userId) {
        return userId != null && (userId.startsWith("system_") || "8888".equals(userId));
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        // Before the month's boundary day the sign keeps the month's index, and from that day on
        // it takes the next index, with December wrapping to 0. Month 3 day 21 meets boundary 21
        // and gives Aries; December 25 gives Capricorn.
        int signIndex = day < days[index] ? index : (index + 1) % 12;
        return signs[signIndex];
    }

    private static int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    public int calculateNextOffset(int currentOffset, int limit) {
        // Offset 20 with limit 10 gives 30; offset -5 with limit 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static String[] parseHashTags(String content) {
        // #            正则表达式中表示 # 字符本身
        // (            捕获组开始
        // [A-Za-z0-9_] 字符集合，表示单个字符：大写字母、小写字母、数字或下划线
        // +            量词，表示前面的元素可以出现一次或多次（至少一次）
        // )            捕获组结束
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each # followed by letters, digits or underscores yields the text after the #, so "hi
        // #love #x_1 #!" gives [love, x_1].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }
}
