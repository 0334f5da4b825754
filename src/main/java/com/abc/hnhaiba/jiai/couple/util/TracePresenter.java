/*
 * Formats counts, VIP names, tags, message labels, relative times and zodiac signs for display,
 * and checks phone numbers, nicknames, post text and four-digit codes. Every method works only on
 * its arguments, except formatConversationTime and getVipRemainDays, which also read the system
 * clock. No method calls another and the class has no fields, so there is no shared state and
 * calls can come in any order.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {

    private static boolean checkMobileNumber(String phone) {
        // Accepts exactly 11 digits: a leading 1, then 3 to 9, then nine more. String.matches must
        // match the whole string, so surrounding spaces fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // The value is trimmed before both checks, so outer spaces do not count toward the 2 to 16
        // length; inner spaces still fail the pattern.
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 16 && nickname.matches("[A-Za-z0-9_]+");
    }

    private static String formatCommentCount(int count) {
        // Negative counts show 0. From 1000 up, the value is scaled and shown with one decimal and
        // a dot from Locale.US: 1500 gives 1.5k, 9999 rounds to 10.0k, and 25000 gives 2.5w.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String getMessageTypeLabel(int contentType) {
        switch (contentType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Content types outside 1 to 5, including 0, give an empty label.
            default: return "";
        }
    }

    public static int calculateDiscountPrice(int total, int percent) {
        // The percent is clamped to 0..100 and the integer division truncates: total 199 at 15
        // gives 2985 / 100 = 29.
        if (percent < 0) percent = 0;
        if (percent > 100) percent = 100;
        return total * percent / 100;
    }

    private static int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        // A zero or reversed span returns 100, which also avoids dividing by zero. Otherwise the
        // result is the earned share of the span, clamped: 150 in 100..300 gives 50 * 100 / 200 =
        // 25.
        if (nextLevelExp <= levelExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - levelExp) * 100 / (nextLevelExp - levelExp)));
    }

    private int getLevelProgress(long currentExp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        // Experience below levelExp clamps to 0 and experience past nextLevelExp clamps to 100:
        // 350 in 100..300 computes 125 and returns 100.
        return (int) Math.max(0, Math.min(100, (currentExp - levelExp) * 100 / (nextLevelExp - levelExp)));
    }

    public String getVipLevelName(int vipLevel) {
        // Zero and negative levels have no name, and levels above 2 append the number, so 3 gives
        // SVIP3.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String buildUserTagText(String[] tags) {
        // Null or blank entries are skipped without using a slot. The rest are trimmed, and at
        // most four are joined by a comma and space: {" a ", null, "b"} gives "a, b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private String resolveMessageDigest(int contentType) {
        switch (contentType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Unknown types map to an empty digest.
            default: return "";
        }
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] nums = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // From day nums[month-1] onward the next sign is used, and % 12 wraps December's late days
        // to Capricorn. March 25: index 2, 25 >= 21, index 3, Aries. December 22: index 12 % 12 =
        // 0, Capricorn.
        if (day >= nums[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    private static String formatConversationTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // Elapsed time is rounded down per unit: under a minute gives just now, then whole
        // minutes, then whole hours, so 90 minutes gives 1 h ago. A future messageTime makes diff
        // negative and also gives just now.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Messages a day old or more show month, day and time in the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        // Null becomes empty. Whitespace-only text is valid only with at least one image, and
        // non-empty text of up to 200 trimmed characters passes whatever imageCount is.
        content = content == null ? "" : content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 200;
    }

    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        // Non-positive counts show 0. 1234 gives 1.2k and 12345 gives 1.2w.
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private static String maskPhoneNumber(String phone) {
        // Null and strings under 7 characters come back unchanged. Otherwise the first three and
        // last four characters surround four stars: 12345678901 gives 123****8901.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding 86399999 before dividing by one day in milliseconds rounds up. So 1 ms left gives
        // 1, exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 86399999) / 86400000L);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] nums = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Days from nums[month-1] on move to the following sign. January 19 stays Capricorn, and
        // January 20 gives Aquarius.
        if (day >= nums[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    public static int updatePraiseCount(int count, boolean isPraised) {
        // A like adds one, and an unlike subtracts one but never drops below 0.
        if (isPraised) return count + 1;
        return Math.max(0, count - 1);
    }

    public static boolean isValidVerifyCode(String code) {
        // Exactly four characters are required, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int calculateGridColumns(int imageCount) {
        // A count of 0 or 1 uses one column. Counts of 2 and 4 use two, so 4 lays out as 2x2, and
        // every other count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
