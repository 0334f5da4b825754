/*
 * Stateless formatting and validation helpers for chat, profile and pricing display. Each method
 * computes its result from its arguments alone, or with the current clock and the default locale
 * and time zone for the time-related ones. No fields are kept, so nothing needs setup and calls do
 * not affect each other.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Conversation and price formatting helpers.
 */
public class MemoryPresenter {
    private String buildConversationKey(String firstUserCode, String secondUserCode) {
        if (firstUserCode == null || secondUserCode == null) {
            return "";
        }
        // Ordering the codes makes the key the same from either side; this variant joins them with
        // ":", so ("b", "a") gives "a:b".
        if (firstUserCode.compareTo(secondUserCode) < 0) {
            return firstUserCode + ":" + secondUserCode;
        }
        return secondUserCode + ":" + firstUserCode;
    }

    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        // Example: 3725 seconds splits into 1 hour, 2 minutes and 5 seconds. Negative input is
        // treated as 0.
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        // The hour part appears only when it is non-zero: 3725 gives "1:02:05", 125 gives "02:05".
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000d);
    }

    private static String getPrivateChatId(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "_" + targetUserId;
        }
        return targetUserId + "_" + currentUserId;
    }

    private int calculateVipLeftDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds partial days up, so 25 hours left gives 2 days and any positive remainder gives
        // at least 1.
        return (int) (((diff + 24 * 60 * 60 * 1000L) - 1) / (24 * 60 * 60 * 1000L));
    }

    public static int getIntimacyLevel(int totalMark) {
        int[] levels = {10, 83, 237, 520, 1314};
        int level = 0;
        for (int value : levels) {
            // Thresholds reached are counted: 100 reaches 10 and 83, giving level 2, and 1314 or
            // more gives 5.
            level = totalMark >= value ? level + 1 : level;
        }
        return level;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) {
            return false;
        }
        // Needs 2 to 12 characters after trimming, made only of ASCII letters, digits or
        // underscores.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            // An empty or inverted level range counts as fully complete.
            return 100;
        }
        // Example: start 100, end 300, current 150 gives 50 * 100 / 200 = 25. Values outside the
        // range are clamped to 0 or 100.
        long percent = (currentExp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String getGenderText(String sex) {
        // Calling equalsIgnoreCase on the literal makes a null sex fall through to "Unknown"
        // without an exception.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String formatPriceText(long priceCent) {
        String result = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A message can be recalled for three minutes after sending; a non-positive send time
        // cannot be recalled.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        // Notification text is shown on one line and cut to 24 characters plus "...".
        return trimmed.length() > 24 ? trimmed.substring(0, 24) + "..." : trimmed;
    }

    public String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String trimmed = message.replace("\n", " ").trim();
        // This preview allows 23 characters before the "..." suffix.
        return trimmed.length() > 23 ? trimmed.substring(0, 23) + "..." : trimmed;
    }

    protected boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int index = 0; index < smsCode.length(); index++) {
            if (!Character.isDigit(smsCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] daySegment = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // daySegment holds the first day of the later sign in each month. Before that day the
        // earlier sign applies, and the modulo wraps late December back to Capricorn: March 25
        // gives Aries, and December 25 gives rank 12, which becomes 0.
        int rank = day < daySegment[month - 1] ? month - 1 : month;
        return names[rank % 12];
    }

    public static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Times older than a day show month, day and time rather than a year.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    private String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000d);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000d);
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Day-of-year is compared only within the same year; a difference of 2 or more, or a
        // future time, shows "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two per row, one or fewer use one, and any other count uses
        // three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean isBalanceEnough(long currentBalance, int giftPrice, int giftCount) {
        return currentBalance >= (long) giftPrice * giftCount;
    }

}
