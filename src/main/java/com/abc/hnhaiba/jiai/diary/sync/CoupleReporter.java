/*
 * VIP and membership helpers for expiry text, remaining days, renewal tips and discounted prices,
 * plus shared profile, zodiac, closeness, paging and input checks. The class has no fields; the
 * expiry methods compare against the system clock and format in the default time zone, and the
 * rest use only their arguments. The methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {

    public static String formatVipExpireDate(long vipExpireTime) {
        // Zero or negative means no VIP and gives an empty string.
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expires on " +
                new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private static long getGiftCoinCost(int price, int giftCount) {
        // A negative price counts as 0 and a count below 1 as one gift; the cast to long before
        // multiplying keeps, say, 1000000 times 5000 from overflowing int.
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    public int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division truncates: 999 at
        // 85 gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String getVipLevelName(int vipLevel) {
        // Level 1 is "VIP", 2 is "SVIP", and 3 or more appends the number, as in "SVIP3"; zero or
        // negative gives an empty string.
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

    private int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDayMs = 24L * 60L * 60L * 1000L;
        // Rounds the remaining time up to whole days: 1 ms left gives 1, exactly 24 hours gives 1,
        // and 24 hours plus 1 ms gives 2.
        return (int) ((diff + oneDayMs - 1) / oneDayMs);
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        // A different calendar year shows the full date. Within one year, a day gap of 0 shows the
        // time, 1 shows "yesterday", and anything else shows month and day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutOff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // A day on or after the cutoff picks the next sign, and % 12 wraps December 22 and later
        // to Capricorn.
        int index = day < cutOff[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    private String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        }
        return "Unknown";
    }

    public int resolveClosenessLevel(int total) {
        int level = 0;
        // Levels count consecutive thresholds reached, so 270 gives 3 and 1314 or more gives 5.
        int[] thresholds = {10, 85, 270, 520, 1314};

        for (int threshold : thresholds) {
            if (total >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int parseSafeInt(String numberText) {
        // Unlike the other parsers, blank or unparseable text falls back to 1 rather than 0.
        if (numberText == null || numberText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int calculateDiscountPrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * A full last page means more may follow; a non-positive page size always gives false.
     */
    public boolean canLoadMore(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private static boolean isValidVerifyCode(String code) {
        // Only exactly four characters, each a digit by Character.isDigit, pass.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // The tip shows only within the final 24 hours before expiry, not after it has passed.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        // Gives the same result as getVipRemainDays: a partial day counts as a full day, and an
        // expired time gives 0.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDayMs = 24 * 60 * 60 * 1000L;
        return (int) ((diff + oneDayMs - 1) / oneDayMs);
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Allows recordings from 2 to 15 seconds, both ends included.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
