/*
 * Stateless helpers that turn raw values into display text or simple decisions: a sorted chat id
 * for two users, shortened counts, cent amounts and durations, VIP names and expiry, paging
 * offsets, discounted prices, image resize URLs and level progress. The parsing methods fall back
 * to 0 instead of throwing. There are no fields and no method calls another, so they can be used
 * in any order, and only isVipExpired reads the clock.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.util.Locale;

public class FootprintParser {
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering by compareTo gives the same id whichever user comes first, so (bob, amy) and
        // (amy, bob) both give amy_bob.
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            // Non-positive counts give an empty string, so nothing is shown.
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // One decimal, rounded: 1500 gives 1.5k and 25000 gives 2.5w.
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static int parseUserLevel(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming lets padded input such as " 7 " parse. Text that is not an int, including
            // numbers out of int range, falls to the catch and gives 0.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatCentToYuan(long cents) {
        // Divides by 100.0 and keeps two decimals, then drops .00: 200 gives 2 and 205 gives 2.05.
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            // Negative values are clamped to 0 here.
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            // 1500 gives 1.5k and 2,500,000 gives 2.5m, while 999,999 rounds up to 1000.0k.
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    private String formatCallDuration(int seconds) {
        // Negative seconds count as 0. 3725 gives 1:02:05 and 125 gives 02:05.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any time before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Both inputs are floored at 0, so offset 20 with size -5 gives 20.
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    protected int parseGiftCount(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getVipLevelName(int level) {
        // Levels of 0 and below give empty text, 1 gives VIP, 2 gives SVIP, and higher levels
        // append the number, so 3 gives SVIP3.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public int parseSafeInt(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is clamped to 0–100 and integer division truncates, so 999 at 85 gives 84915 /
        // 100 = 849.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        // Blank text is accepted only with at least one image. Non-blank text must be 500
        // characters or fewer after trimming, whatever the image count.
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 500;
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of three, so {" a",
            // null, "b", "c", "d"} gives a, b, c.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    public boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // An account is official if its id has the sys_ prefix or equals one fixed id.
        return uid.startsWith("sys_") || "10001".equals(uid);
    }

    private String appendImageResizeParam(String url, int targetWidth) {
        // Null, empty and non-positive widths return the url as given, so null stays null.
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    private static int getLevelProgress(long wealthValue, long levelMinValue, long levelMaxValue) {
        // An empty or inverted range reports full progress.
        if (levelMaxValue <= levelMinValue) {
            return 100;
        }
        // Gives the percentage of the way through the range, so 1500 in 1000–2000 gives 50. Values
        // outside the range are clamped to 0 or 100.
        long progress = (wealthValue - levelMinValue) * 100 / (levelMaxValue - levelMinValue);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            // Unlike FootprintManager.formatFansCount, zero or less gives empty text here instead
            // of "0".
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Uses the same cutoff table as FootprintManager.getConstellation. March 25 reaches the
        // cutoff of 21 and maps to index 3, Aries.
        int zodiacMonth = day < days[index] ? index : month;
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        return names[zodiacMonth % 12];
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Accepts 2 to 60 seconds, inclusive.
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
