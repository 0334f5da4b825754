/*
 * Stateless helpers that turn raw input into display text or small yes/no decisions: parsing typed
 * numbers, checking a short code, scoring how complete a profile is, mapping an intimacy value to
 * a level, and formatting durations, counts and prices. The class has no fields, and no method
 * calls another, so each can be called alone and in any order. Most methods handle null, empty or
 * negative input by returning a neutral value such as 0, an empty string or the input unchanged.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {

    private String maskPhoneNumber(String phone) {
        // Null or strings shorter than 7 characters pass through unmasked; otherwise the first 3
        // and last 4 characters stay, so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int parseGiftCount(String input) {
        // Null, blank, non-numeric or out-of-int-range input yields 0; surrounding spaces are
        // trimmed first, so " 12 " gives 12, and "-3" still parses as -3.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean checkSmsCode(String code) {
        // Only exactly four characters pass, and each must satisfy Character.isDigit, which also
        // accepts non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int getInfoCompleteness(String nickname, String avatarUrl, String bio, int galleryCount) {
        int score = 0;
        // Nickname is not trimmed, so whitespace alone scores; nickname, avatar and bio plus 2
        // gallery items give 30 + 20 + 20 + 10 = 80.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;

        int cappedGallery = Math.min(galleryCount, 6);
        score += cappedGallery * 5;

        return Math.min(score, 100);
    }

    private static int resolveClosenessLevel(int intimacyValue) {
        // Thresholds are tested in ascending order, and counting stops at the first one missed:
        // 300 passes 10, 61 and 276 but not 520, so it gives 3, and results range from 0 to 5.
        int[] thresholds = {10, 61, 276, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatCallDuration(int seconds) {
        // Negative input is clamped to 0, and hours appear only when nonzero, so 75 gives "01:15"
        // and 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private long calculateGiftTotal(int giftCount, int priceFen) {
        // The count is floored at 0 and the price at 1, and the cast to long comes before the
        // multiply so the product cannot overflow int; 3 gifts priced 0 total 3.
        return (long) Math.max(giftCount, 0) * Math.max(priceFen, 1);
    }

    public static int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        // Equal or inverted bounds report 100 so there is no division by zero; otherwise the
        // result is clamped to 0..100, so 150 within 100..300 gives 25.
        if (levelEnd <= levelStart) return 100;
        long percent = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore after '#' form a tag, so "#go_1 #ok!" yields
        // "go_1" and "ok" in text order, with repeats kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // An existing query string is extended with '&'; otherwise one is started, so "a.jpg" with
        // 200 gives "a.jpg?thumb=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + targetWidth;
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // Reaching 20 greetings blocks regardless of elapsed time; below that, at least 60000 ms
        // must have passed since lastGreetTime.
        if (dailyGreetCount >= 20) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 60000;
    }

    public static String formatVisitorCount(int count) {
        // Zero and negatives give empty text; Locale.US keeps '.' as the decimal mark, so 1530
        // gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of 5 joined tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private static int updatePraiseCount(int currentCount, boolean isLike) {
        if (isLike) {
            return currentCount + 1;
        }
        // Unliking never drops the count below 0.
        return Math.max(0, currentCount - 1);
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    protected int getIntimacyLevel(int intimacyValue) {
        // 300 passes 10, 63 and 293 but not 520, so it gives level 3.
        int[] thresholds = {10, 63, 293, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // A non-positive previous time always shows a divider; otherwise the gap must exceed
        // 600000 ms in either direction.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 600000;
    }

    private String formatPriceText(long priceFen) {
        // 1250 gives "12.50" and 1200 gives "12"; only an exact ".00" is removed, so "12.30" keeps
        // its zero.
        double yuan = priceFen / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public static boolean isBalanceEnough(long balanceFen, int giftCount, int giftPriceFen) {
        // The cast to long before multiplying keeps large counts times price from overflowing int.
        return balanceFen >= (long) giftCount * giftPriceFen;
    }

    public boolean canAffordGift(long myBalance, int price, int count) {
        // The argument order here is price then count, unlike isBalanceEnough.
        return myBalance >= (long) price * count;
    }
}
