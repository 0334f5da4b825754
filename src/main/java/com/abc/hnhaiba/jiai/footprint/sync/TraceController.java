/*
 * Helpers for badge labels, post checks, VIP renewal and remaining days, chat ids and time labels,
 * hashtag parsing, SMS code checks, closeness levels and gift cost. The class holds no fields and
 * its methods do not call each other. Results depend only on the arguments and, for time-based
 * methods, the current clock or calendar. Limits differ from the sibling classes here: posts allow
 * 140 characters, voice clips 1 to 30 seconds, and chat ids join with a colon.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceController {

    protected String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) return "";
        // Counts above 999 become "999+".
        if (badgeCount > 999) return "999+";
        return String.valueOf(badgeCount);
    }

    public boolean isMomentContentValid(String text, int mediaCount) {
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) return mediaCount > 0;
        // Blank text passes only with media attached. Trimmed text passes at up to 140 characters.
        return content.length() <= 140;
    }

    public boolean shouldShowRenewTip(long vipEndTime) {
        long diffMs = vipEndTime - System.currentTimeMillis();
        // True only when the end time is in the future and at most 259,200,000 ms away, which is 3
        // days.
        return diffMs > 0 && diffMs <= 3L * 24 * 3600 * 1000;
    }

    private static String getChatTimeLabel(long lastTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        // The int literal 24 * 3600000 is 86,400,000, which fits in an int. It widens to long when
        // compared with diff.
        if (diff < 24 * 3600000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastTime));
    }

    public int parseUserLevel(String levelStr) {
        // Null, blank or non-numeric input falls back to 1. Whitespace is trimmed, so " 7 " gives
        // 7, and 0 or negative numbers come back as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private int getVipRemainDays(long vipEndTime) {
        long diffMs = vipEndTime - System.currentTimeMillis();
        if (diffMs <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds a partial day up to a whole day.
        return (int) ((diffMs + 24L * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    protected int updatePraiseCount(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // The ids are sorted so both users derive the same key, joined here with ':'.
        return userA.compareTo(userB) < 0
                ? userA + ":" + userB
                : userB + ":" + userA;
    }

    private String getPostTimeText(long milliseconds) {
        // Both calendars use the default time zone. Only target is moved to the post time.
        Calendar target = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        target.setTimeInMillis(milliseconds);

        // A post from another calendar year shows the full date, even if it was only yesterday
        // across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat fullFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullFmt.format(target.getTime());
        }

        // This is the day-of-year difference within one year. 0 shows the time and 1 shows
        // "yesterday". Any other value, including a negative one from a future post, shows month
        // and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public static boolean checkSmsCode(String smsCode) {
        // Exactly 4 characters are required, each accepted by Character.isDigit, which also
        // accepts Unicode digits beyond 0-9.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getLastMessageDigest(String rawMessage) {
        if (rawMessage == null) return "";
        // Newlines become spaces before trimming. Text over 16 characters keeps its first 16 plus
        // "...", so the result is 19 characters long.
        String content = rawMessage.replace("\n", " ").trim();
        if (content.length() > 16) return content.substring(0, 16) + "...";
        return content;
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topicList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    protected int resolveClosenessLevel(int closenessValue) {
        // Thresholds are counted from the lowest, stopping at the first one missed. 100 clears 10
        // and 62 but not 233, giving 2. Below 10 gives 0, and 1314 or more gives 5.
        int[] levelThresholds = {10, 62, 233, 520, 1314};
        int level = 0;
        for (int idx = 0; idx < levelThresholds.length; idx++) {
            if (closenessValue >= levelThresholds[idx]) {
                level++;
            } else break;
        }
        return level;
    }

    public static String getMemberExpireText(long expireAt) {
        if (expireAt <= 0L) return "";
        String dateFormat = "yyyy.MM.dd";
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return "Expire: " + formatter.format(new Date(expireAt));
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private long getGiftCoinCost(int giftCount, int giftPrice) {
        // A negative count becomes 0 and a price below 1 becomes 1. The cast to long before
        // multiplying keeps the product out of int overflow.
        int validCount = Math.max(giftCount, 0);
        int validPrice = Math.max(giftPrice, 1);
        return (long) validCount * validPrice;
    }

    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static boolean canLoadMore(int loadedSize, int totalCount) {
        // False when the total is 0 or less. Otherwise true while fewer items are loaded than the
        // total.
        return totalCount > 0 && loadedSize < totalCount;
    }

    private static boolean isVoiceDurationValid(long millis) {
        // Accepts 1,000 to 30,000 ms, both ends included.
        if (millis < 1000L) return false;
        return millis <= 30000L;
    }
}
