/*
 * Stateless helpers that turn raw profile, message, gift and VIP values into display text or
 * yes/no answers. No instance state is shared, and the methods can be called in any order. Methods
 * that compare against the clock read System.currentTimeMillis() on each call, so the same input
 * can give a different result later. Date text uses the default time zone and locale, while number
 * formats pin Locale.US so the decimal mark stays a dot.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    // 单条消息预览文本最大展示长度
    private static final int MAX_MESSAGE_PREVIEW_LENGTH = 28;

    /**
     * A zero or negative value drops that part, and " / " is added only when both parts are
     * present: (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
     */
    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Null and blank entries are skipped without counting. Kept tags are trimmed and joined with
     * ", ", and the loop stops once five have been kept, so {" a ", null, "b"} gives "a, b".
     */
    public static String joinProfileTags(String[] tags) {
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

    /**
     * The two-minute window includes its end. A sentAtMillis later than now gives a negative
     * difference, which also passes.
     */
    public boolean isMessageRecallable(long sentAtMillis) {
        if (sentAtMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentAtMillis <= 2 * 60 * 1000L;
    }

    /**
     * The length check and pattern run on the trimmed text, so " bob_1 " passes. Anything outside
     * ASCII letters, digits and underscore fails, as do 0 or more than 20 characters.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Same test as isMessageRecallable, but with a five-minute window.
     */
    private static boolean canRecallMessage(long sentAtMillis) {
        if (sentAtMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentAtMillis <= 5 * 60 * 1000L;
    }

    /**
     * The nickname gives 30, intro and avatar 20 each, and tags give 5 each up to six, so the
     * highest reachable score is 100. A nickname counts even if it is only spaces, unlike intro
     * and avatar. A negative tagsCount lowers the score.
     */
    private static int getInfoCompleteness(String nickname, String intro, String avatar, int tagsCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30; // 昵称占30分
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20; // 简介占20分
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20; // 头像占20分
        }
        // 标签每个5分，最多30分
        score += Math.min(tagsCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Count is clamped up to 0 and price up to 1, and the cast to long comes before the multiply
     * so large products do not wrap: (3, 0) gives 3 and (-2, 50) gives 0.
     */
    public long getGiftCoinCost(int count, int unitPrice) {
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Same arithmetic as getGiftCoinCost.
     */
    public static long calculateGiftTotal(int count, int unitPrice) {
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Only "\n" is replaced before trimming, so a longer result is cut to
     * MAX_MESSAGE_PREVIEW_LENGTH UTF-16 units plus "...", at most 31 characters.
     */
    protected String trimMessagePreview(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String normalized = rawContent.replace("\n", " ").trim();
        if (normalized.length() > MAX_MESSAGE_PREVIEW_LENGTH) {
            return normalized.substring(0, MAX_MESSAGE_PREVIEW_LENGTH) + "...";
        }
        return normalized;
    }

    /**
     * Whole units are rounded down: a 90-minute gap gives "Active 1 h ago", and 24 hours or more
     * gives "Offline". A future lastSeen makes diff negative, which gives "Online".
     */
    public String formatLastActiveTime(long lastSeen) {
        long diff = System.currentTimeMillis() - lastSeen;
        if (diff < 5 * 60 * 1000L) {
            return "Online";
        }
        if (diff < 60 * 60 * 1000L) {
            return "Active " + (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return "Active " + (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return "Offline";
    }

    /**
     * Zero or negative counts as expired. An expiry equal to the current millisecond still counts
     * as active.
     */
    public static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Uses one decimal with Locale.US: 1234 gives "1.2k" and 25000 gives "2.5w". Zero and
     * negatives give an empty string.
     */
    public String formatFansCount(int count) {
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
     * Past a day, the full timestamp is shown as month/day hour:minute in the default zone. A new
     * SimpleDateFormat is built per call, so there is no shared formatter.
     */
    public static String formatConversationTime(long timestamp) {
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
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Each '#' followed by ASCII letters, digits or underscore gives one tag without the '#', in
     * order and with duplicates kept. "#a #b#c" gives a, b, c.
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same buckets as formatConversationTime, but anything older than a day is shown as a
     * year-month-day date.
     */
    private String getChatTimeLabel(long updatedAt) {
        long diff = System.currentTimeMillis() - updatedAt;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(updatedAt));
    }

    /**
     * The loop stops at the first threshold not reached, so the result is 0 to 5. For example, 100
     * reaches 10 and 71 but not 211, which gives 2.
     */
    private static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 71, 211, 520, 1314};
        int level = 0;
        // 每达到一个阈值，亲密等级加一
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * The test calls equalsIgnoreCase on the literal, so null or any other value gives "Unknown",
     * and "m" matches like "M".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Keeps the first 3 and last 4 characters and puts exactly four stars between them, whatever
     * the length: "13812345678" gives "138****5678". Null or shorter input is returned as is.
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Ceiling division on whole days: 25 hours left gives (25h + 24h - 1) / 24h = 2.
     */
    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long day = 24 * 60 * 60 * 1000L;
        // 不足一天按一天计
        return (int) ((diff + day - 1) / day);
    }

    /**
     * True when the last page came back full, including totalCount equal to pageSize. A
     * non-positive pageSize gives false.
     */
    protected boolean canLoadMore(int totalCount, int pageSize) {
        return pageSize > 0 && totalCount >= pageSize;
    }
}
