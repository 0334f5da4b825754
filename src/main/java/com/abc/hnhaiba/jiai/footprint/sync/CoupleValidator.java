package com.abc.hnhaiba.jiai.footprint.sync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validation and formatting helpers for chat, profile and membership data.
 */
public class CoupleValidator {

    /**
     * Builds an order-independent chat id from two user ids, joined with ':'.
     */
    public static String getPrivateChatId(String myUid, String peerUid) {
        if (myUid == null || peerUid == null) {
            return "";
        }
        // Same ':' format and ordering as CouplePresenter.buildConversationKey, so both yield the
        // same key for a pair.
        return myUid.compareTo(peerUid) < 0 ?
                myUid + ":" + peerUid : peerUid + ":" + myUid;
    }

    /**
     * Relative chat time: "just now", minutes, hours, or MM-dd HH:mm after a day.
     */
    protected String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp ahead of the clock gives a negative difference and shows "just now".
        long diff = now - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * System conversations use a "system_" prefix or the id "10000".
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The prefix check is case-sensitive, and the id must match exactly. DiaryController uses
        // "sys_" and "10001" instead.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * Checks that the balance covers price times count.
     */
    public boolean isBalanceEnough(long userBalance, int itemPrice, int itemCount) {
        // The cast to long happens before multiplying, so a large price times count is computed in
        // long.
        return userBalance >= (long) itemPrice * itemCount;
    }

    /**
     * Average per month with one decimal; "0" when there are no months.
     */
    public String calculateMonthlyAverage(int totalIncome, int activeMonthCount) {
        if (activeMonthCount <= 0) {
            return "0";
        }
        // Locale.US always gives a '.' decimal separator. For example, 100 over 3 months gives
        // "33.3".
        float avg = (float) totalIncome / activeMonthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Calculate age from birthday.
     */
    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts one while this year's birthday hasn't been reached yet.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Applies a discount rate (clamped to 0-100) to a package price.
     */
    protected int getVipPackagePrice(int priceCents, int discountRate) {
        discountRate = Math.max(0, Math.min(100, discountRate));
        // The rate is the share paid. For example, 1000 cents at 80 gives 800, and 100 keeps the
        // full price.
        return priceCents * discountRate / 100;
    }

    /**
     * Extract hash tags.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag ends at the first character outside ASCII letters, digits and underscore. Repeats
        // are kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Build conversation key.
     */
    private static String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // The '-' separator differs from getPrivateChatId in this class, so the two methods give
        // different strings for the same pair.
        return uidA.compareTo(uidB) < 0 ? uidA + "-" + uidB : uidB + "-" + uidA;
    }

    /**
     * Next offset: sum of both values, each clamped at zero.
     */
    protected int calculateNextOffset(int previousOffset, int count) {
        // Negative values count as zero.
        return Math.max(previousOffset, 0) + Math.max(count, 0);
    }

    /**
     * Formats cents as a yuan amount, dropping a trailing ".00".
     */
    private static String formatPriceText(long amountCents) {
        String yuan = String.format(Locale.US, "%.2f", amountCents / 100.0);
        // Only an exact ".00" is removed: 2000 gives "20", 1990 gives "19.90", and 5 gives "0.05".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Membership expiry label; empty when no expiry time is set.
     */
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // This uses '.' date separators, while CouplePresenter uses '/'.
        return "Expires on " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * Profile completion score capped at 100.
     */
    public static int calculateProfileCompletion(String nickname, String bio, String avatarUrl, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // At most 6 photos count. The full score is 30 + 20 + 20 + 6 * 5 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Returns the praise count after a praise or unpraise, never below zero.
     */
    protected int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Maps an intimacy value to a closeness level from 0 to 5.
     */
    private static int resolveClosenessLevel(int intimacy) {
        // The thresholds differ from CouplePresenter's: 210 gives level 3 here but level 2 there.
        // They must stay ascending for the early break.
        int[] thresholds = {10, 56, 210, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * VIP badge text: 1=VIP, 2=SVIP, 3+=SVIP{level}, otherwise empty.
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Appends a thumb size parameter to a URL; returns the URL unchanged when empty or the size is not positive.
     */
    public String buildThumbnailUrl(String originalUrl, int targetSize) {
        if (originalUrl == null || originalUrl.isEmpty() || targetSize <= 0) {
            return originalUrl;
        }
        // An existing query string gets '&'. For example, "a.jpg" with 200 gives
        // "a.jpg?thumb=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + targetSize;
    }

    /**
     * Unread badge text: empty for none, "99+" above 99.
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // For example, 100 gives "99+", and 99 stays "99".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Average per month with one decimal; "0" when there are no months.
     */
    private static String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Distance label in meters below 1000, otherwise in kilometers; empty when negative.
     */
    public static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates, so 999.9 gives "999m". From 1000 on, one decimal is shown, so
            // 1234 gives "1.2km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }
}
