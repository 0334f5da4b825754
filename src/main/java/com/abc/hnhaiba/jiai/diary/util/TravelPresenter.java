/*
 * Turns raw profile, VIP, call and message values into display text and numbers: gender labels,
 * expiry dates, ages, discounted prices, per-minute call charges, online status, profile
 * completion, durations, previews and share links. The class has no fields, so results depend only
 * on the arguments and, where time matters, the current clock and default locale. The methods are
 * independent and can be called in any order.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
    /**
     * Case is ignored, and null falls through to "Unknown" because equalsIgnoreCase is called on
     * the literal.
     */
    public String getGenderText(String gender) {
    if ("M".equalsIgnoreCase(gender)) {
        return "Male";
    }
    if ("F".equalsIgnoreCase(gender)) {
        return "Female";
    }
    return "Unknown";
}
    /**
     * Non-positive end times give an empty string; other times are formatted as a dot-separated
     * date in the default time zone.
     */
    private static String formatVipExpireDate(long vipEndTime) {
    if (vipEndTime <= 0) {
        return "";
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    return "Expires on " + format.format(new Date(vipEndTime));
}
    private boolean hasMoreData(int currentCount, int totalCount) {
    return totalCount > 0 && currentCount < totalCount;
}
    private boolean isValidPhone(String phone) {
    // matches() tests the whole string, so the phone must be exactly 11 digits, starting with 1
    // and with a second digit of 3 to 9.
    return phone != null && phone.matches("1[3-9]\\d{9}");
}
    /**
     * A non-positive birthday gives 0. A year is taken off when this year's month and day have not
     * yet reached the birth month and day, and a future birthday is clamped to 0.
     */
    private int calculateAge(long birthday) {
    if (birthday <= 0) {
        return 0;
    }

    Calendar now = Calendar.getInstance();
    Calendar birth = Calendar.getInstance();
    birth.setTimeInMillis(birthday);

    int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
    if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
            || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
            && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
        age--;
    }

    return Math.max(age, 0);
}
    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
    int safeDiscount = Math.max(0, Math.min(100, discountPercent));
    return originalPrice * safeDiscount / 100;
}
    private String limitNicknameLength(String nickname, int maxLength) {
    if (nickname == null) {
        return "";
    }
    // A non-positive maxLength returns the name unchanged; otherwise "abcdef" with 4 gives
    // "abcd...".
    if (maxLength <= 0 || nickname.length() <= maxLength) {
        return nickname;
    }
    return nickname.substring(0, maxLength) + "...";
}
    public static boolean isVipExpired(long vipEndTime) {
    // A non-positive end time also counts as expired, as does any time before now.
    return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
}
    protected String formatDisplayPhone(String phone) {
    if (phone == null || phone.length() < 7) {
        return phone;
    }
    return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
}
    public long getMinuteCharge(int seconds, int coinPerMin) {
    if (seconds <= 0 || coinPerMin <= 0) {
        return 0;
    }
    // every started minute is charged
    int minutes = (seconds + 59) / 60;
    return (long) minutes * coinPerMin;
}
    public int getVipPackagePrice(int originalPrice, int discountPercent) {
    // The percent is clamped to 0..100 and the result truncates, so 99 at 50 gives 49.
    int safeDiscount = Math.max(0, Math.min(100, discountPercent));
    return originalPrice * safeDiscount / 100;
}
    protected boolean canLoadMore(int currentCount, int totalCount) {
    return totalCount > 0 && currentCount < totalCount;
}
    /**
     * Works in whole minutes: under 10 is "Online", under 60 shows minutes, and under 1440 shows
     * whole hours, so 150 minutes gives "Active 2 h ago". A future time gives negative minutes and
     * reads as "Online".
     */
    protected String getOnlineStatusText(long lastOnlineTime) {
    long duration = System.currentTimeMillis() - lastOnlineTime;
    long minutes = duration / 60_000L;
    if (minutes < 10) {
        return "Online";
    }
    if (minutes < 60) {
        return "Active " + minutes + " min ago";
    }
    if (minutes < 24 * 60) {
        return "Active " + minutes / 60 + " h ago";
    }
    return "Offline";
}
    /**
     * The avatar adds 30, the nickname and signature add 20 each, and each photo adds 5, counting
     * at most six photos. So everything filled with 6 or more photos reaches 100. The avatar check
     * does not trim, but the two text fields do.
     */
    public static int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
    int percent = 0;
    if (avatar != null && !avatar.isEmpty()) {
        percent += 30;
    }
    if (nickname != null && !nickname.trim().isEmpty()) {
        percent += 20;
    }
    if (signature != null && !signature.trim().isEmpty()) {
        percent += 20;
    }
    percent += Math.min(photoCount, 6) * 5;
    return Math.min(percent, 100);
}
    /**
     * Negative input counts as zero, and the hour field appears only when it is nonzero, so 3725
     * gives "1:02:05" and 125 gives "02:05".
     */
    public String formatCallDuration(int seconds) {
    int totalSeconds = Math.max(seconds, 0);
    int hour = totalSeconds / 3600;
    int minute = (totalSeconds % 3600) / 60;
    int second = totalSeconds % 60;
    if (hour > 0) {
        return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
    }
    return String.format(Locale.US, "%02d:%02d", minute, second);
}
    /**
     * Newlines are flattened before the 15-character cut; a null content gives "".
     */
    private static String buildNotificationContent(String content) {
    if (content == null) {
        return "";
    }
    String clean = content.replace("\n", " ").trim();
    if (clean.length() > 15) {
        return clean.substring(0, 15) + "...";
    }
    return clean;
}
    /**
     * Uses the same flattening as the notification text, but cuts at 28 characters.
     */
    private static String trimMessagePreview(String content) {
    if (content == null) {
        return "";
    }
    String clean = content.replace("\n", " ").trim();
    if (clean.length() > 28) {
        return clean.substring(0, 28) + "...";
    }
    return clean;
}
    /**
     * 90 minutes ago falls in the hour band as 5,400,000 / 3,600,000 = 1, giving "1 h ago".
     * Anything a day or more old shows its date.
     */
    private String getChatTimeLabel(long timestamp) {
    long duration = System.currentTimeMillis() - timestamp;
    if (duration < 60_000L) {
        return "just now";
    }
    if (duration < 3_600_000L) {
        return (duration / 60_000L) + " min ago";
    }
    if (duration < 86_400_000L) {
        return (duration / 3_600_000L) + " h ago";
    }
    return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
}
    public String ellipsizeNickname(String nickname, int maxLength) {
    if (nickname == null) {
        return "";
    }
    if (maxLength <= 0 || nickname.length() <= maxLength) {
        return nickname;
    }
    return nickname.substring(0, maxLength) + "...";
}
    /**
     * An empty base gives "", and a missing invite code returns the base unchanged. The parameter
     * is joined with "&" when the base already contains "?", and with "?" otherwise.
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
    if (baseUrl == null || baseUrl.isEmpty()) {
        return "";
    }
    if (inviteCode == null || inviteCode.isEmpty()) {
        return baseUrl;
    }
    String splitTag = baseUrl.contains("?") ? "&" : "?";
    return baseUrl + splitTag + "inviteCode=" + inviteCode;
}
}
