/*
 * Formats and checks values for profile and feed screens: codes, badges, zodiac signs, wealth and
 * price amounts, body info, grid spans, distances, charges, completeness scores and post content.
 * Each method computes its result independently from its arguments, plus the clock and default
 * time zone for dates and ages. The class holds no instance state, and only the static zodiac
 * tables are shared.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {
    protected boolean checkSmsCode(String code) {
        // The code must be exactly four characters, each passing Character.isDigit, which also
        // accepts digits from non-Latin scripts.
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

    private String resolveVipBadge(int vipLevel) {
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

    /**
     * These are parallel arrays: ZODIAC_START_DAY[m-1] is the day in month m on which the sign at
     * ZODIAC_NAMES[m % 12] begins, so editing one means editing the other.
     */
    private static final String[] ZODIAC_NAMES = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
    private static final int[] ZODIAC_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Month 3 day 20 gives index 2, Pisces, and day 21 gives Aries; month 12 from day 22 wraps
        // through % 12 to Capricorn.
        int index = day < ZODIAC_START_DAY[month - 1] ? month - 1 : month;
        return ZODIAC_NAMES[index % 12];
    }

    private String formatWealthValue(long value) {
        if (value < 1000L) {
            // Negative values clamp to "0"; 1500 gives "1.5k" and 2500000 gives "2.5m", with
            // Locale.US fixing the decimal point.
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1_000_000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written: (170, 60) gives "170cm |
            // 60kg", (0, 60) gives "60kg", and neither gives "".
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * The nickname gives 30, the other text fields 20 each and photos 5 each up to six, so the
     * score never exceeds 100.
     */
    public static int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean canLoadMore(int itemCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        // Returns true only when itemCount reaches pageSize; a non-positive pageSize always gives
        // false.
        return itemCount >= pageSize;
    }

    private String appendImageResizeParam(String rawUrl, int width) {
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        // 在原图地址后追加 x-oss-process 缩放参数，生成指定宽度的缩略图地址。
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        // praised is the state after the toggle, and removing a praise never takes the count below
        // zero.
        return Math.max(0, currentCount - 1);
    }

    public static int getImageGridSpan(int imageCount) {
        // Zero or one image uses 1 column and 2 or 4 images use 2, so four form a square; 3 and 5
        // or more use 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Unlike formatUnreadCount, this caps at "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public String formatPriceText(long price) {
        // 以“分”为单位的金额换算成“元”，整数金额去掉末尾的 .00。
        String yuanText = String.format(Locale.US, "%.2f", price / 100.0);
        if (yuanText.endsWith(".00")) {
            return yuanText.substring(0, yuanText.length() - 3);
        }
        return yuanText;
    }

    protected String formatVipExpireDate(long vipEndTime) {
        if (vipEndTime <= 0L) {
            return "";
        }
        // Dates are formatted in the default time zone, so the shown day can differ between
        // devices for the same instant.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(vipEndTime));
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // This follows the same rule as AnniversaryPresenter.calculateAge: it uses the default
        // time zone, and a future birthday yields 0 through Math.max.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one while this year's month and day are still before the
        // birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Uses the same scoring as getInfoCompleteness: 30 for a non-empty nickname, 20 each for a
        // non-blank avatar and signature, and 5 per photo up to six.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows "999m"; from 1000 it switches to kilometres with
            // one decimal, 1500 giving "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 seconds bills 2 minutes; the long product keeps large
        // values from wrapping as an int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    protected boolean checkPostContent(String text, int imageCount) {
        // Null counts as empty. Empty text passes only with an image, while non-empty trimmed text
        // passes up to 500 characters whatever imageCount is.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 500;
    }
}
