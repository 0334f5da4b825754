/*
 * Formats badge, wealth, body, time and URL text and checks gift, code, phone, recall and greeting
 * rules. The class has no fields and its methods never call one another. Time-based results read
 * System.currentTimeMillis or a default-time-zone calendar at call time, so repeated calls can
 * differ.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Negative values show "0". From 1000 the value is in thousands with "k", so 1500 gives
     * "1.5k". From a million it is in millions with "m", so 2500000 gives "2.5m".
     */
    public static String formatWealthValue(long coin) {
        if (coin < 1000) {
            return String.valueOf(Math.max(coin, 0));
        }
        if (coin < 1000 * 1000L) {
            return String.format(Locale.US, "%.1fk", coin / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", coin / (1000.0 * 1000.0));
    }

    public static boolean canAffordGift(long coinBalance, int giftFee, int giftCount) {
        // The cast multiplies in long, so a large fee times count does not wrap. A count of 0
        // costs 0, so any non-negative balance passes.
        return coinBalance >= (long) giftFee * giftCount;
    }

    /**
     * Only positive values appear, joined with " / " when both are present.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Exactly 4 characters, each accepted by Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private boolean checkSmsCode(String code) {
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

    private String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Under 5 minutes reads "Online". Minutes are floored from the elapsed milliseconds.
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 30 seconds inclusive, given in milliseconds.
        return durationMs >= 1 * 1000 && durationMs <= 30 * 1000;
    }

    private boolean checkMobileNumber(String phone) {
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry always counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Example: 59 gives "00:59" and 3661 gives "1:01:01". Negative values show "00:00".
     */
    private static String formatCallDuration(int callSeconds) {
        int safeValue = Math.max(callSeconds, 0);
        int hour = safeValue / 3600;
        int min = (safeValue % 3600) / 60;
        int sec = safeValue % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    public static boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        // The window is two minutes (120000 ms), and a future time also passes.
        return System.currentTimeMillis() - createTime <= 2 * 60 * 1000L;
    }

    protected String calculateMonthlyAverage(int totalAmount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division to one decimal: 100 over 3 months gives "33.3".
        return String.format(Locale.US, "%.1f", (float) totalAmount / monthCount);
    }

    private static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Refused from 5 greetings on. Otherwise at least 10 seconds must have passed, so a
        // lastGreetTime of 0 passes at once.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    public boolean isValidVerifyCode(String code) {
        // Same digit rule as the 4-character SMS check, but with exactly 6 characters.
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

    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses "&" when the URL already has a query, so "a.jpg" with width 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200".
        String flag = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + flag + "x-oss-process=image/resize,w_" + width;
    }

    public String buildThumbnailUrl(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Example: "a.jpg?v=1" with width 300 gives "a.jpg?v=1&imageView2/2/w/300".
        String flag = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + flag + "imageView2/2/w/" + targetWidth;
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        // Newlines become spaces. Text longer than 15 characters is cut to 15 plus "...".
        return trimmed.length() > 15 ? trimmed.substring(0, 15) + "..." : trimmed;
    }

    protected String formatConversationTime(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // From a day old, the text is the full "yyyy-MM-dd" date.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(msgTime));
    }

    protected int updatePraiseCount(int momentPraiseCount, boolean isPraised) {
        if (isPraised) {
            // The count drops by one but never below 0.
            return momentPraiseCount + 1;
        } else {
            return Math.max(0, momentPraiseCount - 1);
        }
    }

    public String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar create = Calendar.getInstance();
        create.setTimeInMillis(createTime);

        // The year is compared first, so a time from December 31 seen on January 1 shows its full
        // date rather than "yesterday".
        if (now.get(Calendar.YEAR) != create.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(create.getTime());
        }

        // Difference in day-of-year in the default time zone. A future time in the same year gives
        // a negative value and falls through to "MM-dd".
        int day = now.get(Calendar.DAY_OF_YEAR) - create.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(create.getTime());
        }
        if (day == 1) {
            return "yesterday";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return formatter.format(create.getTime());
    }

}
