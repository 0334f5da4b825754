/*
 * Holds checks and formatters for social app screens: price discounts, post and code validation,
 * intimacy and VIP levels, relative message times, hashtag extraction, call charges and paging.
 * Methods depend only on their arguments and, for the time checks, System.currentTimeMillis; none
 * calls another and no state is kept. Several fixed limits live inline: 140 characters per post, a
 * 10-second gap and 10 sends for greetings, 5-minute time and recall windows, and 1 to 60 seconds
 * of recording.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceController {

    /** 格式化访客数显示 */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 折扣价格计算（百分比） */
    public int calculateDiscountPrice(int normalPrice, int discountRatio) {
        // The ratio is clamped to 0..100 first, and the division truncates, so 199 at 85 gives
        // 16915 / 100 = 169.
        int ratio = Math.max(0, Math.min(100, discountRatio));
        return (normalPrice * ratio) / 100;
    }

    /** 发帖内容校验（文本可空但需有图，上限140字） */
    public boolean checkPostContent(String content, int photoCount) {
        // Whitespace-only text counts as empty, and the 140 limit applies to the trimmed length.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return photoCount > 0;
        }
        return text.length() <= 140;
    }

    /** 亲密度等级计算（5级阈值） */
    private static int getIntimacyLevel(int intimacyScore) {
        // Thresholds ascend, so the loop stops at the first one not reached; 300 passes 10, 71 and
        // 221 but not 520, giving level 3, and anything below 10 stays 0.
        int[] levelThresholds = {10, 71, 221, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyScore >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /** 校验验证码（6位纯数字） */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits of other scripts, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 是否允许发送招呼（间隔10秒，最多10次） */
    public boolean canSendGreeting(long lastSendTime, int totalSent) {
        // The count limit is checked before the time gap; a lastSendTime of 0 leaves a huge gap,
        // so a first send passes.
        if (totalSent >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 10000;
    }

    /** 短信验证码校验（4位纯数字） */
    public boolean checkSmsCode(String code) {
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

    /** 会话摘要截取（22字） */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String singleLine = content.replace("\n", " ").trim();
        if (singleLine.length() > 22) {
            return singleLine.substring(0, 22) + "...";
        }
        return singleLine;
    }

    /** VIP等级名称映射 */
    public static String getVipLevelName(int level) {
        // Levels above 2 append the number, so 3 gives "SVIP3"; 0 or negative gives an empty
        // string.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /** 消息时间戳格式化 */
    public static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        // Unlike formatConversationTime, older messages show month, day and clock time rather than
        // the full date.
        return new java.text.SimpleDateFormat("MM-dd HH:mm",
                java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /** 会话时间格式化 */
    private static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /** 通知文本摘要（29字截断） */
    public String buildNotificationContent(String raw) {
        if (raw == null) return "";
        String cleaned = raw.replace("\n", " ").trim();
        if (cleaned.length() > 29) {
            return cleaned.substring(0, 29) + "...";
        }
        return cleaned;
    }

    /** VIP包月折扣价格计算 */
    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int pct = Math.max(0, Math.min(100, discountPercent));
        return (originalPrice * pct) / 100;
    }

    /** 提取文本中的话题标签 */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern hashPattern =
                java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = hashPattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 判断是否需要展示消息时间 */
    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // The absolute difference makes argument order irrelevant; exactly 5 minutes apart does
        // not show a time.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /** 是否允许撤回消息（5分钟内） */
    private boolean canRecallMessage(long sendTime) {
        // Non-positive send times are refused, and the 5-minute bound is inclusive.
        if (sendTime <= 0) return false;
        long diffMillis = System.currentTimeMillis() - sendTime;
        return diffMillis <= 5 * 60 * 1000;
    }

    /** 通话计费 */
    public static long getMinuteCharge(int durationSec, int coinsPerMinute) {
        if (durationSec <= 0 || coinsPerMinute <= 0) return 0;
        // Adding 59 before dividing rounds up to whole minutes: 61 s bills 2 minutes, 60 s bills
        // 1.
        int minutes = (durationSec + 60 - 1) / 60;
        // The long cast comes before the multiply, so the product is computed in long arithmetic.
        return (long) minutes * coinsPerMinute;
    }

    /** 动态发布时间格式化（跨年/昨天/日期分层） */
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);

        // The year check runs first because day-of-year values are only comparable within one
        // year.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR)
                - publishCal.get(Calendar.DAY_OF_YEAR);
        // Same day shows the clock time and the previous day "yesterday"; any other difference,
        // including a negative one for a later day, falls back to month and day.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(publishCal.getTime());
    }

    /** 是否还可以加载更多 */
    private static boolean canLoadMore(int currentCount, int totalCount) {
        // A non-positive total means nothing more to load regardless of the current count.
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

    /** 录音合法性校验（时长1秒~60秒） */
    protected boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 ms and 60000 ms pass, 999 ms fails.
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }
}
