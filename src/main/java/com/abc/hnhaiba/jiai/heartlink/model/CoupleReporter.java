/*
 * Stateless helpers for feed, chat and profile screens: distance and publish-time labels, share
 * and image URL building, tag extraction, zodiac lookup, nickname rules, and send-rate and expiry
 * checks. Each method reads only its arguments, and the time-dependent ones also read the system
 * clock and default time zone, so nothing is shared and no call order is required. Invalid or
 * missing input usually falls back to an empty string, 0, false or the unchanged input instead of
 * throwing.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {

    /**
     * 转换距离文案（单位自动切换 千米/米）
     */
    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Negative distances give an empty string. Below 1000 m the value is truncated, not
        // rounded, so 999.9 shows "999m". At 1000 m and above, 1549 shows "1.5km".
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 计算折扣价（折扣百分比限制在 0~100）
     */
    private static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 first. Integer division truncates, so 199 at 50 percent
        // gives 99.
        return originPrice * discount / 100;
    }

    /**
     * 判断是否可以发送问候消息（距上次发送间隔不少于1分钟 且 已发送次数少于20）
     */
    protected boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // The daily cap is checked before the clock is read. A lastSendTime of 0 gives a huge
        // interval and allows sending, and exactly 60000 ms after the last send is allowed.
        if (todaySendCount >= 20) return false;
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 60_000;
    }

    /**
     * 截取聊天消息摘要（换行替换为空格，超过 23 字截断）
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // This follows the same steps as the other digest helpers with a 23-character limit, so a
        // 30-character message becomes 23 characters plus "...".
        String clean = content.replace("\n", " ").trim();
        int maxLen = 23;
        return clean.length() > maxLen ? clean.substring(0, maxLen) + "..." : clean;
    }

    /**
     * 点赞操作后计算新数量（乐观更新用）
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) return currentCount + 1;
        // Unliking floors at 0, and liking has no upper bound.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 生成分享链接（可追加邀请码参数）
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether the base already has a query string. The invite code is
        // appended exactly as given.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "code=" + inviteCode;
    }

    /**
     * 转换星座（基于月日推算）
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] starts = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Both arrays are indexed by month - 1 and must stay aligned. The offsets value is the
        // first day in that month belonging to the next sign.
        int[] offsets = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Days before the cutoff keep starts[month-1], and later days take starts[month % 12],
        // which wraps December to index 0. Month 3 day 21 is not below 21, so index 3 gives Aries.
        // Month 12 day 25 gives Capricorn. Day is not range-checked.
        int signIndex = (day < offsets[idx]) ? idx : (month % 12);
        return starts[signIndex];
    }

    /**
     * 提取动态内容中的 #标签（支持多标签）
     */
    protected String[] parseHashTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tags are collected in order of appearance, with duplicates kept. Only ASCII letters,
        // digits and underscore count, so "#a #a" yields two entries.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(momentContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否即将到期（24小时内提醒续费）
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // The tip window is (now, now + 24 h]. Expired or unset times give a non-positive diff and
        // no tip, while an expiry exactly 24 h away still shows it.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 判断聊天消息是否需要显示时间分割（间隔超过3分钟）
     */
    private static boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // A non-positive previous time, as for the first message, always shows a divider. abs
        // makes the result independent of order, and a gap of exactly 3 minutes shows none.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000L;
    }

    /**
     * 为图片 URL 追加宽度缩放参数（OSS 图片处理）
     */
    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty()) return url;
        // Null or empty URLs and non-positive widths come back unchanged. Otherwise the resize
        // parameter joins with "&" or "?" depending on an existing query string.
        if (width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 转换距离文案（单位自动切换 千米/米）
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 安全解析字符串为 int（默认 0）
     */
    protected int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            // The text is trimmed before parsing. Non-numeric text and values outside int range
            // both throw NumberFormatException and give 0, so a 0 result does not distinguish
            // failure from a real zero.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 截断昵称展示（超过 maxLen 截断）
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen disables truncation.
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    /**
     * 计算下一页偏移
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative values count as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 验证昵称是否合规（1-20字符，仅字母、数字、下划线）
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, so surrounding spaces are ignored, but inner spaces
        // fail the pattern. The character class is ASCII-only, so non-Latin nicknames are
        // rejected.
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化动态发布时间（与帖子复用逻辑）
     */
    private static String formatMomentPublishTime(long msTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(msTime);

        // This uses the same calendar-field logic as the other publish-time helpers: a different
        // year shows the full date, the same day shows HH:mm, the previous day shows "yesterday",
        // and anything else shows MM-dd.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 将 VIP 等级转换为展示标识
     */
    protected String resolveVipBadge(int vipLevel) {
        // 3 and above append the level number, for example "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 计算资料完整度（昵称30/头像20/签名20/标签每项5最多6标签，上限100）
     */
    public int getInfoCompleteness(String nickname, String headImg,
                                    String signature, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so spaces alone still earn 30. Tags add 5 each up to six,
        // and a negative tagCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (headImg != null && !headImg.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 语音消息时长校验（2~60秒）
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, and 1999 ms is rejected.
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
