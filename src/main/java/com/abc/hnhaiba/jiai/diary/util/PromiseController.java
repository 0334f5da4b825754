/*
 * Formatting and validation helpers for chat, VIP, pricing, paging and profile screens. There are
 * no fields, so calls share no state. The time helpers read the clock or Calendar.getInstance on
 * each call, and date text follows the default locale and time zone, so the output depends on when
 * and where the code runs. Some pairs compute the same result under different names and access
 * levels: the paging offset, the discount price and the phone check. Changing one copy leaves its
 * twin unchanged.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseController {
    private static boolean isMomentContentValid(String content, int mediaCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return mediaCount > 0;
        }
        return safeContent.length() <= 200;
    }
    /**
     * Returns "0" when months is not positive. Otherwise it gives one decimal with a dot: 10 coins
     * over 3 months gives "3.3".
     */
    protected String calculateMonthlyAverage(int totalCoins, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCoins / (float) months);
    }
    private String getChatTimeLabel(long messageTime) {
        // A negative delta, meaning a future time, falls into "just now". Minutes and hours are
        // truncated, so 119 minutes still reads "1 h ago".
        long deltaMillis = System.currentTimeMillis() - messageTime;
        if (deltaMillis < 60_000L) {
            return "just now";
        }
        if (deltaMillis < 3600_000L) {
            return (deltaMillis / 60_000L) + " min ago";
        }
        if (deltaMillis < 86400_000L) {
            return (deltaMillis / 3600_000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }
    public static int calculateVipLeftDays(long vipExpireTime) {
        long millis = vipExpireTime - System.currentTimeMillis();
        if (millis <= 0) {
            return 0;
        }
        // Partial days round up, so 2.5 days left reports 3.
        return (int) ((millis + 86_400_000L - 1) / 86_400_000L);
    }
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Works like the other share links, but the query key here is "inviteCode".
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "inviteCode=" + inviteCode;
    }
    protected boolean isOfficialAccount(String peerId) {
        if (peerId == null || peerId.isEmpty()) {
            return false;
        }
        // The check is case-sensitive: "System_1" is not an official account, but "system_1" and
        // exactly "10001" are.
        return peerId.startsWith("system_") || "10001".equals(peerId);
    }
    public static String getOnlineStatusText(long lastActiveTime) {
        // Integer division truncates, so 4 min 59 s still shows "Online", 90 minutes shows "Active
        // 1 h ago", and a full day or more shows "Offline". A future time gives a negative count
        // and shows "Online".
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutesAgo < 5L) {
            return "Online";
        }
        if (minutesAgo < 60L) {
            return "Active " + minutesAgo + " min ago";
        }
        if (minutesAgo < 24L * 60L) {
            return "Active " + (minutesAgo / 60L) + " h ago";
        }
        return "Offline";
    }
    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    private static String formatCallDuration(int seconds) {
        // Negative input is clamped to 0. Hours appear only when non-zero and are not zero-padded:
        // 59 gives "00:59" and 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }
    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    public static String getPrivateChatId(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        // Orders the two ids lexicographically so both participants get the same key: ("b", "a")
        // and ("a", "b") both give "a:b".
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + ":" + targetUserId;
        }
        return targetUserId + ":" + currentUserId;
    }
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    /**
     * Compares calendar fields, not elapsed time. 31 Dec seen on 1 Jan takes the other-year branch
     * and shows the full date, not "yesterday". A later day in the same year gives a negative
     * dayOffset and shows MM-dd.
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            if (dayOffset == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(target.getTime());
            } else if (dayOffset == 1) {
                return "yesterday";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(target.getTime());
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }
    protected String formatPriceText(long cent) {
        // 1990 gives "19.90", 2000 gives "20", and -50 gives "-0.50". Only an exact ".00" ending
        // is trimmed, so "19.90" keeps its zero.
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }
    private static int getVipPackagePrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0–100 and applied as a percentage of the original, truncating:
        // 999 at 85 gives 84915 / 100 = 849.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }
    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }
    public boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only in the last seven days before expiry. An expiry already past gives false.
        return remain > 0 && remain <= 7L * 24L * 60L * 60_000L;
    }
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // The length is checked after trimming, so outer spaces are ignored but any inner space
        // fails the ASCII word-character pattern.
        return trim.length() >= 2
                && trim.length() <= 16
                && trim.matches("[A-Za-z0-9_]+");
    }
    /**
     * Same scale as the other count formatters, but zero and negative counts give "0" instead of
     * "".
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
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
