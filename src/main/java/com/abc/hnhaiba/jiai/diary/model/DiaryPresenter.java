/*
 * Builds display text for posts, prices, counts, badges, membership expiry and voice lengths, and
 * checks post content and verification codes. Methods read only their arguments and, where needed,
 * the current time or default locale. With no fields between them, each call stands alone. Some
 * methods repeat rules from one another, such as the two zodiac lookups.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {
    // An empty text is allowed only when images are attached.
    private boolean checkPostContent(String text, int imageCount) {
        // A null text counts as empty. Non-empty text passes only if its trimmed length is at most
        // 500.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 500;
    }

    private String formatPriceText(long priceCent) {
        // The cents are shown with two decimals, and a ".00" ending is dropped: 1234 gives
        // "12.34", 1200 gives "12", and 1250 keeps "12.50".
        String priceText = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // Keeps maxLength characters, then adds "..." on top.
        return nickname.substring(0, maxLength) + "...";
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 show "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month;
        // Before the month's boundary day the previous sign is used. January 10 gives Capricorn,
        // and December 25 gives index 12, which wraps to Capricorn.
        if (day < boundary[month - 1]) {
            index = month - 1;
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        return names[index % 12];
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            // One or fewer images use one column, two or four use two, and any other count uses
            // three.
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // The product 86,400,000 fits in int before it is widened. Rounding up means any partial
        // day counts, so 1 ms left gives 1 day.
        long oneDay = 24 * 60 * 60 * 1000;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            // Type 0 and unknown codes both give an empty label.
            case 0:
                return "";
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

    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // An existing query is extended with "&", otherwise one is started with "?".
        String split = url.contains("?") ? "&" : "?";
        return url + split + "thumb=" + width;
    }

    private static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 9999 gives "10.0k" through rounding, and counts from 10000 are divided by 10000 with
            // suffix "w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isBalanceEnough(long balanceCent, int priceCent, int giftCount) {
        // The long cast keeps priceCent times giftCount from overflowing int.
        return balanceCent >= (long) priceCent * giftCount;
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month;
        // Gives the same result as resolveZodiacSign for every input.
        if (day < boundary[month - 1]) {
            index = month - 1;
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        return names[index % 12];
    }

    public String formatVoiceDuration(int durationSecond) {
        int second = Math.max(durationSecond, 0);
        // 3725 s gives "1:02:05" and 125 s gives "02:05". The hour part appears only when it is
        // non-zero, and negative input shows "00:00".
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    protected String getMemberExpireText(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The "Expire: " prefix is followed by yyyy.MM.dd in the default locale and time zone. A
        // non-positive time gives empty text.
        return "Expire: " + sdf.format(new Date(expireTimeMillis));
    }

    public static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // The result is clamped to 0..100, so experience below the level minimum gives 0 and above
        // the maximum gives 100.
        long value = (currentExp - levelMinExp) * 100L / (levelMaxExp - levelMinExp);
        return (int) Math.max(0L, Math.min(100L, value));
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Messages can be recalled for three minutes, inclusive.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    private boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters: "abcdefghijk" becomes "abc****hijk".
        // Null or fewer than seven characters are returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int calculateNextOffset(int currentOffset, int limit) {
        // Negative offset or limit counts as 0.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    private static String resolveVipBadge(int vipLevel) {
        // Level 0 or below gives no badge, 1 gives "VIP", 2 gives "SVIP", and 3 or higher appends
        // the level, as in "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

}
