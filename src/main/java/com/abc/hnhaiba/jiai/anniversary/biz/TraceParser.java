/*
 * Formats counts, prices, times and nicknames for display, and checks user input such as
 * nicknames, phone numbers and post content. The class holds no fields, so each method depends
 * only on its arguments, plus the system clock for the time-based ones. Number formatting uses
 * Locale.US so decimals always use a dot. Dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {

    /**
     * Values below 1000 are shown as is, with negatives shown as "0". Then thousands and millions
     * get one decimal: 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    private String formatWealthValue(long coin) {
        if (coin < 1000L) {
            return String.valueOf(Math.max(coin, 0L));
        }
        if (coin < 1000000L) {
            return String.format(Locale.US, "%.1fk", coin / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", coin / 1000000.0);
    }

    /**
     * After trimming, the name must be 2 to 16 ASCII letters, digits or underscores. A space
     * inside the name fails.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Round partial days up
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    /**
     * True only when expiry lies within the next 24 hours and has not yet passed.
     */
    private boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * A non-positive maxLength means no limit. When a name is cut, "..." is added, so the result
     * is 3 characters longer than maxLength.
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Started minutes are billed in full
        long minutes = (durationSeconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * Blank or unparsable input gives 0.
     */
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatCharmValue(long coin) {
        if (coin < 1000L) {
            return String.valueOf(Math.max(coin, 0L));
        }
        if (coin < 1000000L) {
            return String.format(Locale.US, "%.1fk", coin / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", coin / 1000000.0);
    }

    /**
     * After trimming, the name must be 1 to 12 ASCII letters, digits or underscores.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1
                && value.length() <= 12
                && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 1999 cents gives "19.99", 2000 gives "20" once ".00" is removed, and 2050 keeps "20.50".
     */
    private String formatPriceText(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    public int updatePraiseCount(int current, boolean isPraised) {
        if (isPraised) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    private String ellipsizeNickname(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * Whitespace-only text is valid only when there are images. Any other text must be at most 140
     * characters after trimming, whatever the image count.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * Puts the two ids in lexicographic order so both users get the same id: ("b", "a") and ("a",
     * "b") both give "a-b".
     */
    public String getPrivateChatId(String myUid, String targetUid) {
        if (myUid == null || targetUid == null) {
            return "";
        }
        return myUid.compareTo(targetUid) < 0
                ? myUid + "-" + targetUid
                : targetUid + "-" + myUid;
    }

    /**
     * Null, empty or non-positive input returns the URL unchanged, including null.
     */
    public static String appendImageResizeParam(String imageUrl, int targetSize) {
        if (imageUrl == null || imageUrl.isEmpty() || targetSize <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + targetSize;
    }

    /**
     * A future timestamp gives a negative diff and shows "just now". Integer division rounds down,
     * so 119 seconds shows "1 min ago".
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 1500 gives "1.5k" and 25,000 gives "2.5w", using ten-thousand units above 9999.
     */
    private static String formatLikeCount(int count) {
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

    /**
     * Only ASCII letters, digits and underscores count after '#'. "#fun,#go" gives ["fun", "go"],
     * repeats are kept, and a lone '#' is ignored.
     */
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * True only when limit is positive and offset has reached it.
     */
    private boolean canLoadMore(int offset, int limit) {
        return limit > 0 && offset >= limit;
    }
}
