/*
 * Checks user input and derives display values: SMS codes, post text, private chat ids, ages, VIP
 * text, experience percentages, call durations, recall windows, per-minute charges and distances.
 * The class has no fields, so the methods share nothing and can be called in any order. The
 * time-based ones read System.currentTimeMillis and the default time zone. Some rules differ from
 * the same-named helpers in the sibling classes: the post length limit is 140, parseUserLevel
 * falls back to 0, and a different prefix and id mark a system conversation.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceController {

    public static boolean checkSmsCode(String code) {
        // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0-9. The length must
        // be exactly six.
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
     * Non-empty avatar, non-blank signature and non-blank introduction earn the fixed points. Tags
     * add 5 each, counting at most 6 tags, and a negative tagCount subtracts.
     */
    private static int getInfoCompleteness(String avatarUrl, String signature,
                                           String introduction, int tagCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            // The avatar scores 30 here, so the total tops out at 30+20+20+30 = 100.
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static boolean isBalanceEnough(long balanceCoin, int giftPrice, int giftCount) {
        // The long cast keeps price times count out of int overflow.
        return balanceCoin >= (long) giftPrice * giftCount;
    }

    /**
     * Blank text needs at least one image. Non-blank text is limited to 140 characters after
     * trimming.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String safeText = content == null ? "" : content.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 140;
    }

    protected String getPrivateChatId(String userId, String friendId) {
        if (userId == null || friendId == null) {
            return "";
        }
        // Ordering the two ids by compareTo gives both participants the same key. For example,
        // ("b", "a") and ("a", "b") both give "a-b". Either id being null gives "".
        return userId.compareTo(friendId) < 0 ? userId + "-" + friendId : friendId + "-" + userId;
    }

    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        // The default time zone sets the year, month and day. A future birthday is clamped to 0.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // If the birthday is still ahead this year, one year is subtracted.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    private static String calculateMonthlyAverage(int monthlyApprovalCount, int totalMonths) {
        if (totalMonths <= 0) {
            return "0";
        }
        // The float division keeps one decimal. For example, 10 over 4 months gives "2.5".
        float average = monthlyApprovalCount / (float) totalMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    private int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // The date uses dashes and the default time zone. A time of zero or less gives "".
        return "Expires on "
                + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    protected int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // For example, exp 150 between 100 and 300 gives 25. The result is clamped to 0..100, and
        // an empty or inverted range returns 100 before the division.
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static int parseUserLevel(String levelId) {
        if (levelId == null || levelId.trim().isEmpty()) {
            // The fallback is 0 here for null, blank or unparsable input, unlike
            // PromisePresenter.parseUserLevel.
            return 0;
        }
        try {
            return Integer.parseInt(levelId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatCallDuration(int seconds) {
        // Negative seconds become 0, which gives "00:00".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // Hours appear only when at least one is reached. For example, 3725 gives "1:02:05" and 75
        // gives "01:15".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private boolean canRecallMessage(long sendTime) {
        // A sendTime of zero or less can never be recalled.
        if (sendTime <= 0) {
            return false;
        }
        // The window is three minutes, inclusive. A future sendTime gives a negative difference
        // and passes.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and the int result is truncated. For example, 999 at 85
        // gives 849.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    public static long getMinuteCharge(int videoDuration, int pricePerMinute) {
        if (videoDuration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before the division rounds partial minutes up. So 60 seconds charges 1 minute
        // and 61 seconds charges 2. The long cast keeps the product out of int overflow.
        int chargedMinutes = (videoDuration + 59) / 60;
        return (long) chargedMinutes * pricePerMinute;
    }

    private String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        // Values below 1000 are truncated to whole metres. Larger values are shown in km with one
        // decimal, so 2345 gives "2.3km".
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public boolean isSystemConversation(String conversationId) {
        // The id matches if it starts with "system_" or equals "10000" exactly. Null or empty ids
        // never match.
        return conversationId != null
                && !conversationId.isEmpty()
                && (conversationId.startsWith("system_") || "10000".equals(conversationId));
    }

    public static String getMessageTypeLabel(int messageType) {
        // Only codes 1 to 5 map to a label, and every other code gives "".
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

    public static int getImageGridSpan(int imageCount) {
        // Zero or one image gives 1 column, 2 or 4 images give 2, and any other count gives 3.
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // The remaining time is rounded up to whole days. So 1 ms left gives 1, and exactly one
        // day gives 1.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }
}
