/*
 * Stateless helpers for input checks and profile display: nickname and SMS code rules, VIP renewal
 * window, expiry and badge text, greeting limits, sex labels, like counts, lenient int parsing,
 * age, system conversations, a profile completion score, monthly averages, phone masking, gift
 * totals and image grid columns. The class has no fields, and no method calls another, so calls
 * can come in any order. The checks based on time read the current clock, and the date text uses
 * the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelController {

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The nickname is trimmed first, so "  ab " passes as "ab". The trimmed value must be 2–20
        // characters of ASCII letters, digits or underscores.
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public boolean shouldShowRenewTip(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        // This is true only when the end time is ahead and at most 7 days (604,800,000 ms) away.
        return diff > 0 && diff <= 7L * 24L * 60L * 60L * 1000L;
    }

    protected boolean checkSmsCode(String code) {
        // Exactly six characters are needed, each passing Character.isDigit.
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

    public static boolean isGreetCooldownFinished(long sendTime, int sendCount) {
        // The cap of 10 sends is checked before the 30-second gap since the last send.
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - sendTime >= 30_000L;
    }

    private static String formatVipExpireDate(long vipEndTime) {
        if (vipEndTime <= 0) {
            return "";
        }
        // A non-positive end time gives ""; otherwise the date is formatted as yyyy.MM.dd after
        // "Valid until".
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipEndTime));
    }

    private static String getMemberExpireText(long vipEndTime) {
        if (vipEndTime <= 0) {
            return "";
        }
        // Same date format as formatVipExpireDate, but after "Expires on".
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipEndTime));
    }

    private boolean isVipExpired(long expireTime) {
        if (expireTime <= 0L) return true;
        return expireTime < System.currentTimeMillis();
    }

    protected String resolveSexLabel(String sex) {
        // The match ignores case, and null or any other value falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Unliking does not take the count below 0.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected int parseSafeInt(String value) {
        // Null, blank, non-numeric or out-of-range input all give 1, not 0. Surrounding whitespace
        // is trimmed before parsing.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one before this year's birthday, by month and day in the
        // default time zone, and the result is clamped at 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean isSystemConversation(String otherUserId) {
        if (otherUserId == null || otherUserId.isEmpty()) {
            return false;
        }
        // A system conversation is one whose id starts with "official_" or equals "10000",
        // compared with case.
        return otherUserId.startsWith("official_") || "10000".equals(otherUserId);
    }

    private static int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        // An avatar gives 30, a nickname 20 and a signature 20, and each photo gives 5 for at most
        // 6 photos, capped at 100.
        int score = avatar != null && !avatar.isEmpty() ? 30 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    private static String getAveragePerMonth(int count, int monthCount) {
        // A non-positive month count gives "0". The float cast avoids integer division, so 7 over
        // 2 months gives "3.5".
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", count / (float) monthCount);
    }

    public String formatDisplayPhone(String phone) {
        // Input under 7 characters, or null, is returned as it is; otherwise the middle is
        // replaced by "****".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static long calculateGiftTotal(int goldPrice, int sendCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, and the product is
        // computed in long arithmetic. A price of 50 with count 0 gives 50.
        return (long) Math.max(goldPrice, 0) * Math.max(sendCount, 1);
    }

    public String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names, and higher levels append the number, so 3 gives
        // "SVIP3".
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

    public String getVipLevelName(int vipLevel) {
        // Zero or a negative level gives an empty string; otherwise this gives the same names as
        // resolveVipBadge.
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

    private static int calculateGridColumns(int imageCount) {
        // 2 and 4 images use 2 columns, 0 or 1 images use 1, and every other count uses 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static int getImageGridSpan(int imageCount) {
        // 1 column for one image or none, 2 for two or four images, and 3 for all other counts.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
