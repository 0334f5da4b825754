/*
 * Holds display formatters and input checks for profiles, posts, gifts and messages: shortened
 * previews, counts, distances, body info, zodiac sign, age, nickname and post rules, and hashtag
 * parsing. No fields are shared; each method works from its arguments, the US or default locale,
 * and for age and publish time the current clock and time zone. Non-positive or null inputs mostly
 * give an empty string or zero instead of an exception.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {
    
    /**
     * Newlines become spaces and the text is trimmed before the length test, so the 16-character
     * limit applies to the cleaned text; longer text keeps 16 characters plus "...".
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        if (content.length() <= 16) {
            return content;
        }
        return content.substring(0, 16) + "...";
    }

    /**
     * Same cleaning as getLastMessageDigest with a longer limit: up to 27 characters stay whole,
     * longer text keeps 27 plus "...".
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        if (content.length() <= 27) {
            return content;
        }
        return content.substring(0, 27) + "...";
    }
    
    /**
     * A non-positive last time always shows the time; otherwise a gap of more than three minutes
     * either way does.
     */
    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        final long THREE_MINUTES_MS = 3 * 60 * 1000L;
        return Math.abs(currentMessageTime - lastMessageTime) > THREE_MINUTES_MS;
    }
    
    /**
     * Zero or less gives "" rather than "0"; 1500 gives "1.5k" and 12000 gives "1.2w".
     */
    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }
    
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Requires 2 to 16 trimmed characters drawn only from ASCII letters, digits and underscores.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Under 1000 the meters are truncated to an int; from 1000 on they are shown as kilometers
     * with one decimal, so 2550 gives "2.5km" or "2.6km" by floating-point rounding and 1000 gives
     * "1.0km".
     */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * month % 12 picks the next sign once day reaches that month's cutoff, wrapping December to
     * Capricorn; month 1, day 19 gives "Capricorn", day 20 "Aquarius".
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                          "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        return names[day < cutoff[idx] ? idx : (month % 12)];
    }

    /**
     * Adds each part only when positive and puts " / " between them only when both exist: 170 and
     * 60 give "170cm / 60kg", 0 and 60 give "60kg", both zero give "".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfoBuilder = new StringBuilder();
        if (height > 0) {
            bodyInfoBuilder.append(height).append("cm");
        }
        if (weight > 0) {
            if (bodyInfoBuilder.length() > 0) bodyInfoBuilder.append(" / ");
            bodyInfoBuilder.append(weight).append("kg");
        }
        return bodyInfoBuilder.toString();
    }
    
    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }
    
    /**
     * A negative price counts as 0 and a quantity below 1 as 1; the long cast precedes the
     * multiply so the total cannot overflow int.
     */
    protected long calculateGiftTotal(int unitPrice, int quantity) {
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }
    
    /**
     * Widening to long before multiplying keeps price times count from overflowing int; a balance
     * equal to the cost is enough.
     */
    protected boolean canAffordGift(long myCoinBalance, int giftPrice, int giftCount) {
        long needCost = (long) giftPrice * giftCount;
        return myCoinBalance >= needCost;
    }

    /**
     * Returns the word after each '#' made of ASCII letters, digits or underscores, in order with
     * repeats kept; null or empty content gives an empty array.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    /**
     * Nickname 30, avatar 20, bio 20 and 5 per photo up to six, capped at 100: a nickname with two
     * photos scores 40.
     */
    public int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        int completed = 0;
        if (nickname != null && !nickname.isEmpty()) completed += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completed += 20;
        if (bio != null && !bio.trim().isEmpty()) completed += 20;
        completed += Math.min(photoCount, 6) * 5;
        return Math.min(completed, 100);
    }

    /**
     * Trims before parsing, so " 7 " gives 7; null, blank or non-numeric text gives 0.
     */
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Trimmed empty text is valid only with images; otherwise the trimmed text may be at most 200
     * characters.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    private int calculateAge(long birthDate) {
        if (birthDate <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less if this year's month and day are still before the birth month and day. A future
        // date is clamped to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * 1 and 2 have fixed names and higher levels append the number; zero or less gives "".
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Same year and day gives "HH:mm", the previous day "yesterday", another day this year
     * "MM-dd", another year "yyyy-MM-dd", all in the default time zone.
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
}
