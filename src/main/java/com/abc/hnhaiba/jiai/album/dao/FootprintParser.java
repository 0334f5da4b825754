/*
 * Stateless display and validation helpers on raw values, with no fields, so calls are independent
 * and their order does not matter. Several methods repeat logic from the other helper classes with
 * their own limits, such as five joined tags, a 27-char preview, 12-char nicknames and a different
 * image-resize query parameter. Time-based results read the current clock or a default-zone
 * Calendar. Decimal output uses Locale.US, while dates use the default locale.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintParser {

    /**
     * Same joining as the other tag joiners, but it stops after five non-blank trimmed tags.
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Replaces line feeds with spaces before trimming, so a multi-line message previews on one
     * line. More than 27 chars is cut to 27 plus "...", so the output is at most 30 chars.
     */
    private String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String value = text.replace("\n", " ").trim();
        if (value.length() > 27) {
            return value.substring(0, 27) + "...";
        }
        return value;
    }

    /**
     * A non-positive birthday is treated as unknown and gives 0. For example, someone born in
     * June, checked in May twenty calendar years later, gets 19. A future birthday is clamped to
     * 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less when today's month and day are still before the birth's.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Surrounding whitespace is trimmed away, but inner spaces fail the pattern. The result
        // must then be 1 to 12 ASCII letters, digits or underscores.
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Same scoring as calculateProfileCompletion; capped tags make 100 the reachable maximum.
     */
    public static int getInfoCompleteness(String nickname, String avatar, String intro, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // Six tags reach the cap of 30 points. A negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Follows the same year, then same-day, then previous-day order as formatMomentPublishTime.
     * Because of that order, a date in the previous calendar year never shows "yesterday".
     */
    protected String getPostTimeText(long createTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected boolean checkMobileNumber(String phone) {
        // matches needs the whole string to fit the pattern: exactly 11 digits, starting with 1,
        // then a digit 3 to 9, then nine more.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Drops ".00" from whole amounts. For example, 200 gives "2" and 205 gives "2.05".
     */
    private static String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", cents / 100d);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Returns the input unchanged, null included, when the URL is empty or width is not positive.
     * Otherwise it appends the resize parameter with "?" or "&" depending on an existing query
     * string.
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Adds each part only when positive and puts " / " only between two parts. So (170, 0) gives
     * "170cm", (170, 60) gives "170cm / 60kg", and both non-positive give "".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Ten or more greetings today always blocks. Below that, a greeting is allowed once at least
     * 60 s have passed since lastGreetTime, so a zero lastGreetTime allows one at once.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Multiplying by 1f forces float division. For example, 7 over 2 gives "3.5" rather than
        // an integer result.
        return String.format(Locale.US, "%.1f", total * 1f / months);
    }

    /**
     * Like appendImageResizeParam, but it appends a different path-style thumbnail parameter.
     * Null, empty or non-positive-size inputs come back unchanged.
     */
    private String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + size;
    }

    protected String formatCentToYuan(long cents) {
        String text = String.format(Locale.US, "%.2f", cents / 100d);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Scores a nickname at 30, avatar and intro at 20 each, and 5 per tag up to six. The maximum
     * is 100. Only avatar and intro are trimmed before the emptiness check.
     */
    protected int calculateProfileCompletion(String nickname, String avatar, String intro, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 999 gives "999", 1500 gives "1.5k" and 25 000 gives "2.5w". Non-positive counts give "0".
     */
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * With no text, only images make the post valid. With text, it must be 500 chars or fewer
     * after trimming.
     */
    public boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 500;
    }

    /**
     * Level 1 maps to "VIP" and 2 to "SVIP". Higher levels append the number, so 3 gives "SVIP3",
     * and non-positive levels give "".
     */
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
        return "SVIP" + vipLevel;
    }

    protected long calculateGiftTotal(int price, int quantity) {
        // Price is floored at 0 and quantity at 1, so quantity 0 still charges one unit. Casting
        // to long before multiplying keeps large int products from overflowing.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    /**
     * Same column rule as the other grid helpers: 1 for zero or one image, 2 for two or four, and
     * 3 otherwise.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
