/*
 * Formats and checks values for profile and feed screens: relative times, counts, distances, ages,
 * masked phone numbers and share links, plus phone-number and profile-completeness checks. No
 * fields are shared, and each method depends only on its arguments. The exceptions are
 * getOnlineStatusText, calculateAge and getPostTimeText, which also read the current clock and
 * default time zone. Calls therefore need no particular order. Three pairs repeat the same logic
 * under different names and visibility: nickname truncation, phone matching and distance text.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseValidator {
    /**
     * Liking adds one. Unliking subtracts one but clamps at 0, so a count already at 0 stays 0.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }
    public static String getOnlineStatusText(long lastActiveTime) {
        // A future lastActiveTime gives a negative diff, which lands in "Online". Example: 75
        // minutes ago gives minutes 75, past the 60 limit, so 75 / 60 = 1 and the text is "Active
        // 1 h ago". 1440 minutes is one day, and from there on the text is "Offline".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) return "Online";
        else if (minutes < 60) return "Active " + minutes + " min ago";
        else if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        else return "Offline";
    }
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less turns truncation off. A truncated result is maxLength plus
        // three characters long because of the appended "...".
        return (maxLength > 0 && nickname.length() > maxLength) ? nickname.substring(0, maxLength) + "..." : nickname;
    }
    public static boolean checkMobileNumber(String phone) {
        // String.matches needs the whole string to match, so only exactly 11 digits starting with
        // 1 and then 3 to 9 pass. Spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+". Zero or negative counts yield an empty label, so no
        // badge text shows.
        return count > 99 ? "99+" : String.valueOf(count);
    }
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        // Below 1000 the meters are truncated to an int, so 999.9 gives "999m". Otherwise the
        // value is shown in kilometres with one decimal, using Locale.US so the decimal mark is a
        // dot: 2340 gives "2.3km".
        return meters < 1000 ? (int) meters + "m" : String.format(Locale.US, "%.1fkm", meters / 1000);
    }
    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive lastTime means there is no earlier message, so a divider shows. Otherwise
        // any gap over three minutes, in either direction, triggers one.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }
    private static int calculateAge(long birth) {
        if (birth <= 0) return 0;
        // Both calendars use the default time zone, so the year, month and day compared are local
        // ones. Example: birth month June and current month March give a year gap of 24, which is
        // reduced to 23.
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birth);
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // The age drops by one while today's month and day are still before the birth month and day.
        // Future birth times clamp to 0.
        if (today.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }
    private String maskPhoneNumber(String phone) {
        // Keeps the first three and last four characters with exactly four asterisks between them,
        // whatever the length. An 11-digit number loses its middle four digits. Null, or a string
        // under 7 characters, comes back unchanged.
        return phone != null && phone.length() >= 7
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)
                : phone;
    }
    protected String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values clamp to "0". 1500 gives "1.5k" and 2,340,000 gives "2.3m".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        return (maxLength > 0 && nickname.length() > maxLength) ? nickname.substring(0, maxLength) + "..." : nickname;
    }
    public String appendInviteCode(String shareUrl, String nickname) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (nickname != null && !nickname.isEmpty()) {
            // The nickname is appended without URL encoding. "&" is used when the link already has
            // a query string; otherwise "?" starts one.
            String separator = shareUrl.contains("?") ? "&" : "?";
            return shareUrl + separator + "from=" + nickname;
        }
        return shareUrl;
    }
    private int getInfoCompleteness(String nickname, String birthday, String avatar, int photoCount) {
        int score = 0;
        // Unlike birthday and avatar, the nickname is not trimmed, so a whitespace-only nickname
        // still scores 30.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (birthday != null && !birthday.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // Photos add 5 each, capped at 6. With all three fields present the maximum is 70 + 30 =
        // 100, and a negative photoCount lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }
    }
    protected String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            // A post from another calendar year shows the full date, even if it was only yesterday
            // across the year boundary.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // The day difference within one year chooses the format: 0 shows the clock time, 1 shows
        // "yesterday", and anything else, including a negative value for future times, shows month
        // and day.
        int day = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        } else if (day == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
        }
    }
    public int parseUserLevel(String apiLevelStr) {
        if (apiLevelStr == null || apiLevelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed before parsing. Non-numeric text, or a value outside
            // int range, throws NumberFormatException and maps to 0, while negative numbers pass
            // through.
            return Integer.parseInt(apiLevelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Uses float division: 1234 gives "1.2k" and 25000 gives "2.5w". Zero or negative
            // counts give an empty string.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }
    private int calculateDiscountPrice(int price, int discountPercent) {
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        // The percentage is clamped to 0–100, and integer division truncates: price 999 at 15
        // gives 14985 / 100 = 149.
        return price * discountPercent / 100;
    }
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Uses the same tiers as formatVisitorCount: exact below 1000, thousands with "k" below
        // 10000, and beyond that the count divided by 10000 with "w".
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }
}
