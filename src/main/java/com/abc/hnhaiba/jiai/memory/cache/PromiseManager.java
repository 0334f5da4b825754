/*
 * Turns raw counts, timestamps, money amounts and text into display strings and yes/no checks for
 * chat and profile screens. Each method reads only its arguments, plus the system clock or the
 * default locale and time zone where it handles time. No method uses shared fields, so the methods
 * can be called in any order. Out-of-range input gives an empty string, a clamped value or false
 * rather than an exception.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {
    /**
     * Orders the two accounts lexically so both sides of a conversation get the same key, so
     * ("bob", "alice") and ("alice", "bob") both give "alice_bob". If either account is null the
     * result is "".
     */
    private String buildConversationKey(String accountA, String accountB) {
        if (accountA == null || accountB == null) {
            return "";
        }
        return accountA.compareTo(accountB) < 0
                ? accountA + "_" + accountB
                : accountB + "_" + accountA;
    }

    /**
     * Accepts exactly four characters that Character.isDigit passes, and that test also accepts
     * non-ASCII Unicode digits, not only 0-9.
     */
    private boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A count of zero or less shows no label, and any count of 100 or more shows "99+".
     */
    private static String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) {
            return "";
        }
        if (badgeCount > 99) {
            return "99+";
        }
        return String.valueOf(badgeCount);
    }

    protected boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        // Five or more sends blocks further greetings however long ago the last one was.
        if (sendCount >= 5) return false;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 30_000L; // 30 秒
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Values under 1000 are truncated, not rounded, so 999.9 gives "999m", while 1500 gives
        // "1.5km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private int calculateExpPercent(long currentExp, long levelStart, long nextLevel) {
        // A zero or inverted range reports full progress instead of dividing by zero.
        if (nextLevel <= levelStart) return 100;
        // For exp 150 in a band from 100 to 300 this is 50 * 100 / 200 = 25. Values outside the
        // band are clamped to 0 or 100 on the next line.
        long value = ((currentExp - levelStart) * 100L) / (nextLevel - levelStart);
        return (int) Math.max(0, Math.min(100, value));
    }

    private String formatFansCount(int fans) {
        if (fans <= 0) return "0";
        if (fans < 1000) return String.valueOf(fans);
        // The single decimal is rounded, so 1234 gives "1.2k", 12345 gives "1.2w" and 9999 gives
        // "10.0k".
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days, so 1 ms left counts as 1 day and 86,400,001 ms counts as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected String formatPriceText(long priceCent) {
        // 1990 cents gives "19.90" and 2000 gives "20". Only an exact ".00" is cut, so 1950 stays
        // "19.50".
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    public static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // The date uses the default locale and time zone, so the same instant can print as a
        // different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    public static long getGiftCoinCost(int unitCoin, int giftCount) {
        // The long cast happens before the multiply, so large totals do not wrap around in int
        // arithmetic. A negative price counts as 0 and a count below 1 is charged as 1, so 100
        // coins with a count of 0 costs 100.
        return (long) Math.max(unitCoin, 0) * Math.max(giftCount, 1);
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so 2000 ms and 15000 ms both pass.
        return durationMs >= 2000L && durationMs <= 15000L;
    }

    private String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Keeps any existing query string by choosing "&" when the URL already has a "?".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + targetWidth;
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public static String formatCharmValue(long value) {
        // Negative values print "0" through Math.max, and 999,999 rounds to "1000.0k" because it
        // is still below the million cutoff.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int used = 0;
        // Null and blank tags are skipped without taking a slot, and output stops after five tags
        // joined by " | ".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            used++;
            if (used >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * True removes one but never goes below zero. False adds one.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean currentLiked) {
        if (currentLiked) {
            return Math.max(0, currentCount - 1);
        }
        return currentCount + 1;
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // The year check comes first, so a post from 31 December seen on 1 January prints the full
        // date, not "yesterday".
        boolean sameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        if (nowDay == targetDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        // Only the previous day of the same year counts as yesterday. A later day in the same year
        // gives a negative difference and falls through to "MM-dd".
        if (nowDay - targetDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    protected int resolveClosenessLevel(int score) {
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // A score of 300 passes 10, 62 and 273, then stops at 520, giving level 3, and results
        // range from 0 to 5.
        int[] thresholds = {10, 62, 273, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
