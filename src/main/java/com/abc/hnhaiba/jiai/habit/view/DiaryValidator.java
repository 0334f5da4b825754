package com.abc.hnhaiba.jiai.habit.view;

import java.util.Calendar;
import java.util.Locale;

/**
 * Diary Surface > Validation Helper
 * Centralizes formatting and validation rules for posts, chats, gifts and VIP
 */
public class DiaryValidator {

    public boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Allow publish when there are images but no text content
            return imageCount > 0;
        }
        // Moments allow up to 300 trimmed characters, and null counts as empty.
        int maxLength = 300;
        return trimmed.length() <= maxLength;
    }

    /**
     * Returns the like count after the like state was toggled
     */
    private int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        // liked is the state after the toggle. Unliking never drops below 0.
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * Returns the remaining VIP days based on expire timestamp
     */
    public static int getVipRemainDays(long vipExpireTime) {
        // One day is 86,400,000 ms, which still fits in int. With the ceiling, 1 ms left gives 1
        // day, exactly one day gives 1, and one day plus 1 ms gives 2.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Use ceiling days so any remaining time within a day is counted as 1 day
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Parses user level from string and defaults to 1 when invalid
     */
    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Formats moment publish time as HH:mm, yesterday, MM-dd or yyyy-MM-dd
     */
    private String formatMomentPublishTime(long timestamp) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        // Any other calendar year shows the full date, so a post from December 31 seen on January
        // 1 shows yyyy-MM-dd, not "yesterday". A later time in the same year gives a negative
        // diffDay and falls through to MM-dd.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Truncates a nickname to the given max length
     */
    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Builds the body information text from height and weight
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // " / " is added only when both height and weight are present.
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Formats chat time as a relative label or MM-dd HH:mm
     */
    protected String getChatTimeLabel(long timeMillis) {
        // A future time gives a negative diff and shows "just now". Labels round down, so 90 s
        // shows "1 min ago" and 23 h 59 min shows "23 h ago".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(timeMillis));
        }
    }

    /**
     * Returns a single-line message digest limited to 14 characters
     */
    public String getLastMessageDigest(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Only "\n" becomes a space before trimming. Longer text keeps 14 characters plus "...",
        // 17 in all.
        String cleaned = rawContent.replace("\n", " ").trim();
        int maxLength = 14;
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...";
        }
        return cleaned;
    }

    /**
     * Compresses post time to a short label such as HH:mm or MM-dd
     */
    private String getPostTimeText(long timestamp) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * Resolves the closeness level from five score thresholds
     */
    public int resolveClosenessLevel(int score) {
        // Thresholds must stay ascending because the loop stops at the first miss. Score 100 gives
        // 2 (10 and 88 reached) and 211 gives 3.
        int[] thresholds = {10, 88, 211, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public String getConstellation(int month, int day) {
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each dayArr entry is the day in that month on which the next sign starts. A day before
        // it steps back one month, and % 12 wraps December to Capricorn: January 10 gives index 0,
        // Capricorn; January 25 gives Aquarius; December 25 gives 12 % 12 = 0, Capricorn.
        int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        if (day < dayArr[index]) {
            month--;
        }
        return constellations[month % 12];
    }

    /**
     * Returns whether more data can be loaded after the loaded size reached the page size
     */
    public static boolean canLoadMore(int loadedCount, int pageSize) {
        // A page exactly pageSize long reports more data, and a shorter page ends paging.
        if (pageSize <= 0) {
            return false;
        }
        // More data exists only when loaded size has reached the page size
        return loadedCount >= pageSize;
    }

    /**
     * Formats voice duration as mm:ss or h:mm:ss
     */
    public String formatVoiceDuration(int duration) {
        // Duration is in seconds and a negative value shows "00:00". 75 gives "01:15"; 3725 gives
        // "1:02:05", with hours unpadded.
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Calculates final price based on discount percent
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and is the share that is paid. Integer division
        // truncates, so 1999 at 80 gives 159920 / 100 = 1599.
        int safe = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safe / 100;
    }

    /**
     * Returns whether greeting is allowed again after the cooldown and daily limit
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
        // The count of 20 is checked before the 10,000 ms cooldown, so reaching it blocks greeting
        // however long ago the last one was. A lastGreetTime of 0 always passes the cooldown.
        if (greetedCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * Returns whether the VIP has expired or was never set
     */
    protected boolean isVipExpired(long vipExpireTime) {
        // A value of zero or less means never set and counts as expired. The exact current
        // millisecond still counts as active.
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Returns whether the current balance can pay for the selected gift quantity
     */
    protected boolean canAffordGift(long balance, int giftPrice, int quantity) {
        return balance >= (long) giftPrice * quantity;
    }

    /**
     * Returns whether more data exists after the loaded size reached the page size
     */
    public boolean hasMoreData(int loadedCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        return loadedCount >= pageSize;
    }
}
