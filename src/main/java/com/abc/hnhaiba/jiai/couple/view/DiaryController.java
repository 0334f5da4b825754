/*
 * Formats counts, prices, durations, times and URLs for diary and chat views, and checks a few
 * posting and messaging rules. Each method works only on its arguments plus the current clock or
 * default locale. With no shared state, calls can come in any order. Number formatting uses
 * Locale.US so decimals always use a dot, while calendar dates use the device locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryController {

    // 大数字缩写
    public String formatFansCount(int count) {
        // Counts of 10000 and more are shown in units of ten thousand with a w suffix, so 25000
        // gives 2.5w and 1500 gives 1.5k. Zero or negative gives 0.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Uses the same scale as formatFansCount, except that zero or negative gives an empty string
     * so the count can be hidden.
     */
    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 判断会员是否过期
    private boolean isMemberExpired(long vipExpireTime) {
        // A non-positive time counts as expired, as does any time already past.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Returns the input unchanged when there is nothing to resize. Otherwise it appends
     * imageView2/2/w/size, with & when the URL already has a ? and with ? when it does not, so
     * a.jpg with 200 gives a.jpg?imageView2/2/w/200.
     */
    public static String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + size;
    }

    // 金额单位为分，整数金额去掉小数部分
    private String formatPriceText(long priceInCents) {
        // Formats cents with two decimals and then drops a trailing .00, so 1990 gives 19.90 and
        // 2000 gives 20.
        String price = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Splits non-negative seconds into hours, minutes and seconds. The hour field appears only
     * when nonzero, so 75 gives 01:15 and 3725 gives 1:02:05.
     */
    private String formatVoiceDuration(int duration) {
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Counts whole years since the birth time on the default calendar, minus one if this year's
     * birthday has not come yet. Unknown or future dates give 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Past a day, the relative text gives way to month-day hour:minute in the default locale. 90 s
     * ago gives 1 min ago, and a future time has a negative diff, so it reads just now.
     */
    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * matches requires the whole string to fit the pattern: 11 digits, starting with 1, with a
     * second digit from 3 to 9.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Trims first, so whitespace alone counts as empty. Empty text is allowed only with at least
     * one image, and non-empty text is allowed up to 300 characters whatever the image count.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();

        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    // 浏览者人数转为文本
    protected String formatVisitorCount(int count) {
        // Uses the same ranges as formatFansCount: 999 stays 999, 1200 gives 1.2k and 12000 gives
        // 1.2w.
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

    /**
     * Returns the percent of the way from currentExp to nextExp, floored by integer division and
     * clamped to 0..100, so exp 150 between 100 and 200 gives 50. When nextExp is at or below
     * currentExp it reports 100, which also avoids dividing by zero.
     */
    private int calculateExpPercent(long exp, long currentExp, long nextExp) {
        if (nextExp <= currentExp) {
            return 100;
        }
        long progress = exp - currentExp;
        long total = nextExp - currentExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    /**
     * Keeps the discount percent of the base price after clamping it to 0..100, rounding down.
     */
    public int getVipPackagePrice(int basePrice, int discount) {
        int validDiscount = Math.max(0, Math.min(100, discount));
        return basePrice * validDiscount / 100;
    }

    /**
     * A non-positive time gives an empty string. Otherwise the date is shown with dashes in the
     * default time zone.
     */
    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * Recall is allowed for up to five minutes (300000 ms) after sending, inclusive. An unset send
     * time never allows it.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * Static form of canRecallMessage with the same five-minute window.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * Flattens newlines to spaces, trims, and cuts the text to 15 characters plus an ellipsis.
     */
    public String getLastMessageDigest(String lastContent) {
        if (lastContent == null) return "";
        String content = lastContent.replace("\n", " ").trim();
        if (content.length() > 15) {
            return content.substring(0, 15) + "...";
        }
        return content;
    }

    /**
     * Below a kilometre the metres are truncated to a whole number, so 999.9 gives 999m. From 1000
     * it shows kilometres with one decimal, and a negative distance gives an empty string.
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Treats a full page as a sign that more may follow. A limit of zero or less always reports no
     * more.
     */
    private boolean hasMoreData(int remoteSize, int limit) {
        return limit > 0 && remoteSize >= limit;
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders. Every other code gives an empty string.
     */
    private String getMessageTypeLabel(int type) {
        switch (type) {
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
