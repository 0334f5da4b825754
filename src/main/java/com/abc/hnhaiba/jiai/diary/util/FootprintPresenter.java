/*
 * Builds list and chat texts such as post times, message digests, VIP badges and prices, and
 * applies checks for posts, gifts, VIP dialogs and paging. There are no fields, so the methods
 * share no state and can be called in any order. The time helpers read the current Calendar in the
 * default time zone and locale, while the cent formatter fixes Locale.US.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {

    protected int getNextPageOffset(int currentOffset, int loadedCount) {
        // Negative inputs are clamped to 0 before adding, so a negative loaded count cannot move
        // the offset backward.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * 格式化发布时间，今天仅显示时分，跨天显示日期
     */
    protected String getPostTimeText(long timeMillis) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Any other year shows a full date, so the day-of-year difference below is only compared
        // within one calendar year.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        // A time later today gives a difference of 0, and a future day gives a negative one that
        // falls through to the month-day form.
        int diff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(target.getTime());
    }

    private static long calculateGiftTotal(int giftCount, int unitPriceFen) {
        // Negative counts cost 0 and each gift costs at least 1, so 2 gifts priced 0 total 2.
        return (long) Math.max(giftCount, 0) * Math.max(unitPriceFen, 1);
    }

    /**
     * 提取话题正文中的标签（#话题名）
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Tags are ASCII letters, digits and underscore after '#', found left to right with
        // duplicates kept: "#a hi #b_c!" gives {"a", "b_c"}, and a '#' followed by any other
        // character is skipped.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Line breaks become spaces before trimming so the digest stays on one line, and text
        // longer than 17 characters is cut to 17 plus "...".
        String text = content.replace("\n", " ").trim();
        int maxChars = 17;
        if (text.length() > maxChars) {
            return text.substring(0, maxChars) + "...";
        }
        return text;
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up: 61 seconds bills 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static int getLevelProgress(long currentExp, long levelMinExp, long nextLevelMinExp) {
        if (nextLevelMinExp <= levelMinExp) {
            return 100;
        }
        long current = currentExp - levelMinExp;
        long range = nextLevelMinExp - levelMinExp;
        // Returns the share of the level range reached, clamped to 0..100; exp 150 between bounds
        // 100 and 300 gives 25.
        return (int) Math.max(0, Math.min(100, current * 100 / range));
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is subtracted when this year's birthday has not come yet; a birthday in the
        // future ends below 0 and is clamped to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 校验动态内容：正文300字以内，或包含至少一张照片/视频
     */
    public static boolean checkPostContent(String text, int mediaCount) {
        // Null is treated as empty text, and the 300 limit applies to the trimmed length.
        String body = text == null ? "" : text.trim();
        if (body.isEmpty()) {
            return mediaCount > 0;
        }
        return body.length() <= 300;
    }

    /**
     * 号码脱敏：前 3 位 + **** + 后 4 位
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Joins up to four non-blank trimmed tags with " | "; blank entries do not count
            // toward the four.
            if (n > 0) sb.append(" | ");
            sb.append(tag.trim());
            n++;
            if (n >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 校验动态内容：正文300字以内，或包含至少一张照片/视频
     */
    private static boolean isMomentContentValid(String text, int mediaCount) {
        String body = text == null ? "" : text.trim();
        if (body.isEmpty()) {
            return mediaCount > 0;
        }
        return body.length() <= 300;
    }

    public static int getVipPackagePrice(int originPrice, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division rounds down: 1999
        // at 80 gives 1599.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // True only within the last 72 hours before expiry.
        return left > 0 && left <= 72 * 60 * 60 * 1000L;
    }

    /**
     * VIP身份标识文案
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private String formatCentToYuan(long cent) {
        // 1500 gives "15" and 1505 gives "15.05", because only a trailing .00 is removed.
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private boolean canAffordGift(long currentCoin, int giftCount, int priceFen) {
        // The cast makes the product long, so large counts times price do not wrap around.
        return currentCoin >= (long) giftCount * priceFen;
    }

    protected boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page means more may follow, while a short page or a non-positive page size stops
        // paging.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
