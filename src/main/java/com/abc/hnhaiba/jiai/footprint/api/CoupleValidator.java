package com.abc.hnhaiba.jiai.footprint.api;

/**
 * Provides footprint validator calculations.
 */
public class CoupleValidator {

    /**
     * Calculates the average number per month.
     * Returns "0" for zero or negative months.
     */
    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division rounded to one decimal: 7 / 2 gives "3.5".
        return String.format(java.util.Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Validates the nickname format.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // After trimming, 2-20 ASCII letters, digits or underscores are required. " ab " passes,
        // but "a b" fails.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Formats the moment like count.
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Calculates the like count after a like toggle.
     * Returns the increased count for liked=true and the count after minus one, clamped to 0, for liked=false.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Returns the like text.
     * Returns "0" for counts up to 0, the raw number for small counts, k suffix for thousands, and w suffix for ten-thousands.
     */
    protected String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Parses the user level.
     * Returns 0 for null, empty, or malformed text.
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Joins profile tags.
     * Returns an empty string for null or an empty array.
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Null and blank tags are skipped without counting. At most four tags are joined with
            // ", ".
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(t.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Formats the display phone number.
     * Returns short phone numbers unchanged.
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // "13812345678" gives "138****5678". A 7-char input keeps "123" plus its last 4.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Masks the phone number for privacy display.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Calculates the next page offset.
     * Negative offsets should be clamped to zero.
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // (-10, 20) gives 20, and a negative page size adds nothing.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Formats the moment publish time.
     * Today shows HH:mm, yesterday shows "yesterday", same year shows MM-dd, and other years show yyyy-MM-dd.
     */
    public String formatMomentPublishTime(long time) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar t = java.util.Calendar.getInstance();
        t.setTimeInMillis(time);
        // The year is compared first, so a post from Dec 31 viewed on Jan 1 shows the full date,
        // not "yesterday".
        if (now.get(java.util.Calendar.YEAR) != t.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(t.getTime());
        }
        // Day of year is compared only within the same year. A future time gives a negative diff
        // and falls through to MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - t.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(t.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(t.getTime());
    }

    /**
     * Formats the conversation time label.
     * Less than one minute shows "just now", less than one hour shows minutes, less than one day shows hours,
     * and older times use MM-dd HH:mm.
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        // Minutes and hours are truncated. Future timestamps show "just now".
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * Gets the age from a birthday.
     * Returns 0 when the birthday has not been provided.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // If the birthday has not occurred yet this year, subtract one.
        if (today.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // Future birthdays clamp to 0.
        return Math.max(age, 0);
    }

    /**
     * Calculates the intimacy level from intimacy.
     * 0-9 is level 0, 10-83 is level 1, 84-247 is level 2, and values at least 1314 are level 5.
     */
    public int getIntimacyLevel(int intimacy) {
        // Thresholds must stay ascending, because the loop stops at the first miss. 520 to 1313
        // gives level 4.
        int[] thresholds = {10, 84, 248, 520, 1314};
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
     * Limits the nickname display length, appending "..." when the nickname is cut.
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less means no limit. A cut result is maxLength + 3 chars:
        // ("abcdef", 4) gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Formats visitor counts using k/w suffixes.
     */
    public String formatVisitorCount(int count) {
        // Zero or negative counts return "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Calculates VIP remaining days.
     */
    private int getVipRemainDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division by one day: any part of a day counts as a whole day.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Resolves the closeness level by score.
     */
    private static int resolveClosenessLevel(int closeness) {
        // Ascending order is required: 78 gives 1, 79 gives 2, and 1314 or more gives 5.
        int[] thresholds = {10, 79, 234, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * Formats prices given in cents as whole-unit values.
     * Decimals are removed if the price is a whole amount.
     */
    private String formatPriceText(long priceCent) {
        // "%.2f" rounds to cents. 1999 gives "19.99", 2000 gives "20", and 1050 keeps "10.50"
        // because only ".00" is stripped.
        String result = String.format(java.util.Locale.US, "%.2f", priceCent / 100.0);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Returns the valid-until date text.
     */
    public String getMemberExpireText(long expireTime) {
        // A zero or negative expiry gives no text. The date uses the default locale and time zone.
        if (expireTime <= 0) return "";
        return "Valid until " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }
}
