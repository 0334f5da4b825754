/*
 * Builds report and profile display values: unread badges, masked phone numbers, nickname limits
 * and checks, charm values, call and gift costs, intimacy levels, tag text, chat time labels and
 * greeting limits. The class keeps no fields, so the methods share no state and the order of calls
 * does not matter. Some methods rely on the system clock, so their results move with the current
 * time. The chat date fallback uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {

    /**
     * A nickname scores if it is non-empty, even when it is only spaces, while the avatar and
     * signature must be non-blank after trimming.
     */
    private static int getInfoCompleteness(String nickName, String avatarUrl,
                                           String signature, int tagCount) {
        // 30 + 20 + 20 + 6 * 5 means at most 100, so the cap of 100 is never exceeded. A negative
        // tagCount lowers the total.
        int percent = 0;
        if (nickName != null && !nickName.isEmpty()) {
            percent += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Counts above 999 collapse to "999+"; zero or a negative count gives an empty string.
     */
    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * A non-positive maxLength disables the limit. Otherwise longer names keep maxLength
     * characters plus "...": "Alexander" at 5 gives "Alexa...".
     */
    private static String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        if (maxLength <= 0 || nickName.length() <= maxLength) {
            return nickName;
        }
        return nickName.substring(0, maxLength) + "...";
    }

    /**
     * Applies the same 999+ cap as buildBadgeLabel.
     */
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Negative values show as "0"; 1234 gives "1.2k" and 3,400,000 gives "3.4m", with a dot from
     * Locale.US.
     */
    public String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    protected boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // An account is official here if it has the official_ prefix or is exactly 10001.
        return accountId.startsWith("official_") || "10001".equals(accountId);
    }

    protected int getVipRemainDays(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Uses ceiling division by one day in milliseconds: 30 hours left gives 2 days.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Keeps the first three and last four characters, with exactly four asterisks between whatever
     * the middle length: "13812345678" gives "138****5678". Null input, or input under seven
     * characters, is returned unchanged.
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed length must be 1 to 12.
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * discount is the percent kept, clamped to 0..100, and the result truncates: 99 at 50 gives
     * 49.
     */
    protected int calculateDiscountPrice(int originalPrice, int discount) {
        int limitedDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * limitedDiscount / 100;
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds partial minutes up before a long multiply: 90 seconds at 10 per minute gives 2 *
        // 10 = 20.
        int minutes = (durationSeconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * Keeps at most 12 characters after flattening newlines and trimming, plus "..." when the text
     * is cut.
     */
    private static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() > 12) {
            return normalized.substring(0, 12) + "...";
        }
        return normalized;
    }

    private static int calculateProfileCompletion(String nickName, String avatarUrl,
                                                  String signature, int tagCount) {
        int progress = 0;
        if (nickName != null && !nickName.isEmpty()) {
            progress += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            progress += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            progress += 20;
        }
        // Same weights as getInfoCompleteness: at most 100.
        progress += Math.min(tagCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * Blocks once five greetings have been sent; below that, it requires at least ten seconds
     * since lastSendTime. A lastSendTime of 0 passes the time check.
     */
    private static boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    /**
     * Shows a time when lastTime is not positive or when the gap in either direction exceeds ten
     * minutes.
     */
    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    /**
     * A negative price counts as 0 and a count under 1 as 1; the long product avoids int
     * wraparound.
     */
    public static long calculateGiftTotal(int price, int count) {
        long safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return safePrice * safeCount;
    }

    /**
     * Counts thresholds passed in order until one is missed, giving 0 to 5. Example: 214 points
     * gives 3.
     */
    public int getIntimacyLevel(int points) {
        int[] thresholds = {10, 56, 214, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (points >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Joins up to five non-blank, trimmed tags with " / "; skipped entries do not count toward the
     * limit.
     */
    protected String buildUserTagText(String[] userTags) {
        if (userTags == null || userTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : userTags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(item.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Under a minute, under an hour or under a day since messageTime gives relative text; anything
     * older falls back to yyyy-MM-dd. A future time reads as just now. Example: 7,200,000 ms gives
     * "2 h ago".
     */
    private static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(messageTime));
    }

    /**
     * Reports no more pages when total is not positive or currentSize has reached it.
     */
    private boolean canLoadMore(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }
}
