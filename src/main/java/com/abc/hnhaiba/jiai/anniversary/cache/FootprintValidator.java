/*
 * Checks membership, greeting and post limits and turns user data into display strings, tags,
 * percentages and chat ids. The class holds no state, and its methods neither call each other nor
 * depend on call order. Checks such as expiry, renew tips, cooldowns and relative times read
 * System.currentTimeMillis() on each call, so the same arguments can give a different answer
 * later. Numeric text uses Locale.US, while the date pattern follows the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintValidator {

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only while expiry lies in the next 24 hours; already expired memberships give
        // false.
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Ten greetings a day block further ones; below that, 30 seconds must have passed since
        // the last.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    public boolean isMemberExpired(long memberExpireTime) {
        // A non-positive time counts as never having had membership; an expiry equal to the
        // current millisecond is not yet expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    public static int resolveClosenessLevel(int closenessValue) {
        int[] levelThresholdValues = {10, 68, 281, 520, 1314};
        int currentLevel = 0;
        // Counts consecutive thresholds reached, stopping at the first miss, so 300 gives 3 and 10
        // gives 1; the result is 0 to 5.
        for (int levelThresholdValue : levelThresholdValues) {
            if (closenessValue >= levelThresholdValue) {
                currentLevel++;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    public static boolean checkPostContent(String title, int imageCount) {
        String safeTitle = title == null ? "" : title.trim();
        // Blank titles pass only with at least one image; otherwise the trimmed title may hold up
        // to 140 characters.
        if (safeTitle.isEmpty()) {
            return imageCount > 0;
        }
        return safeTitle.length() <= 140;
    }

    private String formatFansCount(int fansCount) {
        // Non-positive counts show "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        // Character.isDigit also accepts digits from non-Latin scripts.
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatLastActiveTime(long lastSyncTime) {
        long diffMinutes = (System.currentTimeMillis() - lastSyncTime) / (60 * 1000);
        // Minutes come from integer division, so 150 minutes reads "Active 2 h ago"; under 3
        // minutes, including future times, reads "Online".
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    private static String formatMessageTime(long timeStamp) {
        // A future timestamp gives a negative difference and so "just now"; past one day the
        // month, day and time are printed.
        long diff = System.currentTimeMillis() - timeStamp;

        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }

        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeStamp));
    }

    private long calculateGiftTotal(int giftCount, int unitPrice) {
        // The long cast comes before the multiply so large counts cannot overflow int; price is
        // floored at 1, count at 0.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        // Group 1 excludes the '#', so "#fun #go_2" gives {"fun", "go_2"}; repeats are kept in
        // order.
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }

    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values print as "0"; 1500 gives "1.5k", 2500000 gives "2.5m".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    protected String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            // Meters are truncated, so 850.7 gives "850m"; 1234 gives "1.2km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private String trimMessagePreview(String value) {
        if (value == null) {
            return "";
        }
        // Only "\n" becomes a space, and trimming happens before the length check; a 20-character
        // message shows its first 16 characters plus "...".
        String normalized = value.replace("\n", " ").trim();
        if (normalized.length() > 16) {
            return normalized.substring(0, 16) + "...";
        }
        return normalized;
    }

    private int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        // A zero or reversed range returns 100 rather than dividing by zero.
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        // Multiplying before dividing keeps precision: 150 in a range from 100 to 300 gives 25,
        // and the result is clamped to 0 to 100.
        long progress = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String getGenderText(String gender) {
        // equalsIgnoreCase is false for null, so null gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public String getPrivateChatId(String myUid, String otherUid) {
        if (myUid == null || otherUid == null) {
            return "";
        }
        // Order the ids so both participants get the same chat id.
        if (myUid.compareTo(otherUid) < 0) {
            // The ordering is lexicographic, so "u2" and "u10" give "u10_u2".
            return myUid + "_" + otherUid;
        }
        return otherUid + "_" + myUid;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        // A character outside ASCII letters, digits and underscore ends a tag, so "#go-now" yields
        // "go".
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }

    private String formatDisplayPhone(String phone) {
        // "13812345678" becomes "138****5678"; null and values under seven characters pass through
        // unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatLikeCount(int likeCount) {
        // Non-positive counts give an empty string; 1500 gives "1.5k", 25000 gives "2.5w".
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

}
