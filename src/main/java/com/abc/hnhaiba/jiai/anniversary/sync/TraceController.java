/*
 * Formatting and validation helpers for members, gifts, profiles and chat keys: price and counter
 * text, VIP names, share and thumbnail URLs, age, moment validity and paging offsets. The class
 * holds no state. Date-based methods use the system clock and the default time zone and locale, so
 * their output depends on where and when they run.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceController {
    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public static long calculateGiftTotal(int giftPrice, int giftAmount) {
        // Price is clamped to at least 0 and amount to at least 1, then multiplied as long so the
        // product cannot wrap an int. So (50, 0) gives 50 and (-5, 3) gives 0.
        return (long) Math.max(giftPrice, 0) * Math.max(giftAmount, 1);
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String buildShareLink(String shareLink, String userId) {
        if (shareLink != null && !shareLink.isEmpty()) {
            // Adds "from=" plus the user id, joined with "&" when a query string already exists
            // and "?" otherwise. A missing user id leaves the link as is, and a missing link gives
            // "".
            return userId != null && !userId.isEmpty() ? shareLink + (shareLink.contains("?") ? "&" : "?") + "from=" + userId : shareLink;
        }
        return "";
    }

    private String getMemberExpireText(long vipExpire) {
        if (vipExpire <= 0) {
            return "";
        }
        // Formats the expiry as year.month.day in the default time zone and locale. A non-positive
        // expiry gives "".
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpire));
    }

    /**
     * Shortens counts the same way as the like counters, but returns "" for zero or negative
     * input.
     */
    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Trimmed integer parse in which null, blank or unparsable text all map to level 0.
     */
    protected int parseUserLevel(String level) {
        if (level != null && !level.trim().isEmpty()) {
            try {
                return Integer.parseInt(level.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private static String buildThumbnailUrl(String url, int width) {
        // Adds a width-based resize query parameter, using "&" or "?" depending on whether the URL
        // already has a query. A null or empty URL, or a non-positive width, returns the URL
        // unchanged.
        return url != null && !url.isEmpty() && width > 0
                ? url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width : url;
    }

    /**
     * Negative values show as "0" and values below 1000 are shown whole. Below a million the value
     * is divided by 1000 with "k", so 1500 gives "1.5k". From a million up it is divided by a
     * million with "m", so 2500000 gives "2.5m".
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    private static String maskPhoneNumber(String phoneNumber) {
        // Shows the first three and last four characters around "****". Null or shorter-than-seven
        // input comes back unchanged.
        return phoneNumber != null && phoneNumber.length() >= 7 ? phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4) : phoneNumber;
    }

    private static String formatCentToYuan(long priceCent) {
        // Two-decimal yuan string with an exact ".00" removed, so 1050 gives "10.50" and 300 gives
        // "3".
        String value = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * 1 gives "VIP" and 2 gives "SVIP". Higher types append the number, so 3 gives "SVIP3", and
     * non-positive types give "".
     */
    protected String getVipLevelName(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipType;
    }

    /**
     * Orders the two ids lexicographically, so both sides of a chat get the same key: ("b", "a")
     * and ("a", "b") both give "a:b". A null id gives "".
     */
    private String buildConversationKey(String userId, String friendId) {
        if (userId == null || friendId == null) {
            return "";
        }
        if (userId.compareTo(friendId) < 0) {
            return userId + ":" + friendId;
        }
        return friendId + ":" + userId;
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Subtracts one from the year difference when this year's birthday is still ahead. For
        // example, born 10 May and checked on 9 May gives one year less; a future birthday is held
        // at 0.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        // Blank or null text is accepted only when at least one image is attached. Non-blank text
        // must be 300 characters or fewer after trimming, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    /**
     * Same mapping as getVipLevelName.
     */
    public String resolveVipBadge(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipType;
    }

    protected int getNextPageOffset(int currentOffset, int requestCount) {
        // Negative offsets and counts are treated as zero before adding.
        return Math.max(currentOffset, 0) + Math.max(requestCount, 0);
    }

    /**
     * Matches "M" or "F" ignoring case; null and any other value give "Unknown".
     */
    public String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean canAffordGift(long myCoin, int giftPrice, int giftAmount) {
        // The cost is multiplied as long, with no clamping as in calculateGiftTotal, so a zero or
        // negative amount passes whenever the balance is not negative.
        return myCoin >= (long) giftPrice * giftAmount;
    }

    /**
     * Unlike adds no floor below zero for liking; unliking stops at zero.
     */
    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean liked) {
        if (liked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }
}
