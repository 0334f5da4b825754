/*
 * Turns raw counts, timestamps, prices and user-entered strings into short display text and runs
 * simple validity checks for a social or chat screen. Every method is independent: none keeps
 * state, and none calls another. Callers pass plain values and get a string, number or boolean
 * back. Methods that depend on the current time read the system clock on each call. Date and
 * calendar work uses the device's default locale and time zone, while decimal counts use Locale.US
 * so the decimal separator is always a dot.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {

    // ── 会员到期文案 ─────────────────────────────────────────────────────────────
    private static String getMemberExpireText(long expireMillis) {
        // A non-positive value means there is no expiry, so the result is an empty string. Any
        // positive timestamp is formatted as a date in the default time zone.
        if (expireMillis <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireMillis));
    }

    // ── 访客数格式化（1.2k / 1.2w 风格） ─────────────────────────────────────────
    protected String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // For example, 1234 becomes 1.234f, which prints as "1.2k". Rounding can carry a value up,
        // so 9999 prints as "10.0k" rather than switching to the "w" form.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // For example, 12345 becomes 1.2345f, which prints as "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // ── 资料标签拼接（跳过空标签，最多展示 3 个） ────────────────────────────────
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // The count only advances for tags that are kept, so blank entries never use up one of the
        // three slots. For example, {"a", " ", null, "b", "c", "d"} gives "a, b, c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            // The count is incremented before the check, so the loop stops right after the third
            // tag is appended.
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    // ── 未读角标文案（超过 99 显示 99+） ─────────────────────────────────────────
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    // ── 年龄计算（基于出生时间戳） ───────────────────────────────────────────
    public static int calculateAge(long birthMillis) {
        if (birthMillis <= 0) return 0;
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The result is the difference in calendar years, reduced by one when this year's birthday
        // has not yet arrived. For example, with the birthday in the same month one day later than
        // today, the age is reduced by one.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth timestamp in the future would give a negative age, so the result is clamped to
        // 0.
        return Math.max(age, 0);
    }

    // ── 下一页偏移量（负值按 0 处理） ────────────────────────────────────────────
    private static int getNextPageOffset(int offset, int pageSize) {
        // Each argument is clamped on its own before adding. For example, an offset of -5 with a
        // page size of 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    // ── 折扣价计算（折扣百分比限制在 0~100） ─────────────────────────────────────
    protected int calculateDiscountPrice(int price, int discountPercent) {
        // The discount is clamped to the range 0 to 100, then integer division truncates the
        // result. For example, price 999 at 85 gives 84915 / 100 = 849.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    // ── 财富值格式化（1.2k / 1.2m 风格） ─────────────────────────────────────────
    public static String formatWealthValue(long wealth) {
        // Negative values print as "0".
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        // For example, 1500 prints as "1.5k". Rounding can carry a value up, so 999999 prints as
        // "1000.0k".
        if (wealth < 1000000L) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    // ── 动态内容校验（无文字时需带图片，文字最多 200 字） ─────────────────────────
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Text that is empty or only whitespace is valid only if at least one image is attached.
        // Otherwise the trimmed text must be at most 200 UTF-16 chars.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    // ── 手机号展示脱敏 ───────────────────────────────────────────────────────────
    private static String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 chars are returned unchanged. Longer strings keep their
        // first 3 and last 4 chars around "****". At exactly 7 chars every character stays
        // visible: "1234567" becomes "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // ── 消息撤回时限（发送后 3 分钟内） ──────────────────────────────────────────
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The 180000 ms limit is inclusive. A sendTime in the future gives a negative difference,
        // which passes the check.
        return System.currentTimeMillis() - sendTime <= 180000L;
    }

    // ── 消息预览截断（最多 20 字） ───────────────────────────────────────────────
    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. The result is
        // at most 23 chars, counting the 20 kept plus "...".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 20) return cleaned.substring(0, 20) + "...";
        return cleaned;
    }

    // ── 身高体重文本构造 ───────────────────────────────────────────────────────
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        // A part is left out when its value is not positive. The separator is added only when both
        // parts are present. For example, (170, 0) gives "170cm" and (0, 0) gives "".
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    // ── 资料完善度评分 ─────────────────────────────────────────────────────────
    public int getInfoCompleteness(String nickname, String signature,
                                    String avatar, int tagCount) {
        int score = 0;
        // The nickname is checked without trimming, so a whitespace-only nickname still scores.
        // Signature and avatar are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Tags add at most 30 points (six tags). With every field present the total is exactly
        // 100, and the final min caps it there.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    // ── 最近活跃时间文案（10 分钟内视为在线） ────────────────────────────────────
    protected String formatLastActiveTime(long lastActiveTime) {
        // Integer division floors to whole minutes. The result is "Online" under 10 minutes,
        // minutes up to 59, and hours up to 23. For example, 125 minutes gives "Active 2 h ago".
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutesAgo < 10) return "Online";
        if (minutesAgo < 60) return "Active " + minutesAgo + " min ago";
        if (minutesAgo < 1440) return "Active " + (minutesAgo / 60) + " h ago";
        return "Offline";
    }

    // ── 手机号脱敏 ─────────────────────────────────────────────────────────────
    public static String maskPhoneNumber(String phoneNumber) {
        // Applies the same masking rule as formatDisplayPhone: fewer than 7 chars are returned as
        // is, otherwise 3 chars, "****" and 4 chars.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****"
                + phoneNumber.substring(phoneNumber.length() - 4);
    }

    // ── 粉丝数格式化（1.2k / 1.2w 风格） ─────────────────────────────────
    protected String formatFansCount(int fans) {
        // Unlike formatVisitorCount, zero or a negative count gives an empty string rather than
        // "0".
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(java.util.Locale.US, "%.1fk", fans / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", fans / 10000f);
    }

    // ── 通话费用（按分钟计费，不足一分钟按一分钟计） ─────────────────────────────
    public long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0L;
        // Adding 59 before dividing rounds up to whole minutes. For example, 61 s counts as 2
        // minutes. The minute count is widened to long before multiplying by the price.
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    // ── 月均值（保留一位小数） ───────────────────────────────────────────────────
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // The division is done in float. For example, 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    // ── 语音时长校验（1~15 秒） ──────────────────────────────────────────────────
    private boolean isVoiceDurationValid(long duration) {
        // Duration is in milliseconds, and both bounds are inclusive.
        return duration >= 1000L && duration <= 15000L;
    }
}
