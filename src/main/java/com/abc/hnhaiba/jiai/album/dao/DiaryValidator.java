/*
 * Collects stateless checks and formatters for chat and profile screens: presence and message-time
 * labels, expiry tip windows, verification code and nickname rules, count abbreviations, tag
 * joining and zodiac lookup. Methods share no state and never call one another; the clock-based
 * ones read the current time at each call.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {

    /**
     * Uses a five-minute presence window; 90 minutes gives "Active 1 h ago" and a day or more
     * gives "Offline". A future timestamp yields negative minutes and reads "Online".
     */
    public static String formatLastActiveTime(long lastLoginTime) {
        long diff = System.currentTimeMillis() - lastLoginTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 60 * 24) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * The absolute gap makes argument order irrelevant; exactly five minutes apart hides the time,
     * and a non-positive lastTime always shows it.
     */
    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    private String[] extractTopicTags(String content) {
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

    /**
     * True only inside the last 24 hours before expiry; an already expired time gives false.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 24 * 60 * 60 * 1000;
    }

    /**
     * Ordering the ids lexicographically gives both participants the same id: ("b","a") and
     * ("a","b") both produce "a-b".
     */
    private static String getPrivateChatId(String userId, String targetId) {
        if (userId == null || targetId == null) {
            return "";
        }
        if (userId.compareTo(targetId) < 0) {
            return userId + "-" + targetId;
        }
        return targetId + "-" + userId;
    }

    /**
     * Null and blank tags are skipped and the rest trimmed; joining stops after five kept tags, so
     * seven valid tags show only the first five.
     */
    private static String buildUserTagText(String[] tags) {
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
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Float division then one decimal: 100 over 3 days gives "33.3"; no active days gives "0".
     */
    public static String calculateMonthlyAverage(int monthIncome, int activeDays) {
        if (activeDays <= 0) {
            return "0";
        }
        float average = (float) monthIncome / activeDays;
        return String.format(Locale.US, "%.1f", average);
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including three minutes after sending.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * Accepts exactly four characters that Character.isDigit accepts, which includes non-ASCII
     * digits.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // Same window rule as shouldShowRenewTip, but seven days long.
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of the next sign within that month: 25 March reaches days[2]
        // = 21, so index moves from 2 to 3, Aries, and 25 December wraps 12 % 12 to Capricorn.
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * Only types 1 to 5 get a bracketed placeholder; any other type gives an empty digest.
     */
    public static String resolveMessageDigest(int messageType) {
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
            default:
                return "";
        }
    }

    /**
     * Unlike formatLikeCount, zero or negative gives "" rather than "0"; 2,500 gives "2.5k".
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000F);
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so " ab " passes; the rest must be 2–16 ASCII letters,
        // digits or underscores.
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int updatePraiseCount(int count, boolean praised) {
        if (praised) {
            return count + 1;
        }
        // Unpraising never goes below 0.
        return Math.max(0, count - 1);
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Formats in the default locale and time zone; a non-positive expiry gives "".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    private boolean canLoadMore(int currentSize, int totalCount) {
        // A total of zero or less never allows loading more.
        return totalCount > 0 && currentSize < totalCount;
    }

    protected boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
