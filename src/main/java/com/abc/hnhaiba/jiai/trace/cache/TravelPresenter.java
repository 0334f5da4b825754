package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    public String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // 1000–9999 use "k", so 1500 gives "1.5k"; from 10,000 the count is divided by 10,000 with
        // "w", so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    private boolean checkMobileNumber(String phone) {
        // Null is rejected; otherwise the whole string must be a 1, then a digit from 3 to 9, then
        // nine more digits.
        if (phone == null) {
            return false;
        }
        // 1 start 11 digits
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String formatPriceText(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) {
            // 500 gives "5", while 150 stays "1.50".
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    protected boolean isMomentContentValid(String content, int imgCount) {
        String t = content == null ? "" : content.trim();

        // empty text is valid only with images
        if (t.isEmpty()) {
            // Blank or null text is valid only with at least one image; otherwise the trimmed text
            // may have up to 200 characters.
            return imgCount > 0;
        }
        return t.length() <= 200;
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone; someone born in June, checked in May thirty
        // years later, gets 30 - 1 = 29.
        Calendar cal = Calendar.getInstance();
        Calendar brith = Calendar.getInstance();
        brith.setTimeInMillis(birthday);
        // Year difference, lowered by one while this year's month and day are before the birth
        // month and day; never below 0.
        int age = cal.get(Calendar.YEAR) - brith.get(Calendar.YEAR);

        // not reached birthday
        if (cal.get(Calendar.MONTH) < brith.get(Calendar.MONTH)
                || (cal.get(Calendar.MONTH) == brith.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) < brith.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than now gives a negative difference, which is raised to 0.
        return Math.max(age, 0);
    }

    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int min = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (hour > 0) {
            // Hours appear only when non-zero: 3725 gives "1:02:05", 65 gives "01:05" and a
            // negative value gives "00:00".
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    protected int computeLikeCountAfterToggle(int oldCount, boolean liked) {
        if (liked) {
            return oldCount + 1;
        }
        // Unliking never drops below 0; liking adds one with no upper cap.
        return Math.max(0, oldCount - 1);
    }

    /**
     * Nickname gives 30, city and signature 20 each, plus 5 per photo for up to 6, so the maximum
     * is 100.
     */
    public static int calculateProfileCompletion(String nickname, String city, String sig, int photoCount) {
        int score = 0;

        // nickname
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }

        // Unlike the nickname, city and signature are trimmed, so whitespace-only values earn
        // nothing; a nickname, a city and 2 photos give 30 + 20 + 10 = 60.
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }

        if (sig != null && !sig.trim().isEmpty()) {
            score += 20;
        }

        // photo
        int photoScore = Math.min(photoCount, 6) * 5;
        score += photoScore;

        return Math.min(score, 100);
    }

    protected String formatFansCount(int count) {
        if (count <= 0) {
            // Returns "0" for non-positive counts, where getPraiseText returns an empty string.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }

        if (weight > 0) {
            if (sb.length() > 0) {
                // The separator is added only if a height was written: "170cm | 60kg", or "60kg"
                // alone.
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId != null && !userId.isEmpty()) {
            // True for the "system_" prefix or the exact id "10001".
            return userId.startsWith("system_") || "10001".equals(userId);
        }
        return false;
    }

    private static boolean checkPostContent(String content, int imgCount) {
        String t = content == null ? "" : content.trim();
        if (t.isEmpty()) {
            return imgCount > 0;
        }
        // Same rule as isMomentContentValid, but with a 140-character limit.
        return t.length() <= 140;
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters: "13812345678" becomes "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private String getChatTimeLabel(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            // <60mins
            return (diff / 60_000) + " min ago";
        }
        // Results are truncated, so 90 minutes gives "1 h ago"; after a day the label shows
        // month-day and time in the default locale.
        if (diff < 24 * 3_600_000) {
            // <1day
            return (diff / 3_600_000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // The lexicographically smaller id goes first, so ("b", "a") and ("a", "b") both give
        // "a:b"; if either id is null the key is empty.
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        }
        return userB + ":" + userA;
    }

    protected String ellipsizeNickname(String nick, int maxLen) {
        if (nick == null) {
            return "";
        }
        // A maxLen of zero or less disables truncation; a cut name is maxLen characters plus
        // "...".
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "...";
        }
        return nick;
    }

    private static boolean checkRecordDuration(long millis) {
        // Accepts 2,000 to 30,000 ms inclusive, a wider range than isVoiceDurationValid's 1,000 to
        // 15,000.
        return millis >= 2000 && millis <= 30000;
    }

    public boolean isVoiceDurationValid(long millis) {
        return millis >= 1000 && millis <= 15_000;
    }
}
