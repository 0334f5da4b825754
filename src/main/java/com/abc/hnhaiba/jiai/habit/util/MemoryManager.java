/*
 * Stateless helpers for a social feed that format publish and chat times, counts and durations,
 * and that apply rules for membership expiry, time separators, phone and post checks, zodiac
 * signs, likes, intimacy levels, share links, paging offsets, discounts and hashtags. The class
 * has no fields, so methods share no state and need no call order. The time-based methods read the
 * system clock and the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {

    /** 检查 VIP / 会员是否过期 */
    private static boolean isVipExpired(long expireTimestamp) {
        // An expiry of zero or below counts as expired; otherwise a membership is expired only
        // when its time is strictly before now.
        if (expireTimestamp <= 0) {
            return true;
        }
        return expireTimestamp < System.currentTimeMillis();
    }

    /** 获取点赞数文本 */
    protected String getPraiseText(int count) {
        // Zero and negative counts show "0"; 1500 shows 1.5k and 23456 shows 2.3w.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 格式化动态发布时间 */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A different calendar year shows the full date, even for a post from the day before
        // across New Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within one year: the same day shows HH:mm, one day earlier shows "yesterday", and any
        // other difference, including a future day, shows MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** 判断两条消息时间是否需要显示时间分隔 */
    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        // No previous message means a separator is shown.
        if (previousTime <= 0) {
            return true;
        }
        // The gap must exceed ten minutes, in either direction.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /** 格式化会话时间 */
    private String formatConversationTime(long timestamp) {
        // Future times read "just now"; minutes and hours are floored.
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
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 校验手机号码格式 */
    private boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // The whole string must match: a 1, then 3 to 9, then nine more digits.
        return phone.matches("1[3-9]\\d{9}");
    }

    /** 获取聊天时间标签 */
    public static String getChatTimeLabel(long timestamp) {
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
        // From one day back, this label shows only the date with its year, and no time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 计算数值的月均数值 */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division: a total of 7 over 2 months gives 3.5.
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /** 根据生日计算星座 */
    public static String resolveZodiacSign(int birthMonth, int birthDay) {
        // Months outside 1..12 give an empty string; the day is not range-checked.
        if (birthMonth < 1 || birthMonth > 12) {
            return "";
        }
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] zodiac = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // A day before the month's boundary keeps index month - 1, otherwise the index moves to
        // month: 15 January gives index 0 (Capricorn), and 25 December gives 12, which the modulo
        // wraps back to 0.
        int index = birthDay < boundary[birthMonth - 1] ? birthMonth - 1 : birthMonth;
        return zodiac[index % 12];
    }

    /** 切换点赞状态后计算点赞数量 */
    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // A like adds one; an unlike subtracts one, floored at zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /** 检查动态内容是否合法 */
    private boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only text counts as empty, and then the post needs at least one image.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // The text limit here is 200 characters after trimming.
        return text.length() <= 200;
    }

    /** 获取聊天消息类型标签 */
    public String getMessageTypeLabel(int messageType) {
        // Types outside 1 to 5 map to an empty label.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 格式化访客数量文本 */
    public static String formatVisitorCount(int visitorCount) {
        // Zero or negative counts give an empty string; larger counts use the same k and w steps
        // as getPraiseText.
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /** 构建邀请链接 */
    private String buildShareLink(String baseUrl, String inviterId) {
        // An empty base URL gives an empty result; a missing inviter returns the base URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return baseUrl;
        }
        // & is used when the URL already contains ?, so the from parameter joins an existing
        // query.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviterId;
    }

    /** 获取亲密度等级 */
    protected int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        // The loop stops at the first threshold not reached: 300 passes 10, 76 and 268 but not
        // 520, giving 3.
        final int[] thresholds = {10, 76, 268, 520, 1314};
        for (int t : thresholds) {
            if (intimacyValue >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 计算下一页加载的偏移量 */
    public int calculateNextOffset(int currentOffset, int loadCount) {
        // Negative inputs are treated as zero before summing, so (-5, 20) gives 20.
        int offset = Math.max(currentOffset, 0);
        int count = Math.max(loadCount, 0);
        return offset + count;
    }

    /** 计算打折后价格 */
    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and integer division truncates: 199 at 85 gives 16915 /
        // 100 = 169.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    /** 从文本中解析话题标签列表 */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // A tag is # plus ASCII letters, digits or underscore; the # is dropped and repeats are
        // kept.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 格式化语音消息时长 */
    private String formatVoiceDuration(int seconds) {
        // Negative seconds are treated as 0; 3725 gives 1:02:05 and 65 gives 01:05.
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int secs = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** 判断分页列表是否可以继续加载 */
    public static boolean canLoadMore(int loadedCount, int totalCount) {
        // An unknown or zero total stops paging.
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }
}
