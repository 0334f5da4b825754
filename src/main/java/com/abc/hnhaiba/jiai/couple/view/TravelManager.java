/*
 * Gathers stateless formatting and validation helpers for display. They check gift affordability,
 * build URL query parameters, shorten and validate nicknames, and produce time and duration text.
 * They also convert cents to yuan, extract hashtags, abbreviate counts and look up threshold
 * levels. Methods share no fields and do not call each other. Time-based methods read
 * System.currentTimeMillis or Calendar.getInstance on every call, so their results move with the
 * clock and default time zone. Dates use SimpleDateFormat with the default locale, while numeric
 * text is fixed to Locale.US.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

    private boolean canAffordGift(long balance, int price, int count) {
        // The price is widened to long before multiplying, so price times count cannot overflow
        // int.
        return balance >= (long) price * count;
    }

    public String appendImageResizeParam(String imageUrl, int maxSize) {
        // Null, empty or non-positive sizes return the URL unchanged. Otherwise the resize path is
        // appended as a query parameter after ? or &.
        if (imageUrl == null || imageUrl.isEmpty() || maxSize <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + maxSize;
    }

    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen disables truncation. Otherwise the first maxLen characters plus
        // ... are kept, so abcdef with 4 gives abcd...
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    public String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The code goes into a from parameter, joined with ? or & as needed. Example: x?a=1 with
        // code k gives x?a=1&from=k.
        return baseUrl + separator + "from=" + shareCode;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including 120000 ms after sending, and non-positive send
        // times never qualify.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    private static String getGenderText(String gender) {
        // Matching ignores case. A null gender falls through to Unknown, because equalsIgnoreCase
        // returns false for null.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        // Gives progress through the level range as a truncated, clamped percent. Example: exp 150
        // in 100..300 gives 50 * 100 / 200 = 25. Values below the start give 0 and values past the
        // end give 100. An empty or inverted range reports 100.
        long percent = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected String formatCentToYuan(long cent) {
        // Cents become yuan with two decimals, and whole amounts drop .00. Example: 1200 gives 12,
        // but 1250 gives 12.50.
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        // A different calendar year shows the full date. Within the same year the day-of-year
        // difference decides: 0 shows HH:mm, 1 shows yesterday, and anything else shows MM-dd,
        // including later dates in the same year.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishCalendar.getTime());
        }
        int dayInterval = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayInterval == 0) {
            SimpleDateFormat dayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return dayFormat.format(publishCalendar.getTime());
        } else if (dayInterval == 1) {
            return "yesterday";
        }
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthFormat.format(publishCalendar.getTime());
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures ASCII letters, digits and underscores after #, stopping at any other character.
        // Example: "#go_2 fun!" gives go_2. Duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimNickname = nickname.trim();
        // The trimmed length must be 1 to 12, and the trimmed text may hold only ASCII letters,
        // digits and underscores, so inner spaces fail.
        if (trimNickname.length() < 1 || trimNickname.length() > 12) {
            return false;
        }
        return trimNickname.matches("[A-Za-z0-9_]+");
    }

    public static int getIntimacyLevel(int totalIntimacy) {
        // Counts thresholds reached in ascending order. Example: 100 reaches 10 and 89 but not
        // 279, giving 2. The result is always 0 to 5.
        int[] thresholds = {10, 89, 279, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            if (totalIntimacy >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int getVipPackagePrice(int originPrice, int discountPercent) {
        // The percent is limited to 0..100 and the result truncated: 199 at 50 gives 99.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public String formatConversationTime(long ts) {
        long now = System.currentTimeMillis();
        long intervalMillis = now - ts;
        // Text is chosen by elapsed time: "just now" under a minute, whole minutes under an hour
        // (150000 ms gives 2 min ago), whole hours under a day, then an MM/dd HH:mm date. A future
        // ts gives a negative interval and so "just now".
        if (intervalMillis < 60 * 1000L) {
            return "just now";
        } else if (intervalMillis < 60 * 60 * 1000) {
            return (intervalMillis / (60 * 1000)) + " min ago";
        } else if (intervalMillis < 24 * 60 * 60 * 1000L) {
            return (intervalMillis / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(ts));
        }
    }

    public static int resolveClosenessLevel(int totalIntimacy) {
        // Uses the same counting loop as the other level lookups but with its own thresholds.
        // Example: 224 gives 3 and 223 gives 2.
        int[] thresholds = {10, 95, 224, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            if (totalIntimacy >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String getPraiseText(int count) {
        // Zero and negatives show 0. Values from 1000 to 9999 show thousands with one decimal
        // (1234 gives 1.2k), and 9999 rounds up to 10.0k. Larger values show ten-thousands with a
        // w suffix, so 25000 gives 2.5w.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatCallDuration(int seconds) {
        // Negative seconds are treated as 0, and hours appear only when nonzero. Example: 3725
        // gives 1:02:05 and 125 gives 02:05.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    public static boolean isValidVerifyCode(String verifyCode) {
        // Accepts exactly four characters, each passing Character.isDigit.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int parseGiftCount(String giftCountText) {
        // Blank or non-numeric text gives 0, and a parsed negative is returned unchanged.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives empty text. Otherwise the date is formatted in the default
        // time zone after an Expire: prefix.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

}
