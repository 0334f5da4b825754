/*
 * Stateless helpers for chat and profile display rules; each method turns its arguments into a
 * label, key or boolean independently, with no fields, shared state or call order. The time-based
 * ones read the system clock and format dates with the default locale and zone. Number formatting
 * is fixed to Locale.US.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    private String formatVisitorCount(int count) {
        // Zero and negative yield "" so the count can be hidden; 1500 gives "1.5k" and 12000 gives
        // "1.2w".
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

    /**
     * 计算月均统计文本
     */
    protected String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division with one decimal, e.g. (7, 2) gives "3.5".
        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    /**
     * 缩略格式化魅力值（超过一定值显示 k/m）
     */
    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1e3);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1e6);
    }

    /**
     * 根据公历月日计算星座名称
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day before endDays[month-1] picks names[month-1], otherwise names[month % 12]: 25
        // March gives index 3, "Aries"; 10 March gives "Pisces"; 25 December wraps to index 0,
        // "Capricorn".
        if (day < endDays[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return names[index % 12];
    }

    /**
     * 格式化点赞数
     */
    public static String getPraiseText(int praise) {
        if (praise <= 0) {
            return "0";
        }
        if (praise < 1000) {
            return String.valueOf(praise);
        }
        if (praise < 10000) {
            return String.format(Locale.US, "%.1fk", praise / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praise / 10000f);
    }

    /**
     * 是否需要展示时间分割线（间隔超过 10 分钟）
     */
    public boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        // A non-positive previous time means there is no earlier message, so a divider is shown;
        // otherwise the gap in either direction must exceed ten minutes, and exactly 600,000 ms
        // gives false.
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000;
    }

    /**
     * 生成两个用户之间的会话 ID
     */
    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Sorted order with an underscore separator: ("u2", "u1") gives "u1_u2".
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    private String buildNotificationContent(String messageContent) {
        if (messageContent == null) {
            return "";
        }
        // Newlines become spaces before trimming; longer text is cut to 27 characters plus "...",
        // so a long message shows 30 characters in total.
        String cleaned = messageContent.replace("\n", " ").trim();
        if (cleaned.length() > 27) {
            return cleaned.substring(0, 27) + "...";
        }
        return cleaned;
    }

    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Same ordering as buildConversationKey but joined with "-".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * 判断会话是否为系统通知
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Prefix here is "system_"; both tests are case-sensitive.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * 校验朋友圈内容是否合法
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * 安全解析礼物数量
     */
    private static int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimmed text is parsed; blank, malformed or out-of-range input gives 0.
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化会话时间文本
     */
    private String formatConversationTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        long minutes = diff / (60 * 1000);
        long hours = diff / (60 * 60 * 1000);

        // Under a minute shows "just now", under an hour truncated minutes, under a day truncated
        // hours, and older times a full date; a future timestamp shows "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return minutes + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return hours + " h ago";
        }

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 解析性别展示标签
     */
    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 校验新用户昵称是否符合规则
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text (2..20), then only ASCII letters, digits and
        // underscores pass, so "ab c" fails on the space.
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化未读数徽标
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts of 1000 and above collapse to "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化会员等级
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 up append the number, e.g. "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 判断是否满足加载更多
     */
    public boolean canLoadMore(int loadedCount, int remoteTotal) {
        return remoteTotal > 0 && loadedCount < remoteTotal;
    }

    /**
     * 判断余额是否足够支付礼物
     */
    public boolean isBalanceEnough(long balanceAmount, int unitPrice, int quantity) {
        // The product is computed in long, so 100000 * 50000 compares as 5,000,000,000 without
        // overflow.
        return balanceAmount >= (long) unitPrice * quantity;
    }
}
