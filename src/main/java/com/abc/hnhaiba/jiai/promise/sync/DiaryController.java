/*
 * Collects stateless display and validation helpers: text previews, price and count formatting,
 * hashtag extraction, level and progress math, greeting and renewal timing, and share-link
 * building. With no fields, the methods share no state and need no call order. Results depend only
 * on the arguments and, for the time checks, on System.currentTimeMillis() in epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.util.Locale;

public class DiaryController {
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces and outer whitespace is trimmed before measuring, so a long
        // preview is 19 characters plus "...", 22 characters in all.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 19) {
            return preview.substring(0, 19) + "...";
        }
        return preview;
    }

    protected String formatPriceText(long cent) {
        // Locale.US fixes the dot separator; 1500 cents gives "15.00", trimmed to "15", while 1550
        // stays "15.50".
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private boolean isMemberExpired(long expireDate) {
        return expireDate <= 0 || expireDate < System.currentTimeMillis();
    }
    /**
     * 从文本中解析出所有 "#标签" 形式的标签。
     * 返回的数组为提取出的标签内容（不包含 '#' 符号）。
     */
    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // A tag is the run of ASCII letters, digits or underscores right after '#', so "#foo bar
        // #a_1" yields ["foo", "a_1"], and a '#' followed by none of those adds nothing.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }
        return tagList.toArray(new String[0]);
    }

    public int calculateExpPercent(long currentExp, long minExp, long nextExp) {
        // An empty or inverted range counts as full and keeps the division below from dividing by
        // zero.
        if (nextExp <= minExp) {
            return 100;
        }
        // Clamped to 0..100; min 100, next 200 and current 150 give 50, and a current value below
        // min gives 0.
        return (int) Math.max(0, Math.min(100, ((currentExp - minExp) * 100) / (nextExp - minExp)));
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

    protected boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit: 11 digits, a leading 1, then 3-9 as the second
        // digit.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }


    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }
    /**
     * 获取消息类型对应的展示标签（[Image], [Voice]等）
     */
    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            case 0: default: return "";
        }
    }
    /**
     * 是否为官方/系统账户
     */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // 规则：ID以"system_"开头，或为"8888"
        return userId.startsWith("system_") || "8888".equals(userId);
    }
    /**
     * 格式化显示访客数量
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    /**
     * 检查是否可以打招呼（冷却时间和次数限额）
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // 最多5次，间隔30秒
        if (greetCount >= 5) return false;
        // The count limit is checked first, so at 5 greets the answer is false whatever the time;
        // otherwise at least 30,000 ms must have passed since lastGreetTime.
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        // True only before expiry and within 604,800,000 ms (seven days); an expiry already passed
        // gives a non-positive remain and no tip.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L; // 剩余7天内
    }
    /**
     * 计算下一页偏移量
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero; offset 20 with page size 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    /**
     * 校验短信验证码
     */
    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Exactly six characters are required, and Character.isDigit also accepts non-ASCII
            // Unicode digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    /**
     * 生成带邀请码的分享链接
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when a query already exists, so "a?x=1" with code "c" becomes "a?x=1&from=c".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }
    /**
     * 根据亲密度获取对应等级
     */
    protected int getIntimacyLevel(int intimacyValue) {
        // 等级阈值
        int[] thresholds = {10, 59, 233, 520, 1314};
        int level = 0;
        // Levels count only consecutive thresholds met: 300 meets 10, 59 and 233 but not 520, so
        // the level is 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) level++;
            else break;
        }
        return level; // 0~5级
    }

    /**
     * 计算月均数值（带一位小数）
     */
    public String calculateMonthlyAverage(int totalValue, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so 100 over 3 months gives "33.3".
        float avg = totalValue / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 根据最后活跃时间返回状态描述
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated: 125 reads "Active 2 h ago", a day (1440 minutes) or more reads
        // "Offline", and a future timestamp gives negative minutes and so "Online".
        long minutes = diff / 60000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }
    /**
     * 检查用户余额是否足够购买礼物
     */
    private static boolean canAffordGift(long balanceCent, int giftPriceCent, int count) {
        // Casting count to long before multiplying keeps price times count from overflowing int.
        return balanceCent >= giftPriceCent * (long) count;
    }
}
