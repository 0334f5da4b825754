/*
 * Helpers that check VIP expiry, the message recall window, the greeting cooldown, verification
 * codes and phone numbers, and that format prices in hundredths, counts, distances, publish times,
 * body measurements, masked phone numbers and URLs. The class has no state, and no method calls
 * another. Methods that read the clock or a default Calendar depend on when they are called and on
 * the device time zone.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 个人足迹业务控制类
 */
public class FootprintController {

    private boolean isVipExpired(long vipExpireTime) {
        // A non-positive expire time counts as expired. An expire time equal to now does not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static long calculateGiftTotal(int unitPrice, int giftCount) {
        int safePrice = Math.max(unitPrice, 0);
        // A count below 1 is billed as 1 and a negative price as 0. Multiplying in long avoids int
        // overflow.
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    private static String resolveSexLabel(String sex) {
        // The match ignores case. Because equalsIgnoreCase is called on the literal, null is
        // allowed and, like any other value, gives Unknown.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static String buildBodyInfo(int bustSize, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out, and the separator is added only when both parts are
        // present: 85 and 50 give "85cm | 50kg", while 0 and 50 give "50kg".
        if (bustSize > 0) {
            builder.append(bustSize).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static int getLevelProgress(long nowValue, long levelThreshold, long nextThreshold) {
        if (nextThreshold <= levelThreshold) return 100;
        long range = nextThreshold - levelThreshold;
        long cur = nowValue - levelThreshold;
        // Division truncates: a value of 175 in the range 100–200 gives 75. Results outside the
        // range are clamped to 0–100.
        long progress = (cur * 100) / range;
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String formatPriceText(long coinPrice) {
        // Treats the price as hundredths: 1999 gives "19.99", and 500 gives "5" because a trailing
        // ".00" is removed. 550 stays "5.50".
        double yuan = coinPrice / 100D;
        String ret = String.format(Locale.US, "%.2f", yuan);
        if (ret.endsWith(".00")) return ret.substring(0, ret.length() - 3);
        return ret;
    }

    private static String formatWealthValue(long wealthValue) {
        // Negative values show as "0"; 1500 gives "1.5k" and 2 500 000 gives "2.5m".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1_000_000) return String.format(Locale.US, "%.1fk", wealthValue / 1000D);
        return String.format(Locale.US, "%.1fm", wealthValue / 1_000_000D);
    }

    private String formatCommentCount(int count) {
        // Non-positive counts show as "0". Counts from 1000 to 9999 use k, and counts from 10 000
        // up use w with a 10 000 divisor.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean isMessageRecallable(long messageSendTime) {
        if (messageSendTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including 2 minutes after the send time.
        return System.currentTimeMillis() - messageSendTime <= 2 * 60 * 1000L;
    }

    protected int updatePraiseCount(int currentCount, boolean isAlreadyLiked) {
        // Toggles a like: an existing like removes one, never going below 0; otherwise one is
        // added.
        if (isAlreadyLiked) {
            return Math.max(0, currentCount - 1);
        }
        return currentCount + 1;
    }

    private static boolean isValidVerifyCode(String code) {
        // Needs six characters, each a Unicode digit by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 m the value is truncated to whole metres.
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    private static boolean checkMobileNumber(String mobileNumber) {
        // Needs 11 digits: 1, then 3–9, then nine more, with no separators or prefix.
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(publishTime);

        // A different calendar year shows the full date. This check comes first, so day-of-year
        // values from two different years are never compared.
        if (now.get(Calendar.YEAR) != msg.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(msg.getTime());
        }

        // dayDiff compares day-of-year within the same year. 0 shows the time and 1 shows
        // "yesterday". Anything else, including a negative value from a future time, shows month
        // and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(msg.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(msg.getTime());
        }
    }

    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Adds & when a query already exists, and starts one with ? otherwise.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Allows up to 20 greetings a day with at least 60 s between them. The daily cap is
        // checked first.
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    private String buildThumbnailUrl(String originUrl, int width) {
        // A null or empty URL, or a non-positive width, is returned unchanged.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        final String separator = originUrl.contains("?") ? "&" : "?";
        final String ossParam = "x-oss-process=image/resize,w_" + width;
        return originUrl + separator + ossParam;
    }

    public static String buildNotificationContent(String sourceText) {
        if (sourceText == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 17 chars keeps 17 and adds "...", for 20 in all.
        String cleaned = sourceText.replace("\n", " ").trim();
        int maxLen = 17;
        if (cleaned.length() <= maxLen) return cleaned;
        return cleaned.substring(0, maxLen) + "...";
    }

    private String formatCentToYuan(long balanceCent) {
        // Converts hundredths to units with two decimals and drops a trailing ".00": 12000 gives
        // "120", and 12345 gives "123.45".
        double yuan = balanceCent / 100D;
        String val = String.format(Locale.US, "%.2f", yuan);
        if (val.endsWith(".00")) {
            return val.substring(0, val.length() - 3);
        }
        return val;
    }

    public String formatDisplayPhone(String mobileNumber) {
        // Null, or a string under 7 chars, is returned unchanged. Longer strings keep the first 3
        // and last 4 characters with **** between them, so every masked result is 11 characters
        // long.
        if (mobileNumber == null || mobileNumber.length() < 7) {
            return mobileNumber;
        }
        return mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(mobileNumber.length() - 4);
    }
}
