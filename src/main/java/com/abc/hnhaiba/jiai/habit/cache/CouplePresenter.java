/*
 * Stateless helpers for a chat and profile screen: distance and money text, chat ids, ages, call
 * charges, tag lists, URL parameters, phone and hashtag parsing, and clock-based checks. There are
 * no fields and no method calls another, so each works only from its arguments, plus the current
 * time or default time zone where it reads them. Missing or invalid input yields an empty string,
 * an empty array, zero or a fixed default.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {
    protected String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000.0d) {
            // Below 1 km, the int cast truncates, so 999.9 gives "999m".
            return ((int) meters) + "m";
        }
        // From 1000 m, one decimal of kilometres is shown: 1500 gives "1.5km".
        return String.format(Locale.US, "%.1fkm", meters / 1000.0d);
    }

    /**
     * Produces the same text as getDistanceText for every input.
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000.0d) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0d);
    }

    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // Blank and unparseable input give level 1. A parsed number is returned unchecked,
            // including 0 or negatives.
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatCentToYuan(long cent) {
        String formatted = String.format(Locale.US, "%.2f", cent / 100.0);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    protected String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // The ids are ordered so both users get the same id, joined with "-": ("b", "a") gives
        // "a-b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        // Fields 1, 2 and 5 are Calendar.YEAR, Calendar.MONTH and Calendar.DAY_OF_MONTH, compared in
        // the default time zone.
        int age = today.get(1) - bd.get(1);
        if (today.get(2) < bd.get(2)
                || (today.get(2) == bd.get(2)
                && today.get(5) < bd.get(5))) {
            // One year comes off while this year's birth month and day are not yet reached. A
            // future birthday clamps to 0 below.
            age--;
        }
        return Math.max(age, 0);
    }

    protected long getMinuteCharge(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Adding 59 before the integer division rounds up to whole minutes, so 61 s bills 2
        // minutes. The long cast applies before the multiply by price.
        return (long) ((durationSeconds + 59) / 60) * pricePerMin;
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    sb.append(" | ");
                }
                sb.append(tag.trim());
                added++;
                // The join stops after 4 kept tags: {"a", " ", "b"} gives "a | b".
                if (added >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // day of each month on which the next sign begins
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int idx = month - 1;
        // On or after the cutoff day the next sign applies. December day 25 gives idx 12, which
        // wraps to Capricorn through the modulo.
        if (day >= days[idx]) {
            idx = month;
        }
        return names[idx % 12];
    }

    private static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) {
            // Without a previous message time, a divider is always shown.
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. A gap of more than 180000 ms shows
        // a divider.
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000;
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            // Invalid input returns the url unchanged, including null.
            return url;
        }
        // "&" is used when the url already has a query, so "a.jpg" with width 200 becomes
        // "a.jpg?imageView2/2/w/200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the ASCII letters, digits and underscores after each "#": "hi #a_1 #b-c" gives
        // ["a_1", "b"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isValidPhone(String phone) {
        // String.matches needs the whole string to match: 11 digits, starting with 1, with 3 to 9
        // second.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written, so weight alone gives "60kg".
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        String msg = lastMsg.replace("\n", " ").trim();
        // The cut here is 21 characters plus "...".
        if (msg.length() > 21) {
            return msg.substring(0, 21) + "...";
        }
        return msg;
    }

    public static int getLevelProgress(long currentWealth, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            // A range that is empty or inverted reports full progress.
            return 100;
        }
        // Wealth 150 in range 100..200 gives 50 * 100 / 100 = 50. Values below the minimum clamp
        // to 0, and values above the maximum clamp to 100.
        return (int) Math.max(0L, Math.min(100L, ((currentWealth - levelMin) * 100) / (levelMax - levelMin)));
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        // The window is 604800000 ms (seven days). Already expired or more than a week left shows
        // no tip.
        return leftTime > 0 && leftTime <= 7 * 24 * 60 * 60 * 1000;
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Empty text needs at least one image. Otherwise the trimmed text may be up to 500
            // characters.
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // "&" is used when baseUrl already has a query, so "x?a=1" with code "k" becomes
        // "x?a=1&from=k".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding 86399999 before dividing by one day rounds a partial day up: 1 ms left gives 1,
        // and 86400001 ms gives 2.
        return (int) ((diff + ((long) 86399999)) / ((long) 86400000));
    }
}
