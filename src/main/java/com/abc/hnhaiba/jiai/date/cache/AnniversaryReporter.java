/*
 * Turns raw profile, counter, date and link values into display strings and yes/no checks, and
 * keeps no fields, so calls can come in any order. Each method reads only its arguments. Only the
 * date, age and greeting methods also read the system clock, the default time zone or the default
 * locale. Null strings, negative counts and non-positive timestamps give empty text, zero or a
 * fixed label rather than an error.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {
    /**
     * Both inputs are clamped to 0 before adding, so offset -5 with page size 20 gives 20.
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Matching ignores case, so "m" also gives "Male"; null and every other value give "Unknown".
     */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: a 1, then a digit from 3 to 9, then nine more
        // digits, eleven in all. Spaces or a leading plus sign fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String getMemberExpireText(long expireTime) {
        // Zero or negative times give empty text. Other times are formatted as a date in the
        // default time zone.
        if (expireTime <= 0) {
            return "";
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared across
        // calls.
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Locale.US keeps a dot as the decimal mark. 1234 gives "1.2k", and 9999 rounds up to
            // "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // From 10000 up, the count is divided by 10000 and gets a "w" suffix, so 12345 gives
        // "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // The float cast avoids integer division, so 7 over 2 months gives "3.5" rather than
        // "3.0".
        return String.format(Locale.US, "%.1f", (float) totalCount / months);
    }

    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Only the year, month and day fields are compared, in the default time zone; the time of
        // day plays no part.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Month and day are compared, so the age drops by one until the birthday is reached.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces first, so the preview stays on one line. Text over 17 characters
        // keeps its first 17 and adds "...", 20 characters at most.
        if (clean.length() > 17) {
            return clean.substring(0, 17) + "...";
        }
        return clean;
    }

    private static String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimeMillis));
    }

    private String appendInviteCode(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        // The separator depends on whether a query string exists: "a?x=1" with code "K" becomes
        // "a?x=1&from=K", and "a" becomes "a?from=K". The code is appended without URL encoding.
        return shareLink + (shareLink.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking stops at 0, so 0 stays 0; liking has no upper cap.
        return Math.max(0, currentCount - 1);
    }

    public boolean canLoadMore(int loadedCount, int total) {
        // A total of zero or less means there is nothing more to load, whatever loadedCount is.
        return total > 0 && loadedCount < total;
    }

    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder result = new StringBuilder();
        if (heightCm > 0) {
            result.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The comma goes in only when a height was written: weight alone gives "60kg" and both
            // give "170cm, 60kg". Values of zero or less are left out.
            if (result.length() > 0) {
                result.append(", ");
            }
            result.append(weightKg).append("kg");
        }
        return result.toString();
    }

    private String buildShareLink(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        // Uses the same separator rule as appendInviteCode, but under the parameter name
        // inviteCode.
        return shareLink + (shareLink.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and don't count toward the limit of four.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String clean = nickname.trim();
        // Length is checked on the trimmed text, so "  bob_1 " passes. The core must be 1 to 16
        // ASCII letters, digits or underscores.
        return clean.length() >= 1 && clean.length() <= 16 && clean.matches("[A-Za-z0-9_]+");
    }

    private int parseGiftCount(String giftCountStr) {
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Null, blank or unparsable text such as "3x", or a number beyond int range, gives 0.
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        // Five sends block further greetings whatever the time. Below that, at least 10 seconds
        // must have passed, so a lastSendTime of 0 always passes.
        return System.currentTimeMillis() - lastSendTime >= 10_000;
    }

    private static String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalCount / months);
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
}
