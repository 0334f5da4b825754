package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    // 星座计算
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the cutoff day the next sign is chosen, and % 12 wraps December. So (12, 25)
        // gives Capricorn and (1, 10) stays Capricorn.
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    // 会话时间
    public String formatConversationTime(long orderTime) {
        long diff = System.currentTimeMillis() - orderTime;
        // A negative difference, meaning a future time, also falls here and shows "just now".
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            // Hours are floored, so 90 minutes gives "1 h ago". After a day the absolute month,
            // day and time are shown.
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(orderTime));
    }

    // 官号判断
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // An id counts as official if it has the "official_" prefix or exactly equals "10000".
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    // 在线文案
    private String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Here anything under ten minutes counts as online, so 9 minutes gives "Online" and 10
        // gives "Active 10 min ago".
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 内容校验
    protected boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            // Blank text is allowed only together with at least one image. Non-blank text must be
            // at most 300 characters after trimming, whatever the image count.
            return imageCount > 0;
        }
        return content.length() <= 300;
    }

    // 时间分组
    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // A missing previous time (0 or below) always shows a timestamp. Otherwise a gap of more
        // than ten minutes in either direction shows one, so exactly 600,000 ms does not.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    // 身材文案
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            // Each part is added only when positive, and the comma appears only between two parts.
            // (170, 0) gives "170cm" and (0, 0) gives "".
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    // 名称限制
    private String ellipsizeNickname(String text, int maxLen) {
        if (text == null) {
            return "";
        }
        if (maxLen <= 0 || text.length() <= maxLen) {
            return text;
        }
        return text.substring(0, maxLen) + "...";
    }

    // 金额展示
    public static String formatWealthValue(long coins) {
        if (coins < 1000) {
            // Negative amounts show as "0". 1,500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(coins, 0));
        }
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk", coins / 1000d);
        }
        return String.format(Locale.US, "%.1fm", coins / 1000000d);
    }

    // 列表偏移
    private static int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    // 续费提示
    public static boolean shouldShowRenewTip(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        // This is true only while the end time is still ahead and at most three days away.
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000L;
    }

    // 时间分组
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    // 解析等级
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 动态评论
    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            // A zero or negative count gives an empty string here, not "0".
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    // 手机号校验
    protected boolean checkMobileNumber(String mobile) {
        // The number must be exactly 11 digits, starting with 1 and with a second digit from 3 to
        // 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    // 平均数
    private String getAveragePerMonth(int number, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", number / (float) months);
    }

    // 撤回判断
    public boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        // Messages can be recalled for up to five minutes after creation, inclusive. A missing
        // creation time (0 or below) is never recallable.
        return System.currentTimeMillis() - createTime <= 5 * 60 * 1000L;
    }

    // 邀请链接
    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // An existing query gets "&inviteCode=", otherwise "?inviteCode=" starts one. A missing
        // base URL gives "", and a missing code leaves the URL unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    // 礼物余额
    private static boolean canAffordGift(long balance, int giftPrice, int quantity) {
        // Widening giftPrice to long before multiplying keeps the total from overflowing int.
        return balance >= (long) giftPrice * quantity;
    }

    // 录音时长
    public static boolean checkRecordDuration(long millis) {
        // Recordings from 1,000 to 15,000 ms inclusive are accepted.
        return millis >= 1000 && millis <= 15000;
    }
}
