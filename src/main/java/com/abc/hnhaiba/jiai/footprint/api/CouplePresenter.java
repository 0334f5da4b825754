/*
 * Stateless formatting and check helpers for display. They shorten counts with k and w suffixes,
 * compare VIP and membership expiry with the system clock, compute level progress percentages,
 * extract tags and topics, label message types, check phone format and build a shared conversation
 * id. No method reads or writes shared state, so calls can come in any order. The time-based
 * methods read System.currentTimeMillis on each call, so their results change as time passes.
 */
package com.abc.hnhaiba.jiai.footprint.api;

/**
 * Provides formatting and validation helpers for couple features.
 */
public class CouplePresenter {

    /**
     * Formats the visitor popularity display value.
     */
    public static String formatVisitorCount(int count) {
        // Zero and negative counts show nothing. 1500 becomes 1500/1000f = 1.5, printed "1.5k",
        // and 12345 becomes 1.2345, printed "1.2w". The US locale keeps the decimal point a dot.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Checks whether the VIP package is expired.
     */
    protected boolean isVipExpired(long expireTime) {
        // An expiry of zero or less counts as expired, and so does any time already in the past.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Calculates the experience bar progress percent.
     */
    protected int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        // An empty or inverted range counts as full. Otherwise long arithmetic with truncating
        // division applies: start 100, next 300 and current 250 give 150*100/200 = 75, and the
        // result is clamped to 0..100.
        if (nextLevelExp <= levelStartExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp)));
    }

    /**
     * Builds the display text for user tags.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and not counted. The rest are trimmed and at most
            // three are joined, so {" a", null, "b", "c", "d"} gives "a, b, c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Extracts topic tags from content.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 drops the hash and stops at the first character that is not a letter, digit or
        // underscore. Matches keep their order and duplicates stay, so "#fun day #a_1!" gives
        // {"fun", "a_1"}.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Parses the user level text.
     */
    protected int parseUserLevel(String levelText) {
        // Null, blank or non-numeric text falls back to level 1, and surrounding spaces are
        // trimmed before parsing.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Returns the VIP remaining days.
     */
    public static int getVipRemainDays(long expireAt) {
        long left = expireAt - System.currentTimeMillis();
        if (left <= 0) return 0;
        // This is ceiling division by one day in milliseconds: 1 ms left gives 1 day, exactly
        // 86,400,000 ms gives 1, and one more millisecond gives 2.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private String formatVoiceDuration(int seconds) {
        // Negative input is treated as zero. Hours appear only when nonzero, so 3725 gives
        // "1:02:05" and 65 gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Checks whether membership has expired.
     */
    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Checks whether the greeting cooldown has passed and the daily limit is not reached.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // At most five greetings are allowed a day, each at least 10 seconds after the last. A
        // lastGreetTime of 0 always passes the time check.
        if (dailyGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    private static boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) return false;
        // "10001" must match exactly, while any id that starts with "sys_" counts.
        return account.startsWith("sys_") || "10001".equals(account);
    }

    private String formatCharmValue(long value) {
        // Values below 1000 print as they are, with negatives shown as 0. 2500 gives "2.5k" and
        // 1,500,000 gives "1.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000d);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * Returns the session summary text for the given message type.
     */
    public String getMessageTypeLabel(int messageType) {
        // Any type without a case gives an empty label.
        switch (messageType) {
            case 2: return "[Voice]";
            case 1: return "[Image]";
            case 3: return "[Video]";
            case 5: return "[Call]";
            case 4: return "[Gift]";
            default: return "";
        }
    }

    /**
     * Validates the mainland mobile number.
     */
    protected boolean isValidPhone(String phone) {
        // String.matches needs the whole string to fit: eleven digits, a leading 1, then a digit
        // from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Formats the comment count.
     */
    protected String formatCommentCount(int count) {
        // Unlike formatVisitorCount, zero and negative counts show "0" rather than an empty
        // string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Returns the stable conversation id shared by both sides.
     */
    public static String getPrivateChatId(String selfUserId, String peerUserId) {
        if (selfUserId == null || peerUserId == null) return "";
        // Ordering by String.compareTo gives both users the same id, so ("u2", "u1") and ("u1",
        // "u2") both give "u1-u2". A null id on either side gives "".
        return selfUserId.compareTo(peerUserId) < 0
                ? selfUserId + "-" + peerUserId
                : peerUserId + "-" + selfUserId;
    }

    private long getGiftCoinCost(int giftCount, int singlePriceCoin) {
        int safeCount = Math.max(giftCount, 0);
        // The price has a floor of one coin and the count a floor of zero. Casting to long before
        // multiplying keeps large totals from overflowing int.
        int safePrice = Math.max(singlePriceCoin, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Calculates the monthly average number.
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division is printed with one decimal, so a total of 7 over 2 months gives "3.5".
        return String.format(java.util.Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Checks whether the recording duration is valid.
     */
    protected boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 2000 and 30000 ms pass, and 1999 fails.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    /**
     * Returns the image grid span by image count.
     */
    public int getImageGridSpan(int imageCount) {
        // Zero or one image takes one column, two or four take two, and three or five and more
        // take three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
