/*
 * Display and rule helpers for conversation and post times, last-active status, gift
 * affordability, SMS codes, profile completion, age, unread badges, nickname and preview
 * truncation, intimacy and VIP levels, level progress and paging. The methods are independent and
 * share no state. The time-based ones read the system clock and the default time zone and locale
 * on every call.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    private boolean isVipExpired(long expireAt) {
        // Non-positive expiry counts as expired. An expiry exactly equal to now is not yet
        // expired, because the comparison is strict.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * Same relative labels as formatConversationTime, but entries older than a day show month, day
     * and time with no year.
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * Days are compared by day-of-year within the same calendar year. Posts from earlier years
     * show the full date, today shows HH:mm, one day back shows "yesterday", and other days show
     * MM-dd. A future post in the same year gives negative days and also shows MM-dd.
     */
    public String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Under 3 minutes counts as "Online". Longer gaps are floored to whole minutes, then whole
     * hours, then "Offline" after a day.
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 3) {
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

    protected boolean canAffordGift(long currentCoin, int giftPrice, int count) {
        // The long cast keeps giftPrice * count from overflowing int before the comparison.
        long total = (long) giftPrice * count;
        return currentCoin >= total;
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit.
     */
    public boolean checkSmsCode(String inputCode) {
        if (inputCode == null || inputCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Weights are 30 for the nickname, 20 for the avatar and 20 for the signature, plus 5 per
     * photo up to 6 photos, for at most 100. The nickname is checked without trimming, so a
     * whitespace-only nickname still scores. For example, nickname and avatar with 2 photos gives
     * 30 + 20 + 10 = 60. A negative photoCount lowers the score.
     */
    public static int calculateProfileCompletion(String nickname,
                                                 String avatar,
                                                 String signature,
                                                 int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Subtracts one from the year difference when this year's birth month and day are still ahead.
     * Future dates clamp to 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+", and zero or negatives give an empty string.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * A non-positive maxLength disables truncation. Otherwise the name is cut to maxLength
     * characters and "..." is added.
     */
    protected String limitNicknameLength(String nickname, int maxLength) {

        if (nickname == null) {

            return "";
        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {

            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Thresholds ascend and the loop stops at the first one not reached, so the level is how many
     * consecutive thresholds exp meets. For example, 300 meets 10, 51 and 222 but not 520, giving
     * 3. The highest level is 5.
     */
    private static int getIntimacyLevel(int exp) {
        int level = 0;
        int[] require = {10, 51, 222, 520, 1314};
        for (int i = 0; i < 5; i++) {
            if (exp >= require[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * "VIP" for 1, "SVIP" for 2, and "SVIP" plus the number from 3 up. Non-positive levels give an
     * empty string.
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String content = rawContent.replace("\n", " ").trim();
        // Newlines are flattened and the string is trimmed first, then text longer than 20
        // characters is cut to 20 plus "...".
        return content.length() > 20 ? content.substring(0, 20) + "..." : content;
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        // Same flattening as buildNotificationContent, but with a 24-character limit.
        return cleaned.length() > 24 ? cleaned.substring(0, 24) + "..." : cleaned;
    }

    /**
     * Skips null and blank tags, trims the rest, joins with ", " and keeps at most five.
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, and the product is computed in
     * long.
     */
    protected long getGiftCoinCost(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * Gives the whole-percent position of currentCharm between the two level floors, truncated and
     * clamped to 0..100. For example, 150 between 100 and 300 gives 50 * 100 / 200 = 25. Values
     * below the current floor give 0, and a next floor at or below the current floor gives 100.
     */
    public static int getLevelProgress(long currentCharm,
                                       long currentLevelMinCharm,
                                       long nextLevelMinCharm) {
        if (nextLevelMinCharm <= currentLevelMinCharm) {
            return 100;
        }
        long denominator = nextLevelMinCharm - currentLevelMinCharm;
        long numerator = currentCharm - currentLevelMinCharm;
        long progress = numerator * 100L / denominator;
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /**
     * No further pages when total is non-positive or everything is already loaded.
     */
    protected boolean canLoadMore(int loadedSize, int total) {
        return total > 0 && loadedSize < total;
    }

    public boolean isBalanceEnough(long currentMoneyCents, int price, int count) {
        return currentMoneyCents >= (long) price * count;
    }

}
