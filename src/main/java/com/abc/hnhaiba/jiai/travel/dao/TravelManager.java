/*
 * Standalone display and validation helpers covering voice durations, conversation keys, nickname
 * truncation, member expiry, image resize URLs, like counts, six-digit codes, gift totals,
 * closeness levels and hashtag parsing. The class has no fields and no method calls another.
 * Checks that involve time read the clock at call time and take epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

    /**
     * Clamps negatives to zero and adds hours only when present; 3725 seconds gives "1:02:05".
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Lexicographic ordering gives the same key whichever user builds it; the two ids are joined
     * with "_".
     */
    public String buildConversationKey(String userId, String friendId) {
        if (userId == null || friendId == null) {
            return "";
        }
        if (userId.compareTo(friendId) < 0) {
            return userId + "_" + friendId;
        }
        return friendId + "_" + userId;
    }

    public static String ellipsizeNickname(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        if (maxLength <= 0 || nickName.length() <= maxLength) {
            return nickName;
        }
        return nickName.substring(0, maxLength) + "...";
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * An expiry now or in the past gives 0; otherwise partial days round up, so 25 hours left
     * gives 2.
     */
    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        // Partial days count as a whole day
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    /**
     * A non-positive expiry gives an empty string; otherwise the date is formatted as
     * year/month/day in the default zone.
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        if (maxLength <= 0 || nickName.length() <= maxLength) {
            return nickName;
        }
        return nickName.substring(0, maxLength) + "...";
    }

    /**
     * Appends a width resize parameter, joined with "&" if a query string exists and "?"
     * otherwise.
     */
    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        if (imageUrl.contains("?")) {
            return imageUrl + "&x-oss-process=image/resize,w_" + width;
        }
        return imageUrl + "?x-oss-process=image/resize,w_" + width;
    }

    /**
     * Liking adds one. Unliking subtracts one but never goes below zero, so 0 stays 0.
     */
    private int updatePraiseCount(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Requires exactly six characters, each a digit by Character.isDigit.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so price 50 with count 0 gives
     * 50. The long cast keeps large products from wrapping.
     */
    protected long calculateGiftTotal(int giftUnitPrice, int giftCount) {
        return (long) Math.max(giftUnitPrice, 0) * Math.max(giftCount, 1);
    }

    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Zero or less gives an empty string. Otherwise the format matches getPraiseText: 1500 gives
     * "1.5k" and 25000 gives "2.5w".
     */
    protected String formatVisitorCount(int count) {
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

    /**
     * Counts leading thresholds reached and stops at the first miss. A score of 300 passes 10, 87
     * and 292 and gives level 3.
     */
    public static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 87, 292, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String getPraiseText(int count) {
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
     * Flattens newlines, trims, and cuts to 15 characters plus "...".
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String plainText = content.replace("\n", " ").trim();
        if (plainText.length() > 15) {
            return plainText.substring(0, 15) + "...";
        }
        return plainText;
    }

    /**
     * Two or four images give two columns, zero or one give a single column, and other counts give
     * three.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Accepts recordings from 2 to 30 seconds, both ends inclusive.
     */
    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }

    /**
     * Collects the word after each "#" from ASCII letters, digits and underscore; "a #b c #d_1"
     * gives "b" and "d_1".
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }
}
