/*
 * Stateless presentation helpers that turn profile and activity values into display strings and
 * small decisions: masking, totals, like counts, last-active text, body measurements, durations,
 * compact counts, renewal tips, resize URLs, hashtags, parsed counts, age, sex labels, truncation,
 * greeting limits and recording limits. There are no fields and the methods never call one
 * another, so each works on its own. The last-active, renewal-tip, age and greeting results change
 * with the current clock. Age also depends on the default calendar and time zone.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户展示模块，独立无 Android 依赖，可单测。
 */
public class TracePresenter {

    /** 手机号脱敏，保留前 3 后 4，例如 138****5678 */
    private static String maskPhoneNumber(String phone) {
        // Null or shorter than 7 characters is returned as is; "13812345678" becomes
        // "138****5678".
        if (null == phone || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 礼物总额计算（单位金币） */
    private long calculateGiftTotal(int unitPrice, int count) {
        // A negative price counts as 0 and a count below 1 as 1, and the long widening keeps the
        // product within range. (-5, 3) gives 0 and (100, 0) gives 100.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    /** 点赞/取消点赞后计数计算 */
    public static int computeLikeCountAfterToggle(int currentCount, boolean toLike) {
        if (toLike) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /** 最近活跃时间展示，例如 "Online" / "Active xx min ago" / "Active xx h ago" / "Offline" */
    private String formatLastActiveTime(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        // Elapsed time is floored to whole minutes. Under 3 minutes reads "Online", 45 gives
        // "Active 45 min ago", 150 gives "Active 2 h ago", and a day or more gives "Offline". A
        // future lastTime yields a negative minute count and also reads "Online".
        long minute = diff / (60 * 1000L);
        if (minute < 3) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    /** 身高体重展示 */
    public static String formatHeightWeight(int height, int weight) {
        // Parts are added only when positive, with " / " between them when both exist, so (170,
        // 65) gives "170cm / 65kg".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 音频时长展示 mm:ss，超 1 小时展示 h:mm:ss */
    public String formatVoiceDuration(int seconds) {
        // Negative seconds clamp to 0, and hours appear only from 3600 s up. 75 gives "01:15" and
        // 3725 gives "1:02:05", with minutes and seconds zero-padded.
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 通话时长展示 mm:ss，超 1 小时展示 h:mm:ss */
    public static String formatCallDuration(int seconds) {
        // Same arithmetic as formatVoiceDuration: 0 gives "00:00" and 3600 gives "1:00:00".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 数量抽象展示 */
    public static String formatLikeCount(int count) {
        // Zero or negative shows nothing. 999 shows "999", 1500 shows "1.5k" and 12345 shows
        // "1.2w". Rounding to one decimal turns 9999 into "10.0k".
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

    /** VIP 续费提示阈值：距到期 7 天内提示 */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        // True only while expiry lies ahead and no more than 604800000 ms away; an expired time
        // returns false.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 3600 * 1000L;
    }

    /** 图片 URL 拼缩略规则，例如 xxx?x-oss-process=image/resize,w_200 */
    public String appendImageResizeParam(String url, int width) {
        // Null, empty or a non-positive width returns the URL untouched. "&" is used when the URL
        // already contains "?", so "a.jpg" with 200 gets "?x-oss-process=image/resize,w_200" and
        // "a.jpg?v=1" gets "&x-oss-process=...".
        if (null == url || url.isEmpty() || width <= 0) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "x-oss-process=image/resize,w_" + width;
    }

    /** 月均值，保留一位小数 */
    private String calculateMonthlyAverage(int total, int months) {
        // Non-positive months give "0"; otherwise (7, 2) gives "3.5".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /** 话题标签解析，识别 #话题 文本 */
    private String[] parseHashTags(String content) {
        if (null == content || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each "#" followed by ASCII letters, digits or underscores yields one tag without the
        // "#", and a tag ends at the first other character. "hi #Fun_2day! #ok" gives ["Fun_2day",
        // "ok"]. Duplicates are kept in order, and the pattern is compiled on every call.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 礼物数量解析，空或非数字返回 1 */
    public int parseGiftCount(String countStr) {
        // Text is trimmed before parsing. Blank, null or non-numeric input gives 1, while "0" or
        // "-3" parse as they are.
        if (null == countStr || countStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 年龄计算 */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so local year, month and day are compared.
        // Someone born on the 15th, checked on the 14th of the same month, gets the plain year
        // difference minus one.
        Calendar now = Calendar.getInstance();
        Calendar bir = Calendar.getInstance();
        bir.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bir.get(Calendar.YEAR);
        // One year comes off when this year's birthday has not yet been reached. A
        // future birth time clamps to 0.
        if (now.get(Calendar.MONTH) < bir.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bir.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bir.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 性别展示文案 */
    protected String resolveSexLabel(String sex) {
        // Single letters are matched regardless of case, so "m" gives "Male"; null and anything
        // else give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 点赞/浏览数量文案（抽象版） */
    protected String getPraiseText(int count) {
        // Same thresholds as formatLikeCount: 2500 shows "2.5k" and 0 shows "".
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

    /** 昵称超长截断（超过 maxLen 追加 "..."） */
    private static String limitNicknameLength(String nickname, int maxLen) {
        if (null == nickname) {
            return "";
        }
        // A non-positive maxLen leaves the name as is. Otherwise "Alexander" with 4 becomes
        // "Alex...", so results can reach maxLen + 3 characters.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /** 打招呼次数与冷却判定 */
    protected boolean canSendGreeting(long lastSendTime, int sentCount) {
        int maxTimes = 5;
        long interval = 30 * 1000L;
        // Five sends block further greetings regardless of time. Below that, at least 30000 ms
        // must have passed since lastSendTime.
        if (sentCount >= maxTimes) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= interval;
    }

    /** 会话列表消息摘要（超出截断 + "..."） */
    private static String getLastMessageDigest(String message) {
        int maxLen = 26;
        if (null == message) {
            return "";
        }
        // Line feeds become spaces before trimming, so the digest stays on one line. Text longer
        // than 26 characters keeps its first 26 and gains "...".
        String raw = message.replace("\n", " ").trim();
        if (raw.length() > maxLen) {
            return raw.substring(0, maxLen) + "...";
        }
        return raw;
    }

    /** 录音时长是否合法（2–60 秒） */
    private boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive, so 2000 and 60000 ms pass.
        return durationMs >= 2 * 1000L && durationMs <= 60 * 1000L;
    }
}
