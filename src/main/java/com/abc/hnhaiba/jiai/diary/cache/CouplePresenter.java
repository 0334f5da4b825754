/*
 * Builds order-independent chat keys, short message previews and type labels. Checks phone
 * numbers, post text, voice length, greeting limits and recall windows, and does page offset and
 * gift cost arithmetic. No fields are kept; each method uses only its arguments and, for the time
 * checks, the system clock.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.util.Locale;

public class CouplePresenter {

    public static String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) {
            return "";
        }
        // Ordering by compareTo gives both users the same id: ("b","a") and ("a","b") both give
        // "a_b".
        int compare = myId.compareTo(targetId);
        if (compare < 0) {
            return myId + "_" + targetId;
        }
        return targetId + "_" + myId;
    }

    private static String getMessageTypeLabel(int messageType) {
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
    private int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp)
    { if (levelEndExp <= levelStartExp) {
        return 100;
    }
        // Same clamped percentage as CoupleParser.getLevelProgress: 150 in 100 to 200 gives 50.
        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent)); }

    private String buildConversationKey(String myId, String targetId) {
        if (myId == null || targetId == null) {
            return "";
        }
        // Same ordering as getPrivateChatId, but joined with a hyphen.
        return myId.compareTo(targetId) < 0 ? myId + "-" + targetId : targetId + "-" + myId;
    }

    private static String getPraiseText(int count) {
        if (count <= 0) {
            // Zero and negatives show "0", where the namesake in CoupleParser shows an empty
            // string.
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

    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text longer than 28 chars keeps 28 plus "...", 31 in all.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 28) {
            return text.substring(0, 28) + "...";
        }
        return text;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    protected boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    public static boolean checkMobileNumber(String phone) {
        // matches needs the whole string to fit: 11 digits, a leading 1 and a second digit from 3
        // to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String getAveragePerMonth(int score, int homeCount) {
        if (homeCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) score / homeCount);
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int currentCount) {
        // Twenty greetings block further ones whatever the time. Below that, 60 s must pass since
        // the last one.
        if (currentCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000L;
    }

    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0: (20, -5) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive.
        return duration >= 2000 && duration <= 15000;
    }

    private static boolean shouldShowRenewTip(long memberEndTime) {
        long now = System.currentTimeMillis();
        long remain = memberEndTime - now;
        // The window here is seven days.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] cuts = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = (day < cuts[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    protected boolean isBalanceEnough(long balance, int giftUnitPrice, int giftCount) {
        return balance >= (long) giftUnitPrice * giftCount;
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // 180000 ms is three minutes. A send time in the future gives a negative gap and counts as
        // recallable.
        return System.currentTimeMillis() - sendTime <= 180000L;
    }

    public static long getGiftCoinCost(int unitPrice, int giftCount) {
        // Negative prices count as 0 and counts below 1 as 1, so (5, 0) costs 5.
        return (long) Math.max(unitPrice, 0) * Math.max(giftCount, 1);
    }

    public static int calculateNextOffset(int currentOffset, int count) {
        // Same clamping as getNextPageOffset.
        return Math.max(currentOffset, 0) + Math.max(count, 0);
    }
}
