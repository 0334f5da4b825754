/*
 * Presentation helpers for counts, message previews, recall and time-divider rules, membership
 * prompts, phone checks and masking, hashtags and URL parameters. There are no fields, so the
 * methods are independent. The time checks compare against System.currentTimeMillis() on each
 * call.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    /**
     * Uses the same k/w scaling as getPraiseText, but non-positive input gives "" instead of "0".
     * For example 1234 gives "1.2k".
     */
    public static String formatFansCount(int fans) {
        if (fans <= 0) {
            return "";
        }

        if (fans < 1000) {
            return String.valueOf(fans);
        }

        if (fans < 10000) {
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }

        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    protected String getPraiseText(int praise) {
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
     * Newlines become spaces and the text is trimmed. Over 26 characters it is cut to 26 plus
     * "...".
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        String safeContent = content.replace("\n", " ").trim();
        if (safeContent.length() > 26) {
            return safeContent.substring(0, 26) + "...";
        }
        return safeContent;
    }

    protected String formatVisitorCount(int visit) {
        if (visit <= 0) {
            return "";
        }

        if (visit < 1000) {
            return String.valueOf(visit);
        }

        if (visit < 10000) {
            return String.format(Locale.US, "%.1fk", visit / 1000f);
        }

        return String.format(Locale.US, "%.1fw", visit / 10000f);
    }

    /**
     * Allows up to 3 minutes inclusive, where the DiaryParser versions allow 2.
     */
    private static boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - createTime;
        return diff <= 3 * 60 * 1000;
    }

    /**
     * Matches the "sys_" prefix or the fixed id "8888".
     */
    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        if (userId.startsWith("sys_")) {
            return true;
        }
        return "8888".equals(userId);
    }

    /**
     * Shows a divider for the first message or a gap over 3 minutes either way.
     */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * Over 999 shows "999+", and non-positive shows "".
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * True only while membership is still active and has at most seven days left. Expired
     * memberships and ones further out return false.
     */
    public static boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Uses the same rule as shouldShowTimeDivider but with a 10-minute gap.
     */
    public static boolean needShowMessageTime(long messageTime, long currentTime) {
        if (messageTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - messageTime) > 10 * 60 * 1000;
    }

    private static String resolveMessageDigest(int msgType) {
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
     * The whole string must be 11 digits: "1", then 3 to 9, then nine more digits.
     */
    private boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Rounds the remaining time up to whole days. Expired input gives 0.
     */
    private int getVipRemainDays(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }

        long oneDayMs = 24 * 60 * 60 * 1000;
        return (int) ((remainTime + oneDayMs - 1) / oneDayMs);
    }

    private int getNextPageOffset(int offset, int limit) {
        int safeOffset = Math.max(offset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    /**
     * Collects the ASCII word after each "#", in order, with repeats kept.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String tag = matcher.group(1);
            list.add(tag);
        }

        return list.toArray(new String[0]);
    }

    /**
     * Newlines become spaces, then the text is trimmed and cut to 31 characters plus "...".
     */
    public String buildNotificationContent(String title) {
        if (title == null) {
            return "";
        }

        String safeTitle = title.replace("\n", " ").trim();
        if (safeTitle.length() > 31) {
            return safeTitle.substring(0, 31) + "...";
        }
        return safeTitle;
    }

    /**
     * Null or values under 7 characters are returned unchanged, so null stays null. For example
     * "12345678901" gives "123****8901".
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keep the first 3 and last 4 digits, mask the middle
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The discount is the percent paid, clamped to 0..100, so (3000, 80) gives 2400.
     */
    public static int getVipPackagePrice(int origin, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return origin * safeDiscount / 100;
    }

    /**
     * Returns the URL unchanged when it is null or empty or the size is not positive. Otherwise it
     * appends thumb=size with "&" or "?".
     */
    public String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "thumb=" + size;
    }

    /**
     * The long cast keeps the total cost from overflowing int. For example (100, 30, 3) needs 90,
     * so it returns true.
     */
    private static boolean canAffordGift(long coins, int giftCoins, int giftCount) {
        return coins >= (long) giftCoins * giftCount;
    }
}
