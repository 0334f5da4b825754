/*
 * Formats and checks values for display: post times, closeness levels, wealth and charm counts,
 * body info, durations, masked phone numbers, prices and paging. The class has no fields, so calls
 * share no state and can run in any order. Results depend only on the arguments, with the
 * time-based methods also reading the system clock, default time zone and locale when called.
 * Number formatting uses Locale.US so decimals print with a dot.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintParser {

    /** 格式化帖子发布时间 */
    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // A post from another year, even yesterday across New Year, shows yyyy-MM-dd; within the
        // year a 0-day gap shows HH:mm, 1 day "yesterday", and anything else, including future
        // times, MM-dd.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /** 计算亲密度等级 */
    protected int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 63, 272, 520, 1314};
        // Counts consecutive thresholds reached and stops at the first miss: 63 gives 2, 300 gives
        // 3, and 1314 or more gives the maximum 5.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 会员是否过期 */
    public static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry equal to the current millisecond
        // still counts as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 检查消息是否可撤回（3分钟内） */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Inclusive three-minute window: exactly 180000 ms after sending still returns true.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /** 格式化财富值（k/m单位） */
    public String formatWealthValue(long amount) {
        // Negative amounts print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m", rounded to
        // one decimal.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000_000) return String.format(Locale.US, "%.1fk", amount / 1000.0);
        return String.format(Locale.US, "%.1fm", amount / 1000_000.0);
    }

    /** 构建身体信息文本（身高, 体重） */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are: (170, 60)
        // gives "170cm, 60kg", (0, 60) gives "60kg", (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 判断VIP是否即将过期（1天内） */
    private static boolean needShowVipDialog(long expireTime) {
        long daysLeft = expireTime - System.currentTimeMillis();
        // daysLeft holds milliseconds; true only for an expiry within the next 86400000 ms.
        return daysLeft > 0 && daysLeft <= 24 * 60 * 60 * 1000;
    }

    /** 格式化最近活跃时间/在线状态 */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);

        // Future last-active times give a negative diff and read as "Online"; 600 minutes gives
        // "Active 10 h ago".
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** 脱敏手机号（保留前3后4位） */
    private static String maskPhoneNumber(String phone) {
        // Null or shorter than 7 characters is returned unchanged; "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 格式化语音消息时长 */
    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // Hours appear only when non-zero: 65 s gives "01:05", 3725 s gives "1:02:05", and
        // negative input is clamped to "00:00".
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /** 生成会话列表消息预览文本（限制24字符） */
    private static String getLastMessageDigest(String message) {
        if (message == null) return "";
        String cleaned = message.replace("\n", " ").trim();
        // The cut follows trimming and newline replacement, so the preview is at most 24
        // characters plus "...".
        if (cleaned.length() > 24) {
            return cleaned.substring(0, 24) + "...";
        }
        return cleaned;
    }

    /** 计算VIP折后价格 */
    private int calculateDiscountPrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is a percentage clamped to 0–100, and integer division truncates: 199 at 85
        // gives 16915/100 = 169.
        return originalPrice * safeDiscount / 100;
    }

    /** 计算月均金额 */
    public static String calculateMonthlyAverage(int totalAmount, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division keeps the fraction int division would drop: 100 over 3 months gives
        // "33.3"; non-positive months return "0" instead of dividing by zero.
        float average = totalAmount / (float) monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    /** 计算年龄（根据出生年月日） */
    private static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 检查发布内容是否合法（至少有文字或图片） */
    public boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only text counts as empty and then needs at least one image; non-empty text
        // passes up to 300 characters whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /** 手机号脱敏显示（保留前3后4位） */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 魅力值格式化（k/m单位） */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000_000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000_000.0);
    }

    /** 计算余额是否足够购买N件礼物 */
    private static boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // Widening to long before multiplying keeps large price × count products from overflowing
        // int.
        return balance >= (long) giftPrice * count;
    }

    /** 检查录音时长是否合法（1-15秒） */
    public boolean checkRecordDuration(long durationMs) {
        // Both bounds inclusive: 1000 and 15000 ms pass, 999 ms fails.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /** 是否还有更多数据可加载（当前返回数 == 请求数则可能还有更多） */
    public boolean hasMoreData(int returnedCount, int pageSize) {
        // A full page means more may follow: 20 of 20 gives true, 12 of 20 false, and a
        // non-positive page size always gives false.
        return pageSize > 0 && returnedCount >= pageSize;
    }
}
