/*
 * Display helpers for feed posts, calls, membership, gifts and chat lists. Each method turns its
 * arguments into text or a number. The only shared state is the constant score table read by
 * resolveClosenessLevel. Time-based checks read System.currentTimeMillis, and the date text uses
 * the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintPresenter {

    protected int getImageGridSpan(int imageCount) {
        // Zero or one image uses 1 column, two or four use 2 (four as a 2×2 grid), and three or
        // five or more use 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static String formatCallDuration(int duration) {
        int safeDuration = Math.max(duration, 0);
        // Negatives become 0, and hours appear only when non-zero: 3725 gives 1:02:05, and 65
        // gives 01:05.
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public String getPraiseText(int praiseCount) {
        // Non-positive gives an empty string. 1500 gives 1.5k and 25000 gives 2.5w.
        if (praiseCount <= 0) {
            return "";
        } else if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }
        String separator = baseLink.contains("?") ? "&" : "?";
        // Adds an inviteCode parameter, using & when a query string already exists; the code is
        // not encoded.
        return baseLink + separator + "inviteCode=" + inviteCode;
    }

    public static String buildThumbnailUrl(String imageUrl, int width) {
        // Null, empty or zero-width input is returned unchanged. Otherwise a resize parameter
        // carrying the width is appended.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign in each month
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // From the boundary day onward the next sign is chosen: (1, 25) gives Aquarius, and (12,
        // 22) wraps via 12 % 12 to Capricorn.
        if (day >= boundaries[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    protected String resolveVipBadge(int memberLevel) {
        // Level 1 gives VIP, 2 gives SVIP, and any higher level adds its number: 3 gives SVIP3.
        if (memberLevel <= 0) {
            return "";
        } else if (memberLevel == 1) {
            return "VIP";
        } else if (memberLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + memberLevel;
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 10) {
            return false;
        }
        // Ten or more greetings today block further ones; otherwise 10000 ms must have passed.
        return System.currentTimeMillis() - lastGreetTime >= 10000L;
    }

    public static int getLevelProgress(long currentCoin, long totalCoin, long levelNeeded) {
        // If levelNeeded is not above totalCoin this returns 100, which also prevents dividing by
        // zero. Otherwise it takes the share of the gap, clamped to 0..100 and truncated: (150,
        // 100, 300) gives 50 * 100 / 200 = 25.
        if (levelNeeded <= totalCoin) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentCoin - totalCoin) * 100 / (levelNeeded - totalCoin)));
    }

    public static long calculateCallCost(int duration, int voicePrice) {
        if (duration <= 0 || voicePrice <= 0) {
            return 0L;
        }
        // Any started minute is billed whole: 61 seconds at price 3 costs 6.
        long minutes = (duration + 59) / 60;
        return minutes * voicePrice;
    }

    protected String formatPriceText(long priceInFen) {
        // Trims only an exact ".00": 2000 gives "20" and 1950 gives "19.50".
        String yuan = String.format(Locale.US, "%.2f", priceInFen / 100d);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public String calculateMonthlyAverage(int monthlyTotal, int totalCount) {
        if (totalCount <= 0) {
            return "0";
        }
        // Uses float division to one decimal; a non-positive count returns "0" instead of
        // dividing.
        return String.format(Locale.US, "%.1f", (float) monthlyTotal / totalCount);
    }

    public int resolveClosenessLevel(int intimacy) {
        int level = 0;
        // Uses the table 10, 77, 234, 520, 1314. An intimacy of 100 meets the first two thresholds
        // and gives 2.
        for (int i = 0; i < CLOSE_LEVEL_SCORE.length; i++) {
            if (intimacy >= CLOSE_LEVEL_SCORE[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static int updatePraiseCount(int praiseCount, boolean isPraised) {
        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    private static boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // A non-positive previous time always shows a divider; otherwise the gap must exceed three
        // minutes.
        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000;
    }

    public static String getMemberExpireText(long memberDeadLine) {
        if (memberDeadLine <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // A non-positive deadline gives an empty string; otherwise the date is shown as
        // year/month/day.
        return "Expires on " + format.format(new Date(memberDeadLine));
    }

    public long getGiftCoinCost(int giftPrice, int giftCount) {
        // The price is floored at 0 and the count at 1, and the long cast comes before the
        // multiply.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private static boolean hasMoreData(int currentSize, int totalCount) {
        // True while the loaded size is below the total. A total of zero or below gives false.
        return totalCount > 0 && currentSize < totalCount;
    }

    // Intimacy needed to reach each closeness level
    private static final int[] CLOSE_LEVEL_SCORE = {10, 77, 234, 520, 1314};

    private String resolveMessageDigest(int type) {
        // Types 1 to 5 get bracketed previews; any other type gives an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String getVipLevelName(int memberLevel) {
        // Follows the same mapping as resolveVipBadge: 1 gives VIP, 2 gives SVIP, and n from 3 up
        // gives SVIPn.
        if (memberLevel <= 0) {
            return "";
        } else if (memberLevel == 1) {
            return "VIP";
        } else if (memberLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + memberLevel;
    }
}
