/*
 * Stateless presentation helpers. They produce count and price text and age and post-time labels
 * from epoch milliseconds, check phone numbers, SMS codes and post content, compute level
 * progress, and do balance, paging and gift arithmetic. With no fields, each method works only
 * from its arguments and, where time matters, the current clock and the default locale and time
 * zone, so calls are independent of each other.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {


    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            // A non-positive count is shown as "0" rather than hidden.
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

    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Null, blank or unparsable text gives level 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isMemberExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }


    protected String getVipLevelName(int level) {
        switch (level) {
            case 1: return "VIP";
            case 2: return "SVIP";
            // Levels 3 and above get the number appended ("SVIP3"); zero and negative levels give
            // an empty string.
            default: return level > 0 ? "SVIP" + level : "";
        }
    }


    protected String formatPriceText(long cents) {
        String formatted = String.format(Locale.US, "%.2f", cents / 100.0);
        // Whole amounts drop the ".00" suffix: 1500 cents gives "15", while 1550 gives "15.50".
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }


    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // The whole string must match: exactly 11 digits, starting with 1 and then a digit from 3
        // to 9.
        return phone.matches("1[3-9]\\d{9}");
    }


    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // Integer division truncates: 999 at 15 gives 14985 / 100 = 149.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }


    public static String formatLikeCount(int count) {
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


    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // This compares month and day in the default time zone, so a birthday still ahead this year
        // lowers the age by one. A future birthday is clamped to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }


    private static boolean checkSmsCode(String code) {
        // The code needs exactly six characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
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


    private static long calculateGiftTotal(int quantity, int unitPrice) {
        // Both values are widened to long before multiplying; quantity floors at 0 and unit price
        // at 1.
        long qty = Math.max(quantity, 0);
        long price = Math.max(unitPrice, 1);
        return qty * price;
    }


    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    public static boolean checkPostContent(String text, int imageCount) {
        if (text == null) {
            text = "";
        }
        text = text.trim();

        // Whitespace-only text counts as empty, so such a post needs at least one image. Non-empty
        // text passes at up to 140 chars after trimming, whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }


    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Calendar days in the default time zone within one year: 0 shows the clock time, 1 shows
        // "yesterday", and anything else shows month and day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }


    protected int getLevelProgress(long expGained, long expNeeded, long expTotal) {
        // A zero or negative span counts as full progress, which also keeps the division below
        // from dividing by zero.
        if (expTotal <= expNeeded) return 100;
        // Progress is the share of the span from expNeeded to expTotal, clamped to 0–100: gained
        // 150, needed 100, total 300 gives 50 * 100 / 200 = 25.
        long progress = (expGained - expNeeded) * 100L / (expTotal - expNeeded);
        return (int) Math.max(0, Math.min(100, progress));
    }


    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 13 ? trimmed.substring(0, 13) + "..." : trimmed;
    }


    private static String getPraiseText(int count) {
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


    private boolean shouldShowRenewTip(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only in the final 24 hours (86400000 ms) before expiry.
        return remaining > 0 && remaining <= 86400000L;
    }


    public static boolean isBalanceEnough(long balance, int cost, int messagesRemaining) {
        // The product is computed in long, so a cost of 100 for 50 messages compares the balance
        // against 5000 without int overflow.
        return balance >= (long) cost * messagesRemaining;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        int minDurationMs = 2000;
        // Both bounds are inclusive, from 2 to 60 seconds.
        return durationMs >= minDurationMs && durationMs <= 60000;
    }
}
