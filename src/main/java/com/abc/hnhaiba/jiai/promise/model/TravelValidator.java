/*
 * Stateless formatting and validation helpers for posts, chat sessions, profiles and login input,
 * many of them mirroring helpers in the sibling classes with different limits or separators. Each
 * method works only on its arguments and, for the time-based ones, on the current clock and the
 * default calendar and locale. No method calls another and no field is shared, so calling order
 * does not matter. The relative-time formatters read the current time on every call, so their
 * results change as time passes.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelValidator{
    /**
     * Zero or negative counts give empty text; 1000 to 9999 show one decimal with k, and 10000 and
     * up show one decimal with w.
     */
    private static String formatCommentCount(int commentCount) {
        // 空数量不展示文本。
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    protected String buildConversationKey(String userId, String otherUserId) {
        // 会话Key保持稳定排序，双方得到同一个Key。
        if (userId == null || otherUserId == null) {
            return "";
        }
        // String.compareTo orders by UTF-16 values, so 'B' sorts before 'a'. Equal ids go to the
        // else branch and give id_id.
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_" + otherUserId;
        }else{
            return otherUserId + "_" + userId;
        }
    }

    private static boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) {
            return true;
        }
        // A divider shows when there is no previous time or the messages are more than 180000 ms
        // apart.
        return Math.abs(currentMessageTime - previousMessageTime) > 3 * 60 * 1000L;
    }

    private int calculateProfileCompletion(String nickname, String signature, String avatarUrl, int pictureCount) {
        // 完善度只按入参中的有效资料计算。
        int score = 0;
        // The reachable maximum is 30+20+20+30 = 100, so the 100 cap never applies for
        // non-negative picture counts. The nickname is not trimmed.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        // Pictures beyond six add nothing, so a nickname, an avatar and 8 pictures score 30 + 20 +
        // 30 = 80.
        score += Math.min(pictureCount, 6) * 5;
        return Math.min(score, 100);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as zero.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String formatMomentPublishTime(long publishTime) {
        // 动态使用跨年日期+当天时间+昨天的展示格式。
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // A different calendar year always gives the full date, so a post from the last day of the
        // previous year shows yyyy-MM-dd rather than yesterday.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }

        // The day-of-year difference within one year picks the format: 0 shows HH:mm, 1 shows
        // yesterday, and anything else, including future times with a negative offset, shows
        // MM-dd.
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    private static String formatWealthValue(long value) {
        // 使用k/m单位压缩展示。
        if (value < 1000) {
            // Negative values are clamped to 0, so 999 prints 999, 12345 prints 12.3k and 2500000
            // prints 2.5m.
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private static String formatDisplayPhone(String phone) {
        // 展示手机号时隐藏中间位。
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Codes 1 to 5 map to bracketed labels, and any other code gives empty text.
     */
    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String getLastMessageDigest(String lastMessage) {
        // 会话列表只保留一行摘要，超过20个字符截断。
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line.
        String compactMessage = lastMessage.replace("\n", " ").trim();
        return compactMessage.length() > 20 ? compactMessage.substring(0, 20) + "..." : compactMessage;
    }

    private static boolean isValidVerifyCode(String verifyCode) {
        // Needs exactly six chars that each pass Character.isDigit.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public  boolean checkMobileNumber(String phone) {
        // The whole string must be 11 digits: a 1, then 3 to 9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    private static String formatLikeCount(int likeCount) {
        // 点赞数不存在时返回0。
        if (likeCount <= 0) {
            return "0";
        }
        // Below 1000 the plain number is shown, below 10000 one decimal with k (4500 gives 4.5k),
        // and above that one decimal with w.
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static String resolveVipBadge(int memberLevel) {
        // 会员标签只表达展示用级别。
        if (memberLevel <= 0) {
            return "";
        }
        // Level 1 is VIP and level 2 is SVIP; level 3 and above print SVIP followed by the level.
        if (memberLevel == 1) {
            return "VIP";
        }
        if (memberLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + memberLevel;
    }

    /**
     * Joins with a hyphen, whereas buildConversationKey in this class joins with an underscore, so
     * the two keys differ for the same pair.
     */
    protected String getPrivateChatId(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // 排序保证双方得到同一个私聊ID。
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "-" + otherUserId;
        } else {
            return otherUserId + "-" + userId;
        }
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // 按距今分钟数展示粗粒度在线状态。
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000L;

        if (diff < 10) {
            return "Online";
        }

        if (diff < 60) {
            return "Active " + diff + " min ago";
        }

        // 1440 minutes is one day, and hours are truncated, so 150 minutes gives Active 2 h ago.
        if (diff < 1440) {
            return "Active " + (diff / 60) + " h ago";
        }

        return "Offline";
    }

    private static boolean checkPostContent(String content, int pictureCount) {
        // 动态至少需要文字或图片，文字最多500个字符。
        String text = content == null ? "" : content.trim();

        // Empty or whitespace-only text passes only when there is at least one picture.
        if (text.isEmpty()) {
            return pictureCount > 0;
        }

        return text.length() <= 500;
    }

    public static String formatVisitorCount(int visitorCount) {
        // 空值按0展示。
        if (visitorCount <= 0) {
            return "0";
        }
        // Same ranges as formatLikeCount.
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public boolean isValidPhone(String phone) {
        // Same rule as checkMobileNumber.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int calculateAge(long birthDay) {
        // 生日为空时返回0。
        if (birthDay <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the birth day is read in local time.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDay);

        // For example, someone born in June and checked in March of the year 30 years later gets
        // 30 - 1 = 29.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtract a year while this year's month and day have not reached the birth month and day.
        // Birth dates in the future clamp to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
