/*
 * Stateless helpers for the diary display layer: like counters, prices, validation checks,
 * relative time labels, and link or text formatting. No method reads or writes fields, so each
 * result depends only on its arguments and, for the time-based checks, on
 * System.currentTimeMillis() at call time. updatePraiseCount and computeLikeCountAfterToggle
 * compute the same result, and formatLikeCount and formatFansCount differ only in how they treat
 * zero.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日记模块展示层使用的格式化与校验工具方法。
 */
public class DiaryParser {

    /**
     * 点赞数变化计算。点赞 +1，取消点赞 -1，最小为 0。
     *
     * @param currentLikes 当前点赞数
     * @param liked        本次操作后是否处于点赞态
     * @return 新的点赞数
     */
    private static int updatePraiseCount(int currentLikes, boolean liked) {
        // Liking adds one with no upper cap, while unliking clamps at zero, so a count that is
        // already 0 stays 0.
        if (liked) {
            return currentLikes + 1;
        }
        return Math.max(0, currentLikes - 1);
    }

    /**
     * 点赞数换算（本地操作）。
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Same arithmetic as updatePraiseCount, as an instance method: true gives 5 to 6, false
        // gives 5 to 4 and 0 to 0.
        if (liked) {
            return currentCount + 1;
        }
        // 取消点赞时最小保持 0，避免负数
        return Math.max(0, currentCount - 1);
    }

    /**
     * 语音时长校验（1~30 秒）。
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive milliseconds: 1000 and 30000 pass, while 999 and 30001 fail.
        return durationMs >= 1000 && durationMs <= 30_000;
    }

    /**
     * 礼物总价计算。数量小于 0 时按 0，单价小于 1 时按 1 处理。
     */
    public static long getGiftCoinCost(int count, int pricePerItem) {
        // Negative counts become 0 and prices below 1 become 1, so the total is never negative;
        // count 3 at price 0 costs 3.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(pricePerItem, 1);
        // Widening one operand to long before multiplying keeps a large count times price from
        // overflowing int.
        return (long) safeCount * safePrice;
    }

    /**
     * VIP 等级展示文案。
     */
    public String getVipLevelName(int level) {
        // Zero and negative levels get an empty label, and levels 3 and up append the number, so 3
        // gives SVIP3.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * 等级进度百分比（0~100）。
     */
    public int getLevelProgress(long current, long currentLevelExp, long nextLevelExp) {
        // This guards the division below: when the next threshold is not above the current one,
        // the level counts as complete.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Long division truncates and the result is clamped to 0..100; current 150 between 100 and
        // 300 gives 50*100/200 = 25, and experience below the level start gives 0.
        long value = Math.max(0, Math.min(100, (current - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
        return (int) value;
    }

    /**
     * 打招呼限频：已发送次数少于 10 次且距上次至少 10 秒。
     */
    public static boolean canSendGreeting(long lastGreetTime, int totalCount) {
        // The count limit is checked first, so 10 sends block greeting no matter how much time has
        // passed.
        if (totalCount >= 10) {
            return false;
        }
        // A lastGreetTime of 0 yields a huge gap and passes.
        return System.currentTimeMillis() - lastGreetTime >= 10_000;
    }

    /**
     * 昵称过长裁剪（调用方决定传入 maxLength）。
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables truncation; otherwise "abcdef" with 4 becomes
        // "abcd...", which is maxLength + 3 characters.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 资源到期提醒（距到期 3 天以内触发）。
     */
    public boolean shouldShowRenewTip(long expireAt) {
        long now = System.currentTimeMillis();
        long leftMs = expireAt - now;
        // The window is 3 days, which is 259,200,000 ms, and already-expired items (leftMs <= 0)
        // get no tip.
        return leftMs > 0 && leftMs <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * 手机号格式校验。
     */
    protected boolean checkMobileNumber(String mobile) {
        // matches() requires the whole string to fit: 11 digits, a leading 1, and a second digit
        // from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 聊天时间标签展示。
     */
    public static String getChatTimeLabel(long ts) {
        long gap = System.currentTimeMillis() - ts;
        // Minutes and hours come from integer division, so 150 seconds shows as 2 min ago.
        if (gap < 60_000) {
            return "just now";
        }
        if (gap < 3600_000) {
            return (gap / 60_000) + " min ago";
        }
        if (gap < 24 * 3600_000) {
            return (gap / 3600_000) + " h ago";
        }
        // Anything older than a day shows month-day and time in the device locale, using a new
        // SimpleDateFormat built on every call.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(ts));
    }

    /**
     * 构造"分享链接"，追加来源参数。
     */
    public static String buildShareLink(String baseUrl, String channel) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (channel == null || channel.isEmpty()) {
            return baseUrl;
        }
        // The connector is & when the URL already has a query, so "p?id=1" with "feed" becomes
        // "p?id=1&from=feed".
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "from=" + channel;
    }

    /**
     * 昵称合法性校验：2~20 位字母、数字或下划线。
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length limits apply to the trimmed text, so surrounding spaces are ignored, but an inner
        // space fails the regex.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 月均值计算，保留 1 位小数。
     */
    private String calculateMonthlyAverage(int total, int months) {
        // Zero or negative months return "0" instead of dividing by zero.
        if (months <= 0) {
            return "0";
        }
        // The float cast keeps the fraction and Locale.US fixes the decimal point, so 7 over 2
        // gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 通话时长格式化（秒 -> mm:ss 或 h:mm:ss）。
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int secs = safeSeconds % 60;
        // Hours appear only when non-zero: 3725 seconds gives 1:02:05 and 125 seconds gives 02:05,
        // while negative input shows 00:00.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 角标文案，超过 99 显示 99+。
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 会员套餐折后价格（折扣取 0~100）。
     */
    private static int getVipPackagePrice(int price, int discountPercent) {
        // The percentage is clamped first and the multiply comes before the divide; 199 at 85
        // gives 16915/100 = 169.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 根据消息类型生成摘要标签。
     */
    private static String getMessageTypeLabel(int type) {
        // Type codes outside 1..5 produce an empty label.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * 点赞数格式化展示（1.2k / 3.4w 等）。
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Values from 1000 to 9999 show in thousands with one decimal (1234 gives 1.2k), and
        // larger values show in ten-thousands (34000 gives 3.4w).
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 粉丝数格式化展示，为 0 时不显示。
     */
    private static String formatFansCount(int count) {
        // This differs from formatLikeCount only here: zero or negative returns an empty string
        // instead of "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

}
