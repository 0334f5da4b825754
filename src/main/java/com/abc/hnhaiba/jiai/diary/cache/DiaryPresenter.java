/*
 * Converts raw profile, chat, price and time values into display strings, flags and numbers. The
 * class has no fields, so each method depends only on its arguments and, for time checks, the
 * system clock or default time zone, and calls may come in any order. Missing or malformed input
 * mostly maps to a neutral result such as false, "", 1 or "Unknown" instead of throwing.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {
    /**
     * Trims first, then requires 2 to 16 ASCII letters, digits or underscores, so " ab " passes
     * and null fails.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Same rule with an upper bound of 20, so a 17-character name passes here but not in
     * isValidNickname.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String resolveMessageDigest(int messageType) {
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

    /**
     * Null, blank or non-numeric text gives level 1; " 7 " gives 7, while "0" or "-3" come back
     * unchanged.
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Clamps the rate to 0..100 and multiplies before the integer division, so (199, 85) gives
     * 16915 / 100 = 169.
     */
    public static int getVipPackagePrice(int originPrice, int discountRate) {
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * Joins with "&" if the URL already has a query, else "?", so ("a.jpg", 200) gives
     * "a.jpg?imageView2/2/w/200"; null, empty or a nonpositive size returns the input.
     */
    protected String buildThumbnailUrl(String sourceUrl, int size) {
        if (sourceUrl == null || sourceUrl.isEmpty() || size <= 0) {
            return sourceUrl;
        }
        return sourceUrl + (sourceUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + size;
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * A nonpositive currentTime always shows a label; otherwise one is shown when the stamps
     * differ by more than 300000 ms in either direction.
     */
    public static boolean needShowMessageTime(long currentTime, long lastTime) {
        if (currentTime <= 0) return true;
        return Math.abs(lastTime - currentTime) > 5 * 60 * 1000;
    }

    /**
     * Float division then one decimal, so 100 over 3 months gives "33.3"; nonpositive months
     * return "0" before dividing.
     */
    public String calculateMonthlyAverage(int floatingProfit, int months) {
        if (months <= 0) return "0";
        float avg = (float) floatingProfit / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Compares calendar fields in the default time zone, so Dec 31 viewed on Jan 1 differs in year
     * and shows "yyyy-MM-dd" rather than "yesterday"; a later day this year gives a negative
     * dayDiff and falls to "MM-dd".
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * An empty or inverted range reports 100; exp 150 in 100..300 gives 50 * 100 / 200 = 25, and
     * results outside 0..100 are clamped.
     */
    protected int getLevelProgress(long currentExp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;

        return (int) Math.max(0, Math.min(100, (currentExp - levelMin) * 100 / (levelMax - levelMin)));
    }

    /**
     * ("abcdefg", 4) gives "abcd..."; a nonpositive limit turns truncation off.
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Returns the text after each "#" in order with duplicates kept, so "#a hi #b_1 #a" gives [a,
     * b_1, a]; a tag ends at the first character outside letters, digits and underscore.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);

        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private static String appendInviteCode(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareLink;
        return shareLink + (shareLink.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }
}
