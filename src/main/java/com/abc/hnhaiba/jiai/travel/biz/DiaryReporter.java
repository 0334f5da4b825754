/*
 * Formatting and checking helpers for chat, profile and feed display: message type codes become
 * bracketed labels, second counts become clock text, timestamps become relative labels, and scores
 * become levels or percentages. The class holds no fields; each method uses only its arguments
 * and, for time labels, the current clock or calendar, so the methods can be called in any order.
 * Numeric text uses Locale.US, while dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {
    // 消息摘要
    private static String resolveMessageDigest(int type) {
        // Codes 1 to 5 map to bracketed labels; any other code, 0 included, gives an empty string.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    // 礼物总价
    protected long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, so price 30 with count 0
        // still gives 30; the product is taken in long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    // 校验短信验证码格式
    private static boolean checkSmsCode(String code) {
        // Exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 聊天列表时间文案
    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Same bands as formatConversationTime, but anything older than a day shows only the date.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 昵称合法性校验
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // After trimming the nickname needs 1 to 20 characters, all ASCII letters, digits or
        // underscore.
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 录音时长文本
    public String formatVoiceDuration(int durationSeconds) {
        // Negative input clamps to 0; seconds split into hours, minutes and seconds, e.g. 3725
        // gives "1:02:05" and 125 gives "02:05", with hours unpadded.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // 亲密度等级
    private static int getIntimacyLevel(int intimacy) {
        // The level counts thresholds reached in ascending order and stops at the first one
        // missed, e.g. 300 passes 10, 68 and 223 but not 520, giving 3; results run from 0 to 5.
        int[] thresholds = new int[]{10, 68, 223, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 身高体重文案
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out and the separator is added only when both parts exist:
        // 170 and 0 give "170cm", both give "170cm | 60kg", neither gives "".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    // 最后活跃时间文案
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes decide the band: under 10 is "Online", under 60 minutes, under a day
        // truncated hours, older "Offline".
        long minutes = diff / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 60 * 24) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 会话时间文案
    public String formatConversationTime(long timestamp) {
        // Bands are under a minute, whole minutes, then whole hours; after a day, month/day and
        // 24-hour time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 更新点赞数
    private int updatePraiseCount(int praiseCount, boolean increase) {
        if (increase) {
            return praiseCount + 1;
        }
        // Decrementing stops at 0; incrementing has no upper bound.
        return Math.max(0, praiseCount - 1);
    }

    // VIP徽标文本
    public String resolveVipBadge(int vipLevel) {
        // Zero or below gives no badge, 1 is "VIP", 2 is "SVIP", and 3 or more append the level,
        // e.g. "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    // 手机号脱敏
    public String formatDisplayPhone(String phone) {
        // Null or shorter than seven characters is returned unchanged; otherwise the first three
        // and last four characters surround four asterisks whatever the length, e.g. "13812345678"
        // gives "138****5678" and "1234567" gives "123****4567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 计算等级进度
    private static int getLevelProgress(long exp, long levelMin, long levelMax) {
        // An empty or inverted range reports full progress.
        if (levelMax <= levelMin) {
            return 100;
        }
        // Percent of the way from levelMin to levelMax, truncated and clamped to 0..100, e.g. exp
        // 150 between 100 and 300 gives 25.
        long progress = (exp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    // 是否显示消息时间
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // The gap must exceed three minutes in either direction; a non-positive lastTime always
        // shows the divider.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    // 格式化通话时长
    public String formatCallDuration(int durationSeconds) {
        // Same split as formatVoiceDuration, e.g. 59 gives "00:59" and 3600 gives "1:00:00".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // 昵称省略
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off; longer names keep maxLength characters
        // plus "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    // 动态时间文案
    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Another year shows the full date; in the same year day 0 shows time, day 1 "yesterday",
        // others month-day.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postCal.getTime());
    }

    // 动态九宫格列数
    public static int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four use two so four form a 2x2 block, and any
        // other count uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    // 信息完整度
    public static int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        // The nickname earns 30 when non-empty, avatar and signature earn 20 each when not blank
        // after trimming, and each photo up to six earns 5, e.g. all fields with three photos give
        // 85; the total is capped at 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
}
