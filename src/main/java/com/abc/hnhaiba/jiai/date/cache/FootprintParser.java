/*
 * Builds display text and checks values for profiles and chat: masked phones, star signs from
 * month and day, joined tags, conversation keys, distances, VIP badges, abbreviated counts, a
 * profile completeness score and per-minute call charges. Methods share no fields and do not call
 * each other, and each result depends only on its arguments. The exceptions are the chat-time
 * label, which reads the clock, and the date formatting, which uses the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {


    public static String formatDisplayPhone(String phoneNumber) {
        // Null and strings under 7 characters come back as they are. Otherwise the first three and
        // last four characters are kept around "****".
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private static String getConstellation(int month, int day) {
        // Only the month is range-checked. The day is not, so a day of 40 simply counts as on or
        // after that month's boundary.
        if (month < 1 || month > 12) return "";
        // Day of each month from which the next sign begins
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int monthIndex = month - 1;
        // Before the boundary day the sign at monthIndex applies, and from it onward the next
        // sign. Month 3 day 10 gives index 2, "Pisces"; month 3 day 25 (25 ≥ 21) gives index 3,
        // "Aries".
        int signIndex = (day < boundaryDays[monthIndex]) ? monthIndex : month;
        // The modulo wraps month 12 from day 22 onward from index 12 back to 0, "Capricorn".
        return signNames[signIndex % 12];
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and not counted toward the limit of five trimmed
            // tags joined by ", ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering the ids by String.compareTo gives the same key whatever the argument order:
        // ("b", "a") and ("a", "b") both give "a_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        } else {
            return userId2 + "_" + userId1;
        }
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // Below 1000 the int cast truncates, so 999.9 gives "999m". From 1000 up, one decimal
            // of km is shown, so 1234 gives "1.2km".
            return (int) distanceMeters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    private String buildUserTagText(String[] lifeTags) {
        if (lifeTags == null || lifeTags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int shownCount = 0;
        for (String tag : lifeTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shownCount > 0) sb.append(" / ");
            sb.append(tag.trim());
            shownCount++;
            if (shownCount >= 5) break;
        }
        return sb.toString();
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new java.text.SimpleDateFormat(
                "yyyy/MM/dd", java.util.Locale.getDefault()).format(new Date(expireTime));
    }

    public String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names, and higher levels append the number, so 3 gives
        // "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private String formatCharmValue(long charmCount) {
        if (charmCount < 1000) return String.valueOf(Math.max(charmCount, 0L));
        if (charmCount < 1_000_000) return String.format(java.util.Locale.US, "%.1fk", charmCount / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", charmCount / 1_000_000.0);
    }

    private int getInfoCompleteness(String nickname, String avatarUrl,
                                    String bio, int photoCount) {
        int score = 0;
        // Weights are avatar 20, nickname 30, bio 20 and 5 per photo for up to six photos, so a
        // full profile scores exactly 100. The nickname is checked without trimming, unlike avatar
        // and bio.
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatLikeCount(int count) {
        // Thousands use "k" and ten-thousands use "w", with one float decimal: 12_345 gives
        // "1.2w", and 9_999 rounds to "10.0k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static long getMinuteCharge(int durationSeconds, int minuteCoinCharge) {
        if (durationSeconds <= 0 || minuteCoinCharge <= 0) return 0;
        // Adding 59 before the integer division rounds a partial minute up: 61 s gives 120 / 60 =
        // 2 minutes. The long cast widens the minute count before multiplying by the rate.
        return (long) ((durationSeconds + 59) / 60) * minuteCoinCharge;
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    protected String getChatTimeLabel(long timeMillis) {
        // A future timestamp gives a negative diff, which shows as "just now".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timeMillis));
    }

    public long calculateCallCost(int durationSec, int coinPerMinute) {
        if (durationSec <= 0 || coinPerMinute <= 0) return 0;
        // A non-positive duration or rate costs 0. Otherwise partial minutes are charged as whole
        // ones, as 61 s at 10 coins gives 20.
        return (long) ((durationSec + 59) / 60) * coinPerMinute;
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use two columns, so four form a 2x2 grid. Zero or one image uses a
        // single column, and every other count uses three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
