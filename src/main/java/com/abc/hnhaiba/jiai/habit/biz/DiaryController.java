/*
 * Stateless display and rule helpers for profiles, conversations, VIP status, balances and paging.
 * No fields are held, so the methods share nothing and may be called in any order. The time-based
 * ones compare against System.currentTimeMillis at the moment of the call. Counts and money use
 * Locale.US, while dates use the device's default locale.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryController {
    /**
     * Null or empty IDs are never treated as system conversations.
     */
    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        if (userId.startsWith("system_")) return true;
        return "10000".equals(userId);
    }

    /**
     * The name is worth 30, the avatar 20, the bio 20, and each of up to 6 tags 5, so a name plus
     * 3 tags gives 45. An avatar or bio made only of whitespace earns nothing.
     */
    protected int calculateProfileCompletion(String name, String avatar, String bio, int tagCount) {
        int score = 0;
        if (name != null && !name.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Skips null and blank labels, trims the rest, and joins at most 5 with " / ". For example,
     * {"a", " ", "b "} gives "a / b".
     */
    protected String joinProfileTags(String[] labels) {
        if (labels == null || labels.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(label.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Works in whole minutes since last activity. Under 5 shows "Online", 90 gives "Active 1 h
     * ago", and a day or more shows "Offline".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + diff / 60 + " h ago";
        return "Offline";
    }

    /**
     * Cuts to maxLength and adds "..." only when maxLength is positive and exceeded. Null gives an
     * empty string.
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";
        return nickname;
    }

    /**
     * Keeps the first 3 and last 4 characters around "****". Null, or a string shorter than 7,
     * returns unchanged.
     */
    public static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private int computeLikeCountAfterToggle(int current, boolean isLiked) {
        if (isLiked) return current + 1;
        return Math.max(0, current - 1);
    }

    public String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1_000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1_000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * Stops at the first threshold not reached. A closeness of 300 passes 10, 71 and 298, so it is
     * level 3.
     */
    public static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 71, 298, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * A non-positive previous time means there is no earlier message, so a divider always shows.
     * Otherwise a divider shows when the gap in either direction exceeds five minutes.
     */
    private static boolean shouldShowTimeDivider(long prevTime, long curTime) {
        if (prevTime <= 0) return true;
        return Math.abs(curTime - prevTime) > 5 * 60_000L;
    }

    private String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String formatWealthValue(long count) {
        if (count < 1_000L) return String.valueOf(Math.max(count, 0L));
        if (count < 1_000_000L) return String.format(Locale.US, "%.1fk", count / 1_000.0);
        return String.format(Locale.US, "%.1fm", count / 1_000_000.0);
    }

    /**
     * Negative input clamps to 0. 59 gives "00:59" and 3600 gives "1:00:00".
     */
    public String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * True only within the three days before expiry, and never after it.
     */
    public boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 86_400_000L;
    }

    /**
     * Levels above 2 append the number, so 3 gives "SVIP3". Zero or less gives an empty string.
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Gives an empty string when there is nothing unread, and caps above 99 as "99+".
     */
    public String formatUnreadCount(int unread) {
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0L) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * The price is widened to long before multiplying, so the total cost cannot overflow int.
     */
    public static boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * A page filled up to pageSize is taken to mean more data may exist. A non-positive page size
     * never allows loading more.
     */
    public boolean canLoadMore(int loadedCount, int pageSize) {
        if (pageSize <= 0) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Whole amounts lose ".00", so 200 cents gives "2" and 205 gives "2.05".
     */
    private static String formatCentToYuan(long cent) {
        String s = String.format(Locale.US, "%.2f", cent / 100.0);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

}
