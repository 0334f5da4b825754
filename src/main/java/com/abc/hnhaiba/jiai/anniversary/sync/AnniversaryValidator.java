/*
 * Checks and formats user-facing values: phone numbers, ages, zodiac signs, VIP renewal prompts
 * and badges, prices, compact counts, post limits and conversation identifiers. No fields are
 * shared; each method reads only its arguments, and the VIP and time methods also read the system
 * clock. The two conversation-id builders order the user ids first, so either side of a chat
 * derives the same string. The count formatters use plain numbers below 1000, "k" below 10000 and
 * "w" above that.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {

    public boolean checkMobileNumber(String mobileNumber) {
        // Because matches needs the whole string, a number with a country prefix or spaces fails.
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Age drops by one until the birth month and day are reached this year. The result is never below
     * 0.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Calendar.getInstance() uses the default time zone, so year, month and day are compared
        // in local time.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacArray = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] cutDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // October 23 gives index 9, Libra; October 24 gives 10, Scorpio.
        int index = day < cutDay[month - 1] ? month - 1 : month;
        return zodiacArray[index % 12];
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        // Three days are 259,200,000 ms, which fits in an int. An already expired time, or any
        // time further out, gives false.
        return remainMs > 0 && remainMs <= 3 * 24 * 60 * 60 * 1000;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            // Four images get two columns, forming a 2x2 grid.
            return 2;
        } else {
            return 3;
        }
    }

    public String formatPriceText(long priceCent) {
        // Dividing by 100.0 keeps the cents: 1999 gives "19.99", 150 stays "1.50", and 2000 gives
        // "20.00", which is trimmed to "20". -500 gives "-5".
        String priceText = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k", and 9999 rounds to "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean canSendGreeting(long lastGreetTime, int sendCount) {
        // Ten sends block further greetings. Otherwise at least 10,000 ms must have passed since
        // lastGreetTime.
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    public String formatVisitorCount(int visitors) {
        if (visitors <= 0) {
            return "";
        }
        if (visitors < 1000) {
            return String.valueOf(visitors);
        }
        if (visitors < 10000) {
            return String.format(Locale.US, "%.1fk", visitors / 1000f);
        }
        // 23456 gives "2.3w".
        return String.format(Locale.US, "%.1fw", visitors / 10000f);
    }

    protected String formatFansCount(int fans) {
        if (fans <= 0) {
            return "";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        // This window is one day, 86,400,000 ms, narrower than the three days in
        // shouldShowRenewTip.
        return remainMs > 0 && remainMs <= 24 * 60 * 60 * 1000;
    }

    private static int parseGiftCount(String giftCountStr) {
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            // Null, blank or non-numeric text yields 1, while "0" and negative numbers parse as
            // written.
            return 1;
        }
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatConversationTime(long time) {
        // A future time gives a negative diff and shows "just now". A day or more prints "MM-dd
        // HH:mm" in the default locale and time zone.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    public int getNextPageOffset(int page, int size) {
        // The page number is multiplied by the size: page 3 with size 20 gives 60. Negatives count
        // as 0, so page -1 gives 0.
        return Math.max(page, 0) * Math.max(size, 0);
    }

    private static String getVipLevelName(int vipLevel) {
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

    public static String buildConversationKey(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        // Ordering by compareTo makes the key independent of who calls: ("b", "a") and ("a", "b")
        // both give "a:b", and equal ids give "a:a".
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + ":" + targetUserId;
        } else {
            return targetUserId + ":" + myUserId;
        }
    }

    private static String getPrivateChatId(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        if (myUserId.compareTo(targetUserId) < 0) {
            // ("u2", "u1") gives "u1-u2".
            return myUserId + "-" + targetUserId;
        } else {
            return targetUserId + "-" + myUserId;
        }
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            // Level 3 gives "SVIP3".
            return "SVIP" + vipLevel;
        }
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) {
            return imageCount > 0;
        }
        // Posts allow 200 trimmed characters, and blank text is accepted only with at least one
        // image.
        return trimContent.length() <= 200;
    }

    private static String resolveMessageDigest(int messageType) {
        // Any type outside 1 to 5 gets an empty string.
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
}
