/*
 * Stateless helpers for profile and chat screens: they format body measurements, counts, call
 * durations and image urls, parse levels and hashtags, and check phone numbers, nicknames and
 * timing rules. No fields are kept, so each method stands alone and no call order matters. The VIP
 * checks, the greeting check and the age calculation read the current clock or calendar on each
 * call. Invalid input is mapped to 0, false, an empty string or an empty array instead of
 * throwing.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // each part appears only for a positive value and the comma is added only when both are
        // present, so (170, 0) gives "170cm" and (170, 60) gives "170cm, 60kg"
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected int parseUserLevel(String levelStr) {
        // blank, non-numeric or out-of-int-range text gives 0; surrounding whitespace is trimmed
        // first
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // matches() must cover the whole string: 11 digits, a leading 1, then a digit from 3 to 9
        return phone.matches("1[3-9]\\d{9}");
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // negative offset or size count as zero
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int calculateAge(long birthday) {
        // uses default-zone calendars; e.g. birth month July, current month March, year gap 24
        // gives 23; the result is clamped so future birthdays give 0
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // birthday not yet reached this year
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String nn = nickname.trim();
        // 2 to 16 characters after trimming, ASCII letters, digits and underscore only
        if (nn.length() < 2 || nn.length() > 16) return false;
        return nn.matches("[A-Za-z0-9_]+");
    }

    protected long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0L;
        // a started minute is billed as a full minute
        int minutes = (seconds + 59) / 60;
        // 61 s gives (61 + 59) / 60 = 2 minutes; multiplied as long so it does not wrap at int
        // range
        return (long) minutes * pricePerMinute;
    }

    public String appendImageResizeParam(String url, int width) {
        // null, empty or non-positive width returns the url as is; otherwise the width parameter
        // follows "?" or "&"
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // capped at "99+"; zero or less shows nothing
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // each match keeps the word after "#" without the sign, in order and with repeats, so "#a
        // #b_1 #a" gives a, b_1, a; a tag ends at the first character outside letters, digits and
        // underscore
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatCharmValue(long value) {
        // negative values print as "0"; under a million in thousands (1500 gives "1.5k"), above in
        // millions (2500000 gives "2.5m")
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected boolean needShowVipDialog(long expireTime) {
        // true only while expiry is still ahead and no more than seven days away
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return false;
        long days7 = 7L * 24 * 3600 * 1000;
        return diff <= days7;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // days before the month's cut day keep the previous sign; month 12 past its cut wraps via
        // % 12 to index 0
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDay = 24L * 3600 * 1000;
        // partial days round up: 1 ms left counts as 1 day, 25 hours as 2
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private static boolean isSystemConversation(String convId) {
        if (convId == null || convId.isEmpty()) return false;
        // a "sys_" prefix or the exact id "10001" marks the conversation
        return convId.startsWith("sys_") || "10001".equals(convId);
    }

    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        // up to 10 sends, each at least 30 s after the last
        if (sendCount >= 10) return false;
        long intervalMs = 30000L;
        return System.currentTimeMillis() - lastSendTime >= intervalMs;
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // same rule as the comma version but joined by " | "
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String formatCallDuration(int seconds) {
        // negative input shows as zero; hours appear only when nonzero
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static boolean isVoiceDurationValid(long duration) {
        // accepts 1000 to 60000 ms inclusive
        return !(duration < 1000L || duration > 60000L);
    }
}
