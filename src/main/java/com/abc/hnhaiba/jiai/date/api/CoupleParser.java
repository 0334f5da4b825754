/*
 * Stateless helpers that turn likes, charm, prices, unread counts, distances and timestamps into
 * display strings, and that check nicknames, SMS codes and membership expiry. The two nickname
 * constants are used only by checkNicknameLegal, and calculateAge delegates to the private
 * getAgeFromBirthday. Methods that read System.currentTimeMillis or the default-zone Calendar
 * depend on the moment of the call.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {
    private static final int NICKNAME_MIN_LENGTH = 2;
    private static final int NICKNAME_MAX_LENGTH = 20;

    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed placeholders for non-text messages. Any other code,
        // including plain text, gives an empty string.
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

    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public static String calculateMonthlyAverage(int count, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", count / (float) monthCount);
    }

    public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range counts as complete. Otherwise the progress is floored and
        // clamped to 0 to 100, for example (150, 100, 300) gives 50 * 100 / 200 = 25.
        if (maxExp <= minExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    public static int calculateAge(long birthday) {
        return getAgeFromBirthday(birthday);
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Zero or negative counts hide the badge with "", and 1000 and up collapse to "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public static int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        // The thresholds must ascend, because the loop breaks at the first one not met. For
        // example, 300 meets 10, 62 and 294, giving level 3.
        int[] thresholds = {10, 62, 294, 520, 1314};
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        // Skips null and blank tags, trims the rest, joins them with " | " and keeps at most 4.
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private String getAveragePerMonth(int count, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", count / (float) monthCount);
    }

    public long calculateGiftTotal(int quantity, int price) {
        // The price is floored at 1 and the quantity at 0, so a zero price still charges 1 per
        // item.
        int safePrice = Math.max(price, 1);
        return (long) Math.max(quantity, 0) * safePrice;
    }

    public static String formatMessageTime(long timestamp) {
        // A future timestamp yields "just now". Minutes and hours are floored, and after 24 h a
        // default-locale "MM-dd HH:mm" date is shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private int getImageGridSpan(int imageCount) {
        // Two or four images use 2 columns, for example a 2 by 2 grid for four. Zero or one image
        // uses 1 column, and every other count uses 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected boolean checkSmsCode(String code) {
        // Accepts exactly six characters that pass Character.isDigit.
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

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // If the birthday has not been reached yet by month and day, the age drops by one; a future
        // birthday gives 0.
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // Newlines are flattened to spaces and the text is trimmed before the 12-character cut.
        String text = message.replace("\n", " ").trim();
        if (text.length() <= 12) {
            return text;
        }
        return text.substring(0, 12) + "...";
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length limits apply after trimming, so surrounding spaces don't count. Only ASCII
        // letters, digits and underscores pass.
        String cleanNickname = nickname.trim();
        return cleanNickname.length() >= NICKNAME_MIN_LENGTH
                && cleanNickname.length() <= NICKNAME_MAX_LENGTH
                && cleanNickname.matches("[A-Za-z0-9_]+");
    }

    protected String formatCharmValue(long charmValue) {
        // Negative values show as "0". Values then step to thousands and millions with one
        // decimal: 1500 -> "1.5k" and 2500000 -> "2.5m".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    protected boolean isMemberExpired(long expireTime) {
        // An expiry of 0 or less is always treated as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String formatPriceText(long amount) {
        // The amount is in cents, and a ".00" ending is dropped: 990 -> "9.90" and 1000 -> "10".
        String yuan = String.format(Locale.US, "%.2f", amount / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }
}
