/*
 * Turns raw numbers, strings and timestamps into display text and yes/no checks: compact counts,
 * durations, zodiac signs, height and weight, tag lists, and links with an added query parameter.
 * The class has no fields, so each method works only on its arguments, plus the system clock for
 * the two time-window checks, and calls can come in any order. The count formatters share one
 * scale: plain below 1000, thousands with "k" below 10000, and ten-thousands with "w" above that.
 * The link builders choose "?" or "&" depending on whether the URL already has a query.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.Locale;

public class AnniversaryParser {

    protected int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs count as zero, so offset 20 with page size 10 gives 30, and offset -5
        // with size 10 gives 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static String formatVisitorCount(int count) {
        // Zero and negative counts give an empty string, so no label shows.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // For example, 1234 gives "1.2k" and 15000 gives "1.5w". Because of one-decimal
            // rounding, 9999 shows "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static long getGiftCoinCost(int giftCount, int singleCoin) {
        // The cast to long happens before the multiply, so 100000 gifts at 50000 coins give
        // 5,000,000,000 rather than a wrapped int. A negative count becomes 0 and a unit price
        // below 1 becomes 1.
        return (long) Math.max(giftCount, 0) * Math.max(singleCoin, 1);
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String trimContent = content == null ? "" : content.trim();
        // Null or whitespace-only text is accepted only when at least one image comes with it;
        // otherwise the trimmed text may be at most 140 characters.
        if (trimContent.isEmpty()) {
            return imageCount > 0;
        }
        return trimContent.length() <= 140;
    }

    private static String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed placeholders; every other type, plain text included, gets
        // an empty string.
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

    private boolean needShowMessageTime(long prevTime, long currentTime) {
        // A prevTime of zero or less means there is no earlier message to compare with, so the
        // time is shown.
        if (prevTime <= 0) {
            return true;
        }
        // Math.abs makes the argument order irrelevant. Times exactly 180,000 ms apart do not show
        // a timestamp; one millisecond more does.
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000;
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is 120,000 ms and includes its end. A future sendTime gives a negative gap
        // and also passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    private static String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // The float cast avoids integer division: 7 over 2 months gives "3.5" rather than 3.
        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    private boolean canSendGreeting(long lastGreetTime, int sendCount) {
        // Twenty sends block greeting whatever the time. Below that, at least 60,000 ms must have
        // passed since lastGreetTime, and a lastGreetTime of 0 always passes.
        if (sendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    private String appendImageResizeParam(String imageUrl, int widthPx) {
        if (imageUrl == null || imageUrl.isEmpty() || widthPx <= 0) {
            return imageUrl;
        }
        // "a.jpg" at width 300 gives "a.jpg?imageView2/2/w/300", while "a.jpg?x=1" gives
        // "a.jpg?x=1&imageView2/2/w/300".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + widthPx;
    }

    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator is added only after a height, so (170, 0) gives "170cm", (0, 60) gives
            // "60kg" and (170, 60) gives "170cm, 60kg".
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // "/invite" with "AB12" gives "/invite?from=AB12", and "/invite?x=1" gives
        // "/invite?x=1&from=AB12". A null or empty code returns the URL unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" becomes "138****5678". Strings shorter than 7 characters come back as they
        // are, because with at least 7 the first three and last four characters never overlap.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Above 999 the count collapses to "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // "/s?id=1" with "X9" gives "/s?id=1&code=X9".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacNames = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] cutDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's cutoff take the sign at index month-1, and later days take the
        // next sign. March 20 gives index 2, Pisces; March 21 gives 3, Aries; December 22 gives
        // 12, which % 12 wraps to Capricorn. Any day value is accepted, since only its comparison
        // with the cutoff matters.
        int monthIndex = day < cutDays[month - 1] ? month - 1 : month;
        return zodiacNames[monthIndex % 12];
    }

    public String formatVoiceDuration(int seconds) {
        int totalSeconds = Math.max(seconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        // 65 seconds give "01:05", and 3725 give "1:02:05" with the hour unpadded. A negative
        // input shows "00:00".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static String getPraiseText(int count) {
        // Unlike the other count formatters, zero or a negative count shows "0" rather than
        // nothing.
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
     * The username adds 30, each other non-blank text field 20 and each photo 5, up to six photos.
     * The username counts even if it is only spaces.
     */
    private static int getInfoCompleteness(String username, String city, String signature, int photoCount) {
        int score = 0;
        if (username != null && !username.isEmpty()) {
            score += 30;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // A negative photoCount lowers the score. With all three fields set and six or more
        // photos, the total is 30+20+20+30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the cap of five. Kept tags
            // are trimmed, so {" a", "", "b"} gives "a, b".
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
}
