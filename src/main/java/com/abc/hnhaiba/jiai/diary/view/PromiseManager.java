/*
 * Formats counts, distances, prices, durations, times and labels for display, and checks a few
 * limits: greeting cooldown, nickname shape and the message recall window. The class has no
 * fields. Each method works only from its arguments and, for the time checks, from
 * System.currentTimeMillis at the moment of the call, so results can change for the same input.
 */
package com.abc.hnhaiba.jiai.diary.view;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {
    private String formatWealthValue(long wealthValue) {
        // Negatives print "0"; 1500 gives "1.5k" and 2300000 gives "2.3m", always with a dot
        // because US locale is forced.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long diffMillis = vipExpireTime - System.currentTimeMillis();
        // Expired gives 0; 25 hours left rounds up to 2 days.
        if (diffMillis <= 0) {
            return 0;
        }
        // A started day counts as a whole day
        return (int) ((diffMillis + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        // Below 1 km the metres are truncated, so 999.9 gives "999m"; 1500 gives "1.5km". Negative
        // distances give "".
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static long calculateGiftTotal(int price, int count) {
        // A price below 0 becomes 0 and a count below 1 becomes 1, multiplied in long: (50, 0)
        // gives 50.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private boolean isSystemConversation(@Nullable String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // A match needs the "sys_" prefix or that exact id; null or empty is never a system id.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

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

    public String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Under 10 minutes counts as online here, and so does a future time; 125 minutes gives
        // "Active 2 h ago", and 1440 or more gives "Offline".
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    private String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Uses float division with one decimal: 2500 gives "2.5k", and from 10000 the value is
            // divided by 10000 with suffix "w", so 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    protected String formatPriceText(long priceFen) {
        // The amount is in hundredths: 1250 gives "12.50" and 1200 gives "12" once ".00" is cut;
        // other trailing zeros stay.
        String text = String.format(Locale.US, "%.2f", priceFen / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public String appendImageResizeParam(@Nullable String imgUrl, int width) {
        if (imgUrl == null || imgUrl.isEmpty()) {
            // Null or empty urls are returned as they are, null included, and a non-positive width
            // adds nothing.
            return imgUrl;
        }
        if (width <= 0) {
            return imgUrl;
        }
        // "x.jpg" with width 200 becomes "x.jpg?imageView2/2/w/200"; an existing query gets "&"
        // instead.
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "imageView2/2/w/" + width;
    }

    private static String resolveVipBadge(int vipType) {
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

    private String formatCommentCount(int count) {
        if (count <= 0) {
            // Zero or less gives "" here, where getPraiseText gives "0".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int sentCount) {
        // Ten sends block further greetings; below that, 30 seconds must pass since lastGreetTime.
        if (sentCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    public static String formatMessageTime(long timestamp) {
        long diffMillis = System.currentTimeMillis() - timestamp;
        if (diffMillis < 60 * 1000) {
            return "just now";
        }
        if (diffMillis < 60 * 60 * 1000) {
            return diffMillis / (60 * 1000) + " min ago";
        }
        if (diffMillis < 24 * 60 * 60 * 1000) {
            return diffMillis / (60 * 60 * 1000) + " h ago";
        }
        // After a day only the date is shown, in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the following sign within each month
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's boundary keep its index, later ones take the next; December 25
        // reaches 12, wrapped to 0, Capricorn.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public static String formatCallDuration(int durationSec) {
        int safeDuration = Math.max(durationSec, 0);
        // 3725 seconds splits into 1 h, 2 min and 5 s and prints "1:02:05"; under an hour, 65
        // prints "01:05". Negatives count as 0.
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String joinProfileTags(@Nullable String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and the rest trimmed and joined with " / ", stopping
            // after four kept tags.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private static boolean checkNicknameLegal(@Nullable String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches needs the whole trimmed text to be ASCII letters, digits or underscore, 2 to 12
        // characters; spaces at the edges are trimmed away first, so " ab " passes.
        return trimmed.length() >= 2
                && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // Non-positive times are refused; otherwise the message must be at most two minutes old,
        // the bound included.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 100 and above collapse to "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }
}
