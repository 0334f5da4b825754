/*
 * Formats and checks profile and social values for display: lenient integer parsing, masked
 * phones, zodiac signs, relative and absolute times, compact praise and charm counts, height and
 * weight text, verification codes, topic tags, VIP days left, online status, share links, unread
 * badges and paging. No fields are kept. Results depend on the arguments and, for time-based
 * methods, the system clock and default locale.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TraceReporter - formatting and validation helpers
 */
public class TraceReporter {

    public int parseSafeInt(String value) {
        // Null or blank text gives 0, and the value is trimmed before parsing. Non-numeric or
        // out-of-range text such as "2147483648" throws NumberFormatException, which is also
        // mapped to 0, so 0 cannot be told apart from a failure.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatDisplayPhone(String phone) {
        // Null or values shorter than 7 pass through; otherwise only the first three and last four
        // characters stay visible.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoff = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Reaching the month's cutoff day moves to the next sign, and December 22 or later wraps
        // through % 12 to Capricorn.
        int idx = month - 1;
        if (day >= cutoff[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }

    private String formatConversationTime(long updateTime) {
        // Within a day the label is relative; a 125,000 ms gap gives "2 min ago", and a future
        // time gives "just now".
        long diff = System.currentTimeMillis() - updateTime;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            // Older updates show month, day and time without a year.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(updateTime));
        }
    }

    private String getPraiseText(int praiseCount) {
        // Zero or less gives ""; 1234 gives "1.2k" and 25000 gives "2.5w".
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    
    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and ", " only when both do: (170, 60) gives
        // "170cm, 60kg", (0, 60) gives "60kg", and two zeros give "".
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }
    
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // Same rule, but joined with " | ": (170, 60) gives "170cm | 60kg".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Another calendar year shows the full date; within the year, the day-of-year gap picks
        // time, "yesterday" or month-day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (days == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
    
    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            // Older messages show month, day and time without a year.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }
    
    
    public String formatCharmValue(long value) {
        // Negatives show "0". Larger values divide as doubles: 1500 gives "1.5k" and 2500000 gives
        // "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }
    
    
    public static boolean isValidVerifyCode(String code) {
        // The code must be exactly four characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    
    
    public static String ellipsizeNickname(String nickname, int maxDisplayLength) {
        // Null gives "", and a non-positive limit leaves the name unchanged; otherwise the name is
        // cut to the limit and gets "...".
        if (nickname == null) return "";
        if (maxDisplayLength <= 0) return nickname;
        if (nickname.length() > maxDisplayLength) {
            return nickname.substring(0, maxDisplayLength) + "...";
        }
        return nickname;
    }
    
    
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tags are ASCII letter, digit and underscore runs after '#', in order and with repeats;
        // "#a#b" gives ["a", "b"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    public static int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Rounds up to whole days: 1 ms left counts as 1 day, and none left gives 0.
        long days = (diff + (24L * 60L * 60L * 1000L - 1L)) / (24L * 60L * 60L * 1000L);
        return (int) days;
    }
    
    
    protected String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Activity within the last 10 minutes counts as online; after that, minutes, then hours,
        // then "Offline" from a full day on.
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }
    

    private String maskPhoneNumber(String phone) {
        // "13812345678" gives "138****5678"; null and values shorter than 7 are returned
        // unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    
    public static String buildShareLink(String baseUrl, String code) {
        // An empty base gives "", and a missing code leaves the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        // The separator depends on an existing query: "/share" with "ab" gives "/share?code=ab",
        // while "/share?x=1" gives "/share?x=1&code=ab". The code is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + code;
    }

    
    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Here only the last 3 minutes count as online.
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }
    
    private static String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        // The badge caps at two digits, so 100 shows "99+"; zero or less shows nothing.
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    
    public static boolean hasMoreData(int fetchedCount, int requestCount) {
        // A page at least as large as requested means more may follow; a non-positive request size
        // gives false.
        if (requestCount <= 0) return false;
        return fetchedCount >= requestCount;
    }

}
