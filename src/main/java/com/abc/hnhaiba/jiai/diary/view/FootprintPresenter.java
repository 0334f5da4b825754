/*
 * Formats counts, distances, prices, times, phone numbers and previews for display, and answers
 * yes/no checks on conversations, SMS codes, VIP expiry and gift balances. The class has no fields
 * and no method calls another, so each can be used on its own. Time helpers read the system clock
 * at each call and print dates in the default locale and time zone. Intimacy levels and zodiac
 * signs come from fixed in-method tables whose order the lookups rely on.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {

    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        // A non-positive previous time means no earlier message, so the time always shows;
        // otherwise the gap must exceed three minutes either way.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    /**
     * Each argument is clamped to zero before multiplying: (3, 20) gives 60, and (-5, 20) gives 0.
     */
    private static int getNextPageOffset(int currentPage, int pageSize) {
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    public String formatLikeCount(int count) {
        if (count <= 0) {
            // Zero and negative counts show "0" rather than an empty string.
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

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // Cuts to maxLength chars and appends "...": ("abcdefgh", 4) gives "abcd..."; a
            // non-positive maxLength turns truncation off.
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        int safePrice = Math.max(giftPrice, 0);
        // A count below 1 becomes 1 and a negative price 0, so (-5, 0) costs 0 and (30, 0) costs
        // 30.
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    private String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            // The cast truncates, so 999.9 shows "999m"; from 1000 on it is kilometres with one
            // decimal, 1500 giving "1.5km".
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000d);
    }

    private static String formatPriceText(long priceInCent) {
        String value = String.format(Locale.US, "%.2f", priceInCent / 100d);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Either the "sys_" prefix or an exact match on one fixed id; null or empty never counts.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int getIntimacyLevel(int intimacy) {
        // Thresholds must stay ascending: the loop counts how many are reached in order and stops
        // at the first one missed, so 300 gives level 3 and anything below 10 gives 0.
        final int[] threshold = new int[]{10, 60, 279, 520, 1314};
        int result = 0;
        for (int i = 0; i < threshold.length; i++) {
            if (intimacy >= threshold[i]) {
                result++;
            } else {
                break;
            }
        }
        return result;
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Under five minutes counts as online; a future time gives negative minutes and also reads
        // "Online".
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    private static int calculateExpPercent(long currentExp, long currentLevelMinExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelMinExp) {
            return 100;
        }
        // Integer percent between the level floor and nextLevelExp, clamped to 0..100; equal or
        // inverted bounds return 100 before any division.
        return (int) Math.max(0, Math.min(100,
                (currentExp - currentLevelMinExp) * 100 / (nextLevelExp - currentLevelMinExp)));
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; over 13 chars
        // keeps the first 13 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 13) {
            return text.substring(0, 13) + "...";
        }
        return text;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        final String[] list = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // splitDay[i] is the first day of month i+1 that belongs to the next sign in the list.
        final int[] splitDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < splitDay[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        // For day 25, January gives index 1, Aquarius, and December gives 12, which % 12 wraps
        // back to Capricorn.
        return list[index % 12];
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 chars around "****": "1234567" gives "123****4567"; null or
        // shorter input is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean checkSmsCode(String code) {
        // Exactly four characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 24 hours away; an already expired
        // membership gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    public String formatMessageTime(long createTime) {
        long diff = System.currentTimeMillis() - createTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(createTime));
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the word after each "#" up to the first char outside letters, digits and
        // underscore: "#a_1 #b! #" gives ["a_1", "b"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Price is widened to long so the product does not wrap; unlike getGiftCoinCost, zero or
        // negative values are not clamped.
        return balance >= (long) giftPrice * giftCount;
    }

}
