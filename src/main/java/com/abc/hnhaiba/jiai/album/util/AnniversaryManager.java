/*
 * Stateless helpers for profile, gift, paging, chat-time, membership and code-entry logic, each
 * working only on its arguments and, for time checks, the current clock. Several pairs compute the
 * same result under different names (canAffordGift and isBalanceEnough, calculateGiftTotal and
 * getGiftCoinCost). The two code checks differ only in the length they require. No method calls
 * another, and no state is shared.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {

    /**
     * Keeps up to four non-blank tags, trimmed and joined by " | ". Blank entries are skipped
     * without using up a slot.
     */
    public String joinProfileTags(String[] hashTags) {
        if (hashTags == null || hashTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : hashTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Buckets by calendar distance in the default zone: another year, today, the previous day of
     * the year, or another day this year.
     */
    public static String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * The long cast stops the price-times-count product from wrapping before the comparison.
     */
    public boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        return coinBalance >= (long) giftPrice * giftCount;
    }

    /**
     * Runs the same comparison as canAffordGift.
     */
    private boolean isBalanceEnough(long coinBalance, int giftPrice, int giftCount) {
        return coinBalance >= (long) giftPrice * giftCount;
    }

    /**
     * A negative price counts as 0, and a count below 1 counts as 1, so (50, 0) costs 50.
     */
    private long calculateGiftTotal(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Computes the same value as calculateGiftTotal.
     */
    private long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Negative offset or page size counts as 0.
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Negative input shows as zero, and the hour field appears only when nonzero: 3725 gives
     * "1:02:05".
     */
    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Labels elapsed time: under a minute is "just now", under an hour shows whole minutes, and
     * under a day shows whole hours (7,200,000 ms gives "2 h ago"). Older messages show the date
     * and time. A future time gives a negative diff and reads "just now".
     */
    public static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 60 * 60000) {
            return diff / 60000 + " min ago";
        }
        if (diff < 24 * 3600000) {
            return diff / 3600000 + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Subtracts a year until this year's birthday arrives and clamps at 0; a non-positive input
     * gives 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The window here is 24 hours, 86,400,000 ms, which still fits in int.
     */
    public boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 24 * 60 * 60 * 1000;
    }

    /**
     * Rounds the remaining time up to whole days: 1 ms gives 1, and expiry at or before now gives
     * 0.
     */
    public int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Values under 1000 print plainly, with negatives shown as 0. Up to 999,999 they show in
     * thousands (12,345 gives "12.3k"), and beyond that in millions with an "m" suffix.
     */
    public String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000D);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000D);
    }

    /**
     * Matching ignores case, and null or any other value gives "Unknown".
     */
    public static String resolveSexLabel(String sex) {
        return "M".equalsIgnoreCase(sex) ? "Male" : "F".equalsIgnoreCase(sex) ? "Female" : "Unknown";
    }

    /**
     * Adds weighted parts: 30 for an avatar, 20 for a nickname, 20 for an introduction, and 5 per
     * image up to six. For example, avatar, nickname and two images give 60. The avatar counts
     * when it is merely non-empty, while the nickname and introduction need non-space text.
     */
    private int calculateProfileCompletion(String avatarUrl, String nickName, String introduction, int imageCount) {
        int percent = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            percent += 30;
        }
        if (nickName != null && !nickName.trim().isEmpty()) {
            percent += 20;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(imageCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Zero or less gives no badge, 1 gives "VIP", 2 gives "SVIP", and higher levels add the
     * number, so 3 gives "SVIP3".
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        return vipLevel == 2 ? "SVIP" : "SVIP" + vipLevel;
    }

    /**
     * A non-positive total never allows more loading.
     */
    public boolean canLoadMore(int currentItemCount, int totalCount) {
        return totalCount > 0 && currentItemCount < totalCount;
    }

    /**
     * Accepts 1 to 60 seconds inclusive.
     */
    public boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit, which also accepts digits
     * from non-Latin scripts.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the same rule as checkSmsCode, but with a length of four.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
