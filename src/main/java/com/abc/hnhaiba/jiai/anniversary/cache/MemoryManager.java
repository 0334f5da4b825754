/*
 * Stand-alone helpers that turn counts, timestamps, prices and text into display strings, clamped
 * numbers and yes/no checks. Each method reads only its arguments and, in the time-based ones, the
 * system clock or default calendar. The class has no fields, so calls share nothing and need no
 * order.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {

    /**
     * Seconds round up to whole minutes, so 61 seconds bills as 2 minutes. Widening to long before
     * multiplying keeps the product from overflowing int.
     */
    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * A missing code returns the base unchanged. Otherwise "&" is used when the base already has
     * "?", so "/s?a=1" with "x" gives "/s?a=1&code=x".
     */
    private static String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }

        String connector = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + connector + "code=" + inviteCode;
    }

    /**
     * The truncated percent through the level is clamped to 0..100, so 150 within 100..300 gives
     * 50*100/200 = 25. An empty or inverted range counts as full.
     */
    public int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long progress = (currentExp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Minutes are truncated, so 90 minutes reads "Active 1 h ago". A future timestamp gives a
     * negative difference and reads "Online".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);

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
     * Negatives show as "0", 1500 gives "1.5k" and 2500000 gives "2.5m". Locale.US keeps the
     * decimal point a dot.
     */
    public String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }

        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 1500 gives "1.5k". From 10000 the divisor is 10000, so 25000 gives "2.5w".
     */
    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        // The year difference is reduced by one while today's month and day are before the
        // birthday's. A future birthday is clamped to 0.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Blank text after trimming is valid only with at least one image. Non-blank text is valid up
     * to 140 chars whatever the image count.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }

        return safeContent.length() <= 140;
    }

    /**
     * The trimmed name must be 2 to 20 ASCII letters, digits or underscores, so " ab_1 " passes
     * and "ab-c" fails.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();
        int length = trimmed.length();
        return length >= 2 && length <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Newlines become spaces before trimming. Longer text keeps 26 chars plus "...", so the result
     * is at most 29 chars.
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        String safeContent = content.replace("\n", " ").trim();
        if (safeContent.length() <= 26) {
            return safeContent;
        }
        return safeContent.substring(0, 26) + "...";
    }

    /**
     * Tag names come back without "#", in order, with repeats kept. "#a-b" yields "a" because
     * matching stops at the first character outside letters, digits and underscore.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Non-positive parts are left out, and " / " appears only when both parts are present. (170,
     * 60) gives "170cm / 60kg" and (0, 0) gives "".
     */
    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * The discount is a percent clamped to 0..100 and is multiplied before dividing, so 199 at 80
     * gives 15920/100 = 159, truncated.
     */
    public int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    protected boolean isSystemConversation(String conversationId) {
        return conversationId != null
                && !conversationId.isEmpty()
                && (conversationId.startsWith("sys_") || "10000".equals(conversationId));
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * Recall is allowed within 180000 ms of sending, inclusive. A non-positive send time never
     * qualifies.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 180_000L;
    }

    public boolean hasMoreData(int loadedCount, int total) {
        // True while loadedCount is still below a positive total.
        return total > 0 && loadedCount < total;
    }
}
