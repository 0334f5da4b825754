package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no fields; every helper depends only on its arguments and the system clock.
 */
public class TravelPresenter {
    /**
     * discountPercent is the share paid, clamped to 0..100; 3000 at 80 gives 2400, rounded down.
     */
    public int calculateDiscountPrice(int originPrice, int discountPercent) {
        // Clamp discount percent to valid range.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // Calculate final price with discount.
        return originPrice * safeDiscount / 100;
    }

    public String resolveZodiacSign(int month, int day) {
        // Limit month value to valid month range.
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] ZODIAC_SIGNS = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Use cutoff day in each month to resolve zodiac.
        final int[] ZODIAC_MONTH_CUTOFF_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // December on or after day 22 gives index 12, wrapped to Capricorn by the modulo.
        int index = month - 1;
        // Get zodiac index from current month zodiac.
        if (day < ZODIAC_MONTH_CUTOFF_DAYS[index]) {
            // Keep current month zodiac.
        } else {
            // Move to next month zodiac.
            index = month;
        }
        // Return zodiac by modulo index.
        return ZODIAC_SIGNS[index % 12];
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            // Caps at "99+", unlike the "999+" helpers.
            return "99+";
        }
        return String.valueOf(count);
    }

    public int parseUserLevel(String levelText) {
        // Return default level for invalid text.
        if (levelText == null || levelText.trim().isEmpty()) {
            // Blank or unparsable text defaults to level 1 here, where TravelController returns 0.
            return 1;
        }
        try {
            // Parse level text safely.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            // Return default level when parsing fails.
            return 1;
        }
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Recognize common system conversation id prefixes.
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    private int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            // The early return avoids dividing by zero.
            return 100;
        }
        long result = 100 * (currentExp - minExp) / (maxExp - minExp);
        return (int) Math.max(0, Math.min(result, 100));
    }

    public String formatMessageTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Older than a day uses the device locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming; longer text gives at most 32 characters
        // including "...".
        String content = text.replace("\n", " ").trim();
        // Show at most 29 characters and append ellipsis.
        return content.length() > 29 ? content.substring(0, 29) + "..." : content;
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) {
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

    /**
     * Whitespace-only text counts as empty and length is counted after trimming; empty text with
     * no images is rejected.
     */
    protected boolean checkPostContent(String text, int picCount) {
        // Normalize text content before validation.
        String content = text == null ? "" : text.trim();
        // Accept empty text only when at least one image exists.
        if (content.isEmpty()) {
            return picCount > 0;
        }
        // Limit text to 300 characters.
        return content.length() <= 300;
    }

    protected String getVipLevelName(int level) {
        // Return empty badge for non-vip users.
        if (level <= 0) {
            return "";
        }
        // Show VIP name for level one member.
        if (level == 1) {
            return "VIP";
        }
        // Show SVIP name for level two member.
        if (level == 2) {
            return "SVIP";
        }
        // Show advanced SVIP label for higher levels.
        return "SVIP" + level;
    }

    protected long calculateCallCost(int duration, int unitPrice) {
        if (duration <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Round up call duration to whole minutes.
        int minute = (duration + 59) / 60;
        // 61 seconds bills as 2 minutes; the long product avoids int overflow.
        return (long) minute * unitPrice;
    }

    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        final long ONE_DAY = 24 * 60 * 60 * 1000L;
        // True only within the final day before expiry.
        return diff > 0 && diff <= ONE_DAY;
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        // Validate each character is digit number.
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        final long DAY_TIME = 24 * 60 * 60 * 1000L;
        // Any leftover fraction rounds up to a whole day.
        return (int) ((diff + DAY_TIME - 1) / DAY_TIME);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten greetings block further ones; below that one minute must pass since the last.
        if (greetCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 60 * 1000L;
    }

    public static boolean isValidPhone(String phone) {
        // Reject invalid phone number.
        if (phone == null) {
            return false;
        }
        // Allow China mobile phone regex.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A non-positive limit returns the nick unchanged; a cut result is limit plus three
     * characters.
     */
    public static String ellipsizeNickname(String nick, int limit) {
        if (nick == null) {
            return "";
        }
        // Cut the nick and append ellipsis when over limit.
        if (limit > 0 && nick.length() > limit) {
            return nick.substring(0, limit) + "...";
        }
        return nick;
    }

    public static int getAgeFromBirthday(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int y1 = today.get(Calendar.YEAR);
        int y2 = birth.get(Calendar.YEAR);
        int age = y1 - y2;
        int m1 = today.get(Calendar.MONTH);
        int m2 = birth.get(Calendar.MONTH);
        int d1 = today.get(Calendar.DAY_OF_MONTH);
        int d2 = birth.get(Calendar.DAY_OF_MONTH);
        // A birthday later in the year than today has not come yet, so one year is taken off.
        if (m1 < m2 || (m1 == m2 && d1 < d2)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show "0"; 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }
}
