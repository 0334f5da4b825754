/*
 * Converts raw counts, millisecond timestamps and strings into display text, and answers yes/no
 * rules for posts, recalls, gifts and paging. The class holds no fields, and no method calls
 * another. Several methods compare against System.currentTimeMillis or read the default Calendar,
 * time zone and locale, so their results depend on when and where they run. Thresholds turn scores
 * into levels.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

public class CoupleManager {

    /**
     * Zero or negative counts give an empty string, so no badge text shows. Counts above 99 are
     * capped, so 150 gives "99+".
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * A message can be recalled only within five minutes (300000 ms) of its send time. A
     * non-positive time is treated as unset and gives false.
     */
    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000;
    }

    /**
     * Below 1000 the plain number is shown. From 1000 to 9999 it is shown in thousands with one
     * decimal, so 2345 gives "2.3k". From 10000 up it is divided by 10000 with a "w" suffix, so
     * 123456 gives "12.3w". Locale.US keeps the decimal point a dot.
     */
    private String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The age of the time picks the label. Under a minute gives "just now", under an hour gives
     * floored minutes and under a day gives floored hours, so 150 minutes gives "2 h ago".
     * Anything older shows month-day and hour:minute in the default time zone. A future time has a
     * negative difference and lands in "just now".
     */
    public String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(time));
    }

    /**
     * Null, blank or non-numeric input falls back to a count of 1. The text is trimmed before
     * parsing, and zero or negative numbers come back as parsed, so " -3 " gives -3.
     */
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Text that is empty after trimming is valid only when at least one image is attached.
     * Otherwise only the trimmed length is checked, at most 140 characters.
     */
    public static boolean checkPostContent(String text, int imageCount) {
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 140;
    }

    /**
     * The literal is the receiver of equalsIgnoreCase, so null input is accepted and, like any
     * other code, gives "Unknown".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Uses the same relative steps as formatConversationTime. Times a day or more old show only
     * year-month-day.
     */
    private static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(messageTime));
    }

    /**
     * "&" is used when the URL already has a query and "?" otherwise, so "a.jpg?x=1" with 200
     * gives "a.jpg?x=1&imageView2/2/w/200". A null or empty URL, or a non-positive width, comes
     * back unchanged.
     */
    public String buildThumbnailUrl(String originUrl, int widthPx) {
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + widthPx;
    }

    /**
     * The level is the count of thresholds reached before the first miss, from 0 to 5. For
     * example, 300 passes 10, 51 and 247 but not 520, which gives level 3. The early break only
     * works because the array is in ascending order.
     */
    public int getIntimacyLevel(int intimacy) {
        int[] thresholds = new int[]{10, 51, 247, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Newlines become spaces before trimming, so the preview stays on one line. Text over 31
     * characters is cut to 31 and gets "...", so the result is at most 34 characters. Null gives
     * "".
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String compact = content.replace("\n", " ").trim();
        if (compact.length() > 31) {
            return compact.substring(0, 31) + "...";
        }
        return compact;
    }

    /**
     * The nickname counts as filled even when it is only whitespace, while signature and birthday
     * are trimmed first. For example, a nickname plus two tags scores 30 + 10 = 40. Only the upper
     * bound is clamped.
     */
    private int calculateProfileCompletion(String nickname, String signature, String birthday, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (birthday != null && !birthday.trim().isEmpty()) {
            score += 20;
        }
        // Tags add at most 30 points, the nickname 30 and the other two fields 20 each, so the
        // highest reachable score is 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Negative counts show as "0". Below a million the value is shown in thousands, so 15300 gives
     * "15.3k". From a million up it is shown in millions, so 2500000 gives "2.5m". Rounding can
     * push 999950 to "1000.0k".
     */
    public String formatWealthValue(long count) {
        if (count < 1000) {
            long safe = Math.max(count, 0);
            return String.valueOf(safe);
        }
        if (count < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", count / 1000000.0);
    }

    /**
     * Progress through the range is an integer percentage, truncated and then clamped to 0..100.
     * For example, exp 150 in the range 100..300 gives 50 * 100 / 200 = 25. An empty or inverted
     * range counts as 100.
     */
    private int calculateExpPercent(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (exp - minExp) * 100 / (maxExp - minExp)));
    }

    /**
     * Counts thresholds the same way as getIntimacyLevel, with its own boundaries. For example, 59
     * gives level 2 and 58 gives level 1.
     */
    private static int resolveClosenessLevel(int closeness) {
        int[] thresholds = new int[]{10, 59, 265, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Remaining time is rounded up to whole days, so any part of a day counts as a full day: 25
     * hours left gives 2. An expiry at or before now gives 0.
     */
    public static int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        return (int) ((remain + oneDay - 1) / oneDay);
    }

    /**
     * A different calendar year shows the full date. Within the same year, the day-of-year
     * difference picks the label: 0 shows hour:minute, 1 shows "yesterday", and anything else
     * shows month-day. The year check comes first, so the difference is only taken within one
     * year.
     */
    public static String getPostTimeText(long publishTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar source = java.util.Calendar.getInstance();
        source.setTimeInMillis(publishTime);
        if (now.get(java.util.Calendar.YEAR) != source.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(source.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - source.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(source.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(source.getTime());
    }

    /**
     * A non-positive timestamp is treated as unset and gives 0. The starting age is the difference
     * of calendar years in the default time zone.
     */
    public int getAgeFromBirthday(long timestamp) {
        if (timestamp <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(timestamp);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // If this year's month and day are still before the birth month and day, one is subtracted
        // from the age. Negative results become 0.
        if (now.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The price is widened to long before multiplying, so the total cannot overflow int. For
     * example, 100000 coins times 50000 gifts is 5000000000.
     */
    private static boolean canAffordGift(long balance, int unitCoinPrice, int giftCount) {
        long totalCost = (long) unitCoinPrice * giftCount;
        return balance >= totalCost;
    }

    /**
     * A page that came back at least as large as pageSize counts as full. A non-positive page size
     * always gives false.
     */
    public static boolean canLoadMore(int currentSize, int pageSize) {
        return pageSize > 0 && currentSize >= pageSize;
    }

}
