package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {

    protected String limitNicknameLength(String nickname, int maxChars) {
        if (nickname == null) return "";
        // A non-positive maxChars means no limit. The "..." adds three chars beyond maxChars.
        if (maxChars <= 0 || nickname.length() <= maxChars) return nickname;
        return nickname.substring(0, maxChars) + "...";
    }

    /**
     * Calculate progress percentage during rank rise.
     */
    private static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // A zero or inverted range reports 100. Other results are clamped to 0..100; e.g. 150 in
        // 100..300 gives 25.
        if (maxExp <= minExp) return 100;
        long progress = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Check whether it is allowed to send greetings in batches.
     */
    private static boolean canSendGreeting(long lastGreetingTime, int batchCount) {
        // Twenty sends in a batch block further greetings regardless of the 30-second cooldown.
        if (batchCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 30 * 1000;
    }

    /**
     * Whether the account is an official account.
     */
    public static boolean isOfficialAccount(String accountName) {
        if (accountName == null || accountName.isEmpty()) return false;
        // "10000" must match exactly. Any other name needs the "official_" prefix.
        return accountName.startsWith("official_") || "10000".equals(accountName);
    }

    /**
     * Nickname format rules.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Format fans count with k / w units.
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Data integrity calculation.
     * Total score is capped at 100.
     */
    private static int getInfoCompleteness(String avatar, String nickname, String personality, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (personality != null && !personality.trim().isEmpty()) score += 20;
        // With the avatar worth 30 points, all fields plus six tags reach exactly 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Calculate the total gift price; count is at least 1.
     */
    private static long calculateGiftTotal(int price, int count) {
        int safePrice = Math.max(price, 0);
        // A count below 1 is charged as 1 and a negative price as 0. The long cast keeps the
        // product from overflowing int.
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * Check reminder cool-down time and times limit.
     */
    protected boolean isGreetCooldownFinished(long lastGreetingTime, int sendCount) {
        if (sendCount >= 20) return false;
        // The send limit is checked before the 60-second cooldown, so 20 sends block regardless of
        // time.
        return System.currentTimeMillis() - lastGreetingTime >= 60 * 1000;
    }

    /**
     * Abbreviation unit formatting for unread messages.
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Check the validity of captcha.
     */
    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * VIP check whether to show renewal reminder.
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        // 7 days is 604,800,000 ms, within int range. An already expired membership shows no tip.
        return remainTime > 0 && remainTime <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * Phone number desensitization: Display the first three digits and the last four digits.
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Calculate constellation sign from birth month and day.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
            "Gemini", "Cancer", "Leo", "Virgo", "Libra",
            "Scorpio", "Sagittarius"
        };
        // boundaryDays[i] is the first day of month i+1 that falls under the next sign. signs[i]
        // is the sign in force at the start of that month.
        int[] boundaryDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        if (day >= boundaryDays[signIndex]) {
            // Index month picks the next sign, and % 12 wraps late December to Capricorn. Worked:
            // March 25 reaches 21, giving index 3, Aries.
            signIndex = month;
        }
        return signs[signIndex % 12];
    }

    /**
     * Extract hash tags from content. Tags can only contain letters, numbers and underscores.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            // Each tag stops at the first character outside letters, digits and underscore.
            // Duplicates are kept in order.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Format charm value. Values under 1000 keep raw number.
     */
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values display as "0". Worked: 1500 gives "1.5k".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    /**
     * Convert birth month and day to constellation sign name.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
            "Gemini", "Cancer", "Leo", "Virgo", "Libra",
            "Scorpio", "Sagittarius"
        };
        // Same boundary table and wrap rule as getConstellation.
        int[] boundaryDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        if (day >= boundaryDays[signIndex]) {
            signIndex = month;
        }
        return signs[signIndex % 12];
    }

    /**
     * Calculate the number of likes after switching states.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Determine on duration limits of voice messages.
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 1 s to 60 s inclusive.
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }

    /**
     * Calculate image grid column count; 2 or 4 images use 2 columns.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
