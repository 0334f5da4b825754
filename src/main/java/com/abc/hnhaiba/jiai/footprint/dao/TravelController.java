/*
 * Turns raw counts, durations, prices, timestamps and strings into short display text, and checks
 * phone numbers, nicknames, membership expiry and greeting limits. The class has no fields and no
 * method calls another, so each helper can be used alone and in any order. Methods that compare
 * against System.currentTimeMillis give answers that depend on the moment they are called.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelController {

    /**
     * True only while the expiry is still ahead and at most seven days away; an already expired
     * time gives false.
     */
    public boolean needShowVipDialog(long vipExpireTime) {
        long currentTime = System.currentTimeMillis();
        long leftTime = vipExpireTime - currentTime;
        long oneDayTime = 24 * 60 * 60 * 1000L;
        return leftTime > 0 && leftTime <= 7 * oneDayTime;
    }

    private static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // From 1000 to 9999 the count is shown in thousands with one decimal, e.g. 1530 gives
        // "1.5k"; above that it is divided by 10000 with a "w" suffix, e.g. 25000 gives "2.5w".
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Zero or negative gives an empty string, and anything above 999 is capped at "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // longer text keeps 14 characters plus "...".
        String value = content.replace("\n", " ").trim();
        if (value.length() > 14) {
            return value.substring(0, 14) + "...";
        }
        return value;
    }

    private boolean checkMobileNumber(String phone) {
        // matches needs the whole string to fit: 11 digits, a leading 1, then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block further ones however long ago the last was; otherwise at
        // least 10 seconds must have passed.
        if (greetCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 10L * 1000L;
    }

    private static String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        // Uses "&" when the URL already has a query, e.g. "a.jpg" with size 200 gives
        // "a.jpg?imageView2/2/w/200"; null, empty or non-positive size returns the input
        // unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + size;
    }

    public static String buildBadgeLabel(int num) {
        if (num <= 0) {
            return "";
        }
        return num > 999 ? "999+" : String.valueOf(num);
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only after a written height, so 170 and 60 give "170cm |
            // 60kg" while 0 and 60 give "60kg".
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String formatPriceText(long priceFen) {
        String price = String.format(Locale.US, "%.2f", priceFen / 100.0);
        // A whole amount drops its ".00", so 1200 gives "12" while 1250 gives "12.50".
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen turns truncation off; a cut result is maxLen characters plus
        // "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Trimming comes first, so " ab_1 " passes; 1 to 20 ASCII letters, digits or underscores.
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Multiplying by 1f forces float division, so 7 over 2 months gives "3.5" rather than "3".
        float avg = totalCount * 1f / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected boolean hasMoreData(int currentSize, int total) {
        // A total of zero means nothing more to load, even when currentSize is also zero.
        return total > 0 && currentSize < total;
    }

    private static String formatVisitorCount(int count) {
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

    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // 3725 seconds split into 1 h, 2 min, 5 s and print as "1:02:05"; 125 seconds prints
        // "02:05"; negative input counts as zero.
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
