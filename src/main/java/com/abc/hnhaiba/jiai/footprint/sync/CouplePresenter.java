package com.abc.hnhaiba.jiai.footprint.sync;

import java.util.Calendar;
import java.util.Locale;

/**
 * Presentation helpers for couple-related UI labels.
 */
public class CouplePresenter {

    /**
     * Checks for an 11-digit mainland mobile number starting with 13-19.
     */
    private boolean isValidPhone(String phone) {
        // matches() must cover the whole string, so surrounding spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Checks that an SMS code is exactly four digits.
     */
    public static boolean checkSmsCode(String code) {
        // The length check comes first, so null and wrong-length input never reach the digit loop.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Formats a post time as HH:mm for today, "yesterday", MM-dd within this year, or yyyy-MM-dd otherwise.
     */
    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within one year, a post time later than now gives a negative difference and falls
        // through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Extracts #tag words (letters, digits, underscore) from text.
     */
    public String[] parseHashTags(String text) {
        // No match also yields an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // A tag ends at the first character outside ASCII letters, digits and underscore. Repeated
        // tags are all kept in order, and "#a#b" gives "a" and "b".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Maps an intimacy value to a closeness level from 0 to 5.
     */
    public static int resolveClosenessLevel(int intimacy) {
        // Thresholds must stay ascending, because the loop stops at the first one not reached. For
        // example, 263 gives level 3, and 1314 or more gives 5.
        int[] thresholds = {10, 55, 263, 520, 1314};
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
     * Returns the like count after a like or unlike, never below zero.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Flattens line breaks and shortens the message to 21 characters for a notification.
     */
    public static String buildNotificationContent(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        // Trimming happens before the length check, so surrounding spaces don't count. A
        // 30-character message becomes the first 21 characters plus "...".
        String cleaned = msgContent.replace("\n", " ").trim();
        if (cleaned.length() > 21) {
            return cleaned.substring(0, 21) + "...";
        }
        return cleaned;
    }

    /**
     * Describes how long ago the user was last active; under 3 minutes counts as online.
     */
    public String formatLastActiveTime(long lastOnlineTime) {
        // Minutes are truncated, so 179 seconds is still "Online". A time ahead of the clock gives
        // a negative value and also shows "Online".
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / (1000 * 60);
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Builds an order-independent key from two user ids, joined with ':'.
     */
    public String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // String order is lexicographic, so "10" sorts before "9". Either argument order yields
        // the same key, and equal ids give "x:x".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + ":" + uidB;
        }
        return uidB + ":" + uidA;
    }

    /**
     * Returns the praise count after a praise or unpraise, never below zero.
     */
    private static int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Check if message can be recalled (within 2 minutes of sending).
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The 2-minute limit is inclusive. A send time ahead of the clock gives a negative
        // difference and passes.
        return (now - sendTime) <= 120000;
    }

    /**
     * Truncates a nickname longer than maxLength and appends an ellipsis; null becomes empty.
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns truncation off. The result can be up to maxLength + 3
        // characters.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Get VIP level name: 1=VIP, 2=SVIP, 3+=SVIP{level}, otherwise empty.
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // For example, level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * Parses an int, returning 0 for null, blank or invalid input.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Values outside the int range also throw NumberFormatException and give 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Check if voice recording duration is between 1 and 60 seconds.
     */
    private static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: exactly 1000 ms and 60000 ms pass.
        return durationMillis >= 1000 && durationMillis <= 60000;
    }

    /**
     * Check if there are more pages to load.
     */
    public boolean canLoadMore(int currentCount, int returnedCount) {
        return returnedCount > 0 && currentCount >= returnedCount;
    }

    /**
     * Format like count with K/W suffixes.
     * >=10,000: W suffix; >=1,000: K suffix; else: number as-is.
     */
    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count >= 10000) {
            // %.1f rounds, so 12345 gives "1.2w", and 9999 gives "10.0k" rather than switching to
            // the w suffix.
            return String.format(Locale.US, "%.1fw", count / 10000f);
        } else if (count >= 1000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.valueOf(count);
    }

    /**
     * Calculate the number of columns for the image grid.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use 2 columns. Three and five or more use 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Join up to 5 non-blank profile tags, trimmed, separated by " | ".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Skipped blanks don't count toward the limit of 5. The separator is added only before
            // the second and later accepted tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Membership expiry label; empty when no expiry time is set.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // The date uses the device's default time zone and locale.
        return "Expires on " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }
}
