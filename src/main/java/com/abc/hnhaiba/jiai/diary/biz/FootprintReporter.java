/*
 * Turns raw profile, messaging, membership and gift values into display strings, numbers and
 * yes/no checks for feed and chat screens. The class holds no fields and its methods do not call
 * one another, so each result depends only on the arguments, plus the system clock for the
 * activity and renewal checks. Out-of-range, null or unparsable input gets a clamped or fallback
 * value rather than an exception.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.util.Locale;

// Reporter keeps lightweight publishing and presentation helpers for footprint flows.
public class FootprintReporter {
    public static boolean checkMobileNumber(String phone) {
        // The match must cover the whole string: eleven digits, a leading 1 and then a digit from
        // 3 to 9. Null is rejected before the regex runs.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // Appends an OSS resize parameter so the image is served at the given width.
    protected String buildThumbnailUrl(String url, int w) {
        if (url == null || url.isEmpty() || w <= 0) {
            return url;
        }
        // Uses "&" when a query string already exists, so "a.jpg" with width 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200". Null, empty or non-positive width returns the
        // input unchanged.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + w;
    }

    public static int getVipPackagePrice(int originPrice, int discountRate) {
        discountRate = Math.max(0, Math.min(100, discountRate));
        // The int division truncates, so 199 at rate 80 gives 15920 / 100 = 159.
        return originPrice * discountRate / 100;
    }

    public long getGiftCoinCost(int giftCount, int giftPrice) {
        // The cast to long comes before the multiply. Negative counts count as 0 and prices below
        // 1 count as 1, so 3 gifts at price 0 cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    public static String resolveVipBadge(int levelCode) {
        if (levelCode <= 0) {
            return "";
        }
        if (levelCode == 1) {
            return "VIP";
        }
        if (levelCode == 2) {
            return "SVIP";
        }
        // Codes above 2 keep their number, so 3 gives "SVIP3". Zero or negative gives an empty
        // badge.
        return "SVIP" + levelCode;
    }

    protected String getVipLevelName(int levelCode) {
        if (levelCode <= 0) {
            return "";
        }
        if (levelCode == 1) {
            return "VIP";
        }
        if (levelCode == 2) {
            return "SVIP";
        }
        return "SVIP" + levelCode;
    }

    /**
     * Joins at most four non-blank, trimmed tags with " | ", so {"a", " ", null, "b"} gives "a |
     * b". Skipped blanks do not count toward the four.
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        int size = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (size > 0) {
                text.append(" | ");
            }
            text.append(tag.trim());
            size++;
            if (size >= 4) {
                break;
            }
        }
        return text.toString();
    }

    /**
     * Gives 30 for a non-empty nickname and 20 each for a non-blank avatar and bio. The nickname
     * is not trimmed, so spaces alone still score.
     */
    private int calculateProfileCompletion(String nickname, String avatar, String bio, int imageCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(imageCount, 6) * 5;
        // Each image adds 5, counting at most six. All three texts plus four images give 30 + 20 +
        // 20 + 20 = 90; the cap of 100 is reached with six or more images.
        return Math.min(percent, 100);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Zero or negative shows nothing, and 1000 and above show "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }

    private String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        // Negative input counts as 0. Hours appear only when non-zero, so 3725 gives "1:02:05" and
        // 125 gives "02:05".
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins.
        int[] thresholdDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int nameIndex = month - 1;
        // On or after the threshold the next sign applies, so January 25 moves to index 1,
        // Aquarius. From December 22, index 12 wraps to Capricorn through the modulo; the day
        // itself is not range-checked.
        if (day >= thresholdDays[nameIndex]) {
            nameIndex = month;
        }
        return names[nameIndex % 12];
    }

    // A post without text is valid only with images; text is limited to 200 characters.
    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        long nowTime = System.currentTimeMillis();
        // Counts whole minutes, truncated. A timestamp in the future gives a negative value, which
        // reads as "Online".
        long minutes = (nowTime - lastActiveTime) / 1000 / 60;

        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            // Hours are truncated, so 90 minutes shows "Active 1 h ago". A day or more shows
            // "Offline".
            return "Active " + minutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    // A divider is shown when messages are more than ten minutes apart.
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A non-positive previous time means there is no earlier message. Otherwise the gap must
        // exceed 600000 ms in either direction; exactly ten minutes gives no divider.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Uses float division with one decimal in US format, so 10 over 3 months gives "3.3". Zero
        // or negative months give "0".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private boolean isOfficialAccount(String fromUid) {
        if (fromUid == null || fromUid.isEmpty()) {
            return false;
        }
        return fromUid.startsWith("system_") || "10000".equals(fromUid);
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns so they fill whole rows. Zero or one image uses one
        // column; three, or five and more, use three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    // True when the membership expires within the next three days.
    public boolean shouldShowRenewTip(long memberExpireTime) {
        long remainDays = memberExpireTime - System.currentTimeMillis();
        // The difference is in milliseconds despite the variable name. A membership that has
        // already expired gets no tip.
        return remainDays > 0 && remainDays <= 3L * 24 * 60 * 60 * 1000;
    }

    private boolean needShowVipDialog(long memberExpireTime) {
        long remainDays = memberExpireTime - System.currentTimeMillis();
        return remainDays > 0 && remainDays <= 3L * 24 * 60 * 60 * 1000;
    }

    protected int parseGiftCount(String jsonPayload) {
        if (jsonPayload == null || jsonPayload.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12. Blank input, or anything
            // Integer.parseInt rejects, gives 0.
            return Integer.parseInt(jsonPayload.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

}
