/*
 * Turns raw counts, timestamps, cent amounts and image URLs into display text, and checks phone
 * numbers, SMS codes, nicknames, post text and gift balances against fixed rules. The class keeps
 * no fields and no method calls another, so calls need no particular order. The time helpers read
 * the system clock at each call and format in the default locale and time zone, so their output
 * depends on when and where they run. Count formatters use Locale.US so the decimal separator is
 * always a dot.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {

    private static String formatLikeCount(int count) {
        // Zero and negative counts show nothing rather than "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // One decimal, rounded: 1234 gives "1.2k", but 9999 gives "10.0k" because the branch
            // is chosen on the raw count, not on the rounded text.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // From 10000 the divisor is ten thousand: 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean checkMobileNumber(String phone) {
        // String.matches needs the whole string to fit, so only exactly 11 digits with a leading 1
        // and a second digit from 3 to 9 pass; spaces or a "+" prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }

        // Day-of-year difference within one year, so 23:59 yesterday and 00:01 today differ by 1
        // though only minutes apart; a later date this year gives a negative value and falls
        // through to the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp makes diff negative and also lands here as "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            // Integer division floors: 150000 ms gives "2 min ago" above, and 90 minutes gives "1
            // h ago" here; from 24 hours on the month, day and time are printed.
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Strictly more than three minutes in either direction; a gap of exactly 180000 ms hides
        // the time.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    private String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000d);
    }

    private static String formatCentToYuan(long amountInCent) {
        // Dividing by 100 gives two decimals: 1999 gives "19.99", 1050 keeps "10.50", and only a
        // whole amount such as 2000 drops to "20" below.
        String value = String.format(Locale.US, "%.2f", amountInCent / 100d);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    protected String buildThumbnailUrl(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // The separator depends on whether a query is already present: "a.jpg" gets "?thumb=200",
        // "a.jpg?v=1" gets "&thumb=200".
        String divider = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + divider + "thumb=" + targetWidth;
    }

    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private boolean checkSmsCode(String code) {
        // Exactly six characters, each accepted by Character.isDigit, which also counts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getMessageTypeLabel(int messageType) {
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

    public int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // Equal or inverted level bounds count as complete and also keep the division below from
        // hitting zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Integer percent of the way from the level floor to the next level, clamped to 0..100:
        // (150, 100, 200) gives 50, and exp below the floor gives 0.
        return (int) Math.max(0L, Math.min(100L,
                (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        // Content is trimmed first, so whitespace-only text counts as empty and passes only when
        // at least one image is attached.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * The avatar adds 30, each other filled field 20 and each tag 5, counting at most 6 tags, so
     * 100 is the most reachable. A whitespace-only signature or location scores nothing.
     */
    private static int calculateProfileCompletion(
            String avatar,
            String signature,
            String location,
            int tagCount
    ) {
        int value = 0;
        if (avatar != null && !avatar.isEmpty()) value += 30;
        if (signature != null && !signature.trim().isEmpty()) value += 20;
        if (location != null && !location.trim().isEmpty()) value += 20;
        value += Math.min(tagCount, 6) * 5;
        return Math.min(value, 100);
    }

    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as isMomentContentValid, with a 200-char limit instead of 140.
        return text.length() <= 200;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Length is checked on the trimmed name, 2 to 20 chars of ASCII letters, digits or
        // underscore: "ab" passes, "a b" fails.
        return value.length() >= 2
                && value.length() <= 20
                && value.matches("[A-Za-z0-9_]+");
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Floors to whole minutes; a future time gives a negative value and reads as "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            // Hours are floored, so 150 minutes gives "Active 2 h ago"; from 24 hours on the text
            // is "Offline".
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    private boolean canAffordGift(long balance, int price, int count) {
        // Widening price to long before multiplying keeps a total such as 100000 * 50000 from
        // wrapping in int arithmetic.
        return balance >= (long) price * count;
    }

}
