/*
 * Stateless helpers for chat and profile screens that build relative time labels, share and
 * thumbnail URLs, joined tags, durations, and shortened or masked text, and that check codes,
 * balances, renewal windows and recording lengths. The class has no fields, so no state is shared
 * and calls need no order. Methods that use time read the system clock and the default time zone
 * and locale.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {

    /** 获取聊天时间标签 */
    protected String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative diff and reads "just now"; 7,200,000 ms back gives
        // "2 h ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // From one day back, the label switches to month-day and time with dashes, in the default
        // time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    /** 构建分享链接 */
    private static String buildShareLink(String baseUrl, String inviterId) {
        // Without a base URL there is nothing to link to, so the result is empty; without an
        // inviter the base URL comes back as it is.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return baseUrl;
        }
        // A base URL that already holds ? gets &inviteCode=id appended; otherwise it gets
        // ?inviteCode=id.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "inviteCode=" + inviterId;
    }

    /** 用竖线分隔符拼接标签（取前 3 个） */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without using up one of the three slots; kept
            // tags are trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after three kept tags, so {"a","b","c","d"} gives "a | b | c".
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /** 格式化会话时间 */
    private static String formatConversationTime(long timestamp) {
        // Same thresholds as getChatTimeLabel, but older times are formatted as MM/dd HH:mm.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 判断消息是否可撤回 */
    public static boolean canRecallMessage(long sendTimestamp) {
        // Send times of zero or below cannot be recalled.
        if (sendTimestamp <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTimestamp;
        // Exactly two minutes still passes; a send time ahead of the clock gives a negative
        // elapsed value and passes as well.
        return elapsed <= 2 * 60 * 1000L;
    }

    /** 获取等级进度 */
    private int getLevelProgress(long currentExp, long levelMin, long levelMax) {
        // An empty or inverted range reports full progress and avoids a zero divisor; 250 within
        // 200..400 gives 25.
        if (levelMax <= levelMin) {
            return 100;
        }
        long p = (currentExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, p));
    }

    /** 格式化语音时长（秒） */
    public static String formatVoiceDuration(int seconds) {
        // Negative input is treated as 0 seconds.
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int secs = s % 60;
        // Hours appear only when nonzero: 3725 s gives 1:02:05, while 65 s gives 01:05.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** 解析等级字符串为数字 */
    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // Missing or unparseable level text, including numbers too large for int, falls back
            // to level 1.
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 检查会员是否需要续费提示 */
    protected boolean shouldShowRenewTip(long expireTimestamp) {
        long remaining = expireTimestamp - System.currentTimeMillis();
        // True only during the last three days before expiry; once expired, remaining is no longer
        // positive and no tip is shown.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    /** 拼接图片缩略图参数 */
    private String appendImageResizeParam(String url, int size) {
        // A null or empty URL, or a size of zero or below, returns the URL unchanged.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // & is used when a query string already exists, so thumb is added as a separate parameter.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "thumb=" + size;
    }

    /** 计算经验百分比 */
    private static int calculateExpPercent(long currentExp, long levelMin, long levelMax) {
        // Clamped to 0..100; an empty range counts as 100.
        if (levelMax <= levelMin) {
            return 100;
        }
        long percent = (currentExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 计算月均数值 */
    private String calculateMonthlyAverage(int total, int months) {
        // Zero or negative month counts give "0" without dividing.
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction: a total of 7 over 2 months gives 3.5.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /** 昵称省略 */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // Only a positive limit truncates, and the ellipsis comes after maxLength characters, so
        // the result can be three characters longer than the limit.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** 根据亲密度数值获得等级 */
    private static int getIntimacyLevel(int intimacy) {
        int level = 0;
        // The loop has no break, but the thresholds ascend, so the count equals the number
        // reached: 300 passes 10, 76 and 235, giving 3.
        final int[] levels = {10, 76, 235, 520, 1314};
        for (int lv : levels) {
            if (intimacy >= lv) {
                level++;
            }
        }
        return level;
    }

    /** 校验四位短信验证码 */
    public static boolean checkSmsCode(String code) {
        // Needs exactly four characters, each a digit by Character.isDigit, which also accepts
        // digits from non-Latin scripts.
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

    /** 截断昵称末尾 */
    private static String limitNicknameLength(String name, int maxLen) {
        if (name == null) {
            return "";
        }
        // Same rule as ellipsizeNickname: a maxLen of zero or below leaves the name whole.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "...";
        }
        return name;
    }

    /** 手机号脱敏 */
    private static String maskPhoneNumber(String phone) {
        // Null, and strings shorter than seven characters, come back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and the last four characters around ****; a seven-character input
        // "1234567" gives "123****4567".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 截断消息预览文本 */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Line breaks become spaces before trimming so the preview stays on one line.
        String clean = content.replace("\n", " ").trim();
        // Text longer than 15 characters is cut to 15 and "..." is added, so a preview is at most
        // 18 characters.
        if (clean.length() > 15) {
            return clean.substring(0, 15) + "...";
        }
        return clean;
    }

    /** 判断余额是否足够购买 */
    public static boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // The cast to long comes before the multiply, so the price times count is worked out in
        // long.
        long total = (long) unitPrice * count;
        return balance >= total;
    }

    /** 检查录音时长是否合法 */
    protected boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 2000 ms and 15000 ms pass, while 1999 ms does not.
        return durationMs >= 2000L && durationMs <= 15000L;
    }
}
