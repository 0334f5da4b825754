/*
 * Stateless helpers that validate and format values for a chat and social client. They parse
 * numeric strings with a fallback, build chat ids and notification text, shorten counts into k, w
 * or m forms, price calls, gifts and packages, and check codes, voice lengths and post content.
 * The class has no fields, so its methods share no state and can be called in any order. None of
 * them calls another, and the greeting cooldown is the only one that reads the system clock.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {

    /**
     * Blank or non-numeric input yields 1 instead of throwing. Whitespace is trimmed before
     * parsing, so " 7 " gives 7.
     */
    public int parseSafeInt(String s) {
        if (s == null || s.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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

    protected String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the ids with compareTo makes the result independent of argument order: ("b",
        // "a") and ("a", "b") both give "a:b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        }
        return uid2 + ":" + uid1;
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        int maxDailyGreet = 10;
        long cooldownGapMs = 30 * 1000L;
        // The daily cap of 10 is checked before the time gap, so a capped user is refused even
        // after a long pause. Below the cap, at least 30 000 ms must have passed since
        // lastGreetTime.
        if (dailyGreetCount >= maxDailyGreet) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= cooldownGapMs;
    }

    /**
     * Zero and negatives give an empty string. For example 1500 gives "1.5k" and 25000 gives
     * "2.5w", always with a dot because of Locale.US.
     */
    private static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static long calculateCallCost(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // Adding 59 before integer division rounds up to whole minutes, so 60 s bills 1 minute and
        // 61 s bills 2. The long cast keeps minutes times price from overflowing int.
        int billMin = (durationSec + 59) / 60;
        return (long) billMin * pricePerMin;
    }

    protected String buildNotificationContent(String text) {
        if (text == null) return "";
        // Only line feeds become spaces. Trimmed text longer than 24 chars is cut to 24 and given
        // "...", so the result is at most 27 chars.
        String clean = text.replace("\n", " ").trim();
        int max = 24;
        if (clean.length() <= max) return clean;
        return clean.substring(0, max) + "...";
    }

    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Levels 1 and 2 have fixed names and higher levels append the number, so 3 gives "SVIP3".
     * Zero or below gives an empty string.
     */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if(vipLevel==1) {
            return "VIP";
        } else if(vipLevel==2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    public static boolean isMomentContentValid(String text, int imageCount) {
        if (text == null) text = "";
        String clean = text.trim();
        // Blank text is accepted only when at least one image is attached. Otherwise the trimmed
        // text must be at most 200 chars, and imageCount is ignored.
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 200;
    }


    public String formatWealthValue(long num) {
        if (num < 1000) {
            // Negatives are clamped to "0". For example 1500 gives "1.5k" and 2500000 gives
            // "2.5m".
            return String.valueOf(Math.max(0, num));
        } else if (num < 1000000) {
            return String.format(Locale.US, "%.1fk", num / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", num / 1000000.0);
        }
    }

    private String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) return "Male";
        if ("F".equalsIgnoreCase(sexCode)) return "Female";
        return "Unknown";
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 1_0000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 1_0000f);
        }
    }

    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        // Each # followed by letters, digits or underscores yields one tag without the #. "#a #b_1
        // #" gives ["a", "b_1"], and duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public long calculateGiftTotal(int price, int count) {
        // Price is floored at 0 and count at 1, so a count of 0 still charges one unit.
        int realPrice = Math.max(0, price);
        int realCount = Math.max(1, count);
        return (long) realPrice * realCount;
    }

    public static int getVipPackagePrice(int price, int afterDiscount) {
        // The second argument is clamped to 0..100 and treated as the percent paid. Price 3000 at
        // 80 gives 2400, and truncating division makes 999 at 50 give 499.
        int discount = Math.max(0, Math.min(100, afterDiscount));
        return price * discount / 100;
    }

    private static int updatePraiseCount(int count, boolean isLiked) {
        if (isLiked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use a 2-column grid, and three or five or more use 3 columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // The valid range is 2000 to 60000 ms, with both ends inclusive.
        if (durationMs < 2 * 1000L) {
            return false;
        }
        if (durationMs > 60 * 1000L) {
            return false;
        }
        return true;
    }
}
