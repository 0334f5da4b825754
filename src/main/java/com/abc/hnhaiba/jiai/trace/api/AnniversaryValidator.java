/*
 * Stateless helpers for feed, chat and membership screens. They pull hashtags from text, map
 * scores onto levels through threshold tables, shorten previews, join tags and turn times, badges,
 * prices and counts into text. The class has no fields, so every method stands alone and no call
 * order matters. formatMomentPublishTime, isMemberExpired and formatLastActiveTime read the
 * current clock, and the date formatters use the default time zone and locale, so their output
 * depends on when and where they run. The similar-looking methods use different thresholds and
 * limits, so they can't be swapped for one another.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {

    public String[] extractTopicTags(String content) {
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the word characters after each '#'; "#a_1 #b-c" gives "a_1" and "b", because
        // '-' ends a match. Duplicates are kept in the order found.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 亲密度等级计算
     */
    protected int getIntimacyLevel(int intimacy) {
        // The level counts the thresholds reached, stopping at the first one missed; 100 passes 10
        // and 84 but not 208, giving 2. Below 10 gives 0, and 1314 or more gives 5.
        int[] levels = new int[]{10, 84, 208, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy < levels[i]) break;
            level = i + 1;
        }
        return level;
    }

    /**
     * 消息预览截取
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces; text longer than 22 characters after trimming keeps its first 22
        // plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 22) {
            return text;
        }
        return text.substring(0, 22) + "...";
    }

    /**
     * 下一页加载偏移量
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0 before adding, so the offset never goes below 0 from this
        // step.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 最后一条消息摘要
     */
    public String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Same as trimMessagePreview, but with a 27-character limit.
        String text = lastMsg.replace("\n", " ").trim();
        if (text.length() <= 27) {
            return text;
        }
        return text.substring(0, 27) + "...";
    }

    /**
     * 内容标签格式化
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        // Keeps up to five non-blank trimmed tags joined by " | "; blanks don't count toward the
        // five.
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化发布时间
     */
    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // Calendar.getInstance uses the default time zone, so days and years are calendar ones,
        // not 24-hour spans; a different year shows the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year subtraction is only meaningful within one year, which the year check above
        // guarantees. A difference of 0 shows the time and 1 shows "yesterday". Anything else,
        // including a later date this year (negative), shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 亲密度等级解析
     */
    private int resolveClosenessLevel(int closeness) {
        // Same level scheme with other thresholds; 100 passes 10 and 71, giving 2, and 226 reaches
        // level 3.
        int[] threshold = new int[]{10, 71, 226, 520, 1314};
        int level = 0;
        for (int i = 0; i < threshold.length; i++) {
            if (closeness < threshold[i]) {
                break;
            }
            level = i + 1;
        }
        return level;
    }

    /**
     * 未读消息角标
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 cap at "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 会员有效性判断
     */
    public boolean isMemberExpired(long expiryTimestamp) {
        // A non-positive expiry counts as expired; otherwise expiry only counts once it is
        // strictly before now.
        if (expiryTimestamp <= 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        return expiryTimestamp < now;
    }

    /**
     * 计算经验进度百分比
     */
    protected int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // A range whose max is not above its min counts as 100%, which avoids dividing by zero.
        if (maxExp <= minExp) {
            return 100;
        }
        long progress = currentExp - minExp;
        long range = maxExp - minExp;
        // e.g. exp 150 between 100 and 300 gives 25; values outside the range clamp to 0 or 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    /**
     * 折扣价格计算
     */
    protected int calculateDiscountPrice(int originalPrice, int discount) {
        // The percentage is clamped to 0..100 and the result truncates; 999 at 85 gives 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 点赞数字格式化
     */
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        // Non-positive gives empty text; 1234 gives "1.2k", 12345 gives "1.2w", with a dot decimal
        // from Locale.US.
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 会员到期日期文案
     */
    private static String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }
        // A non-positive timestamp gives empty text; otherwise the date uses the default time
        // zone.
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireTimestamp));
    }

    /**
     * 性别文案
     */
    private String getGenderText(String gender) {
        // Matching ignores case, so "m" works too; null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 最后活跃时间
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Minutes truncate. Under 5 gives "Online", under 60 gives minutes, and under 1440 gives
        // whole hours (150 min gives "Active 2 h ago"); anything longer is "Offline". A future
        // timestamp makes minutes negative and so reads "Online".
        long minutes = (now - lastActiveTime) / 60000;
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 昵称合法性校验
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The trimmed length must be 1 to 16, and the regex then admits only ASCII letters, digits
        // and underscore.
        if (value.length() < 1 || value.length() > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 标签列表
     */
    public String joinProfileTags(String[] tags) {
        // Keeps up to five non-blank trimmed tags joined by " / "; blanks don't count toward the
        // five.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int valid = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (valid > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            valid++;
            if (valid >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 录音时长校验
     */
    private boolean isVoiceDurationValid(long recordDuration) {
        // Both ends are inclusive: 1000 to 15000 ms.
        return recordDuration >= 1000 && recordDuration <= 15000;
    }

    /**
     * 录音时长校验
     */
    protected boolean checkRecordDuration(long durationMillis) {
        // Both ends are inclusive, and the upper limit of 60000 ms is higher than in
        // isVoiceDurationValid.
        return durationMillis >= 1000 && durationMillis <= 60000;
    }
}
