/*
 * Static and instance helpers that each turn raw profile, chat, price or time values into display
 * text or a yes/no check. The only fields are the two constants read by canSendGreeting, so the
 * methods share no mutable state and can be called in any order. Several read the system clock on
 * every call, so their results move with the current time, and the date patterns use the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * AnniversaryValidator
 * 纪念日数据校验器
 */
public class AnniversaryValidator {

    /**
     * 验证码是否为 4 位数字。
     */
    private boolean isValidVerifyCode(String code) {
        // Null or any length other than 4 fails before the per-character scan.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only '0'-'9', so full-width
            // digits also pass.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算资料完善度(0-100)
     * @param nickName 昵称
     * @param intro 签名
     * @param weixin 微信号
     * @param photoCount 照片数量
     * @return 完善度百分比
     */
    public int getInfoCompleteness(String nickName, String intro, String weixin, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, unlike intro and weixin, so a nickname of only spaces still
        // earns its 30 points.
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (weixin != null && !weixin.trim().isEmpty()) score += 20;
        // Each photo adds 5, counting at most 6 photos (30 points). Example: a nickname, an intro
        // and 2 photos give 30 + 20 + 10 = 60, and a negative photoCount subtracts.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 追加图片缩放参数。
     */
    private String appendImageResizeParam(String url, int size) {
        // Null or empty URLs and non-positive sizes come back unchanged, so null stays null.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // Any '?' in the URL is taken to mean a query string already exists. Example: "a.jpg" with
        // size 200 gives "a.jpg?thumb=200", and "a.jpg?v=1" gives "a.jpg?v=1&thumb=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    /**
     * 裁剪通知预览文案。
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Only '\n' is turned into a space, so multi-line text previews on one line; carriage
        // returns are left as they are.
        String normalized = content.replace("\n", " ").trim();
        // Length counts UTF-16 chars, so an over-long preview is its first 17 chars plus "...", 20
        // in all.
        if (normalized.length() > 17) {
            return normalized.substring(0, 17) + "...";
        }
        return normalized;
    }

    /**
     * Minimum gap between two greetings, compared against the system clock.
     */
    private static final long GREETING_COOLDOWN_MS = 30_000L;
    private static final int MAX_GREETINGS_PER_DAY = 5;

    /**
     * 校验一见倾心是否可再次打招呼。
     */
    public static boolean canSendGreeting(long lastSendTimeMs, int todayCount) {
        // The daily cap is checked first, so a fifth greeting today blocks further sends however
        // long ago the last one was.
        if (todayCount >= MAX_GREETINGS_PER_DAY) {
            return false;
        }
        // A lastSendTimeMs of 0 makes the elapsed time huge, so a first greeting passes. A send 10
        // s ago gives 10000 < 30000 and is refused.
        if (System.currentTimeMillis() - lastSendTimeMs < GREETING_COOLDOWN_MS) {
            return false;
        }
        return true;
    }

    /**
     * 计算礼物总价。
     */
    private static long getGiftCoinCost(int quantity, int unitPrice) {
        // A negative quantity costs 0, and a zero or negative unit price is charged as 1 per item.
        int safeQuantity = Math.max(quantity, 0);
        int safeUnitPrice = Math.max(unitPrice, 1);
        // The cast to long happens before the multiply, so large quantity times price does not
        // wrap around in int arithmetic.
        return (long) safeQuantity * safeUnitPrice;
    }

    /**
     * 生成稳定的私聊会话 ID。
     */
    protected String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // String.compareTo puts the lexicographically smaller id first, so ("b","a") and ("a","b")
        // both give "a_b". Equal ids give "a_a".
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_" + userId2
                : userId2 + "_" + userId1;
    }

    /**
     * 计算月均互动频率，保留一位小数。
     */
    public String calculateMonthlyAverage(int totalMoments, int daysSinceRegistration) {
        // A zero or negative day count returns "0" (not "0.0") instead of dividing by zero.
        if (daysSinceRegistration <= 0) {
            return "0";
        }
        // A month counts as 30 days: 45 moments over 900 days gives "1.5". Locale.US keeps '.' as
        // the decimal separator.
        float avg = (float) totalMoments * 30 / daysSinceRegistration;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 判断消息是否还能撤回(2分钟内)
     */
    public static boolean isMessageRecallable(long sendTimeMs) {
        // A non-positive send time is treated as unset.
        if (sendTimeMs <= 0) {
            return false;
        }
        long currentTimeMs = System.currentTimeMillis();
        // The 2-minute window includes exactly 120000 ms. A send time in the future gives a
        // negative difference and also counts as recallable.
        return (currentTimeMs - sendTimeMs) <= 120_000L;
    }

    /**
     * 获取友好的消息时间文案
     */
    private static String getChatTimeLabel(long timestampMs) {
        long nowMs = System.currentTimeMillis();
        long diff = nowMs - timestampMs;
        // A timestamp in the future gives a negative diff and falls into "just now".
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            // Integer division floors the value: a diff of 150000 ms gives "2 min ago", and
            // 7200000 ms gives "2 h ago" in the next branch.
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 86400_000L) {
            return (diff / 3_600_000L) + " h ago";
        }
        // Anything 24 h or older shows the full calendar date in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    /**
     * 格式化价格
     */
    protected String formatPriceText(long priceInCents) {
        // Example: 1250 cents gives "12.50", and 1200 gives "12.00", which the next step shortens
        // to "12".
        double yuan = priceInCents / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Only an exact ".00" is removed, so "12.50" keeps its trailing zero.
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 格式化时间为友好显示
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // 检查年份是否不同
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // 检查是否是今天
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayOfYear == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * 判断是否需要显示消息时间分隔条。
     */
    private static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        // With no earlier message (time 0 or less), the first message always gets a divider.
        if (lastMessageTime <= 0) {
            return true;
        }
        // Math.abs makes argument order irrelevant, and a gap of exactly 5 minutes does not show a
        // divider.
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60_000L;
    }

    /**
     * 拼接邀请码。
     */
    protected String appendInviteCode(String url, String inviteCode) {
        // An empty or null URL yields "", while an empty invite code returns the URL untouched.
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The code is appended as given, without URL encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 计算等级进度百分比；如果最大值 <= 最小值，直接返回 100%。
     */
    private static int getLevelProgress(long currentValue, long minValue, long maxValue) {
        // A degenerate or inverted range counts as full, which also avoids dividing by zero.
        if (maxValue <= minValue) {
            return 100;
        }
        // Example: current 150, min 100 and max 200 give 50 * 100 / 100 = 50. Values below min
        // clamp to 0 and values above max clamp to 100.
        long progress = (currentValue - minValue) * 100 / (maxValue - minValue);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 同步更新点赞数。
     */
    protected int updatePraiseCount(int currentCount, boolean praiseNow) {
        if (praiseNow) {
            return currentCount + 1;
        } else {
            // Un-praising never takes the count below 0.
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 获取会员等级名称
     * @param vipLevel 会员等级
     * @return VIP名称(如"VIP"、"SVIP")
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 格式化消息未读数量
     * @param unreadCount 未读数量
     * @return 未读数量文本(如"999+")
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts of 1000 and above collapse to "999+", and non-positive counts hide the badge.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化会员到期时间
     * @param expireTimestamp 到期时间戳(毫秒)
     * @return 到期日期文本(如"Expires on yyyy-MM-dd")
     */
    private String formatVipExpireDate(long expireTimestamp) {
        // A non-positive timestamp means no expiry is set.
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 计算图片九宫格列数
     * @param imageCount 图片数量
     * @return 列数
     */
    protected int calculateGridColumns(int imageCount) {
        // Zero or negative counts also get 1 column. 2 and 4 images use 2 columns, and 3 or 5 and
        // more use 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
