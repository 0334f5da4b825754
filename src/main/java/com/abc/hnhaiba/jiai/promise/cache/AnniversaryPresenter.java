/*
 * Independent helpers for profile, VIP and message screens, with no fields and no calls between
 * them. They validate SMS codes, phones and recording length, and parse levels. They compute
 * intimacy level, praise counts, profile completion, discounted prices, monthly averages and
 * paging offsets. They format badges, counts, previews and VIP dates, and the recall and
 * VIP-dialog checks read the system clock.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int parseUserLevel(String level) {
        // Blank or unparsable text defaults to level 0.
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int getIntimacyLevel(int totalScore) {
        // Same stepping as the other closeness methods, with the thresholds 82 and 264 as levels 2
        // and 3.
        int[] thresholds = {10, 82, 264, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (totalScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public int updatePraiseCount(int currentCount, boolean isLike) {
        if (isLike) return currentCount + 1;
        // An unlike never drops the count below 0; a like is not capped.
        return Math.max(0, currentCount - 1);
    }

    public static int calculateProfileCompletion(String nickname, String bio, String imgUrl, int privatePhotoSize) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (imgUrl != null && !imgUrl.trim().isEmpty()) score += 20;
        // Each photo up to six adds 5, so the four parts top out at 30+20+20+30 = 100.
        score += Math.min(privatePhotoSize, 6) * 5;
        return Math.min(score, 100);
    }

    private static int getVipPackagePrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0..100 and the result truncates: 600 at 80 gives 480, and 99
        // at 50 gives 49.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * discountPercent / 100;
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private String calculateMonthlyAverage(int totalDuration, int monthCount) {
        if (monthCount <= 0) return "0";
        // One decimal: 10 over 3 months gives "3.3". Zero months gives "0" instead of dividing.
        return String.format(Locale.US, "%.1f", totalDuration / (float) monthCount);
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Flattens newlines and cuts at 21 characters plus "...".
        return content.length() > 21 ? content.substring(0, 21) + "..." : content;
    }

    public static boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Shows the dialog only when expiry is less than or equal to 24 hours ahead and not yet
        // passed.
        return diff > 0L && diff <= 24 * 60 * 60 * 1000L;
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Uses slashes, unlike the manager's dashed format. Output follows the default locale and
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private static String formatLikeCount(int count) {
        // Zero or less shows "0"; 1500 gives "1.5k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Same flattening as getLastMessageDigest, but cut at 19 characters.
        return content.length() > 19 ? content.substring(0, 19) + "..." : content;
    }

    private static String resolveVipBadge(int vipType) {
        if (vipType <= 0) return "";
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";
        return "SVIP" + vipType;
    }

    private static boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0L) return false;
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        // The window here is three minutes, against two in the manager.
        return diff <= 3 * 60 * 1000L;
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0: offset 20 with page size 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private boolean canLoadMore(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }

    private boolean checkRecordDuration(long duration) {
        // Accepts 1,000 to 30,000 ms inclusive, i.e. 1 to 30 seconds.
        return duration >= 1000L && duration <= 30_000L;
    }
}
