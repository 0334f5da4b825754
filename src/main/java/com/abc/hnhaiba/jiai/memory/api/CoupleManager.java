/*
 * Formats profile, chat, VIP and count values for display. It also performs small checks such as
 * SMS-code shape, gift affordability and paging. The class has no fields; each method depends only
 * on its arguments and, for post times, on the clock, default time zone and locale.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    /**
     * (170, 60) gives "170cm, 60kg". A non-positive part is left out along with the separator.
     */
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * Uses the same layout with " | " between parts, so (170, 60) gives "170cm | 60kg".
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Ids starting with "sys_" or equal to "8888" count as system conversations. Null or empty ids
     * do not.
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * The float cast comes before division, so 7 gifts over 3 months prints "2.3". Zero or
     * negative months give "0".
     */
    public static String calculateMonthlyAverage(int totalGiftCount, int monthsSinceJoined) {
        if (monthsSinceJoined <= 0) return "0";
        float avg = (float) totalGiftCount / monthsSinceJoined;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * 1 gives "VIP", 2 gives "SVIP", and higher levels append the number, as in "SVIP5".
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Keeps the first three and last four characters around four asterisks, so "12345678901" gives
     * "123****8901". Null, or fewer than 7 characters, comes back unchanged.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A non-positive maxChars disables cutting. Otherwise "abcdefgh" with 5 gives "abcde...".
     */
    protected String limitNicknameLength(String nickname, int maxChars) {
        if (nickname == null) return "";
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "...";
        }
        return nickname;
    }

    /**
     * Zero or less gives an empty string, 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Newlines become spaces before trimming. More than 20 characters keeps the first 20 plus
     * "...".
     */
    public String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        String trimmed = lastMessage.replace("\n", " ").trim();
        return trimmed.length() > 20 ? trimmed.substring(0, 20) + "..." : trimmed;
    }

    /**
     * A last time of 0 or less marks the first message and shows the divider.
     */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        // 超过3分钟显示时间分隔线
        return diff > 3 * 60 * 1000;
    }

    /**
     * Character.isDigit accepts any Unicode decimal digit, not only 0 to 9, so six full-width
     * digits also pass.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Official ids start with "sys_" or equal "10001".
     */
    private static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    /**
     * Other years show yyyy-MM-dd. Within the year, a day difference of 0 shows HH:mm, 1 shows
     * "yesterday" and others show MM-dd.
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    protected String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * Ordering by compareTo makes the key independent of who sends: ("b", "a") and ("a", "b") both
     * give "a:b".
     */
    protected String buildConversationKey(String senderId, String receiverId) {
        if (senderId == null || receiverId == null) return "";
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + ":" + receiverId;
        } else {
            return receiverId + ":" + senderId;
        }
    }

    protected int updatePraiseCount(int currentCount, boolean hasPraised) {
        // true subtracts one but never goes below 0. false adds one.
        return hasPraised ? Math.max(0, currentCount - 1) : currentCount + 1;
    }

    /**
     * Zero or less gives an empty string, while formatCommentCount shows "0".
     */
    protected String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The long cast comes before the multiply, so the cost is computed in long arithmetic. A
     * balance equal to the cost is enough.
     */
    protected boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
        return userBalance >= (long) giftPrice * giftCount;
    }

    protected boolean hasMoreData(int currentLoaded, int totalCount) {
        return totalCount > 0 && currentLoaded < totalCount;
    }
}
