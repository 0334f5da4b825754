/*
 * Stateless display helpers that turn timestamps, counts, distances, cent amounts and user text
 * into short strings, or into yes/no checks on input. The class has no fields and no method calls
 * another, so each can be used alone and in any order. Methods that read the clock depend on the
 * moment of the call, and the date ones also depend on the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    public String getLastMessageDigest(String msg) {
        if (msg == null) {
            return "";
        }
        // Newlines become spaces so the digest stays on one line. The 27-character cut applies
        // after trimming, so a 30-character message gives its first 27 characters plus "...".
        String clean = msg.replace("\n", " ").trim();
        return clean.length() > 27 ? clean.substring(0, 27) + "..." : clean;
    }

    public int getAgeFromBirthday(long birthdayTime) {
        if (birthdayTime <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off while today's month and day are still before the birth month and day,
        // because this year's birthday has not come yet.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0D) {
            return "";
        }
        if (distanceMeters < 1000D) {
            // The cast truncates, so 999.9 shows as "999m". From 1000 up the value is shown in
            // kilometres with one decimal, e.g. 2340 gives "2.3km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000D);
    }

    public static String formatCharmValue(long value) {
        if (value < 1000L) {
            // Negative values show "0", 12345 gives "12.3k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    public static String formatCallDuration(int durationSeconds) {
        int safe = Math.max(durationSeconds, 0);
        // For example, 3725 seconds splits into 1 h, 2 min and 5 s and prints "1:02:05". Under an
        // hour the hour is dropped, so 125 gives "02:05", and negative input shows "00:00".
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty. A post with no text needs at least one image; a post with text
        // passes only if the trimmed text is at most 140 characters, whatever the image count.
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 140;
    }

    protected String maskPhoneNumber(String phone) {
        // Null and inputs under 7 characters come back unchanged. Otherwise the first 3 and last 4
        // characters stay, so an 11-digit number has its middle 4 replaced by asterisks.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        // The window is two minutes and inclusive: a message sent exactly 120000 ms ago can still
        // be recalled, and a send time in the future also passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    // 进度百分比，限制在 0~100 之间
    private int getLevelProgress(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range counts as complete. For example, 150 in the range 100..300
        // gives 50 * 100 / 200 = 25, with integer division rounding down.
        if (maxExp <= minExp) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, (currentExp - minExp) * 100L / (maxExp - minExp)));
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit disables the cut. The appended "..." makes the result up to
        // maxLength + 3 characters long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting toward the limit, so up to three
            // non-blank tags are joined, each trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (shown > 0) {
                result.append(", ");
            }
            result.append(tag.trim());
            shown++;
            if (shown >= 3) {
                break;
            }
        }
        return result.toString();
    }

    private String formatMessageTime(long sendTime) {
        // Elapsed time picks the bucket: under a minute, whole minutes under an hour (150 s gives
        // "2 min ago"), whole hours under a day, then month-day and time. A future time gives a
        // negative difference and so "just now".
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 19 ? clean.substring(0, 19) + "..." : clean;
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator is added only when a height comes first, so 0 cm with 60 kg gives
            // "60kg".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    protected String formatCentToYuan(long centAmount) {
        String yuanText = String.format(Locale.US, "%.2f", centAmount / 100D);
        // 1990 cents gives "19.90" and 2000 gives "20", since only an exact ".00" suffix is
        // dropped.
        if (yuanText.endsWith(".00")) {
            return yuanText.substring(0, yuanText.length() - 3);
        }
        return yuanText;
    }

    private boolean isValidPhone(String phone) {
        // matches() tests the whole string: 11 digits in all, a leading 1, then a digit from 3 to
        // 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Within one year, the day-of-year difference selects the time of day for today,
        // "yesterday" for the day before, or month-day otherwise. A post from the last day of the
        // prior year shows the full date, not "yesterday".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }
}
