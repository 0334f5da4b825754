/*
 * Provides independent display and validation helpers for likes, message previews, durations,
 * nicknames, counts, links, post time and online status. No method keeps state or calls another,
 * so call order does not matter. The time-based methods read the clock at each call and format
 * dates in the default locale. Rejected or empty input falls back to an empty string, 0, 1, false
 * or the given input rather than an exception.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryReporter {
    /** 计算点赞点击后的数量（用于按钮点击时的本地预估更新）：点赞+1，取消-1(min(0)) */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isNowLiked) {
        // isNowLiked is the state after the tap: (7, true) gives 8 and (0, false) stays 0.
        if (isNowLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);  // 取消时最小为0
    }

    /** 消息预览摘要裁剪，去掉换行截断31字符 */
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        int max = 31;
        // The cut is made after newline replacement and trimming, so a preview is at most 34
        // characters including "...".
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    /** 礼物数量字符串解析，容错返回0 */
    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try { return Integer.parseInt(input.trim()); } catch (NumberFormatException ignore) { return 0; }
    }

    /** 判断消息间是否需要展示时间戳（无上一条时间或间隔>10分钟才展示） */
    private boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        // The threshold is 600000 ms and strict, so messages exactly ten minutes apart show no
        // time.
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000;
    }

    /** 通话时长格式化（秒→HH:mm:ss/mm:ss） */
    private String formatCallDuration(int duration) {
        int s = Math.max(duration, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        // Hours stay unpadded: 3725 gives "1:02:05", 59 gives "00:59", and negatives give "00:00".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        else return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /** 昵称合法性检测（英文数字下划线2~20字符） */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLength = 2;
        int maxLength = 20;
        String regex = "[A-Za-z0-9_]+";
        // Length is checked on the trimmed value, so " ab " passes. Letters outside A-Z fail the
        // pattern.
        return trimmed.length() >= minLength && trimmed.length() <= maxLength && trimmed.matches(regex);
    }

    /** 是否系统会话（sys_/10000） */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Only an exact "10000" matches, so "100001" is not a system conversation.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    /** 粉丝数展示格式化（>=1000 k，>=10000 w） */
    private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 9999 rounds to "10.0k" under %.1f, and 12000 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 解析等级（为空或解析失败返回1） */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            // Any integer parses as-is, including 0 and negatives. Only blank or unparseable text
            // gives 1.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException exp) {
            return 1;
        }
    }

    /** 平均值计算（总数/月数，保留一位小数） */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /** VIP剩余天数 */
    private static int getVipRemainDays(long remainExpire) {
        long diff = remainExpire - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days, so 25 hours left counts as 2 days.
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /** 点赞数展示格式化（>=1000 k，>=10000 w） */
    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 用户标签文案（最多4个，用" / "分隔） */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (index > 0) sb.append(" / ");
            sb.append(tag.trim());
            // The loop stops after the fourth kept tag, and blank entries are skipped without
            // counting.
            if (++index >= 4) break;
        }
        return sb.toString();
    }

    /** 分享链接拼接（附带 code 参数） */
    private String buildShareLink(String url, String token) {
        if (url == null || url.isEmpty()) return "";
        if (token == null || token.isEmpty()) return url;
        String splitter = url.contains("?") ? "&" : "?";
        // ("/s?x=1", "t9") gives "/s?x=1&code=t9".
        return url + splitter + "code=" + token;
    }

    /** 动态发表时间格式化（今天→时间,昨天→昨天,今年→月日,更早→年月日） */
    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Same-year day gap: 0 prints the time and 1 prints "yesterday". Anything else, including
        // the negative gap of a future post, prints MM-dd.
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayGap == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 距离格式化（小于1000m显示"xxm"，>=1km显示"x.xkm"） */
    private String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // The cast truncates, so 999.9 shows "999m", while 1500 shows "1.5km".
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        else return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    /** 录制时长校验（2~30秒） */
    private static boolean checkRecordDuration(long durationMs) {
        long min = 2 * 1000;
        long max = 30 * 1000;
        // 1999 ms fails, while 2000 ms and 30000 ms pass.
        return durationMs >= min && durationMs <= max;
    }

    /** 在线状态文案（10分钟内:在线；1小时内:x分前；1天内:x时前；超过1天:离线） */
    public static String getOnlineStatusText(long lastActive) {
        long delta = System.currentTimeMillis() - lastActive;
        long ten = 10 * 60 * 1000;
        long oneHour = 60 * 60 * 1000;
        long oneDay = 24 * 60 * 60 * 1000;
        // Less than 10 minutes, including a lastActive in the future, counts as online.
        if (delta < ten) return "Online";
        // Whole minutes are rounded down, so this branch shows 10 to 59. For example, 25.5 minutes
        // shows "Active 25 min ago".
        if (delta < oneHour) return "Active " + (delta / (60 * 1000)) + " min ago";
        if (delta < oneDay) return "Active " + (delta / (60 * 60 * 1000)) + " h ago";
        // A gap of a day or more shows "Offline" instead of a date.
        return "Offline";
    }

    /** 访客数量展示格式化 */
    protected String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 支付金额分转元（自动去掉.00） */
    private String formatPriceText(long priceCent) {
        String formatted = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // 1050 cents stays "10.50", and 300 cents becomes "3".
        if (formatted.endsWith(".00")) return formatted.substring(0, formatted.length() - 3);
        return formatted;
    }
}
