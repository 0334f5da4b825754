/*
 * Parses and formats profile, social and billing values: levels, compact counts, distances, online
 * status, nicknames, tags, per-minute charges and amounts in cents. The methods keep no state.
 * Expiry, remaining-day, status and cooldown results depend on the system clock at the moment of
 * the call. Money arrives as whole cents in a long and is turned into decimal text only when
 * formatted.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {

    /**
     * Blank text or text that does not parse gives level 0.
     */
    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 1500 gives "1.5k" and 25000 gives "2.5w". Zero and negative counts show "0".
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Negative gives "". Below 1000 m the metres are truncated to an integer, and above that
     * kilometres show one decimal.
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000f);
    }

    /**
     * Under 10 minutes is "Online", under an hour shows minutes, under 1440 minutes whole hours,
     * and older times "Offline".
     */
    public String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long min = diff / (60 * 1000);
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 1440) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Trims the name, then requires 1 to 16 characters, all ASCII letters, digits or underscore. "
     * bob_1 " passes, while "bob!" and a blank name fail.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        if (name.length() < 1 || name.length() > 16) return false;
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * Rounds remaining time up to whole days: 1 ms gives 1 day, and a past end time gives 0.
     */
    private static int getVipRemainDays(long endTime) {
        long diffMills = endTime - System.currentTimeMillis();
        if (diffMills <= 0) {
            return 0;
        }
        long dayMills = 24 * 60 * 60 * 1000;
        return (int) ((diffMills + dayMills - 1) / dayMills);
    }

    /**
     * Keeps at most three trimmed, non-blank tags and joins them with " | ".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Every started minute is billed in full: (seconds + 59) / 60 rounds up, so 61 s at 5 per
     * minute is 2 * 5 = 10. A long product avoids int overflow, and a non-positive duration or
     * price costs 0.
     */
    private static long getMinuteCharge(int durationSec, int priceMinute) {
        if (durationSec <= 0 || priceMinute <= 0) {
            return 0;
        }
        int minute = (durationSec + 59) / 60;
        return (long) minute * priceMinute;
    }

    /**
     * A non-positive month count gives "0"; otherwise the mean has one decimal.
     */
    public String getAveragePerMonth(int totalShares, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) totalShares / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * Formats cents with two decimals and drops a trailing ".00": 1999 gives "19.99", 1500 gives
     * "15" and 1550 keeps "15.50".
     */
    private String formatCentToYuan(long amountCent) {
        double yuan = amountCent / 100.0;
        String priceText = String.format(java.util.Locale.US, "%.2f", yuan);
        if (priceText.endsWith(".00")) {
            priceText = priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    /**
     * Allows at most five greetings a day, with at least 30 seconds between sends.
     */
    private boolean isGreetCooldownFinished(long lastSendTime, int dayGreetCount) {
        if(dayGreetCount >= 5){
            return false;
        }
        long safeTime = 1000 * 30;
        return System.currentTimeMillis() - lastSendTime >= safeTime;
    }

    /**
     * Exp 150 in a band from 100 to 300 gives 25. An empty band gives 100, and the result is
     * clamped to 0..100.
     */
    protected int calculateExpPercent(long nowExp,long levelMinExp,long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long currentLevelExp = nowExp - levelMinExp;
        long levelRange = levelMaxExp - levelMinExp;
        long progress = currentLevelExp * 100 / levelRange;
        return (int) Math.max(0, Math.min(100, progress));
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * -1500 cents gives "-15", and 5 cents gives "0.05".
     */
    public static String formatPriceText(long amountCent) {
        double yuan = amountCent / 100.0;
        String priceText = String.format(java.util.Locale.US, "%.2f", yuan);
        if (priceText.endsWith(".00")) {
            priceText = priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A non-positive end time counts as expired, and expiry is strict against the current time.
     */
    public static boolean isVipExpired(long endTime) {
        if(endTime<=0){
            return true;
        }
        return endTime < System.currentTimeMillis();
    }

    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A negative offset or limit is treated as zero before the two are added.
     */
    private int calculateNextOffset(int offset, int limit) {
        if (offset < 0) offset = 0;
        if (limit < 0) limit = 0;
        return offset + limit;
    }
}
