package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Couple module - Manager layer
 */
public class CoupleManager {

    /**
     * Format charm value
     */
    public String formatCharmValue(long charmValue) {
        // Negative values show "0". 1500 gives "1.5k" and 2500000 gives "2.5m". Rounding makes
        // 999999 "1000.0k".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /** Validate verification code */
    protected boolean isValidVerifyCode(String code) {
        // Exactly 6 chars here. Character.isDigit also accepts non-ASCII digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        // Verification code contains only numbers
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Get post publication time */
    private static String getPostTimeText(long postTime) {
        // Both calendars use the default time zone, so the year and day boundaries are local.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Cross-year, display date
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        // Only compared within the same year. A post on Dec 31 viewed on Jan 1 shows the full
        // date, not "yesterday". A future post gives a negative dayDiff and shows MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // Today, display hour and minute
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /** Parse user level */
    public int parseUserLevel(String levelStr) {
        // Blank or unparsable input gives 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Parse hashtag text, extract all tags prefixed with '#' */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore follow '#': "#a-b" yields "a". Duplicates are
        // kept, in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** Format comment count */
    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return commentCount + "";
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /** Validate publication content */
    public static boolean checkPostContent(String content, int imgCount) {
        // Null counts as empty. The 200-char limit applies to the trimmed text, counted in UTF-16
        // units.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            // Content empty but has images is also valid
            return imgCount > 0;
        }
        // Characters not exceeding limit
        return text.length() <= 200;
    }

    /** Append invite code parameter to share link */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        // A missing base URL gives "". A missing invite code returns the base URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /** Get digest text of last message */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces. The text is cut at 16 chars, so the output is at most 19.
        String text = content.replace("\n", " ").trim();
        int maxLength = 16;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength) + "...";
        }
        return text;
    }

    /** Get VIP level name */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /** Check if greeting can be sent again */
    public boolean canSendGreeting(long lastSendTime, int count) {
        // Cannot send more than 5 times
        if (count >= 5) return false;
        // Two sends must be at least 60 seconds apart
        long diff = System.currentTimeMillis() - lastSendTime;
        // A lastSendTime of 0 makes diff huge, so the first send is allowed.
        return diff >= 60 * 1000;
    }

    /** Calculate gift total amount */
    private static long calculateGiftTotal(int price, int count) {
        // Here price is clamped to 0 and count to 1, so price 5 with count 0 totals 5. Parameter
        // order is price, then count.
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /** Get constellation text based on date */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Month 1 day 20 gives Aquarius. Month 12 day 22 wraps via 12 % 12 to Capricorn.
        return constellations[(day < startDays[index]) ? index : month % 12];
    }

    /** Check if membership has expired */
    public boolean isMemberExpired(long vipExpireTime) {
        // A time of 0 or less counts as expired. A time equal to now does not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /** Check if nickname is legal */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Nickname length 2-16 characters, allow English letters, numbers, underscores
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        // 2 to 16 chars here, ASCII letters, digits and underscore only, over the whole trimmed
        // string.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /** Validate phone number format */
    private boolean isValidPhone(String phone) {
        // The whole string must be 11 digits: a leading 1, then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Calculate VIP remaining days */
    public int calculateVipLeftDays(long vipExpire) {
        long diffTime = vipExpire - System.currentTimeMillis();
        if (diffTime <= 0) return 0;
        // Ceiling division: 1 ms left counts as 1 day.
        int days = (int)((diffTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
        return days;
    }

    /** Safely parse integer (convert string to integer) */
    private int parseSafeInt(String value) {
        // Blank or unparsable input yields 0 here.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Format wealth value */
    protected String formatWealthValue(long assetValue) {
        // Negative values show "0". 1500 gives "1.5k". Rounding makes 999999 "1000.0k".
        if (assetValue < 1000) return String.valueOf(Math.max(assetValue, 0));
        if (assetValue < 1000000) return String.format(Locale.US, "%.1fk", assetValue / 1000.0);
        return String.format(Locale.US, "%.1fm", assetValue / 1000000.0);
    }

    /** Check if balance is sufficient to purchase required amount of quantity */
    protected boolean canAffordGift(long balance, int price, int count) {
        // price is widened to long before multiplying.
        return balance >= (long) price * count;
    }
}
