/*
 * Formats money, charm values, profile text, share links, dates and chat ids. It also checks
 * membership expiry, nicknames, moment content and whether a balance covers a gift. Nothing is
 * stored between calls. The expiry, reminder and chat-time methods compare against
 * System.currentTimeMillis() each time they run.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    /**
     * 1234 cents give "12.34" and 500 give "5".
     */
    private String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100D);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * A negative value is shown as "0"; 999 gives "999", 1500 gives "1.5k" and 2500000 gives
     * "2.5m".
     */
    private static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000D);
        }
    }

    /**
     * Leaves out any part that is not positive and adds " / " only when both parts are present, so
     * (0, 55) gives "55kg".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Nickname 30, bio 20, location 20 and 5 per photo up to six photos, capped at 100.
     */
    protected int getInfoCompleteness(String nickname, String bio, String location, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A non-positive expiry is treated as expired. An expiry equal to the current millisecond is
     * not yet expired.
     */
    public boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * After trimming, the nickname must be 2 to 20 ASCII letters, digits or underscores.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 20) {
            return false;
        }
        return nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * A null or empty link gives "", and a missing code returns the link unchanged. The code joins
     * with "&" when the link already holds a "?".
     */
    private String appendInviteCode(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        String symbol = shareLink.contains("?") ? "&" : "?";
        return shareLink + symbol + "inviteCode=" + inviteCode;
    }

    /**
     * The date uses the default locale and time zone; a non-positive expiry gives "".
     */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    /**
     * Case-insensitive, and null gives "Unknown".
     */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * True only when the expiry is still ahead and at most three days (259200000 ms) away. A
     * passed or non-positive expiry gives false.
     */
    private boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0L && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Non-positive maxLength returns the nickname whole; otherwise it keeps maxLength characters
     * plus "...".
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Skips blank tags and keeps at most five trimmed ones, joined by ", ".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Counts the thresholds reached in order and stops at the first miss: 51 gives 1, 204 gives 3
     * and 1314 or more gives 5.
     */
    public int getIntimacyLevel(int intimacy) {
        int[] level = {10, 52, 204, 520, 1314};
        int result = 0;
        for (int max : level) {
            if (intimacy >= max) {
                result++;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Matches the "system_" prefix or the exact id "10001".
     */
    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * The gap is floored within each bucket. Anything older than a day shows only the date, and a
     * future timestamp gives "just now".
     */
    public static String getChatTimeLabel(long timestamp) {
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
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Orders the ids so ("b", "a") and ("a", "b") both give "a:b".
     */
    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        }
        return userB + ":" + userA;
    }

    /**
     * Keeps the first three and last four characters; null or anything shorter than 7 comes back
     * unchanged.
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    /**
     * Text-free content needs at least one image; otherwise the trimmed text may be at most 140
     * characters.
     */
    public static boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 140;
    }

    /**
     * The cast makes the multiplication run in long, so 100000 × 100000 is compared as 10000000000
     * instead of wrapping in int.
     */
    protected boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
