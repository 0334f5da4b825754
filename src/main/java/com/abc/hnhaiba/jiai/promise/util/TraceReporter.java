/*
 * Stateless helpers that turn account, chat and post values into display text or yes/no checks:
 * level progress, VIP expiry and remaining days, official ids, conversation keys, verify codes,
 * phone masking, paging, money text, distance, topic and profile tags, age, gift affordability,
 * message recall, like counts, post time labels, time dividers and record length. Only
 * checkPostContent reads the shared PUBLISH_CONTENT_MAX_LENGTH constant, and no method calls
 * another. The checks based on time use the current clock and the default time zone when they are
 * called.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {

    /**
     * Upper bound, in characters, for trimmed post text in checkPostContent.
     */
    private static final int PUBLISH_CONTENT_MAX_LENGTH = 140;

    protected int calculateExpPercent(long exp, long current, long next) {
        // An empty or inverted band counts as complete, which also keeps the division below from
        // dividing by zero.
        if (next <= current) {
            return 100;
        }
        // Progress within the band from current to next is cut to a whole number and clamped to
        // 0..100. exp 150, current 100 and next 300 give 50*100/200 = 25, and an exp below current
        // gives a negative value that becomes 0.
        long percent = (exp - current) * 100L / (next - current);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    private boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired. An expiry exactly equal to the current
        // millisecond does not.
        if (expireTime <= 0L) return true;
        return expireTime < System.currentTimeMillis();
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // An id is official when it starts with "system_" or equals "10000", and both tests are
        // case-sensitive.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // The key does not depend on argument order and uses ':' between ids, so ("u2","u1") gives
        // "u1:u2". The ids are compared one character at a time, so "10" sorts before "9".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    public boolean isValidVerifyCode(String code) {
        // Exactly four characters are needed, each passing Character.isDigit. That check also
        // accepts non-ASCII Unicode digits.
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

    private static String formatDisplayPhone(String phone) {
        // Null input or input shorter than 7 characters is returned as it is. Otherwise the first
        // 3 characters, then "****", then the last 4 are kept: "13812345678" gives "138****5678",
        // and "1234567" gives "123****4567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected boolean canLoadMore(int fetchedCount, int totalCount) {
        // A total of zero or less means there is nothing more to load, whatever has been fetched.
        return totalCount > 0 && fetchedCount < totalCount;
    }

    /**
     * Convert cents to yuan.
     */
    private String formatCentToYuan(long cent) {
        // Cents are divided by 100 and shown with two decimals, and whole amounts drop ".00". 1500
        // gives "15", 1550 gives "15.50" and -200 gives "-2".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Below 1000 the cast drops the fraction; at 1000 or more the value is shown in km with
        // one decimal.
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Group 1 holds the tag text without '#'. Tags are collected in the order found, and
        // repeated tags are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    protected String joinProfileTags(String[] tags) {
        // Null or blank entries are skipped, the rest are trimmed, and the loop stops once 5 tags
        // have been joined. {" a ", null, "", "b"} gives "a, b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference drops by one while this year's birth month and day are still ahead,
        // using the default time zone, and the result is clamped at 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private boolean canAffordGift(long currentBalance, int goldPrice, int sendCount) {
        // The cast to long comes before the multiply, so the total cost is computed in long
        // arithmetic.
        return currentBalance >= (long) goldPrice * sendCount;
    }

    protected int getVipRemainDays(long vipEndTime) {
        // Milliseconds left. A partial day counts as a full one, so 25 hours left gives (25h + 24h
        // − 1ms) / 24h = 2 days.
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        // Round partial days up
        return (int) ((diff + 24L * 60L * 60L * 1000L - 1) / (24L * 60L * 60L * 1000L));
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // Null content counts as empty. An empty post needs at least one image, and non-empty
        // trimmed text may be at most PUBLISH_CONTENT_MAX_LENGTH (140) characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= PUBLISH_CONTENT_MAX_LENGTH;
    }

    protected boolean isMessageRecallable(long messageTime) {
        // A non-positive time is never recallable. Otherwise the message must be at most 5 minutes
        // (300,000 ms) old, inclusive, and a time in the future gives a negative age, which also
        // passes.
        if (messageTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 5L * 60L * 1000L;
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Liking adds one. Unliking takes one away but does not go below 0.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public String getPostTimeText(long time) {
        Calendar today = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(time);
        // A post from another calendar year shows its full date. A post on December 31 viewed on
        // January 1 takes this branch, so it shows the date rather than "yesterday".
        if (today.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
        // Within the same year, the day-of-year difference chooses the format: 0 shows HH:mm, 1
        // shows "yesterday", and anything else shows MM-dd, including a negative value from a
        // future time.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }

    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A previous time that is missing or non-positive always gets a divider. Otherwise a gap
        // of more than 10 minutes (600,000 ms) in either direction does.
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 600_000L;
    }

    public static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive, so durations from 1 to 30 seconds pass.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }
}
