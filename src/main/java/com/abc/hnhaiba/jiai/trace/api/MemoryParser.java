/*
 * Chat, feed and profile helpers that validate input or format counts, times and links for
 * display. The class keeps no state. Methods that test a window against the present read
 * System.currentTimeMillis on each call, and the rest depend only on their arguments. Several
 * repeat one pattern with different limits, such as the 1- and 2-second minimum recording lengths.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {

    /**
     * 判断消息是否仍在 3 分钟撤回窗口内。
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is inclusive, so a message exactly 180,000 ms old is still recallable.
        return System.currentTimeMillis() - sendTime <= 3 * 60_000L;
    }

    /**
     * 格式化未读数，999 以上按 "999+" 显示，避免消息红点过宽。
     */
    private static String formatUnreadCount(int unreadCount) {
        // Zero and negative counts give an empty string, so no number is shown.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 解析动态正文中用户自定义 hashtag。
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据 VIP 到期时间判断是否展示续费提醒。
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // The window is up to 3 days, 259,200,000 ms, which fits in an int; an expired VIP gives
        // false.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * 计算月均礼物值，保留一位小数；除数不大于 0 时返回 "0"。
     */
    private static String calculateMonthlyAverage(int totalGiftValue, int daysSinceReg) {
        if (daysSinceReg <= 0) {
            return "0";
        }
        // The per-day rate is scaled to 30 days, so 600 over 45 days gives 600 * 30 / 45 = 400.0.
        float avg = (float) totalGiftValue * 30 / daysSinceReg;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 将魅力值转换为带单位的展示字符串，如 1.2k 表示 1200。
     */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0L));
        }
        // 1200 gives "1.2k", and negatives were already turned into "0" above.
        if (charm < 1000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000_000.0);
    }

    /**
     * 格式化时长（秒）为 "分:秒"，超过一小时显示 "时:分:秒"。
     */
    private String formatVoiceDuration(int seconds) {
        // Negative input shows "00:00", and 3725 seconds gives "1:02:05".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 对超长昵称进行截断展示，保留最多 maxLen 个字符并追加省略号。
     */
    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 安全解析整数参数，解析失败或为空时返回默认值 1。
     */
    protected int parseSafeInt(String text) {
        // Blank and unparseable text both give 1, while "0" parses to 0, so callers cannot tell
        // the default from an explicit 1.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 校验手机号是否符合大陆格式规则。
     */
    public boolean checkMobileNumber(String phoneNum) {
        return phoneNum != null && phoneNum.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化会话列表中的时间文本，一天以内为相对时间，更早为 yyyy-MM-dd。
     */
    protected String formatConversationTime(long timestamp) {
        long diffMs = System.currentTimeMillis() - timestamp;
        if (diffMs < 60 * 1000) {
            return "just now";
        }
        if (diffMs < 60 * 60 * 1000) {
            return (diffMs / (60 * 1000)) + " min ago";
        }
        if (diffMs < 24 * 60 * 60 * 1000) {
            return (diffMs / (60 * 60 * 1000)) + " h ago";
        }
        // Times a day or older use the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 判断昵称是否合法：去除首尾空白后 1～12 个字符，且只含字母、数字和下划线。
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming lets surrounding spaces pass, but inner spaces fail the pattern, so "a b" is
        // rejected.
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 将财富值转换为带单位的展示字符串，如 2.5k 表示 2500。
     */
    private String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000_000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000_000.0);
    }

    /**
     * 格式化粉丝数量展示文本。
     */
    private String formatFansCount(int count) {
        // Unlike formatVisitorCount in MemoryController, zero and below give an empty string
        // rather than "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // For example, 1234 gives "1.2k" here, and 15000 gives "1.5w" below.
            return String.format(Locale.US, "%.1fk", (float) count / 1000);
        }
        return String.format(Locale.US, "%.1fw", (float) count / 10000);
    }

    /**
     * 发帖前校验正文和配图至少存在一项，同时限制正文最多 140 字符。
     */
    public boolean checkPostContent(String content, int imageCount) {
        // This is the same rule as MemoryController.checkPostContent, but capped at 140
        // characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * 计算用户等级距离下一等级的升级进度百分比。
     */
    private int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // An exp below currentLevelExp gives a negative value that the next line clamps to 0. For
        // example, 250 between levels at 200 and 400 gives 25.
        long progress = (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 给 OSS 图片地址追加 OSS 图片处理参数，控制返回图片宽度。
     * 若地址为空或宽度不合法则直接返回原地址，不追加处理参数。
     */
    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The separator is & when the URL already has a query, so "a.jpg" with width 200 becomes
        // "a.jpg?x-oss-process=image/resize,w_200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 判断余额是否足够支付 amount 个单价为 unitPrice 的礼物。
     */
    private static boolean canAffordGift(long totalCost, int amount, int unitPrice) {
        // The first argument is compared as the available amount. Casting to long before
        // multiplying keeps 100,000 × 100,000 from wrapping in int.
        return totalCost >= (long) amount * unitPrice;
    }

    /**
     * 校验录音时长是否在 2 秒～60 秒之间。
     */
    public boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive, so 2,000 and 60,000 ms pass and 1,999 fails.
        return durationMs >= 2_000 && durationMs <= 60_000;
    }

    /**
     * 校验录音时长是否满足发送阈值（至少 1 秒、最多 60 秒）。
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        // The lower bound is looser than in checkRecordDuration, so 1,500 ms passes here but fails
        // there.
        return durationMs >= 1_000 && durationMs <= 60_000;
    }
}
