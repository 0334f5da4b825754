package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    // BLOCK 1: Resolve zodiac sign name from month/day input.
    public String getConstellation(int month, int day) {
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Before boundaries[month - 1] the date falls in signs[month - 1], and from that day on in
        // signs[month]. For example, Jan 19 is Capricorn and Jan 20 is Aquarius.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = day < boundaries[month - 1] ? month - 1 : month;
        // % 12 wraps index 12 (Dec 22 onward) back to Capricorn.
        return signs[idx % 12];
    }

    // BLOCK 2: Format price from cents to display text.
    public static String formatPriceText(long priceCents) {
        String yuan = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    // BLOCK 3: Calculate call charge by started minutes and per-minute rate.
    public static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Rounds up to started minutes: 61 s is 2 minutes, so at a rate of 10 the charge is 20.
        int minutes = (seconds + 59) / 60;
        // Cast to long before multiplying so large rates cannot overflow int.
        return (long) minutes * pricePerMinute;
    }

    // BLOCK 4: Detect system conversation by conversation id.
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The fixed id here is "10001", while DiaryParser.isSystemConversation uses "10000".
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    // BLOCK 5: Join selected tags into profile tag text.
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null entries are skipped and do not count toward the limit of five.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after the fifth non-blank tag; any later tags are dropped.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    // BLOCK 6: Calculate gift total coins from count and unit price.
    private long calculateGiftTotal(int qty, int price) {
        // A negative quantity gives 0, and a price below 1 counts as 1, so quantity 3 at price 0
        // costs 3.
        return (long) Math.max(qty, 0) * Math.max(price, 1);
    }

    // BLOCK 7: Convert message type code to conversation list digest text.
    private String resolveMessageDigest(int messageType) {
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
            // Unknown types, 0 included, give an empty digest.
            default:
                return "";
        }
    }

    // BLOCK 8: Trim message preview text to fixed character length.
    public static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String normalized = text.replace("\n", " ").trim();
        // Keeps 25 characters, against 17 in DiaryManager.trimMessagePreview.
        if (normalized.length() > 25) {
            return normalized.substring(0, 25) + "...";
        }
        return normalized;
    }

    // BLOCK 9: Format VIP expire timestamp into yyyy-MM-dd label.
    public static String formatVipExpireDate(long expireTime) {
        // A non-positive expiry returns "" with no "Expire:" prefix.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + formatter.format(new Date(expireTime));
    }

    // BLOCK 10: Calculate remaining VIP days by expire timestamp.
    private int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division counts any part day as a whole day: 1 ms left gives 1.
        return (int) ((diff + (24 * 60 * 60 * 1000L - 1)) / (24 * 60 * 60 * 1000L));
    }

    // BLOCK 11: Check whether membership is expired by expire timestamp.
    private static boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    // BLOCK 12: Calculate gift total coins from quantity and price.
    protected long getGiftCoinCost(int qty, int price) {
        // Same clamping as calculateGiftTotal: a negative quantity gives 0, and a price below 1
        // counts as 1.
        return (long) Math.max(qty, 0) * Math.max(price, 1);
    }

    // BLOCK 13: Build height and weight display text.
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    // BLOCK 14: Convert active timestamp into relative last-active text.
    private static String formatLastActiveTime(long activeTime) {
        long diff = System.currentTimeMillis() - activeTime;
        long minutes = diff / (60 * 1000L);
        // Online lasts 10 minutes here, against 3 in DiaryManager and DiaryParser.
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // BLOCK 15: Validate nickname length and allowed characters.
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are allowed but inner spaces
        // fail the pattern below.
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // BLOCK 16: Extract topic tags prefixed by # symbols.
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // BLOCK 17: Calculate monthly average value with one decimal place.
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // BLOCK 18: Format wealth value in compact k/m unit text.
    public String formatWealthValue(long value) {
        // Negative values print as "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // One decimal in thousands, so 1500 gives "1.5k".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    // BLOCK 19: Append OSS image resize query parameter.
    private String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    // BLOCK 20: Convert publish timestamp into relative post time text.
    protected String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar postD = Calendar.getInstance();
        postD.setTimeInMillis(postTime);
        if (today.get(Calendar.YEAR) != postD.get(Calendar.YEAR)) {
            // A different calendar year always gives the full date, even for the day before 1 Jan.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(postD.getTime());
        }
        int day1 = today.get(Calendar.DAY_OF_YEAR);
        int day2 = postD.get(Calendar.DAY_OF_YEAR);
        // The day-of-year difference is only compared within one year. Future posts fall through
        // to MM-dd.
        if (day1 - day2 == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(postD.getTime());
        }
        if (day1 - day2 == 1) {
            return "yesterday";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return formatter.format(postD.getTime());
    }

}
