/*
 * Stateless helpers for chat and membership screens. They check SMS codes and nicknames, format
 * prices, times, badges, tags and body stats for display, and compute experience progress, VIP
 * days, gift totals and per-minute charges. Each method reads only its arguments, and the
 * time-based ones also read the system clock. No instance state is shared, so calls can come in
 * any order. Many methods return an empty string, zero or false for null or non-positive input
 * instead of throwing.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {

    // 短信验证码是否合法（6位数字）
    public boolean checkSmsCode(String code) {
        // The code must be exactly six characters, and each one is checked with Character.isDigit.
        // That also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 昵称是否合法（1-12位字母数字下划线）
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Length is measured after trimming, but the pattern allows no space, so "  ab_1 " passes
        // while "a b" fails.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 手机号中间四位打星
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters, e.g. "1234567" -> "123****4567". Shorter
        // strings are returned as-is because the kept head and tail would overlap.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 分→元显示
    public String formatPriceText(long fen) {
        // Formats with two decimals in the US locale so the separator is always a dot. A whole
        // amount drops ".00", e.g. 1500 -> "15" and 1550 -> "15.50".
        String s = String.format(Locale.US, "%.2f", fen / 100.0);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    // 通话/对话时间自动格式化
    public static String formatConversationTime(long timestamp) {
        // Buckets the elapsed time with integer truncation: 59 s -> "just now", 150000 ms -> "2
        // min ago", 5400000 ms -> "1 h ago". A future timestamp gives a negative diff and lands in
        // "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        // Past one day the label shows month-day and time in the default locale and zone, using a
        // formatter created per call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 角标数字上限显示
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Caps the shown number at 99, so 100 shows "99+". Zero or negative hides the badge with
        // an empty string.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    // 消息类型对应摘要
    public static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Types outside 1-5 get no digest prefix.
            default: return "";
        }
    }

    // 构建通知摘要（截取前13字）
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Thirteen kept
        // characters plus "..." gives at most 16.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 13) {
            text = text.substring(0, 13) + "...";
        }
        return text;
    }

    // TAG标签分类整理（最多4个）
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without being counted, so the limit of four applies
            // to shown tags only.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            // The pre-increment counts the tag just appended, so the fourth shown tag ends the
            // loop.
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    // 解析内容中的#话题
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // The captured group leaves out the '#' and stops at the first character outside letters,
        // digits and underscore, e.g. "#fun_1!" -> "fun_1". Every occurrence is returned, repeats
        // included.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[topics.size()]);
    }

    // 经验进度条百分比
    public int calculateExpPercent(long currentExp, long levelPrev, long levelNext) {
        // A range with no width counts as full, which also keeps the division below from dividing
        // by zero.
        if (levelNext <= levelPrev) return 100;
        long progress = currentExp - levelPrev;
        long total = levelNext - levelPrev;
        // Multiplies before dividing to keep integer precision, then clamps to 0..100. For
        // example, exp 150 in 100..300 gives 50*100/200 = 25.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    // VIP剩余天数
    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division in days, so any part of a day counts as a whole one: 1 ms left -> 1,
        // exactly two days -> 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    // 系统会话判断
    protected boolean isSystemConversation(String wxid) {
        if (wxid == null || wxid.isEmpty()) return false;
        return wxid.startsWith("sys_") || "10000".equals(wxid);
    }

    // 会员是否过期
    public boolean isMemberExpired(long expireTime) {
        // Zero or negative counts as expired, as does any time before now. A time equal to now is
        // not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 礼物总金额
    protected long calculateGiftTotal(int price, int count) {
        // Price is clamped to at least 0 and count to at least 1, so (50, 0) -> 50. The long cast
        // comes before the multiply, so the product cannot overflow int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    // 会员是否过期
    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 会员是否即将过期（7天内）
    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // The window excludes expired times and includes exactly seven days remaining. The long
        // literal keeps the product in long arithmetic.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    // 消息是否需要显示时间
    protected boolean needShowMessageTime(long previous, long current) {
        if (previous <= 0) return true;
        // A non-positive previous time means there is no earlier message, so the time is shown.
        // After that, a gap over three minutes in either direction shows it.
        return Math.abs(current - previous) > 3 * 60 * 1000L;
    }

    // 体重身高格式化
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: (170, 60) ->
        // "170cm | 60kg" and (0, 60) -> "60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 按分钟计费（不足一分钟按一分钟算）
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up, so 61 s bills as 2 minutes. The long cast on the product
        // guards against int overflow.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
}
