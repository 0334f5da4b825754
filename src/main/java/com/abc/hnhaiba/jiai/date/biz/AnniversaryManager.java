/*
 * Provides independent helpers for levels from fixed thresholds, code and duration checks, price
 * and affordability arithmetic, relative and absolute time text, masked phone numbers, and URL or
 * hashtag processing. There are no fields and no method calls another. Methods that read
 * System.currentTimeMillis or Calendar.getInstance depend on the moment of the call and on the
 * default time zone.
 */
package com.abc.hnhaiba.jiai.date.biz;

public class AnniversaryManager {
    public int resolveClosenessLevel(int intimacyValue) {
        int[] thresholds = new int[]{10, 94, 235, 520, 1314};
        int level = 0;
        // Counts thresholds reached in order until one is missed: 100 reaches 10 and 94 but not
        // 235, giving level 2. The range is 0 to 5.
        for (int i = 0; i < thresholds.length && intimacyValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0'..'9'.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int calculateDiscountPrice(int basePrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and integer division truncates, so 999 at 15 gives
        // 14985 / 100 = 149.
        return basePrice * safePercent / 100;
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Timestamps in the future give a negative difference and also show "just now".
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            // Minutes and hours are floored: 150000 ms gives "2 min ago", and 7199999 ms gives "1
            // h ago".
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h ago";
        }
        // From one day old on, the month, day and time are shown in the default time zone and
        // locale, without the year.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(timestamp));
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0 before adding.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            // Below 1000 the value is shown whole, with negatives shown as "0". Otherwise it is
            // shown in thousands or millions with one decimal.
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", wealthValue / 1_000_000.0);
    }

    public static String getMessageTypeLabel(int digestType) {
        // Codes 1 to 5 map to labels, and any other code gives an empty string.
        switch (digestType) {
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

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Allowed up to 180 seconds after sending, inclusive. Non-positive send times are never
        // allowed.
        return System.currentTimeMillis() - sendTime <= 180 * 1000L;
    }

    // A started day counts as a full day.
    public static int calculateVipLeftDays(long expireTime) {
        // Zero or past expiry gives 0 days.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMillis = 24 * 60 * 60 * 1000L;
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    private static String maskPhoneNumber(String rawPhone) {
        // Null or shorter than 7 comes back as given. "13800001234" becomes "138****1234".
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        String prefix = rawPhone.substring(0, 3);
        String suffix = rawPhone.substring(rawPhone.length() - 4);
        return prefix + "****" + suffix;
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        // Null, empty or non-positive width returns the URL unchanged. Otherwise the width
        // parameter is added after "?" or, when a query already exists, after "&".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures each '#' followed by ASCII letters, digits or '_', without the '#'. "#a #b-c"
        // gives ["a", "b"], and a lone '#' yields nothing.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int calculateAge(long birthday) {
        // A non-positive birthday returns 0.
        if (birthday <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // The year difference is taken in the default time zone and reduced by one while today's
        // month and day are before the birth's. The result is never below 0.
        if (today.get(java.util.Calendar.MONTH) < birthCal.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birthCal.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Sends up to 180000 ms ago are allowed. Non-positive times are never allowed.
        return System.currentTimeMillis() - sendTime <= 180 * 1000L;
    }

    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // For example, 999 gives "999", 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Matches the same tag rule as the topic extraction, so "hi #x_1!" gives ["x_1"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // The expiry is shown as year-month-day in the default time zone after "Expire: ".
        // Non-positive times give an empty string.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Expire: " + format.format(new java.util.Date(expireTime));
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 99 are capped as "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static boolean canAffordGift(long balance, int giftCount, int coinPerGift) {
        // Multiplying in long keeps large totals exact: 100000 gifts at 100000 coins gives
        // 10000000000, beyond int range.
        long requiredCoins = (long) giftCount * coinPerGift;
        return balance >= requiredCoins;
    }

    private boolean isVoiceDurationValid(long duration) {
        long min = 2 * 1000L;
        // Accepted range is 2000 to 15000 ms inclusive.
        long max = 15 * 1000L;
        return duration >= min && duration <= max;
    }

}
