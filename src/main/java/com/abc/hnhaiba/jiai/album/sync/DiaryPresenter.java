/*
 * Stateless helpers that turn raw values into display strings and checks: masked phones, message
 * previews and type digests, relative and calendar times, price, wealth and badge text, levels,
 * progress, completeness scores, minute billing and input validation. Nothing is stored between
 * calls. Each method uses its arguments and, for the time-based ones, the clock plus the default
 * Calendar, locale and time zone. The date methods build a new SimpleDateFormat on every call.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {
    // 手机号脱敏（保留前3位+后4位，中间隐藏）
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // "13912345678" → "139****5678". Inputs that are null or shorter than 7 chars come back
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String trimMessagePreview(String rawMessage) {
        if (rawMessage == null) {
            return "";
        }
        String clean = rawMessage.replace("\n", " ").trim();
        // Newlines become spaces and the text is trimmed first. Anything over 27 chars is cut to
        // 27 plus "...", so the preview is at most 30 chars.
        if (clean.length() > 27) {
            clean = clean.substring(0, 27) + "...";
        }
        return clean;
    }

    // 会员到期提示判断（7天内到期）
    public static boolean shouldShowRenewTip(long vipEndTime) {
        long currentTime = System.currentTimeMillis();
        // Only an expiry that is still ahead and at most seven days away returns true; an expired
        // membership gives a negative diff and false.
        long timeDiff = vipEndTime - currentTime;
        long sevenDaysMs = 7L * 24 * 60 * 60 * 1000;
        return timeDiff > 0 && timeDiff <= sevenDaysMs;
    }

    // 亲密度等级映射
    private static int getIntimacyLevel(int closeness) {
        // Counts the ascending thresholds reached, from 0 to 5. Closeness 60 passes 10 and 59 and
        // stops at 265, giving 2.
        int[] levelThresholds = {10, 59, 265, 520, 1314};
        int result = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closeness >= levelThresholds[i]) result++;
            else break;
        }
        return result;
    }

    // 聊天分钟计费（向上取整）
    private long getMinuteCharge(int totalSeconds, int perMinuteFee) {
        if (totalSeconds <= 0 || perMinuteFee <= 0) return 0;
        // Any started minute is billed in full: 61 s → (61 + 59) / 60 = 2 minutes, and 60 s → 1.
        // Because minutes is a long, the multiplication by the fee is done in long arithmetic.
        long minutes = (totalSeconds + 60 - 1) / 60;
        return minutes * perMinuteFee;
    }

    protected String[] extractTopicTags(String rawContent) {
        // 空值防护
        if (rawContent == null || rawContent.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        // "##x" yields [x] because the first '#' is followed by no word char. Tags repeat if
        // written twice.
        Matcher matcher = pattern.matcher(rawContent);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public static boolean checkPostContent(String content, int imageNum) {
        // 非空校验（无图时内容需非空）
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty() && imageNum <= 0) {
            // 无图且文本空视为不合规
            return false;
        }
        if (trimContent.length() > 50 * 10) {
            return false;
        }
        return true;
    }


    private String formatWealthValue(long wealth) {
        // Values below 1000 print as integers, with negatives shown as 0. 2500 → "2.5k" and
        // 3200000 → "3.2m" using double division.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    private String getUnreadBadgeText(int unreadCount) {
        // Zero or less gives "" so the badge text is empty; 99 still shows "99", and 100 is the
        // first value shown as "99+".
        if (unreadCount <= 0) {
            return "";
        }
        // 超过99显示99+
        if (unreadCount > 99) {
            return "99+";
        }
        // 正常显示未读数字
        return String.valueOf(unreadCount);
    }

    private static String resolveMessageDigest(int msgType) {
        // Any code outside 1–5, including 0 and negatives, yields an empty string.
        switch (msgType) {
            case 1:
                return "[Image]"; // 图片类型
            case 2:
                return "[Voice]"; // 语音类型
            case 3:
                return "[Video]"; // 视频类型
            case 4:
                return "[Gift]"; // 礼物类型
            case 5:
                return "[Call]"; // 通话类型
            default:
                return ""; // 其他类型，返回空字符串
        }
    }

    public static int getLevelProgress(long current, long start, long end) {
        // An empty or inverted range counts as complete. Start 100, end 300, current 150 → 50 ×
        // 100 / 200 = 25, with truncation; values outside the range clamp to 0 or 100.
        if (end <= start) {
            return 100;
        }
        // 计算进度比例
        long progress = (current - start) * 100 / (end - start);
        // 限制在0~100范围内，避免越界
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String formatConversationTime(long messageTime) {
        // Integer division truncates, so 90000 ms → "1 min ago" and 7200000 ms → "2 h ago". At 24
        // h or more the output is a yyyy-MM-dd date in the default zone. A future messageTime
        // gives a negative gap and "just now".
        long timeDiff = System.currentTimeMillis() - messageTime;
        // 1分钟内（<60000ms）
        if (timeDiff < 60 * 1000L) {
            return "just now";
        }
        // 1小时内（<3600000ms）
        if (timeDiff < 60 * 60 * 1000L) {
            long minutes = timeDiff / (60 * 1000L);
            return minutes + " min ago";
        }
        // 1天内（<86400000ms）
        if (timeDiff < 24 * 60 * 60 * 1000L) {
            long hours = timeDiff / (60 * 60 * 1000L);
            return hours + " h ago";
        }
        // 超过1天：显示年月日
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(messageTime));
    }

    private int getInfoCompleteness(String gender, String weixin, String avatar, int followCount) {
        // Gender is not trimmed, so " " earns 30, while blank weixin or avatar earn nothing.
        // Example: gender "F", weixin "abc", no avatar, 10 follows → 30 + 20 + 0 + 30 = 80.
        int score = 0;
        // 性别存在(30分)
        if (gender != null && !gender.isEmpty()) {
            score += 30;
        }
        // 微信号存在(20分)
        if (weixin != null && !weixin.trim().isEmpty()) {
            score += 20;
        }
        // 头像存在(20分)
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // 关注人数：每关注1人+5分，最多+30分
        int followScore = Math.min(followCount, 6) * 5;
        score += followScore;
        // 确保总分不超过100
        return Math.min(score, 100);
    }

    protected String formatMomentPublishTime(long publishTime) {
        // Both calendars use the default time zone, so today and yesterday follow local midnight.
        // The year is compared first: a post from the last day of the previous year, seen on the
        // first day of this year, gets a full date rather than "yesterday".
        Calendar currentCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        SimpleDateFormat sdf;
        // 1. 跨年：显示完整日期（yyyy-MM-dd）
        if (currentCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }

        // 2. 同年：判断是否为今天/昨天
        int currentDay = currentCal.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishCal.get(Calendar.DAY_OF_YEAR);
        // A future publish time in the same year gives a negative dayDiff and falls into the MM-dd
        // branch.
        int dayDiff = currentDay - publishDay;

        if (dayDiff == 0) {
            // 今天：显示时分（HH:mm）
            sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            // 昨天：显示"yesterday"
            return "yesterday";
        } else {
            // 其他：同年显示月日（MM-dd）
            sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }

    private static int getAgeFromBirthday(long birthday) {
        // Timestamps of zero or less return 0. The age is the year gap, minus one if this year's
        // month and day are still before the birth month and day; the month is compared first,
        // then the day.
        if (birthday <= 0) {
            return 0;
        }
        // 获取当前日期
        Calendar current = Calendar.getInstance();
        // 获取出生日期
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // 先算年份差
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 再判断是否已过生日（当前月日 < 出生月日 → 需减1）
        if (current.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (current.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // A birth time in the future would otherwise give a negative age.
        return Math.max(age, 0);
    }
    private static String getMemberExpireText(long expireTime) {
        // 无过期时间 → 返回空字符串
        if (expireTime <= 0) {
            return "";
        }
        // 日期格式：yyyy/MM/dd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The date uses the default time zone, so the same instant can show different days in
        // different zones.
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    private int updatePraiseCount(int currentLikeCount, boolean isLikeAction) {
        // Unliking floors the count at 0, while liking adds 1 with no upper bound.
        if (isLikeAction) {
            // 执行点赞逻辑：数量+1
            return currentLikeCount + 1;
        } else {
            // 执行取消点赞逻辑：数量-1（防止负数，最小为0）
            return Math.max(0, currentLikeCount - 1);
        }
    }

    protected boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }

        // Trimming first lets "  bob_1 " pass. The 1–20 length is counted after trimming, and the
        // class allows only ASCII letters, digits and underscore, so inner spaces fail.
        String trimName = nickName.trim();
        return trimName.length() >= 1
                && trimName.length() <= 20
                && trimName.matches("[A-Za-z0-9_]+");
    }

    private String formatPriceText(long priceCent) {
        // 格式化为保留2位小数的字符串（英文 locale 固定小数点格式）
        String formatted = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // 去除末尾的.00（如 100.00 → 100）
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Both bounds are inclusive: 60000 ms passes and 60001 ms fails.
     */
    protected boolean checkRecordDuration(long durationMs) {
        // 1秒=1000毫秒，60秒=60000毫秒
        return durationMs >= 1000 && durationMs <= 60000;
    }

}
