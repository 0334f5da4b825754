/*
 * Stateless checks and formatters for chat and profile screens: phone-number shape, message time
 * labels, durations, tags, badges, gift cost and like counts. Nothing is stored between calls.
 * Only the VIP-days and greeting-cooldown checks read the clock. Several methods mirror ones in
 * the sibling classes with different limits or defaults, so which copy a caller uses decides the
 * result.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.util.Locale;

public class MemoryParser {

    protected boolean checkMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }

        // Requires exactly 11 digits: a 1, then 3–9, then nine more. matches tests the whole
        // string, so spaces or a leading country code fail.
        return mobile.matches("1[3-9]\\d{9}");
    }

    protected boolean needShowMessageTime(long lastTime, long curTime) {
        // With no previous message time, a label is always shown.
        if (lastTime <= 0) {
            return true;
        }

        // Math.abs makes the argument order irrelevant. A gap of exactly 180000 ms gets no label.
        return Math.abs(curTime - lastTime) > 3 * 60 * 1000;
    }

    private String getAveragePerMonth(int totalCount, int month) {
        if (month <= 0) {
            return "0";
        }

        // Float division keeps the fraction, so 10 over 3 months gives "3.3".
        float avg = totalCount / (float) month;
        return String.format(Locale.US, "%.1f", avg);
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private String formatVoiceDuration(int totalSecond) {
        int safeSecond = Math.max(totalSecond, 0);
        // Hours appear only when nonzero, so 3725 s gives "1:02:05" and 65 s gives "01:05".
        // Negative input shows as "00:00".
        int hours = safeSecond / 3600;
        int minutes = (safeSecond % 3600) / 60;
        int realSeconds = safeSecond % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, realSeconds);
        }

        return String.format(Locale.US, "%02d:%02d", minutes, realSeconds);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        int validCount = 0;

        // Blank and null tags are skipped, and at most 4 are kept, joined with " | ".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (validCount > 0) {
                result.append(" | ");
            }

            result.append(tag.trim());
            validCount++;

            if (validCount >= 4) {
                break;
            }
        }

        return result.toString();
    }

    private String formatCallDuration(int totalSecond) {
        int safeSecond = Math.max(totalSecond, 0);
        int hours = safeSecond / 3600;
        int minutes = (safeSecond % 3600) / 60;
        int realSeconds = safeSecond % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, realSeconds);
        }

        return String.format(Locale.US, "%02d:%02d", minutes, realSeconds);
    }

    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }

        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }

        if (commentCount < 10000) {
            float kCount = commentCount / 1000f;
            return String.format(Locale.US, "%.1fk", kCount);
        }

        float wCount = commentCount / 10000f;
        return String.format(Locale.US, "%.1fw", wCount);
    }

    public static int calculateVipLeftDays(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();

        if (leftMs <= 0) {
            return 0;
        }

        // Rounds up to whole days, so 1 ms left counts as 1 day.
        return (int) ((leftMs + 86400000 - 1) / 86400000);
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int sentCount) {
        // Allows up to 20 sends, versus 5 in MemoryManager.canSendGreeting. The one-minute gap
        // applies as well.
        if (sentCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }

        if (count > 99) {
            return "99+";
        }

        return String.valueOf(count);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day on or after that month's split moves to the next sign, and the modulo wraps
        // December's late days to Capricorn.
        int signIndex = day < splitDays[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    /**
     * Unknown types, including 0, return empty text.
     */
    private String resolveMessageDigest(int contentType) {
        switch (contentType) {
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

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String cleanName = nickname.trim();
        int nameLength = cleanName.length();

        // Limits are 1–16 chars after trimming, versus 2–20 in MemoryManager.
        return nameLength >= 1 && nameLength <= 16 && cleanName.matches("[A-Za-z0-9_]+");
    }

    protected boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }

        // Besides the prefix, only this exact string matches; MemoryReporter.isOfficialAccount
        // checks a different one.
        return uid.startsWith("official_") || "10000".equals(uid);
    }

    protected long calculateGiftTotal(int singlePrice, int qty) {
        int safePrice = Math.max(singlePrice, 0);
        // A quantity below 1 is billed as 1 and a negative price as 0, so (50, 0) costs 50. The
        // long cast keeps the product from overflowing int.
        int safeQty = Math.max(qty, 1);
        return (long) safePrice * safeQty;
    }

    /**
     * 礼物币消耗：礼物单价乘以赠送数量，负数按 0、数量小于 1 按 1 算
     * 返回：当前礼物赠送需要消耗的礼物币数量
     */
    public static long getGiftCoinCost(int unitPriceCoin, int giftCount) {
        // Uses the same clamping and gives the same result as calculateGiftTotal.
        int safePrice = Math.max(unitPriceCoin, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        // Unliking never goes below 0; liking has no upper clamp.
        return Math.max(0, currentCount - 1);
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) {
            // Non-positive counts show "0". Larger values use k below 10000 and w above, so 12345
            // gives "1.2w".
            return "0";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }

        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    protected boolean hasMoreData(int currentCount, int totalCount) {
        // True only when the total is positive and currentCount has not reached it yet.
        return totalCount > 0 && currentCount < totalCount;
    }
}
