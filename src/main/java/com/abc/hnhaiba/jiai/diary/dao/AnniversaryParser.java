/*
 * Profile, pricing and text helpers for display. Each stands alone, and the class has no fields,
 * so no state is shared between calls. Several read the current clock, so remaining-time and
 * activity results change from call to call. Number parsers map blank or malformed input to 0, and
 * money formatters turn integer hundredths into a decimal string with a trailing ".00" dropped.
 * Non-positive counts and times mostly yield an empty string, 0 or false.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

    // 根据 VIP 到期时间计算剩余天数
    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before dividing rounds up: 1 ms left counts as 1
        // day, exactly 24 h counts as 1, and 24 h plus 1 ms counts as 2.
        return (int) ((diff + 24L * 60L * 60L * 1000L - 1) / (24L * 60L * 60L * 1000L));
    }

    // 安全解析整数字符串
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming lets " 42 " parse as 42. Decimals such as "4.2" and values beyond int range
            // throw NumberFormatException and yield 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    // 拼接身高体重文案，例如 "170cm | 60kg"
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only after a height was written, so weight alone gives "60kg"
            // and neither value gives "".
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 根据最近活跃时间展示文案
    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        // Elapsed time is floored to whole minutes, so anything under 3 minutes counts as online.
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Formatting uses the default locale and time zone, so the same instant can print as a
        // different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    // 展开详情里的点赞文案
    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    // 昵称校验：长度 2-20 位且仅支持字母、数字和下划线
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text. The regex then rejects anything outside ASCII
        // letters, digits and underscore, including inner spaces.
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 将分转换为元显示
    private String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // 1500 gives "15.00" and then "15"; 1550 stays "15.50"; -100 gives "-1".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    // 未读消息数量格式化
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0: offset 20 with size 10 gives 30, and offset -5 with size 10
        // gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static String formatPriceText(long priceFen) {
        String text = String.format(Locale.US, "%.2f", priceFen / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    // 根据时长与速率计算金币费用
    private long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // The +59 rounds partial minutes up, so 61 s is billed as 2 minutes.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    // 拼接缩略图参数
    private String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) {
            // The url is returned unchanged, null included, when it is empty or the width is not
            // positive.
            return url;
        }
        // A url that already has a query gets "&", and a width of 200 makes the suffix end in
        // "w_200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + maxWidth;
    }

    // 礼物赠送总价
    private long calculateGiftTotal(int priceCoin, int giftCount) {
        // The price is floored at 0 and the count at 1, and the long cast comes before the
        // multiply: 50 coins for 0 gifts costs 50.
        return (long) Math.max(priceCoin, 0) * Math.max(giftCount, 1);
    }

    // 生成通知内容摘要
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text yields one line. Text longer
        // than 31 characters keeps the first 31 plus "...".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 31) {
            return trimmed.substring(0, 31) + "...";
        }
        return trimmed;
    }

    // 计算资料完整度
    private static int getInfoCompleteness(String nickname, String avatarUrl, String intro, int photoCount) {
        // A 30-point nickname, two 20-point fields plus up to 30 for photos give at most 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // 每张相册 5 分，最多 30 分
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 会员到期前 3 天提示续费
    private boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only when expiry lies in the future and no more than three days away.
        return remaining > 0 && remaining <= 3 * 24L * 60L * 60L * 1000L;
    }

    public int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) {
            return 1;
        }
        // Two and four items use two columns; 3, and 5 or more, use three.
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }
}
