/*
 * Formats profile, chat and moment data into display strings and applies small posting, greeting
 * and payment rules. The class has no fields, so its methods share no state and can be called in
 * any order. Each result depends only on the arguments, plus the system clock, default locale and
 * default time zone for relative times and cooldowns. Null, blank or unparseable inputs fall back
 * to empty strings, false or a default of 1 instead of throwing. Some methods compute the same
 * result under two names, such as the two profile-completeness scorers and the two integer
 * parsers.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintPresenter {

    /**
     * A user id counts as official when it has the "official_" prefix or equals one fixed literal
     * id. Null and empty ids are never official.
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * 构建用户资料页展示的兴趣标签/个人标签字符串
     * 用法：取标签数组最多3个元素，各元素间以 " / " 拼接
     * 例如：["摄影","旅行","爵士"] -> "摄影 / 旅行 / 爵士"
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            // Blank and null entries are skipped and do not count toward the three-tag limit, so
            // ["a", " ", "b", null, "c", "d"] gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every appended tag except the first, so the result never
            // starts or ends with " / ".
            if (appended > 0) sb.append(" / ");
            sb.append(tag.trim());
            appended++;
            if (appended >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Line feeds are flattened to spaces and the text is trimmed before it is measured. Longer
     * text becomes 13 characters plus "...", 16 in total. Only "\n" is replaced; "\r" is kept.
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 13 ? clean.substring(0, 13) + "..." : clean;
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off and returns the name unchanged. Otherwise
        // a longer name keeps maxLength characters plus "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * The nickname is tested untrimmed, unlike bio and avatar, so a name of only spaces still
     * earns 30. Example: nickname, avatar and 2 photos give 30 + 20 + 10 = 60.
     */
    private int calculateProfileCompletion(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // 每张照片加 5 分，最高 30 分
        score += Math.min(photoCount, 6) * 5;
        // 限制最高满分为 100 分
        return Math.min(score, 100);
    }

    /**
     * Surrounding whitespace is trimmed before parsing. Blank, non-numeric or out-of-int-range
     * text gives 1, while "0" or "-3" are returned as parsed.
     */
    protected int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String resolveVipBadge(int level) {
        // Zero and negative levels show no badge. Level 1 gives "VIP", level 2 gives "SVIP", and
        // higher levels append the number.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        } else {
            // 高等级会员可以显示 SVIP3, SVIP4 等
            return "SVIP" + level;
        }
    }

    /**
     * The nickname is worth 30 and each other field 20 here, so all three fields plus 6 photos
     * give 30 + 20 + 20 + 30 = 100.
     */
    private int getInfoCompleteness(String nickname, String bio, String avatarUrl, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30; // 昵称
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20; // 签名
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20; // 头像
        }

        // 每张照片加 5 分，最多计 6 张
        score += Math.min(photoCount, 6) * 5;

        // 限制满分不超过 100%
        return Math.min(score, 100);
    }

    /**
     * Uses the same flattening and trimming as the message preview but cuts at 24 characters, so
     * the result is at most 27 characters with "...".
     */
    protected String buildNotificationContent(String rawText) {
        if (rawText == null) {
            return "";
        }
        String clean = rawText.replace("\n", " ").trim();
        return clean.length() > 24 ? clean.substring(0, 24) + "..." : clean;
    }

    /**
     * Uses the same fallback as parseGiftCount: blank, non-numeric or out-of-range text gives 1.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1; // 解析失败时默认返回 1
        }
    }

    /**
     * Minutes and hours are whole units from integer division, so 150 minutes gives "2 h ago".
     * From 24 hours on, the label is an absolute month-day clock time. A timestamp ahead of the
     * clock gives a negative difference and shows "just now".
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Fields are read in the default time zone. Because the year test comes first, a post from the
     * last day of one year, viewed on the first day of the next, shows the full date rather than
     * "yesterday". A publish time later today or in the future falls to the month-day branch.
     */
    protected String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
    }

    private boolean shouldShowTimeDivider(long prevTimestamp, long currentTimestamp) {
        // A non-positive previous timestamp marks the first message, so a divider always appears
        // above it.
        if (prevTimestamp <= 0) return true;
        // The absolute difference makes the order of the two timestamps irrelevant. Only gaps
        // strictly over 3 minutes get a divider.
        long diff = Math.abs(currentTimestamp - prevTimestamp);
        return diff > (3 * 60 * 1000L);
    }

    /**
     * Below 1000 m the cast truncates to whole meters, so 999.9 gives "999m". From 1000 m the
     * value is shown in kilometres with one decimal and a US-locale dot, so 1234 gives "1.2km".
     */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
        }
    }

    /**
     * Whitespace-only text counts as empty and is accepted only with at least one image. Non-empty
     * text is accepted up to 140 trimmed characters, whatever the image count.
     */
    private boolean checkPostContent(String text, int imageCount) {
        String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    protected String calculateMonthlyAverage(int totalCount, int activeMonths) {
        // The guard avoids division by zero. Float division keeps the fraction, so 10 over 3
        // months gives "3.3".
        if (activeMonths <= 0) return "0";
        float avg = (float) totalCount / activeMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 格式化语音时长
     * 不足一小时显示 "mm:ss"，否则显示 "h:mm:ss"
     */
    public static String formatVoiceDuration(int durationSeconds) {
        // Negative input is clamped to zero and gives "00:00". For example, 125 gives "02:05" and
        // 3725 gives "1:02:05".
        int duration = Math.max(durationSeconds, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 将数字转换并格式化为可读的短数值格式 (Likes / Views / Collects)
     */
    public String formatLikeCount(int count) {
        // Zero and negative counts return empty so that nothing is shown. For example, 1500 gives
        // "1.5k", and from 10000 up the unit is ten thousand, so 25000 gives "2.5w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }

    /**
     * A greeting is allowed only when fewer than 5 were sent today and at least 60 s have passed.
     * A lastSendTime of 0 always passes the time check.
     */
    protected boolean isGreetCooldownFinished(long lastSendTime, int todayCount) {
        if (todayCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= (60 * 1000L); // 1 Minute
    }

    /**
     * 校验余额是否足够支付 price * count
     */
    public boolean isBalanceEnough(long balance, int price, int count) {
        // Widening to long before multiplying keeps the product exact; 100000 × 50000 would
        // overflow an int.
        long total = (long) price * count;
        return balance >= total;
    }
}
