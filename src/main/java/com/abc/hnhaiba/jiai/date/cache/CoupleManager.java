/*
 * Gathers independent, stateless helpers for level progress, VIP days, counts, post and chat
 * times, body info, gift affordability, phone checks, distances, discounts, notification text and
 * thumbnail links. The time-based methods read the system clock and format dates with the default
 * locale and time zone. Decimal output uses Locale.US, so the separator stays a dot on every
 * device.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {
    public static int getLevelProgress(long exp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        // exp 250 in a 200–400 band gives 50*100/200 = 25. An empty or inverted band returns 100
        // before this division is reached.
        long percent = ((exp - levelMin) * 100L) / (levelMax - levelMin);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    private int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        // Adding one day minus 1 ms rounds up, so any partial day counts as a whole one: 90
        // minutes left gives 1.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    public String formatVisitorCount(int visitCount) {
        if (visitCount <= 0) {
            return "0";
        }
        if (visitCount < 1000) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitCount / 1000f);
        }
        // 12345 visits give "1.2w"; counts from 1000 to 9999 give thousands with a "k" suffix.
        return String.format(Locale.US, "%.1fw", visitCount / 10000f);
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A different calendar year always gives the full date, even for a post from 31 December
        // read on 1 January.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // DAY_OF_YEAR differences only mean something within one year, which the check above
        // ensures. A future time in the same year gives a negative value and falls through to
        // month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                // Writes " | " only between height and weight: both give "170cm | 60kg", one alone
                // has no separator.
                sb.append(" | ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    private boolean canAffordGift(long goldBalance, int giftPrice, int count) {
        // The long cast keeps price times count from overflowing int.
        return goldBalance >= (long) giftPrice * count;
    }

    private static boolean checkMobileNumber(String mobile) {
        // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean shouldShowTimeDivider(long prevSendTime, long currentSendTime) {
        if (prevSendTime <= 0) {
            return true;
        }
        // A previous time of zero or less always shows a divider. Otherwise the absolute gap must
        // exceed 10 minutes.
        return Math.abs(currentSendTime - prevSendTime) > 10 * 60 * 1000L;
    }

    private static String formatConversationTime(long lastMsgTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastMsgTime;
        // These int products stay within int range (86,400,000 ms for a day), so comparing them to
        // the long diff is exact. A future time gives "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastMsgTime));
    }

    public String formatDistance(double distance) {
        // Negative distances give empty text.
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Below 1000 the fraction is cut off, so 999.9 gives "999m"; 1234 gives "1.2km" below.
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                // Joins up to four non-blank trimmed tags with " | ".
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    public static int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is clamped to 0–100 and the division comes after the multiplication: 999 at 85
        // gives 84915/100 = 849.
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String clean = rawContent.replace("\n", " ").trim();
        // Keeps 21 characters plus "...", 24 at most, after turning newlines into spaces.
        if (clean.length() > 21) {
            return clean.substring(0, 21) + "...";
        }
        return clean;
    }

    protected int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) {
            // Null, blank or unparsable text gives 1. A parsed "0" or "-3" is returned as it is.
            return 1;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        // Minutes are cut to whole numbers. Under 3 minutes, including a future time, reads
        // "Online"; a day or more reads "Offline".
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (diff < 3) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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

    // Appends an OSS resize parameter limiting the image width.
    private static String buildThumbnailUrl(String imageUrl, int width) {
        // Null, an empty URL or a width of zero or less returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    private static String formatFansCount(int fansCount) {
        // Zero or negative counts give empty text rather than "0".
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }
}
