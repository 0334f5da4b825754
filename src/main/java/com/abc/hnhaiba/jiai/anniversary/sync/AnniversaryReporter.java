/*
 * Display and check helpers for users, gifts, chats and VIP status: relative message times,
 * nickname and phone rules, level and badge text, ages, remaining VIP days and image-grid columns.
 * The class has no fields, so each method depends only on its arguments, plus the system clock,
 * default time zone and default locale for the time-based ones. Time labels compare against
 * System.currentTimeMillis() at the moment of the call, so the same input gives different text as
 * time passes.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {

    public boolean canAffordGift(long userCoins, int giftCount, int singleCoin) {
        // Casting before the multiply keeps the product in long range: 100000 gifts at 50000 coins
        // need 5,000,000,000 coins, which an int product would wrap.
        return userCoins >= (long) giftCount * singleCoin;
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacNames = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] cutDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // April 19 stays at index 3, Aries; April 20 moves to 4, Taurus.
        int monthIndex = day < cutDays[month - 1] ? month - 1 : month;
        return zodiacNames[monthIndex % 12];
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // "/p" with "A1" gives "/p?inviteCode=A1", and "/p?x=1" gives "/p?x=1&inviteCode=A1".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            // Null, blank and non-numeric text fall back to level 1. " 5 " parses to 5 after
            // trimming, while "0" or "-2" pass through as written.
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // A new SimpleDateFormat is built on each call with the default locale and time zone, so
        // the printed date follows the device settings.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off. "abcdefgh" at 5 becomes "abcde...",
        // and the suffix adds three characters beyond maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public String formatMessageTime(long timestamp) {
        // A future timestamp makes diff negative and shows "just now". Ninety minutes give "1 h
        // ago" by integer division, and 24 hours or more print month, day, hour and minute.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }
        // any partial day counts as a whole day
        return (int) ((remainTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static long calculateGiftTotal(int giftCount, int singleCoin) {
        // A negative count becomes 0 and a unit price below 1 becomes 1, so 3 gifts at 0 coins
        // cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(singleCoin, 1);
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimNickname = nickname.trim();
        // matches requires the whole trimmed string to be ASCII letters, digits or underscores, so
        // "a b" fails while " ab " passes.
        return trimNickname.length() >= 1 && trimNickname.length() <= 16 && trimNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Age drops by one until this year's month and day reach the birth month and day. A future birth
     * date still returns 0.
     */
    private static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the birth month and day are read in local
        // time.
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (current.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (current.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public boolean isMomentContentValid(String input, int photoCount) {
        String trimInput = input == null ? "" : input.trim();
        if (trimInput.isEmpty()) {
            // Blank text needs at least one photo; otherwise the trimmed text may have up to 140
            // characters.
            return photoCount > 0;
        }
        return trimInput.length() <= 140;
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 keep their number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private String getGenderText(String gender) {
        // equalsIgnoreCase also accepts "m" and "f" and returns false for null, so null ends at
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // Messages a day old or older show only the year and date, with no time of day.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced. A trimmed digest longer than 24 characters is cut to 24 plus
        // "...", 27 characters in all.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 24) {
            return digest.substring(0, 24) + "...";
        }
        return digest;
    }

    private boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of zero or less reports no more data. 20 loaded of 50 gives true, and 50 of 50
        // gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, with 1 first and 3 to 9 second: "13912345678" passes
        // and "12912345678" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
