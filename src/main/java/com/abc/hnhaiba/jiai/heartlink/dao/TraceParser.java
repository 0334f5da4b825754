/*
 * Turns counts, timestamps, message text, tag lists, birthdays and link parts into short display
 * strings, and checks a few user inputs. The class holds no fields. Every method reads only its
 * arguments, and the time-based ones also read the system clock and the default calendar, time
 * zone and locale. No method calls another, so they can be used in any order.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 资料、动态、消息、邀请链接等展示用的文本格式化与输入校验方法。
 */
public class TraceParser {
    /**
     * 点赞数展示（0 不展示，千以上用 k，万以上用 w）
     */
    public String formatLikeCount(int likeCount) {
        // Zero and negative counts show nothing. From 1,000 up the count is divided and printed
        // with one decimal, so 1,500 gives "1.5k" and 25,000 gives "2.5w". Locale.US keeps the
        // decimal point a dot.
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

    public String getLastMessageDigest(String body) {
        if (body == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line body shows as one line. A body
        // over 28 chars is cut to 28 and gets "...", giving at most 31 chars.
        String oneLine = body.replace("\n", " ").trim();
        if (oneLine.length() > 28) {
            return oneLine.substring(0, 28) + "...";
        }
        return oneLine;
    }

    /**
     * VIP 剩余天数（向上取整；已过期为 0）
     */
    public int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        if (left <= 0) {
            return 0;
        }
        // Ceiling division by the 86,400,000 ms in a day: 1 ms left gives 1 day, and one day plus
        // 1 ms gives 2. The sum is computed in long because left is long.
        return (int) ((left + 86400000 - 1) / 86400000);
    }

    /**
     * 昵称超过最大长度时截断并追加省略号
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off; otherwise "abcdef" with 4 gives
        // "abcd...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 动态内容校验：无文字时至少需要一张图片，文字不超过 140 字
     */
    public boolean isMomentContentValid(String text, int imageCount) {
        // Whitespace-only text counts as no text, so it passes only with at least one image. The
        // 140 limit applies to the trimmed text.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 140;
    }

    /**
     * 点赞按钮文案（0 人不展示）
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 拼接资料标签（最多五项）
     */
    protected String joinProfileTags(String[] tagList) {
        if (tagList == null || tagList.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tagList) {
            // Null and blank tags are skipped and do not count toward the five. So {"a", " ", "b"}
            // gives "a, b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            added++;
            if (added >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 校验 4 位数字短信验证码
     */
    public static boolean checkSmsCode(String smsCode) {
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

    protected long getGiftCoinCost(int unitCoin, int count) {
        // A negative unit counts as 0 and a count below 1 as 1, so 100 with count 0 costs 100. The
        // long cast keeps large totals from wrapping.
        int safeUnit = Math.max(unitCoin, 0);
        int safeCount = Math.max(count, 1);
        return (long) safeUnit * safeCount;
    }

    /**
     * liked is the state after the toggle. True adds one; false removes one but never goes below
     * zero.
     */
    private int computeLikeCountAfterToggle(int currentLikes, boolean liked) {
        if (liked) {
            return currentLikes + 1;
        }
        return Math.max(0, currentLikes - 1);
    }

    /**
     * 计算分页下一页偏移
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        int off = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return off + size;
    }

    public String buildNotificationContent(String body) {
        if (body == null) {
            return "";
        }
        // Same flattening as getLastMessageDigest, but the cut is at 25 chars.
        String oneLine = body.replace("\n", " ").trim();
        if (oneLine.length() > 25) {
            return oneLine.substring(0, 25) + "...";
        }
        return oneLine;
    }

    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // A '?' already in the URL means a query string exists, so '&' is used instead. A null or
        // empty code returns baseUrl unchanged.
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "inviteCode=" + inviteCode;
    }

    /**
     * 根据月日计算星座名称（用于用户资料展示）
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Each dayBoundary entry is the first day of the month that falls under the next sign. An
        // earlier day keeps the sign at month - 1. March 20 gives Pisces, March 21 gives Aries,
        // and December 22 wraps by % 12 to Capricorn.
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day < dayBoundary[idx]) {
            idx = idx % 12;
        } else {
            idx = (idx + 1) % 12;
        }
        return names[idx];
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day < days[idx]) {
            idx = idx % 12;
        } else {
            idx = (idx + 1) % 12;
        }
        return signs[idx];
    }

    private String formatCallDuration(int durationSeconds) {
        // Negative durations show as zero. 125 s gives "02:05" and 3,725 s gives "1:02:05"; hours
        // appear only when non-zero.
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // A months value of zero or less returns "0" instead of dividing; 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "inviteCode=" + inviteCode;
    }

    /**
     * 发布时间文案：今天 HH:mm、昨天、同年 MM-dd、跨年 yyyy-MM-dd
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Different calendar years always show the full date. So a post from December 31 seen on
        // January 1 shows as yyyy-MM-dd, not "yesterday", and all comparisons use the default time
        // zone.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        // Same-year dates two or more days back, and later days of the year, fall through to
        // MM-dd.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String trimMessagePreview(String messageContent) {
        if (messageContent == null) {
            return "";
        }
        // Same flattening, with a 23-char cut.
        String oneLine = messageContent.replace("\n", " ").trim();
        if (oneLine.length() > 23) {
            return oneLine.substring(0, 23) + "...";
        }
        return oneLine;
    }
}
