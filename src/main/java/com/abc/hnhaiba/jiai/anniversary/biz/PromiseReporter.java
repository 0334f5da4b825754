/*
 * Formats and validates values for social features: tag lines, nickname checks and truncation,
 * hashtag extraction, level progress, message digests, chat times, prices, closeness levels and
 * conversation keys. No state is kept, and only the time-based methods read the clock. Several
 * bodies match methods in sibling classes but use different constants, such as the closeness
 * thresholds, the system-conversation prefix and the key separator, so the copies cannot be
 * swapped for one another.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            // At most three non-blank tags are joined; tags after the third are never read.
            if (count >= 3) break;
        }
        return builder.toString();
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A limit of zero or less turns truncation off; ("abcdef", 4) gives "abcd...", which is
        // three characters longer than the limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int calculateExpPercent(long currentExp, long levelExpMin, long levelExpMax) {
        // An empty or inverted range counts as full and avoids a division by zero. Otherwise a
        // value of 150 in 100..300 gives 50 * 100 / 200 = 25, floored, and values outside the
        // range clamp to 0 or 100.
        if (levelExpMax <= levelExpMin) return 100;
        long percent = (currentExp - levelExpMin) * 100 / (levelExpMax - levelExpMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Only line feeds become spaces, and trimming follows. Text over 21 characters keeps its
        // first 21 characters plus "...".
        String singleLine = content.replace("\n", " ").trim();
        if (singleLine.length() > 21) {
            return singleLine.substring(0, 21) + "...";
        }
        return singleLine;
    }

    /**
     * Zero or less gives "0".
     */
    public static String formatCommentCount(int num) {
        if (num <= 0) {
            return "0";
        } else if (num < 1000) {
            return String.valueOf(num);
        } else if (num < 10000) {
            return String.format(Locale.US, "%.1fk", num / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", num / 10000f);
        }
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 60 * 60_000L) return (diff / (60_000L)) + " min ago";
        if (diff < 24 * 60 * 60_000L)
            return (diff / (60 * 60_000L)) + " h ago";
        // Uses a dash between month and day, unlike the slash in TraceController.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar calendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int age = calendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (calendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (calendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatPriceText(long priceInCents) {
        String formatted = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int resolveClosenessLevel(int score) {
        // Counts the thresholds met from the lowest up and stops at the first miss, so the array
        // must stay ascending: 213 gives 3, 9 gives 0 and 2000 gives 5.
        int[] thresholds = new int[]{10, 59, 213, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level = level + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatDistance(double distanceInMeters) {
        if (distanceInMeters < 0) return "";
        if (distanceInMeters < 1000) return (int) distanceInMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceInMeters / 1000);
    }

    /**
     * Null or empty gives false before any test, and the prefix and id checks are case-sensitive.
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 系统会话前缀为 "sys_", 或固定会话ID为 "10000"
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price becomes 0 and a count below 1 becomes 1, so a count of 0 is charged as
        // one gift.
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    private String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        // The smaller id comes first, joined with "-".
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "-" + toUserId;
        }
        return toUserId + "-" + fromUserId;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String regex = "[A-Za-z0-9_]+";
        // Trimmed before testing, so outer spaces pass but inner ones fail; the trimmed name needs
        // 2 to 16 ASCII letters, digits or underscores.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches(regex);
    }

    public static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Same ordering as buildConversationKey but joined with "_", so the two keys differ for
        // the same pair of ids.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        }
        return userId2 + "_" + userId1;
    }

    private boolean canLoadMore(int currentPage, int totalPage) {
        return totalPage > 0 && currentPage < totalPage;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1000 to 15000 ms, both ends inclusive.
        return durationMs >= 1000L && durationMs <= 15000L;
    }

    protected int calculateGridColumns(int imageCount) {
        // Same mapping as PromisePresenter.calculateGridColumns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
