/*
 * Stateless helpers for profile, messaging, membership and payment values shown in a UI. The class
 * has no fields, and no method calls another. Results depend only on the arguments, the current
 * clock, and the default time zone and Locale, so methods may be called in any order. Clock-based
 * answers change as time passes.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {

    /**
     * Whole years, reduced while this year's month and day are before the birth month and day; never
     * negative.
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone. Calendar.MONTH is zero-based on both sides, so
        // the month comparison is unaffected.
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
     * 61 seconds at price 3 is 2 minutes, giving 6. The cast to long comes before the multiply, so
     * the product cannot overflow int.
     */
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute is charged
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * Both limits must hold. Fewer than 5 sends today, and at least 10,000 ms since the last send.
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCountToday) {
        if (sendCountToday >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits, so any four such digits pass. Null
     * or any other length fails.
     */
    public boolean checkSmsCode(String code) {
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

    /**
     * Price is in hundredths. 1250 gives "12.50" and 1200 gives "12"; Locale.US guarantees the '.'
     * that the suffix check expects.
     */
    public String formatPriceText(long price) {
        String value = String.format(Locale.US, "%.2f", price / 100d);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * A non-positive end time counts as expired, and one equal to now does not.
     */
    private boolean isMemberExpired(long memberEndTime) {
        return memberEndTime <= 0 || memberEndTime < System.currentTimeMillis();
    }

    /**
     * Line breaks become spaces before trimming. A 13-character text gives its first 12 chars plus
     * "...", while exactly 12 stays whole.
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        return text.length() > 12 ? text.substring(0, 12) + "..." : text;
    }

    /**
     * The date is formatted in the default time zone, and a non-positive time gives "".
     */
    public static String formatVipExpireDate(long memberEndTime) {
        if (memberEndTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(memberEndTime));
    }

    /**
     * Null and blank tags are skipped without counting toward the limit of 4. So {"a", " ", "b"}
     * gives "a / b", and a fifth usable tag is never appended.
     */
    private String buildUserTagText(String[] tags) {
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
                builder.append(" / ");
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
     * 30 points for nickname (any non-empty value), 20 each for avatar and description
     * (non-blank), plus 5 per tag for up to 6 tags. A nickname and 3 tags give 45.
     */
    public int calculateProfileCompletion(String nickname, String avatar, String description, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (description != null && !description.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Same flatten-and-trim rule, cut at 29 characters plus "...".
     */
    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        return text.length() > 29 ? text.substring(0, 29) + "..." : text;
    }

    /**
     * Negative counts become 0 and prices below 1 become 1, so (3, 0) gives 3. The multiply runs
     * in long.
     */
    public static long calculateGiftTotal(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Matches any id with the "official_" prefix or exactly the fixed id "10001"; null and empty
     * give false.
     */
    private boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("official_") || "10001".equals(accountId);
    }

    /**
     * Rounds up to started days, so 1 ms left gives 1.
     */
    private static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((left + oneDay - 1) / oneDay);
    }

    /**
     * Adds the code under the "code" parameter, with "&" when '?' is already present.
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    /**
     * Same buckets as elsewhere: 999 stays "999", 1000 gives "1.0k", 10000 gives "1.0w", and zero
     * or negative gives "0".
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A start of 100, a next level of 300 and current 150 give 50 * 100 / 200 = 25. The result is
     * floored and clamped to 0–100, and a non-increasing range returns 100 before any division by
     * zero.
     */
    protected int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        long progress = currentExp - levelStartExp;
        long range = nextLevelExp - levelStartExp;
        return (int) Math.max(0L, Math.min(100L, progress * 100L / range));
    }

    /**
     * Types 1 to 5 map to bracketed placeholders, and any other value gives an empty string.
     */
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * A full page implies there may be more, so 20 of 20 gives true and 19 of 20 gives false. A
     * non-positive pageSize always gives false.
     */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }

}
