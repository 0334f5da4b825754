/*
 * Stateless display and validation helpers for a social app: relative and calendar time labels,
 * count and money formatting, profile scoring, URL query building, and simple rate and content
 * checks. The class has no fields, so calls share no state and can run in any order. The
 * time-based methods read System.currentTimeMillis or Calendar.getInstance on each call, so their
 * results depend on the device clock and the default time zone. Most methods turn null, empty or
 * negative input into a fallback such as "", 0 or false instead of throwing.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    // ==================== 业务逻辑方法 ====================

    /**
     * <p>用 11 位数字的通用规则校验手机号格式，不做任何清洗。
     * 该方法是纯函数。</p>
     *
     * @param mobile 用户输入的手机号
     * @return true 表示格式合法
     */
    public static boolean checkMobileNumber(String mobile) {
        // null is handled first because calling matches on a null reference would throw.
        if (mobile == null) return false;
        // matches must fit the whole string, so "13912345678" passes while the same digits with a
        // leading + or surrounding spaces fail, since nothing is trimmed.
        return mobile.matches("1[3-9]\\d{9}");
    }

    protected String formatMessageTime(long timestamp) {
        // A timestamp in the future gives a negative diff and so falls into "just now".
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            // Integer division floors the value: a diff of 150000 ms gives "2 min ago".
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            // After one day the label switches to an absolute date in the default time zone, and a
            // new formatter is built on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
}

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines are flattened before trimming, so a multi-line message becomes one line. Only
        // text longer than 17 characters is cut to 17 plus "...".
        String content_clean = content.replace("\n", " ").trim();
        if (content_clean.length() > 17) {
            return content_clean.substring(0, 17) + "...";
        }
        return content_clean;
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        } else {
            int result = currentCount - 1;
            // Unpraising never goes below zero, so a count of 0 stays 0.
            return Math.max(result, 0);
        }
}

    /**
     * 动态发布时间格式化，跨年和同年区分展示。
     *
     * @param timestamp 发布时间戳
     * @return 今天返回 HH:mm，昨天返回 "yesterday"，
     *         同年返回 MM-dd，跨年返回 yyyy-MM-dd
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar nowCal = Calendar.getInstance();
        Calendar pubCal = Calendar.getInstance();
        pubCal.setTimeInMillis(timestamp);

        // The year check runs first, so anything from another calendar year shows the full
        // yyyy-MM-dd date, including December 31 seen on January 1.
        if (nowCal.get(Calendar.YEAR) != pubCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(pubCal.getTime());
        }

        // DAY_OF_YEAR differences count calendar days, not 24-hour spans: 23:50 yesterday seen at
        // 00:10 today gives 1. A future timestamp gives a negative value and falls through to
        // MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - pubCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hhmm.format(pubCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat mmdd = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return mmdd.format(pubCal.getTime());
        }
}

    /**
     * 个人主页资料完整度，各项权重不同。
     *
     * @param nickname 昵称
     * @param avatarUrl 头像地址
     * @param bio 个人简介
     * @param hobbyCount 兴趣爱好数量
     * @return 完整度百分比 0-100
     */
    private int calculateProfileCompletion(String nickname, String avatarUrl,
                                           String bio, int hobbyCount) {
        int score = 0;

        // The nickname counts as filled even if it is only whitespace, whereas avatar and bio are
        // trimmed before their check.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Hobbies add 5 each for up to 6, so at most 30, and all four parts together reach exactly
        // 100. For example, nickname and bio with 3 hobbies give 30+20+15 = 65. A negative
        // hobbyCount lowers the score, because only the upper bound is capped.
        score += Math.min(hobbyCount, 6) * 5;

        return Math.min(score, 100);
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // "a/b" becomes "a/b?from=X" and "a/b?x=1" becomes "a/b?x=1&from=X". The code is appended
        // as given, with no URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * 数值展示策略，保持简短的显示宽度。
     *
     * <p>≥1000 使用 k 单位，≥1000000 使用 m 单位，负数按 0 展示。</p>
     *
     * @param praiseCount 数值
     * @return 格式化后的文本
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) {
            // Values below 1000, including negatives, print as a plain integer, with negatives
            // clamped to 0.
            return String.valueOf(Math.max(value, 0));
}
        else if (value < 1000000) {
            // Locale.US keeps the decimal separator a dot: 1500 gives "1.5k" and 2500000 gives
            // "2.5m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
}
}

    /**
     * 容错解析整数，空串或解析失败时返回 0。
     */
    public int parseSafeInt(String value) {
        // null, empty and whitespace-only text all give 0, as does text that parseInt rejects,
        // such as "12a" or a value outside int range. " 42 " is trimmed and parses to 42.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
}

    /**
     * 动态文案最多 500 字，文案为空时需至少有一张图片。
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        // Blank text is accepted only with at least one image. Otherwise the trimmed text may be
        // at most 500 chars.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    public boolean canSendGreeting(long lastSentTime, int totalSentCount) {
        // The total cap is checked before the interval: from 5 sends on nothing more is allowed
        // however much time has passed. Below that, 30 seconds must have passed since
        // lastSentTime.
        if (totalSentCount >= 5) return false;

        long now = System.currentTimeMillis();
        long interval = now - lastSentTime;
        return interval >= 30 * 1000;
    }

    public static boolean checkPostContent(String content, int imageCount) {
        // Same rule as isMomentContentValid, exposed as a static method.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private static String calculateMonthlyAverage(int totalAmount, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so 7 over 2 months gives "3.5". A months value of
        // zero or less returns "0" before any division.
        float average = (float) totalAmount / months;
        return String.format(Locale.US, "%.1f", average);
}

    /**
     * 判断是否为官方账号。
     */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // True for the case-sensitive "official_" prefix or the single exact id "10001".
        return userId.startsWith("official_") || "10001".equals(userId);
}

    public boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;

        // True only while expiry is still ahead and at most 3 days away, which is 259200000 ms and
        // fits in int. An expiry already in the past gives false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    private static String buildThumbnailUrl(String originUrl, int targetWidth) {
        // A null or empty URL is returned unchanged, so null input gives null.
        if (originUrl == null || originUrl.isEmpty()) return originUrl;
        if (targetWidth <= 0) return originUrl;

        String join = originUrl.contains("?") ? "&" : "?";
        return originUrl + join + "thumb=" + targetWidth;
    }

    /**
     * 短于 1 小时采用 MM:SS 展示，超出 1 小时采用 H:MM:SS。
     *
     * @param durationSeconds 通话秒数
     * @return 时长文本
     */
    public String formatCallDuration(int durationSeconds) {
        // Negative durations show as zero.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            // Hours are not padded but minutes and seconds are: 3725 s gives "1:02:05" and 125 s
            // gives "02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
}

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int bestAdded = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and don't count toward the limit of 4. Kept tags are
            // trimmed, so ["a", " ", "b"] gives "a | b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (bestAdded > 0) sb.append(" | ");
            sb.append(tag.trim());
            bestAdded++;
            if (bestAdded >= 4) break;
        }
        return sb.toString();
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit turns truncation off instead of returning an empty string.
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
}

    protected long calculateCallCost(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // Rounds up to whole minutes, so 61 s bills 2 minutes and 60 s bills 1. The cast to long
        // before multiplying keeps large totals from overflowing int.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMin;
    }
}
