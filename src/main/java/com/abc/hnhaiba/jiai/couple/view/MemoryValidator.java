/*
 * Formats counts, prices, badges, dates, tags and links for display and checks content, balance,
 * VIP timing and closeness level. The class has no fields, so results depend only on the arguments
 * and, in the time-based methods, the current clock and default time zone. Methods do not call one
 * another.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryValidator {

    public static String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }

        // '&' is used when the base already has a '?'. The code is appended as the "from"
        // parameter, and a missing base gives "".
        String join = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + join + "from=" + inviteCode;
    }

    /**
     * Zero or less gives "0". Float division with one decimal gives 1500 → "1.5k" and 25000 →
     * "2.5w".
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }

        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Null and blank tags are skipped, kept tags are trimmed, and joining stops after four tags
     * are accepted.
     */
    protected String joinProfileTags(String[] tags) {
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
            if (count >= 4) {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * Only '#' followed by ASCII letters, digits or '_' counts. Group 1 leaves the '#' out, so "hi
     * #a_1 and #b!" gives ["a_1", "b"]. Repeated tags are kept in order.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is clamped to 0–100 percent, and integer division truncates: 999 at 85
        // gives 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negatives are clamped to 0 before adding, so -5 and 20 give 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }

        // Newlines become spaces, and text over 31 characters is cut to 31 and given "...".
        String clean = rawContent.replace("\n", " ").trim();
        if (clean.length() > 31) {
            return clean.substring(0, 31) + "...";
        }

        return clean;
    }

    public int resolveClosenessLevel(int closenessValue) {
        // Level equals the number of thresholds reached, from 0 to 5
        int[] levelBase = {10, 58, 264, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, which depends on the array being
        // ascending. For example, 300 passes 10, 58 and 264, then fails 520, giving level 3.
        for (int i = 0; i < levelBase.length && closenessValue >= levelBase[i]; i++) {
            level++;
        }
        return level;
    }

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }

        // Counts above 99 show as "99+", and zero or less gives "".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        // Level 1 gives "VIP", level 2 gives "SVIP", and 3 or higher gives "SVIP" plus the number.
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        // Blank text is allowed only with at least one image. Otherwise the trimmed text may be up
        // to 140 characters.
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }

        return safeContent.length() <= 140;
    }

    public int getLevelProgress(long currentVal, long levelStart, long nextLevelStart) {
        if (nextLevelStart <= levelStart) {
            return 100;
        }
        // Progress is a whole percent clamped to 0–100: 150 within a range from 100 to 300 gives
        // 25. An empty or inverted range gives 100 without dividing.
        long progress = (currentVal - levelStart) * 100L / (nextLevelStart - levelStart);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    private static String formatPriceText(long price) {
        double yuan = price / 100.0;
        // Cents become two decimals with '.' as the separator, and ".00" is dropped: 1500 gives
        // "15".
        String priceText = String.format(Locale.US, "%.2f", yuan);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }

        return priceText;
    }

    public static int getAgeFromBirthday(long birthdayTime) {
        if (birthdayTime <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);

        // The age drops by one before this year's birthday, using month and day in the default
        // time zone. Future birthdays clamp to 0.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }

        return Math.max(age, 0);
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }

        return count > 99 ? "99+" : String.valueOf(count);
    }

    private String maskPhoneNumber(String phone) {
        // Null and strings under 7 characters are returned unchanged. Otherwise the first 3 and
        // last 4 characters are kept around "****".
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is ahead and at most 7 days away, that is 604 800 000 ms.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }

        // A zero or negative expiry gives "". Otherwise the date is shown with dots, in the
        // default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    protected boolean canAffordGift(long currentCoin, int giftPrice, int count) {
        // Widening to long before multiplying stops int overflow when a large price is multiplied
        // by a large count.
        return currentCoin >= (long) giftPrice * count;
    }
}
