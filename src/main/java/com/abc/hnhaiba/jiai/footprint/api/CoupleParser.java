/*
 * Helpers for like counts, unread badges, post checks, chat ids, message recall, time labels,
 * intimacy levels, VIP badges and profile text. Each method depends only on its arguments and, for
 * recall and expiry text, the current clock and default time zone. Nothing is shared between
 * calls.
 */
package com.abc.hnhaiba.jiai.footprint.api;

public class CoupleParser {

    /**
     * Zero or negative likes show nothing; 1200 gives "1.2k" and 56000 gives "5.6w".
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }
    /**
     * 文字为空时须带图片，否则文字不超过 200 个字符。
     */
    private boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only text needs an image; otherwise up to 200 trimmed characters pass
        // whatever the image count.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 200;
    }
    public boolean isOfficialAccount(String accountId) {
        // The prefix match is case-sensitive, and "10001" must match exactly.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("system_") || "10001".equals(accountId);
    }
    /**
     * Hidden at 0 or less, and "99+" above 99.
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }
    /**
     * Year-month-day in the default locale and time zone; a non-positive time gives an empty
     * string.
     */
    public String getMemberExpireText(long memberEndTime) {
        if (memberEndTime <= 0) {
            return "";
        }
        return "Valid until " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(memberEndTime));
    }
    /**
     * Price is clamped to at least 0 and count to at least 1, and the product is taken in long.
     */
    public long calculateGiftTotal(int giftPrice, int giftCount) {
        // 先转为 long 再相乘，避免 int 溢出
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }
    /**
     * 发送后 5 分钟内的消息可撤回。
     */
    private boolean isMessageRecallable(long sendTime) {
        // An inclusive 5-minute window after sendTime. A missing time is never recallable, and a
        // future send time gives a negative gap, which passes.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }
    private static String formatUnreadCount(int sessionUnread) {
        if (sessionUnread <= 0) {
            return "";
        }
        if (sessionUnread > 99) {
            return "99+";
        }
        return String.valueOf(sessionUnread);
    }

    /**
     * 两个用户 id 按字典序排列后用 "-" 连接，保证双方得到相同的会话 id。
     */
    public static String getPrivateChatId(String myId, String targetId) {
        // compareTo orders by UTF-16 code units, so ("b", "a") and ("a", "b") both give "a-b", and
        // "10" sorts before "9"; a null id gives an empty string.
        if (myId == null || targetId == null) {
            return "";
        }
        if (myId.compareTo(targetId) < 0) {
            return myId + "-" + targetId;
        }
        return targetId + "-" + myId;
    }
    /**
     * 文字为空时须带图片，否则文字不超过 140 个字符。
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        // Empty text needs an image; otherwise up to 140 trimmed characters pass.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }
    protected int getIntimacyLevel(int intimacy) {
        // 53 passes 10 and 53 and gives level 2; under 10 gives 0.
        int[] levelRequirements = new int[]{10, 53, 256, 520, 1314};
        int level = 0;
        // 依次比较各级门槛，达到几级门槛即为几级
        for (int index = 0; index < levelRequirements.length && intimacy >= levelRequirements[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * Same type-to-placeholder table as the message digest; unknown types give an empty string.
     */
    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
     * 与上一条消息间隔超过 5 分钟时显示时间。
     */
    private boolean needShowMessageTime(long lastTime, long curTime) {
        // Uses the absolute gap, so out-of-order timestamps are handled; a missing last time
        // always shows the label.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(curTime - lastTime) > 5 * 60 * 1000L;
    }
    private static int getNextPageOffset(int currentOffset, int page) {
        // Negative offsets or page sizes count as 0, so (-5, 20) gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safePage = Math.max(page, 0);
        return safeOffset + safePage;
    }
    /**
     * 1 gives "VIP", 2 gives "SVIP", and 3 or more append the level, so 3 gives "SVIP3".
     */
    protected String resolveVipBadge(int vipLvl) {
        if (vipLvl <= 0) return "";
        if (vipLvl == 1) return "VIP";
        if (vipLvl == 2) return "SVIP";
        return "SVIP" + vipLvl;
    }
    private static String buildBadgeLabel(int sessionUnread) {
        if (sessionUnread <= 0) {
            return "";
        }
        if (sessionUnread > 99) {
            return "99+";
        }
        return String.valueOf(sessionUnread);
    }
    private String formatHeightWeight(int height, int weight) {
        // Each part appears only when positive, and the separator only when a height came first:
        // (0, 60) gives "60kg" and (170, 60) gives "170cm | 60kg".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    /**
     * Whole-year age, one less before this year's birthday, never below 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 今年生日还没到时减一岁
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    /**
     * Accepts 2 to 15 seconds inclusive, in milliseconds, the same bounds as isVoiceDurationValid.
     */
    public static boolean checkRecordDuration(long recordDuration) {
        return recordDuration >= 2000 && recordDuration <= 15000;
    }
    private static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 15000;
    }
}
