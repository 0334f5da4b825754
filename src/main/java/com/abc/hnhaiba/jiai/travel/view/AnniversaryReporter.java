/*
 * Stateless helpers that turn raw numbers, times and strings into display text or yes/no checks.
 * Each method works alone: there are no fields, and no method calls another. The time checks read
 * the system clock on every call, so their results change as time passes. Number formats use the
 * US locale, so the decimal mark is always a dot, while date patterns follow the default locale
 * and time zone.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryReporter {

    /**
     * The rate is clamped to 0..100 and the result is floored by integer division: 250 at 80 gives
     * 200, and 199 at 50 gives 99.
     */
    private int getVipPackagePrice(int originPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        return originPrice * rate / 100;
    }

    public static String formatCallDuration(int seconds) {
        // A negative input counts as zero, so -5 renders "00:00".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remain = seconds % 60;
        // Hours appear only from 3600 seconds on: 3725 gives "1:02:05", while 125 gives "02:05",
        // with minutes always padded to two digits.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    public boolean isOfficialAccount(String appUserId) {
        // Null and empty ids fail before any prefix test. Otherwise the id passes only with the
        // "system_" prefix or as exactly "8888".
        return appUserId != null && !appUserId.isEmpty() && (appUserId.startsWith("system_") || "8888".equals(appUserId));
    }

    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        // Below 1000 the meters are truncated rather than rounded, so 999.9 gives "999m". From
        // 1000 on the value is shown in kilometres with one decimal, so 2340 gives "2.3km".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Non-positive parts are left out. Both present gives "170cm / 60kg", weight alone gives
     * "60kg", and neither gives an empty string.
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private boolean shouldShowRenewTip(long expireTime) {
        // True only when expiry lies between now and seven days ahead. A time already past gives
        // diff <= 0 and is false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 3600 * 1000L;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length and pattern are checked on the trimmed value, so " ab " passes. The result must
        // be 2 to 16 ASCII letters, digits or underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting toward the limit, and kept tags are
            // trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(" | ");
            }
            result.append(tag.trim());
            count++;
            // The loop stops once four tags are joined, so later entries are never read.
            if (count >= 4) {
                break;
            }
        }
        return result.toString();
    }

    private long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute is charged in full, so 61 seconds rounds up to 2 minutes. The cast
        // to long happens before the multiplication.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public String formatCentToYuan(long cent) {
        // Formats cents with two decimals and drops a trailing ".00": 1250 gives "12.50", 1200
        // gives "12" and -300 gives "-3".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength means no limit. A longer name is cut to maxLength chars plus
        // "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        // Counts below 1000 show as plain digits. Thousands show with "k" and ten-thousands with
        // "w", each with one decimal: 1200 gives "1.2k" and 25000 gives "2.5w".
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatDisplayPhone(String phone) {
        // Null and strings under seven chars come back unchanged. Longer ones keep the first three
        // and last four chars, so "1234567" gives "123****4567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 0 or below gives an empty string, 1 gives "VIP", 2 gives "SVIP", and higher levels append
     * the number, as in "SVIP3".
     */
    private String getVipLevelName(int vipLevel) {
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

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Anything over 17 chars is cut to 17 plus "...".
        String value = content.replace("\n", " ").trim();
        if (value.length() > 17) {
            return value.substring(0, 17) + "...";
        }
        return value;
    }

    /**
     * Recall is allowed within two minutes of creation, and a non-positive time never qualifies.
     */
    protected boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 2 * 60 * 1000L;
    }

    /**
     * Same trimmed rule as checkNicknameLegal (2 to 16 letters, digits or underscores), here as an
     * instance method.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // Same check as canRecallMessage, but with a five-minute window.
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000L;
    }

    protected String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // A different calendar year always shows the full date. Dec 31 seen on Jan 1 is therefore
        // shown as a date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within a year, the day-of-year difference picks the form: 0 gives the time, 1 gives
        // "yesterday", and anything else, including later days that give a negative value, gives
        // month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public int calculateGridColumns(int imageCount) {
        // One image or fewer uses 1 column, 2 or 4 images use 2 (4 forms a 2x2), and every other
        // count uses 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
