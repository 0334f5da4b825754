/*
 * Builds display text and checks input for a chat or profile screen: relative times, prices given
 * in cents, image resize URLs, closeness levels, zodiac signs, trimmed names, and checks on phone
 * numbers and verification codes. Each method works only from its arguments, and some also read
 * the system clock. None of them uses instance state or calls another method, so they can be
 * called in any order.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    private boolean isValidPhone(String phone) {
        // Because matches must cover the whole string, this accepts exactly 11 digits that start
        // with 1 and have 3–9 as the second digit; null gives false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String buildThumbnailUrl(String originUrl, int targetWidthDp) {
        // A null, empty or non-positive input returns the URL unchanged, including null.
        if (originUrl == null || originUrl.isEmpty() || targetWidthDp <= 0) return originUrl;
        // The separator is & if a query string already exists, and ? otherwise; for example
        // "a.jpg" with 200 becomes "a.jpg?x-oss-process=image/resize,w_200".
        return originUrl + (originUrl.contains("?") ? "&" : "?")
                + "x-oss-process=image/resize,w_" + targetWidthDp;
    }

    protected int resolveClosenessLevel(int intimateValue) {
        // Counts how many thresholds in a row are reached and stops at the first one missed; 300
        // passes 10, 94 and 277 but not 520, so the result is 3. Values below 10 give 0 and the
        // maximum is 5. The break is only correct while the array stays in ascending order.
        int[] levels = {10, 94, 277, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimateValue >= levels[i]) level++;
            else break;
        }
        return level;
    }

    protected boolean needShowVipDialog(long expireTimeMs) {
        long now = System.currentTimeMillis();
        long diff = expireTimeMs - now;
        // True only while expiry is still ahead and at most 259,200,000 ms (72 hours) away; an
        // already expired time gives false.
        return diff > 0 && diff <= 259200000;
    }

    private int getLevelProgress(long totalExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range counts as 100 percent, which also avoids dividing by zero.
        if (levelMaxExp <= levelMinExp) return 100;
        long diff = totalExp - levelMinExp;
        long levelRange = levelMaxExp - levelMinExp;
        // Integer division truncates: total 150 with range 100–300 gives 50*100/200 = 25. Clamping
        // keeps experience outside the range within 0–100.
        long progress = diff * 100 / levelRange;
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff, which falls into "just now".
        long diff = now - timestamp;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) return "just now";
        // Whole units are truncated, so 125 s shows "2 min ago".
        if (diff < hour) return (diff / minute) + " min ago";
        if (diff < day) return (diff / hour) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        // Locale.US keeps the decimal separator a dot so the ".00" check works on any device
        // locale; 1990 cents gives "19.90" and 2000 gives "20".
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static int getVipRemainDays(long endTimeMs) {
        long spanMs = endTimeMs - System.currentTimeMillis();
        if (spanMs <= 0) return 0;
        long dayMs = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days: 1 ms left counts as 1 day and 25 hours as 2.
        return (int) ((spanMs + dayMs - 1) / dayMs);
    }

    public boolean canSendGreeting(long lastClickTime, int clickCount) {
        // After 5 clicks this always refuses; below that it requires at least 10 s since the last
        // click.
        if (clickCount >= 5) return false;
        long now = System.currentTimeMillis();
        long intervalMs = 10 * 1000;
        return now - lastClickTime >= intervalMs;
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offsets and page sizes are treated as 0.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less turns truncation off; a cut name is maxLength characters plus
        // "...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private boolean shouldShowRenewTip(long expireTimeMs) {
        long diff = expireTimeMs - System.currentTimeMillis();
        // 604,800,000 ms is 7 days; like needShowVipDialog, it excludes times that have already
        // passed.
        return diff > 0 && diff <= 604800000;
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the day of that month on which the next sign starts. On or after it, month
        // % 12 picks the next sign: (3,25) goes from index 2 to 3, Aries, and (12,25) wraps to
        // index 0, Capricorn.
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaryDays[index]) {
            index = month % 12;
        }
        return signs[index];
    }

    public static String appendImageResizeParam(String originUrl, int targetWidthDp) {
        if (originUrl == null || originUrl.isEmpty() || targetWidthDp <= 0) return originUrl;
        // Same input rules and separator choice as buildThumbnailUrl, with a different resize
        // parameter syntax.
        return originUrl + (originUrl.contains("?") ? "&" : "?")
                + "imageView2/2/w/" + targetWidthDp;
    }

    private int getVipPackagePrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is a percentage clamped to 0–100 and the result truncates, so 1999 at 85
        // gives 1699.
        return originPrice * safeDiscount / 100;
    }

    private static boolean isValidVerifyCode(String code) {
        // Valid only when the code is exactly four characters and each one is a digit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest fits on one line; it keeps at most
        // 22 characters plus "...".
        String flat = content.replace("\n", " ").trim();
        int maxDisplayLength = 22;
        if (flat.length() > maxDisplayLength) {
            return flat.substring(0, maxDisplayLength) + "...";
        }
        return flat;
    }

    private String getGenderText(String sex) {
        // The match ignores case; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public int getImageGridSpan(int imageCount) {
        // Zero or one image uses 1 column, 2 or 4 images use 2 columns (4 makes a 2x2 grid), and
        // every other count uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean hasMoreData(int currentSize,int totalCount){
        // True only when totalCount is positive and currentSize is still below it. A total of 0 or
        // less always gives false.
        return totalCount>0&&currentSize<totalCount;
    }
}
