/*
 * Prepares chat, moment, call, gift and profile values for display: durations, publish and message
 * times, type labels, counts, prices, thumbnail URLs, conversation keys and time-window checks.
 * Methods depend only on their arguments, the system clock and the default locale and time zone.
 * There are no fields, so calls share no state and need no order.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryPresenter {
    private static String formatCallDuration(int duration) {
        int totalSecond = Math.max(duration, 0);
        // Negative input becomes 0 and prints "00:00". Below an hour, 297 seconds prints "04:57".
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int timeSecond = totalSecond % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, timeSecond);   //  "1:04:57"

        }
        return String.format(Locale.US, "%02d:%02d", minute, timeSecond);
    }

    protected int getInfoCompleteness(String nickName, String signature, String city, int photoCount) {
        int nScore = 0;
        // The nickname scores 30, signature and city 20 each, and 5 per photo up to six. A
        // nickname, a city and 2 photos score 30 + 20 + 10 = 60. Only the nickname is not trimmed.
        if (nickName != null && !nickName.isEmpty()) {
            nScore += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            nScore += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            nScore += 20;
        }
        int photoNum = Math.min(photoCount, 6);
        nScore += photoNum * 5;

        return Math.min(nScore, 100);
    }

    private static String formatVipExpireDate(long endTime) {
        if (endTime <= 0) {
            return "";
        }
        // The date is formatted in the default time zone, so the same endTime can show a different
        // date in another zone.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(endTime));
    }

    private String getUnreadBadgeText(int num) {
        if (num <= 0) {
            return "";
        }
        if (num > 99) {
            return "99+";
        }
        return String.valueOf(num);
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // A userId starting with "official_", or exactly "10001", counts as official; the match is
        // case-sensitive.
        if (userId.startsWith("official_") || "10001".equals(userId)) {
            return true;
        }
        return false;
    }

    public static String buildConversationKey(String uid, String fromId) {
        if (uid == null || fromId == null) {
            return "";
        }
        // Ordering the two ids lexicographically makes the key the same whichever side builds it:
        // ("b", "a") and ("a", "b") both give "a:b". compareTo compares chars, so "10" sorts
        // before "9".
        if (uid.compareTo(fromId) < 0) {
            return uid + ":" + fromId;
        } else {
            return fromId + ":" + uid;
        }
    }

    public long getMinuteCharge(int gCallDurSecond, int gCostPerMinute) {
        if (gCallDurSecond <= 0 || gCostPerMinute <= 0) {
            return 0;
        }

        // 把第一分钟跟其他分钟收费一样
        int carryCount = (gCallDurSecond + 59) / 60;
        return (long) carryCount * gCostPerMinute;
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar nowTime = Calendar.getInstance();
        Calendar publishTimeCal = Calendar.getInstance();
        publishTimeCal.setTimeInMillis(publishTime);
        // A different calendar year always prints the full date, so a post from December 31 read
        // on January 1 gets "yyyy-MM-dd", not "yesterday". A future date in the same year gives a
        // negative diffDays and falls to "MM-dd".
        if (nowTime.get(Calendar.YEAR) != publishTimeCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTimeCal.getTime());
        }
        int diffDays = nowTime.get(Calendar.DAY_OF_YEAR) - publishTimeCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTimeCal.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTimeCal.getTime());
        }
    }

    private int computeLikeCountAfterToggle(int current, boolean isPraise) {
        return isPraise ? current + 1 : Math.max(0, current - 1);
    }

    public String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // A future time gives a negative diff and reads "just now". Anything older than a day
        // prints a full date in the default time zone.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private static int calculateProfileCompletion(String name, String desc, String city, int pickCount) {
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 30;
        }
        if (desc != null && !desc.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        // The scoring matches getInfoCompleteness; a negative pickCount lowers the score.
        int photoNum = Math.min(pickCount, 6);
        score += photoNum * 5;
        return Math.min(score, 100);
    }


    private long getGiftCoinCost(int giftCoin, int num) {
        int assetCoin = Math.max(giftCoin, 0);
        // A negative coin value is charged as 0 and a count below 1 as one gift.
        int giftCount = Math.max(num, 1);
        return (long) assetCoin * giftCount;
    }

    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "imageView2/2/w/" + width;
    }

    private static String resolveSexLabel(String value) {
        // Null, or any value other than M or F in either case, gives "Unknown".
        return "M".equalsIgnoreCase(value) ? "Male" : "F".equalsIgnoreCase(value) ? "Female" : "Unknown";
    }


    public static String formatPriceText(long price) {
        // price is in hundredths: 1250 gives "12.50" and 1200 gives "12".
        double money = price / 100.0;
        String priceText = String.format(Locale.US, "%.2f", money);
        if (priceText.endsWith(".00")) {
            priceText = priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    public static boolean isMessageRecallable(long time) {
        long diff = System.currentTimeMillis() - time;
        long time2 = 2 * 60 * 1000;
        // Recall is allowed for a positive time up to 120000 ms ago. A future time gives a
        // negative diff and is also allowed.
        return time > 0 && diff <= time2;
    }

    private String getMessageTypeLabel(int type) {
        switch (type) {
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
        }
        return "";
    }

    public boolean shouldShowRenewTip(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        // The window here is three days. 3 * 24 * 60 * 60 * 1000 is 259200000, which fits in int.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    public String formatVisitorCount(int num) {
        if (num <= 0) {
            // Zero or a negative count prints "0", and 9999 prints "10.0k" because of float
            // rounding.
            return "0";
        }
        if (num < 1000) {
            return String.valueOf(num);
        }
        if (num < 10000) {
            return String.format(Locale.US, "%.1fk", num / 1000f);
        }
        return String.format(Locale.US, "%.1fw", num / 10000f);
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Collects every "#word" match in order, keeping only the letters, digits and underscores
        // after '#', with duplicates kept.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }
}
