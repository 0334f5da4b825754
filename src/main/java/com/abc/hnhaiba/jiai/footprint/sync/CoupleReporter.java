package com.abc.hnhaiba.jiai.footprint.sync;

import java.util.Calendar;
import java.util.Locale;

/**
 * Formatting and calculation helpers for chat, profile and payment data.
 */
public class CoupleReporter {

    /**
     * Relative chat time: "just now", minutes, hours, or MM-dd HH:mm after a day.
     */
    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp ahead of the clock gives a negative difference and shows "just now".
        long diff = now - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            // Values are truncated, so 90 seconds gives "1 min ago" and 119 minutes gives "1 h
            // ago".
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * Extracts #tag words (letters, digits, underscore) from text.
     */
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Age in years from a birthday timestamp; 0 when unset.
     */
    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts one while this year's birthday hasn't been reached yet.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Formats a publish time as HH:mm for today, "yesterday", MM-dd within this year, or yyyy-MM-dd otherwise.
     */
    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Next page offset: product of both values, each clamped at zero.
     */
    private static int getNextPageOffset(int currentPageSize, int currentPage) {
        // Negative inputs count as zero, so (20, -1) gives 0.
        return Math.max(currentPageSize, 0) * Math.max(currentPage, 0);
    }

    /**
     * Formats seconds as mm:ss, or h:mm:ss from one hour on.
     */
    private static String formatCallDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            // Hours are not zero-padded. For example, 3725 gives "1:02:05", while 125 gives
            // "02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * VIP validity label; empty when no expiry time is set.
     */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * Post text is valid if at most 500 characters; empty text needs at least one image.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only text counts as empty. Length is measured after trimming, in UTF-16
        // units.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }

    /**
     * Call charge: duration rounded up to whole minutes times the per-minute rate.
     */
    protected long getMinuteCharge(int durationSeconds, int chargePerMinuteCents) {
        if (durationSeconds <= 0 || chargePerMinuteCents <= 0) {
            return 0;
        }
        // Any started minute is billed in full: 60 s gives 1 minute, and 61 s gives 2 minutes.
        int billableMinutes = (durationSeconds + 59) / 60;
        // The cast to long happens before multiplying, so the product is computed in long.
        return (long) billableMinutes * chargePerMinuteCents;
    }

    /**
     * Masks the middle of a phone number, keeping the first 3 and last 4 digits.
     */
    protected String maskPhoneNumber(String phone) {
        // Null or short input is returned as is, so a null phone yields null rather than an empty
        // string.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Height and weight label such as "170cm / 60kg"; unset values are left out.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator appears only when both values are set. With both unset, the result is
            // empty.
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * VIP counts as expired when unset or in the past.
     */
    protected boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        // An expiry exactly equal to the current time still counts as valid.
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Builds an order-independent chat id from two user ids, joined with '-'.
     */
    private String getPrivateChatId(String myUid, String peerUid) {
        if (myUid == null || peerUid == null) {
            return "";
        }
        // The '-' separator gives ids that differ from the ':' keys built in CouplePresenter and
        // CoupleValidator for the same pair.
        return myUid.compareTo(peerUid) < 0 ?
                myUid + "-" + peerUid : peerUid + "-" + myUid;
    }

    /**
     * Applies a discount percentage (clamped to 0-100) to a price.
     */
    public int calculateDiscountPrice(int basePriceCents, int discountPercent) {
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        // The percentage is the share paid, not the share taken off. For example, 1999 cents at 85
        // gives 169915 / 100 = 1699, with the fraction truncated.
        return basePriceCents * discountPercent / 100;
    }

    /**
     * Western zodiac sign for a month and day; empty for an invalid month.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day equal to the boundary already belongs to the next sign, and month % 12 wraps
        // December to Capricorn. For example, 12/22 gives Capricorn and 12/21 gives Sagittarius.
        // The day itself is not range-checked.
        int index = (day < endDay[month - 1]) ? month - 1 : month % 12;
        return names[index];
    }

    /**
     * Parses a gift count, defaulting to 1 for null, blank or invalid input.
     */
    private int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            // Only unparsable input falls back to 1, so "0" or "-5" are returned as they are.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Preview label for non-text message types.
     */
    private static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any other type, including text, yields an empty label.
            default: return "";
        }
    }

    /**
     * Describes how long ago the user was last active; under 10 minutes counts as online.
     */
    public static String getOnlineStatusText(long lastOnlineTime) {
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / (1000 * 60);
        // This uses a 10-minute online window, while CouplePresenter.formatLastActiveTime uses 3
        // minutes.
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Checks for an 11-digit mainland mobile number starting with 13-19.
     */
    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Voice messages must last between 1 and 30 seconds.
     */
    public boolean isVoiceDurationValid(long durationMillis) {
        // The limit here is 30 s, while CouplePresenter.checkRecordDuration allows 60 s.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }
}
