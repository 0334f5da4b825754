/*
 * Helpers for activity and membership status, message recall and time labels, money and count
 * formatting, hashtag extraction, and URL building. No method holds state or calls another, so
 * callers can use them in any order. The status and time checks read the system clock on each
 * call, so their results change over time. Here the recall window is two minutes, the renewal tip
 * window three days, and "Online" means under ten minutes.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 记忆状态管理器 - 印迹记录的状态判定与计算。
 * <p>
 * 提供在线状态判定、消息撤回判定、会员到期提示、
 * 数值格式化、话题标签解析等状态管理能力。
 */
public class MemoryManager {

    /**
     * 计算月均数值。
     *
     * @param total  总数
     * @param months 月数
     * @return 保留一位小数的月均值
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction before rounding to one decimal, so a total of 7 over 2
        // months gives "3.5". Zero or negative months give "0".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }


    /**
     * 格式化最近活跃时间。
     *
     * @param lastActiveTime 最近活跃时间戳
     * @return 活跃文案
     */
    public String formatLastActiveTime(long lastActiveTime) {
        // Minutes are truncated. Under 10 gives "Online", 125 gives "Active 2 h ago", and a full
        // day or more gives "Offline".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }


    /**
     * 判断消息是否可以撤回（发送后2分钟内）。
     *
     * @param sendTime 发送时间戳（毫秒）
     * @return true 表示可以撤回
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is 120,000 ms inclusive. A send time in the future gives a negative
        // difference and also passes.
        return diff <= 2 * 60 * 1000;
    }


    /**
     * 格式化消息时间显示。
     *
     * @param time 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    private String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // The thresholds step through minutes and hours with truncating division. After a full day
        // the absolute time is shown with slashes, as "MM/dd HH:mm".
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }


    /**
     * 是否显示续费提示（会员到期前3天）。
     *
     * @param vipExpireTime VIP到期时间戳（毫秒）
     * @return true 表示需显示续费提示
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 259,200,000 ms (three days) away. The
        // long literal makes the whole product a long.
        return left > 0 && left <= 3 * 24 * 3600 * 1000L;
    }


    private String getMemberExpireText(long expireTimeMillis) {
        if (expireTimeMillis <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTimeMillis));
    }


    protected String formatFansCount(int count) {
        // Zero or negative gives an empty string rather than "0". For example, 1500 gives "1.5k"
        // and 12000 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }


    public String getGenderText(String gender) {
        // Comparison ignores case. Calling equalsIgnoreCase on the literal means a null gender
        // simply falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }


    public String formatCentToYuan(long cent) {
        // Whole amounts drop their ".00", so 500 gives "5" while 505 gives "5.05".
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }


    protected boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) return false;
        // True only for the "sys_" prefix or exactly "8888". Null and empty give false.
        return account.startsWith("sys_") || "8888".equals(account);
    }


    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Each '#' followed by one or more ASCII letters, digits or underscores yields that word
        // without the '#'. Words keep their order of appearance and duplicates are kept, so "#a #b
        // #a!" gives [a, b, a].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }

        return tags.toArray(new String[0]);
    }


    private String appendInviteCode(String baseUrl, String inviteCode) {
        // A null or empty base gives "", and a missing code returns the base unchanged. Otherwise
        // the code is appended with "?" or "&", depending on whether a query already exists.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }


    private static String buildThumbnailUrl(String originUrl, int maxSize) {
        // A null or empty URL and a non-positive size return the input unchanged. Otherwise the
        // fixed image parameter is appended with the size at its end, e.g. "a.jpg" with 300 gives
        // "a.jpg?imageView2/2/w/300".
        if (originUrl == null || originUrl.isEmpty()) return originUrl;
        if (maxSize <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + maxSize;
    }


    private static String formatLikeCount(int count) {
        // Zero or negative gives an empty string. Larger counts use one decimal with "k" below
        // 10000 and "w" from 10000 on.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as zero before the two are added.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    public static String formatWealthValue(long value) {
        // Negative values show as "0". From 1000 one decimal is shown with "k", and from one
        // million with "m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }


    public boolean checkSmsCode(String code) {
        // Requires exactly six characters that all pass Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    public static int calculateProfileCompletion(String avatar, String nickname,
                                                  String bio, int tagCount) {
        int score = 0;
        // The avatar only needs to be non-empty, while nickname and bio must have non-whitespace
        // content. For example, all three fields with 6 or more tags reach the cap of 100.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // The avatar at 30, two fields at 20 plus at most six tags at 5 give a maximum of 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

}
