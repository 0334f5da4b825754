/*
 * Stateless helpers that check login input such as SMS codes and phone numbers, and that turn
 * counts, cents, timestamps, names and image counts into display values for chat, profile and gift
 * screens. Methods share no fields and call none of each other, so call order never matters. Those
 * that read System.currentTimeMillis or the default locale depend on the device clock and
 * settings. Bad input mostly yields a fallback such as false, "0", "" or the input itself rather
 * than an exception.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    /**
     * Needs exactly four characters, each passing Character.isDigit, which also accepts digits
     * from non-Latin scripts.
     */
    public boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }

        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Null, empty or non-positive width returns the url unchanged; "a.jpg" with 200 becomes
     * "a.jpg?x-oss-process=image/resize,w_200", and "&" is used when a "?" is already present.
     */
    private static String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * Keeps the first three and last four characters, so "13812345678" becomes "138****5678"; null
     * or shorter than seven is returned as is.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    /**
     * A negative count counts as zero and a price below one as one; the long cast keeps the
     * product from overflowing.
     */
    protected long calculateGiftTotal(int giftCount, int singlePrice) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(singlePrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Zero or negative shows "0"; 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }

        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }

        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static String formatFansCount(int fansCount) {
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
     * Zero or negative gives ""; otherwise the date in the default time zone after "Valid until ".
     */
    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + dateFormat.format(new Date(vipExpireTime));
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }

        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Zero or negative counts as expired; otherwise it is expired once the clock passes it.
     */
    public static boolean isMemberExpired(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return true;
        }

        return memberExpireTime < System.currentTimeMillis();
    }

    private int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * Integer division buckets the elapsed time: 90 seconds gives "1 min ago", 90 minutes "1 h
     * ago", and a day or more gives MM-dd HH:mm; a future sendTime is negative and shows "just
     * now".
     */
    private String getChatTimeLabel(long sendTime) {
        long currentTime = System.currentTimeMillis();
        long differenceMillis = currentTime - sendTime;

        long oneMinuteMillis = 60 * 1000L;
        long oneHourMillis = 60 * oneMinuteMillis;
        long oneDayMillis = 24 * oneHourMillis;

        if (differenceMillis < oneMinuteMillis) {
            return "just now";
        }

        if (differenceMillis < oneHourMillis) {
            return differenceMillis / oneMinuteMillis + " min ago";
        }

        if (differenceMillis < oneDayMillis) {
            return differenceMillis / oneHourMillis + " h ago";
        }

        SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return timeFormat.format(new Date(sendTime));
    }

    /**
     * Negative values print "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }

        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * A maxLength of zero or less turns truncation off; "abcdef" with 3 gives "abc...", so the
     * result can be three characters longer than maxLength.
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * True for ids starting with "system_" or equal to "10000"; null and empty are false.
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * 1250 cents gives "12.50" and 1200 gives "12"; Locale.US keeps the dot for the ".00" check.
     */
    public static String formatCentToYuan(long centValue) {
        String text = String.format(Locale.US, "%.2f", centValue / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * The rate is clamped to 0..100 and is the percent kept; integer math truncates, so 999 at 85
     * gives 849.
     */
    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    protected boolean canAffordGift(long userBeans, int giftPrice, int giftCount) {
        long totalCost = (long) giftPrice * giftCount;
        return userBeans >= totalCost;
    }

    /**
     * Zero or one image gives one column, two or four give two (a 1x2 or 2x2 grid), and any other
     * count gives three.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
