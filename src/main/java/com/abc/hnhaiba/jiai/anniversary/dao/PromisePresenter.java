/*
 * Provides stateless helpers for chat and post display: relative and calendar time labels, call
 * and gift costs, cent amounts as decimal text, message previews, phone masking, hashtags, image
 * grid columns, intimacy levels, and content, recall and voice-length checks. The class has no
 * fields and no method calls another. The time-based methods read System.currentTimeMillis or a
 * fresh Calendar in the default time zone on each call, so their output changes with the clock.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 承诺演示器
 */
public class PromisePresenter {

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // An id starting with "system_" or exactly "8888" counts as official; null or empty never
        // does.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so (-5, 20) gives 20 and (40, -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Rounds seconds up to whole minutes. For example, 125 s at 3 per minute is (125 + 59) /
        // 60 = 3 minutes, costing 9.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    protected String formatConversationTime(long timestamp) {
        // A future timestamp makes delta negative and shows "just now". Units are truncated, so
        // 119 s shows "1 min ago". From 24 h on it shows the date in the default time zone.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private String limitNicknameLength(String nickname, int maxChars) {
        if (nickname == null) {
            return "";
        }
        if (maxChars <= 0 || nickname.length() <= maxChars) {
            return nickname;
        }
        return nickname.substring(0, maxChars) + "...";
    }

    private static int getIntimacyLevel(int intimacy) {
        // Counts how many ascending thresholds the value reaches, stopping at the first miss. For
        // example, 300 passes 10, 83 and 260 but not 520, giving level 3. Below 10 gives 0 and the
        // top is 5.
        int[] levels = {10, 83, 260, 520, 1314};
        int level = 0;
        for (int required : levels) {
            if (intimacy >= required) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The five-minute window is inclusive. A send time in the future gives a negative
        // difference, so it also passes.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    public String maskPhoneNumber(String mobileNumber) {
        if (mobileNumber == null || mobileNumber.length() < 7) {
            return mobileNumber;
        }
        // Keeps the first three and last four chars around a fixed "****": "abcdefghijk" gives
        // "abc****hijk". Null or fewer than 7 chars returns the input unchanged.
        return mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(mobileNumber.length() - 4);
    }

    /** 按照“#标签”规则用正则抽取话题标签 */
    private static String[] extractTopicTags(String content) {
        // Empty input gives an empty array. Each tag loses its '#', and repeats stay, so "#x #x"
        // gives ["x", "x"].
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatCentToYuan(long cent) {
        // Formats with two decimals under Locale.US and drops only a ".00" tail. So 1500 gives
        // "15", 1550 gives "15.50" and -5 gives "-0.05".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces and the text is trimmed. Past 29 chars it keeps 29 plus "...", 32
        // chars in all.
        String cleanContent = content.replace("\n", " ").trim();
        if (cleanContent.length() <= 29) {
            return cleanContent;
        }
        return cleanContent.substring(0, 29) + "...";
    }

    public boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond
        // still counts as active.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected String ellipsizeNickname(String content, int maxChars) {
        if (content == null) {
            return "";
        }
        // A non-positive maxChars returns the whole text.
        if (maxChars <= 0 || content.length() <= maxChars) {
            return content;
        }
        return content.substring(0, maxChars) + "...";
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        // A post without text needs at least one image. Trimmed text may have up to 500 chars,
        // with or without images.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private static String formatMomentPublishTime(long timestamp) {
        // Compares calendar fields in the default time zone. Another year shows yyyy-MM-dd, the
        // same day HH:mm, the day before "yesterday", and other days MM-dd. A later day this year
        // gives a negative difference and also shows MM-dd. Dec 31 seen on Jan 1 shows the full
        // date.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private int calculateGridColumns(int imageCount) {
        // Zero or fewer images, or one, use one column; two or four use two; three and five or
        // more use three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The product is taken in long, so price times count cannot overflow int before the
        // comparison.
        return balance >= (long) giftPrice * giftCount;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Accepts 2000 to 30000 ms inclusive.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    public int getImageGridSpan(int imageCount) {
        // Uses the same column rule as calculateGridColumns, so the two must change together.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
