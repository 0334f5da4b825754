/*
 * Helpers that turn raw profile, post, chat and payment values into display strings and yes/no
 * checks. No method reads or writes a field, so each call depends only on its arguments. The
 * time-based methods also read the system clock, and the date formatting uses the default time
 * zone and locale. Because of that, their results change with when and where they run.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {

    // ==================== 字符串处理 ====================

    /** 限制昵称长度，超出部分以省略号代替 */
    public static String limitNicknameLength(String nickname, int maxLength) {
        // A null nickname becomes an empty string, but a non-positive maxLength returns the name
        // untouched. When the name is cut, the result is maxLength characters plus the
        // three-character ellipsis, so it can be longer than maxLength.
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /** 计算资料完整度百分比 */
    public static int getInfoCompleteness(String nickname, String bio, String avatarUrl, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 30 points,
        // while bio and avatar must contain non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Example: a nickname and avatar with no bio and tagCount 8 gives 30 + 20 + min(8, 6) × 5
        // = 80.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 格式化帖子评论数（1.2k / 1.5w） */
    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Locale.US keeps the decimal point a dot whatever the device locale, so 1234 becomes
        // "1.2k" and 15000 later becomes "1.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 解析哈希标签 */
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag. In "#hi there #a_b #!" the matches
        // are "hi" and "a_b", and a bare "#!" yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /** 为图片地址追加缩略尺寸参数 */
    private String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty()) return url;
        if (size <= 0) return url;
        // The parameter is joined with "&" when the URL already has a query, so "a.jpg" with size
        // 200 becomes "a.jpg?thumb=200" and "a.jpg?x=1" becomes "a.jpg?x=1&thumb=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    // ==================== 格式化 ====================

    /** 获取消息类型标签 */
    public static String getMessageTypeLabel(int type) {
        if (type == 1) return "[Image]";
        if (type == 2) return "[Voice]";
        if (type == 3) return "[Video]";
        if (type == 4) return "[Gift]";
        if (type == 5) return "[Call]";
        // Type 0, negative values and any code above 5 all map to an empty label.
        return "";
    }

    /** 格式化 VIP 等级名称 */
    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 upward carry their number, so level 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /** 格式化帖子发布时间（HH:mm / 昨天 / MM-dd / yyyy-MM-dd） */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A post from another calendar year always shows the full date, even when it is only a day
        // old across New Year, because DAY_OF_YEAR values are comparable only within one year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A timestamp later in the current year gives a negative dayDiff and falls through to the
        // MM-dd form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** 格式化金额（分 → 元） */
    private static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only a whole amount loses its decimals: 1200 cents gives "12", while 1250 gives "12.50"
        // with the trailing zero kept.
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /** 格式化价格文本 */
    public static String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /** 拼接个人资料标签（最多 5 个） */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without using up one of the five slots, and each
            // kept tag is trimmed before joining with ", ".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                // The cap counts kept tags, so ["a", " ", "b", "c", "d", "e", "f"] yields "a, b,
                // c, d, e".
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    // ==================== 状态判断 ====================

    /** 昵称格式校验 */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Trimming happens first, so surrounding spaces are ignored, but an inner space or any
        // non-ASCII letter fails the pattern.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 判断是否需要展示聊天消息时间（间隔超过 3 分钟） */
    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        // A non-positive previous time marks the first message, and its time is always shown.
        if (previousTime <= 0) return true;
        // The gap must be strictly over 180000 ms, and the absolute value makes the order of the
        // two times irrelevant.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    /** 判断是否可发送打招呼消息 */
    private static boolean canSendGreeting(long lastAutoTime, int sentCount) {
        // After 20 sends the answer is false whatever the timing. Otherwise at least 10000 ms must
        // have passed since lastAutoTime.
        if (sentCount >= 20) return false;
        return System.currentTimeMillis() - lastAutoTime >= 10000;
    }

    /** 判断打招呼倒计时是否结束 */
    private boolean isGreetCooldownFinished(long lastAutoTime, int sentCount) {
        // The same 10000 ms wait as canSendGreeting applies, but the send cap here is 5.
        if (sentCount >= 5) return false;
        return System.currentTimeMillis() - lastAutoTime >= 10000;
    }

    /** 校验帖子内容 */
    private boolean checkPostContent(String content, int imageCount) {
        content = content == null ? "" : content.trim();
        // Text is trimmed before both checks. Blank text passes only with at least one image,
        // while non-blank text must be at most 200 characters, however many images there are.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 200;
    }

    /** 校验短信验证码 */
    private static boolean checkSmsCode(String code) {
        // The code must be exactly four characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // ==================== 计算 ====================

    /** 根据出生月日计算星座 */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // endDay[i] is the first day of month i+1 that belongs to the next sign in the sign array.
        // Example: month 3, day 25 gives index 2, and 25 ≥ 21 moves it to 3 % 12 = 3, "Aries".
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] sign = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        // The modulo wraps December into January's slot: month 12, day 22 gives index 12 % 12 = 0,
        // "Capricorn".
        if (day >= endDay[index]) index = month % 12;
        return sign[index];
    }

    /** 月均消费计算 */
    protected String calculateMonthlyAverage(int wealth, int days) {
        // A non-positive day count returns "0" instead of dividing by zero.
        if (days <= 0) return "0";
        float result = wealth * 30f / days;
        // Example: 100 over 90 days gives "33.3".
        return String.format(Locale.US, "%.1f", result);
    }

    /** 构建私聊 ID */
    public static String getPrivateChatId(String fromId, String toId) {
        if (fromId == null || toId == null) return "";
        // Ordering the two ids lexicographically gives both participants the same key: ("b", "a")
        // and ("a", "b") both yield "a_b".
        return fromId.compareTo(toId) < 0 ? fromId + "_" + toId : toId + "_" + fromId;
    }
}
