/*
 * Formats counts, prices, dates and phone numbers for display, and checks user input such as
 * nicknames, SMS codes and post text against length and character rules. The class has no fields
 * and no method calls another, so the methods can be called in any order. Results depend only on
 * the arguments, except where a method reads the system clock or formats with the default locale
 * and time zone. Bad or out-of-range input gives an empty string, zero or false instead of an
 * exception.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    /**
     * Zero and negative counts give an empty label; anything above 99 collapses to "99+".
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Text is trimmed first, so whitespace-only content passes only with at least one image;
     * non-empty text must be at most 300 characters, and the image count is then ignored.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * matches needs the whole trimmed value to be ASCII letters, digits or underscores, 2 to 20
     * long, so "ab cd" fails.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2
                && value.length() <= 20
                && value.matches("[A-Za-z0-9_]+");
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + formatter.format(new Date(expireTime));
    }

    /**
     * The discount is clamped to 0..100 and integer division truncates: 199 at 85 gives 16915 /
     * 100 = 169.
     */
    public int getVipPackagePrice(int normalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return normalPrice * safeDiscount / 100;
    }

    /**
     * days holds each month's first day of the next sign: month 1 day 15 stays at index 0,
     * Capricorn, and day 25 moves to 1, Aquarius. Month 12 day 25 gives 12, which % 12 wraps to
     * Capricorn.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int resolvedIndex = day < days[index] ? index : month;
        return names[resolvedIndex % 12];
    }

    /**
     * Newlines become spaces so the preview stays on one line; over 27 characters it keeps 27 plus
     * "...", at most 30.
     */
    private String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String value = message.replace("\n", " ").trim();
        return value.length() > 27 ? value.substring(0, 27) + "..." : value;
    }

    /**
     * 999 stays "999", 1500 gives "1.5k", 12345 gives "1.2w"; Locale.US keeps the decimal point a
     * dot.
     */
    protected String formatFansCount(int fansCount) {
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
     * Any started minute is billed in full: (61 + 59) / 60 = 2, so 61 seconds at 10 per minute
     * costs 20; the long cast comes before the multiply.
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 500;
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * "13812345678" becomes "138****5678"; null and strings under seven characters come back
     * unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Messages under a minute old, or in the future, read "just now"; 90 minutes gives "1 h ago";
     * a day or more shows the date.
     */
    private String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(messageTime));
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    public static boolean checkSmsCode(String smsCode) {
        if (smsCode == null) {
            return false;
        }
        if (smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected long calculateGiftTotal(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Thresholds are checked in ascending order and the loop stops at the first one missed: 300
     * passes 10, 60 and 274 but not 520, giving level 3, at most 5.
     */
    public int getIntimacyLevel(int score) {
        int level = 0;
        int[] thresholds = new int[]{10, 60, 274, 520, 1314};
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
