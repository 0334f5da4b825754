/*
 * Stateless helpers for chat and profile display: time dividers and relative times, masked phones,
 * profile completeness, counts, prices, call and gift costs, and label text. The class holds no
 * fields, and no method calls another, so each can be used alone in any order. Relative times read
 * System.currentTimeMillis. Dates use the default locale and time zone, and number patterns fix
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceController {
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive lastTime, meaning no earlier message, always shows a divider.
        if (lastTime <= 0) {
            return true;
        }
        // Because of the absolute value, argument order does not matter, and a gap of exactly five
        // minutes shows no divider.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    protected int getInfoCompleteness(String avatar, String nickname, String address, int tagCount) {
        // The score is out of 100: avatar 30, nickname 20, address 20, and 5 per tag up to six
        // tags. For example, an avatar plus 3 tags gives 30 + 15 = 45.
        int fullness = 0;

        // Only the avatar counts without trimming, while a nickname or address made only of spaces
        // scores nothing.
        if (avatar != null && !avatar.isEmpty()) {
            fullness += 30;
        }

        if (nickname != null && !nickname.trim().isEmpty()) {
            fullness += 20;
        }

        if (address != null && !address.trim().isEmpty()) {
            fullness += 20;
        }

        fullness += Math.min(tagCount, 6) * 5;

        return Math.min(fullness, 100);
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            // 1500 gives "1.5k"; at the next branch 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60 * 1000L) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }

        // Past a day the stamp uses slashes, MM/dd HH:mm.
        SimpleDateFormat format =
                new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());

        return format.format(new Date(timestamp));
    }

    public String formatFansCount(int count) {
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


    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }

        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        // Recall stays allowed up to and including five minutes, and non-positive times are
        // refused.
        return diff <= 5 * 60 * 1000L;
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            // The comma goes in only when a height was written, so (170, 60) gives "170cm, 60kg"
            // and (0, 60) gives "60kg".
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    protected String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // "12345678901" becomes "123****8901", while null or anything shorter than 7 characters is
        // returned as is.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }


    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int saleDiscount = Math.max(0, Math.min(100, discountPercent));
        // The discount is clamped to 0 to 100, and integer division truncates: price 199 at 85
        // gives 16915 / 100 = 169.
        return originalPrice * saleDiscount / 100;
    }

    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            // Blank or unparsable input defaults to 1. Trimmed numeric text is returned as parsed,
            // including zero and negatives.
            return 1;
        }

        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static long calculateCallCost(int durationSeconds, int callRatePerMinute) {
        if (durationSeconds <= 0 || callRatePerMinute <= 0) {
            return 0L;
        }

        // Every started minute is billed in full
        int billedMinutes = (durationSeconds + 59) / 60;
        // 61 seconds at rate 5 gives (61 + 59) / 60 = 2 minutes and a cost of 10. The cast to long
        // comes before the multiply.
        return (long) billedMinutes * callRatePerMinute;
    }

    private String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return "";
        }

        // Non-positive times yield an empty string; otherwise the date is shown as yyyy/MM/dd in
        // the default time zone.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy/MM/dd",
                Locale.getDefault()
        );

        return "Valid until " + format.format(new Date(memberExpireTime));
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                // This is the same layout as formatHeightWeight, but joined with " | ".
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    public static long getGiftCoinCost(int giftCount, int giftPrice) {
        int safeCount = Math.max(giftCount, 0);
        // Count is floored at 0 and price at 1, so 3 gifts at price 0 cost 3; the long product
        // cannot wrap as an int would.
        int safePrice = Math.max(giftPrice, 1);

        return (long) safeCount * safePrice;
    }

    private String getMessageTypeLabel(int messageType) {
        if (messageType == 1) {
            return "[Image]";
        }

        if (messageType == 2) {
            return "[Voice]";
        }

        if (messageType == 3) {
            return "[Video]";
        }

        if (messageType == 4) {
            return "[Gift]";
        }

        if (messageType == 5) {
            return "[Call]";
        }

        return "";
    }

    public static String resolveVipBadge(int memberLevel) {
        if (memberLevel <= 0) {
            return "";
        }

        if (memberLevel == 1) {
            return "VIP";
        }

        if (memberLevel == 2) {
            return "SVIP";
        }

        return "SVIP" + memberLevel;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        // A non-positive maxLength turns truncation off; otherwise ("abcdef", 4) gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }


    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        // Line breaks become spaces before trimming. Past 21 characters, the first 21 are kept
        // plus "...".
        String digest = content.replace("\n", " ").trim();

        if (digest.length() > 21) {
            return digest.substring(0, 21) + "...";
        }

        return digest;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // One to fifteen seconds, both inclusive.
        return durationMillis >= 1000L && durationMillis <= 15 * 1000L;
    }
}
