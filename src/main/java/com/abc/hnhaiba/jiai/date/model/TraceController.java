/*
 * Builds labels for VIP levels, message types, body data, masked phones and chat times, and checks
 * greeting limits, recall windows and gift costs. The class holds no fields and no method calls
 * another. Results depend on the arguments plus the clock and default locale read at each call.
 * Unknown or non-positive input gives "", false or the input unchanged.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceController {

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The width is appended as a path-like segment with no key: "a.jpg" with 300 gives
        // "a.jpg?imageView2/2/w/300". Null, empty or a non-positive width returns the url
        // unchanged.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    public static int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty())         score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty())        score += 20;
        // Three filled fields give 70 and photos add at most 30. An avatar with 2 photos gives 40.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 keep their number, so 3 gives "SVIP3"; 0 and below give "".
        return "SVIP" + vipLevel;
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Maps levels the same way as getVipLevelName.
        return "SVIP" + vipLevel;
    }

    public String getPraiseText(int praiseCount) {
        // Zero and below give ""; 1500 gives "1.5k" and 23000 gives "2.3w".
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    private static boolean canSendGreeting(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 5) return false;
        // Allows at most five greetings a day, then needs 60 seconds since the last one.
        return System.currentTimeMillis() - lastGreetTime >= 60_000L;
    }

    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1:  return "[Image]";
            case 2:  return "[Voice]";
            case 3:  return "[Video]";
            case 4:  return "[Gift]";
            case 5:  return "[Call]";
            // Codes without a label, including 0 and negatives, give an empty string.
            default: return "";
        }
    }

    /** 礼物金币计算 */
    protected long calculateGiftTotal(int giftPrice, int quantity) {
        // A negative price counts as 0 and a quantity below 1 as 1. The long cast comes before the
        // multiply.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // This window is five minutes, or 300,000 ms.
        return System.currentTimeMillis() - sendTime <= 300_000L;
    }

    public String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        // Always puts four stars between the first three and last four characters, so an
        // 8-character "12345678" gives "123****5678".
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** 星座计算 */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        int idx = month - 1;
        // A day before the cutoff keeps names[month - 1]; later days take names[month % 12], so
        // December 25 wraps to Capricorn.
        return names[(day < days[idx]) ? idx % 12 : month % 12];
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The comma appears only when both parts are written: 170 and 60 give "170cm, 60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static boolean isVipExpired(long vipEndMillis) {
        // A non-positive end counts as expired, as does any end before now.
        return vipEndMillis <= 0 || vipEndMillis < System.currentTimeMillis();
    }

    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1:  return "[Image]";
            case 2:  return "[Voice]";
            case 3:  return "[Video]";
            case 4:  return "[Gift]";
            case 5:  return "[Call]";
            // Uses the same codes and labels as getMessageTypeLabel.
            default: return "";
        }
    }

    public static String getChatTimeLabel(long msgTimeMillis) {
        long diff = System.currentTimeMillis() - msgTimeMillis;
        if (diff < 60_000L)           return "just now";
        if (diff < 3_600_000L)        return (diff / 60_000) + " min ago";
        if (diff < 86_400_000L)       return (diff / 3_600_000) + " h ago";
        // Newer times show floored minutes or hours; from 24 hours on, the full year-month-day in
        // the default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTimeMillis));
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // This window is 180 seconds, not the 300 used by isMessageRecallable.
        return System.currentTimeMillis() - sendTime <= 180_000L;
    }

    public long getGiftCoinCost(int giftPrice, int quantity) {
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    /** 星座计算 */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        int idx = month - 1;
        return names[(day < days[idx]) ? idx % 12 : month % 12];
    }

    private boolean canAffordGift(long coinBalance, int giftPrice, int quantity) {
        // Price and quantity are used as given; the long cast keeps the product out of int range.
        return coinBalance >= (long) giftPrice * quantity;
    }

}
