/*
 * Turns raw values from a social and chat app into display text and input checks: relative post
 * and message times, prices in cents, voice lengths, gender and star-sign labels, gift and call
 * charges, and rules for codes, phone numbers, nicknames and posts. The class has no fields and
 * its methods never call one another, so each can be used alone in any order. Results that involve
 * time depend on the device clock, default time zone and default locale at the moment of the call.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {
    /**
     * Compares calendar fields in the default time zone, not elapsed time, so a post from 23:59
     * last night reads "yesterday" at 00:01. A different year always gives the full date, so Dec
     * 31 seen on Jan 1 shows the date rather than "yesterday". A later day of this year gives a
     * negative dayDiff and shows as month-day.
     */
    public static String getPostTimeText(long timeStamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeStamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    /**
     * Unliking is clamped at 0, so an unlike on a count of 0 still returns 0.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
    /**
     * Character.isDigit also accepts non-ASCII digits, such as full-width ones.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    private String formatPriceText(long cents) {
        // Locale.US keeps the dot separator so the ".00" check works under any default locale:
        // 1250 cents gives "12.50" and 1200 gives "12".
        String text = String.format(Locale.US, "%.2f", cents / 100D);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    /**
     * Follows the same calendar-day rules as getPostTimeText.
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    public static boolean checkMobileNumber(String mobile) {
        // matches() must cover the whole string: eleven digits, a leading 1 and then 3 to 9, so
        // spaces or a plus prefix fail.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
    private String formatMessageTime(long timestamp) {
        // Integer division floors the result: 90 s ago gives "1 min ago" and 150 min ago gives "2
        // h ago". A future timestamp makes diff negative and reads "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60L * 1000) {
            return "just now";
        }
        if (diff < 60L * 60 * 1000) {
            return (diff / (60L * 1000)) + " min ago";
        }
        if (diff < 24L * 60 * 60 * 1000) {
            return (diff / (60L * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
    public String getGenderText(String gender) {
        // The literal comes first, so a null gender gives "Unknown" without an exception.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    public static boolean isMemberExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }
    private boolean isMomentContentValid(String content, int imageCount) {
        // Whitespace-only text counts as empty and passes only with at least one image; other text
        // may have up to 500 characters after trimming.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 500;
    }
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces so the preview stays on one line; past 25 characters it keeps 25
        // plus "...", giving at most 28.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 25) {
            return text.substring(0, 25) + "...";
        }
        return text;
    }
    public static String formatVoiceDuration(int second) {
        // Negative input counts as 0; 125 gives "02:05" and 3725 gives "1:02:05", with the hour
        // shown only when nonzero.
        int total = Math.max(second, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int secondPart = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, secondPart);
        }
        return String.format(Locale.US, "%02d:%02d", minute, secondPart);
    }
    public long getGiftCoinCost(int giftPrice, int count) {
        // The cast to long comes before the multiply so that large products do not overflow int. A
        // negative price counts as 0, and a count below 1 counts as 1.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }
    public static boolean isOfficialAccount(String sendUserId) {
        if (sendUserId == null || sendUserId.isEmpty()) {
            return false;
        }
        return sendUserId.startsWith("sys_") || "8888".equals(sendUserId);
    }
    private static boolean isValidNickname(String name) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }
    private String getPrivateChatId(String myUserId, String otherUserId) {
        if (myUserId == null || otherUserId == null) {
            return "";
        }
        // Ordering the ids makes the result the same for both users: ("b", "a") and ("a", "b")
        // both give "a_b".
        if (myUserId.compareTo(otherUserId) < 0) {
            return myUserId + "_" + otherUserId;
        }
        return otherUserId + "_" + myUserId;
    }
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // From days[m-1] onward, month m maps to the next sign: March 25 gives index 2, 25 >= 21
        // moves it to 3, "Aries"; December 25 moves the index to 12, which % 12 wraps to
        // "Capricorn". The day itself is not range checked.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) {
            index += 1;
        }
        return names[index % 12];
    }
    protected long getMinuteCharge(int totalSecond, int pricePerMinute) {
        if (totalSecond <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 s bills 2 minutes and 60 s bills 1; the long cast keeps
        // the product from overflowing int.
        int minute = (totalSecond + 59) / 60;
        return (long) minute * pricePerMinute;
    }
    public static boolean checkRecordDuration(long duration) {
        return duration >= 2000 && duration <= 30000;
    }
}
