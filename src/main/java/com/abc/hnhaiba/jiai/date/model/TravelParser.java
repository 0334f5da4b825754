/*
 * Profile, chat and pricing helpers: age and sign from birth data, short counts, price text, image
 * URL parameters and message-time rules. No state is kept between calls. Results depend on the
 * arguments, the current clock and, for Calendar and date formatting, the default time zone and
 * locale.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.util.Calendar;

public class TravelParser {

    /**
     * Zero or less gives "", and above 99 gives "99+".
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Four images use two columns for a 2×2 grid. Three, or five and more, use three columns, and
     * zero or fewer use one.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Born on June 15 and checked twenty years later on June 14, the year difference of 20
        // becomes 19 after the check below.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while today's month and day are before the birth
        // month and day. Both calendars use the default time zone, and a future birthday clamps to
        // 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * A non-positive or past expiry counts as expired.
     */
    private boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Requires exactly four characters here, unlike the six-character check in TravelController.
     * Character.isDigit also accepts non-ASCII digits.
     */
    public static boolean checkSmsCode(String code) {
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

    /**
     * The two-minute window is inclusive, and a future send time also passes.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - sendTime) <= 2 * 60 * 1000;
    }

    /**
     * A count below 1 bills one unit, and a negative price counts as 0.
     */
    private long calculateGiftTotal(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * 3725 gives "1:02:05", and 59 gives "00:59".
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /**
     * With the ellipsis the result may be maxLength + 3 characters. A maxLength of 0 or less keeps
     * the whole name.
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Blank tags are skipped without counting. Up to four trimmed tags are joined, one more than
     * joinProfileTags in TravelController allows.
     */
    protected String buildUserTagText(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) {
            return "";
        }

        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String tag : rawTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                text.append(" | ");
            }
            text.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return text.toString();
    }

    /**
     * The percent is clamped to 0..100 and the result is floored, so 999 at 50 gives 499.
     */
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    /**
     * 5 gives "0.05", and 300 gives "3".
     */
    protected String formatPriceText(long cent) {
        String formatted = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    public String getConstellation(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the following sign within each month
        int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int safeMonth = birthMonth - 1;
        // For June 22, index is 5 and the boundary is 22, so index 6 gives Cancer. June 21 stays
        // Gemini.
        int index = birthDay < boundaryDay[safeMonth] ? safeMonth : birthMonth;
        return constellations[index % 12];
    }

    /**
     * Past 24 hours this shows "MM/dd HH:mm" in the default time zone. Under that, 2 h 59 min ago
     * gives "2 h ago".
     */
    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * The match ignores case. Null or any other value gives "Unknown", because equalsIgnoreCase is
     * called on the literal.
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Same computation as calculateAge.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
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
     * 1500 gives "1.5k". 9999 gives "10.0k", because 9.999 rounds at one decimal. 12345 gives
     * "1.2w", and non-positive gives "".
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A null or empty URL, or a non-positive width, returns the input unchanged. Otherwise the
     * resize parameter is joined with "&" or "?" depending on whether a query already exists.
     */
    private static String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }

        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * A gap of exactly 300,000 ms (five minutes) does not show the time. A non-positive previous
     * time always does.
     */
    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        final long FIVE_MINUTES = 5 * 60 * 1000;
        if (lastMessageTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentMessageTime - lastMessageTime);
        return diff > FIVE_MINUTES;
    }

    /**
     * A non-positive expiry gives "". Otherwise the date is formatted in the default locale and
     * time zone.
     */
    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }
}
