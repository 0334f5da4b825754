/*
 * Stateless formatters and checks for VIP expiry, counts, prices, ages, paging, phone numbers,
 * charges and conversation keys. Each method depends only on its arguments plus, where time is
 * compared, the current clock and the default time zone and locale. Nothing is stored between
 * calls, so they can be called in any order.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {

    /**
     * Zero or negative gives "". Otherwise the date is written as year.month.day in the default
     * zone.
     */
    public String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Zero or negative counts as expired, and an expiry equal to now does not.
     */
    public static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Caps at "99+", unlike the 999 cap elsewhere.
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Count is clamped to at least 0 and price to at least 1, and the multiply is done in long.
     */
    public long getGiftCoinCost(int count, int unitPrice) {
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Null, empty or a non-positive width returns the input unchanged. "a.jpg" with 200 gives
     * "a.jpg?x-oss-process=image/resize,w_200".
     */
    private String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // 追加 OSS 图片缩放参数
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 150 gives "1.50" and 100 gives "1". Only an exact ".00" ending is removed.
     */
    protected String formatCentToYuan(long priceInCent) {
        double yuanValue = priceInCent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuanValue);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Year difference, lowered by one when today's month-day in the default zone is before the
     * birth month-day. The result is clamped at 0.
     */
    public int getAgeFromBirthday(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return Math.max(years, 0);
    }

    /**
     * Blank or non-numeric input falls back to 1. " 5 " gives 5, while "0" and "-3" are returned
     * as parsed.
     */
    private static int parseGiftCount(String giftCountInput) {
        if (giftCountInput == null || giftCountInput.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCountInput.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    /**
     * Nickname 30, intro 20, avatar 20 and 5 per tag up to six, capped at 100. The nickname is not
     * trimmed, so spaces still score, and a negative tagsCount lowers the total.
     */
    protected int calculateProfileCompletion(String nickname, String intro, String avatar, int tagsCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagsCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A non-empty code is appended as inviteCode with '&' if the URL already has a '?', otherwise
     * '?'.
     */
    protected String appendInviteCode(String shareUrl, String referCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (referCode == null || referCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + referCode;
    }

    /**
     * Negatives print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1_000L) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000L) {
            double value = charmValue / 1_000D;
            return String.format(Locale.US, "%.1fk", value);
        }
        double value = charmValue / 1_000_000D;
        return String.format(Locale.US, "%.1fm", value);
    }

    /**
     * Both values are clamped at 0 before adding: (-5, 20) gives 20.
     */
    public int calculateNextOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * For min 100, max 200 and current 150, this gives 50 * 100 / 100 = 50. Values outside the
     * range are clamped to 0 or 100, and an empty range gives 100.
     */
    protected int getLevelProgress(long currentExp, long minExp, long maxExpExclusive) {
        if (maxExpExclusive <= minExp) {
            return 100;
        }
        long progress = (currentExp - minExp) * 100L / (maxExpExclusive - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * matches() tests the whole string: 11 digits, starting with 1 and then 3 to 9.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 61 seconds rounds up to 2 minutes, so a price of 10 gives 20. The product is taken in long.
     */
    public long getMinuteCharge(int durationSeconds, int unitPricePerMinute) {
        if (durationSeconds <= 0 || unitPricePerMinute <= 0) {
            return 0;
        }
        // 按分钟向上取整计费
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * unitPricePerMinute;
    }

    /**
     * Older than a day shows month/day hour:minute.
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Like a colon-joined chat id, but with '-' between the two ids, smaller one first.
     */
    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * Older than a day shows month-day hour:minute.
     */
    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Keeps at most three trimmed, non-blank tags joined by " | ".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(" | ");
            }
            result.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * The cast makes the product a long, and a balance equal to the cost counts as enough.
     */
    private boolean canAffordGift(long coinBalance, int count, int unitPriceCoin) {
        return coinBalance >= (long) count * unitPriceCoin;
    }
}
