/*
 * Turns profile, chat, membership and payment values into display strings and validation results.
 * These cover money in hundredths, age from a birthday, tag lists, last-active and message times,
 * nickname truncation and checks, text previews of set lengths, phone masking, like counts and
 * balance checks. There are no fields and no method calls another, so each helper stands alone.
 * The time-based ones read System.currentTimeMillis or a default Calendar, and the date formats
 * use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {

    /**
     * 格式化金额显示
     */
    private String formatCentToYuan(long cent) {
        // 1250 gives "12.50"; a ".00" ending is cut, so 1200 gives "12".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    /**
     * 计算年龄
     */
    private int calculateAge(long birthday) {
        // A non-positive birthday is treated as unknown and gives 0.
        if (birthday <= 0) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Starts from the difference of calendar years, then corrects it below: born 10 March 2000
        // and viewed 9 March 2024 gives 24 − 1 = 23.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Compares month and day, so the age goes up on the birthday itself. A future birthday is
        // clamped to 0.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 构建用户标签文本
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null entries are skipped and not counted; at most three trimmed tags are
            // joined with " | ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 格式化在线状态
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes: 2 min 59 s is still "Online", 150 minutes
        // gives "Active 2 h ago", and a full day or more gives "Offline". A last-active time in
        // the future yields a negative minute count and so "Online".
        long min = diff / 60000;
        if (min < 3) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    /**
     * 限制昵称展示长度
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less disables truncation; "abcdef" with 4 gives "abcd...", so the
        // result can be three chars longer than maxLen.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 消息时间格式化
     */
    private String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // Negative differences, from a time in the future, also land in "just now"; 90 minutes
        // gives "1 h ago".
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // From one day on, month-day and clock time are shown without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(time));
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // The 1 to 20 length is checked after trimming, so surrounding spaces are allowed, but
        // inner spaces fail the pattern of ASCII letters, digits and underscore.
        if (value.length() < 1 || value.length() > 20) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Uses a dotted date in the default time zone, giving "Valid until " followed by
        // yyyy.MM.dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * 发帖内容校验
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        // Null or blank text passes only when at least one image is attached; text is limited to
        // 500 chars after trimming.
        if (value.isEmpty() && imageCount <= 0) return false;
        return value.length() <= 500;
    }

    /**
     * 最近消息摘要
     */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line; more
        // than 28 chars keeps the first 28 plus "...".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 28) {
            return trimmed.substring(0, 28) + "...";
        }
        return trimmed;
    }

    /**
     * 昵称截断
     */
    public static String ellipsizeNickname(String name, int maxLen) {
        if (name == null) return "";
        // Same rule as limitNicknameLength but static: null gives "" and a maxLen of 0 or less
        // returns the name whole.
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "...";
    }

    /**
     * 余额是否足够
     */
    public boolean isBalanceEnough(long balanceFen, int price, int count) {
        // The total is multiplied in long so large int price and count do not overflow; a balance
        // equal to the total is enough.
        return balanceFen >= (long) price * count;
    }

    /**
     * 通知文本构建
     */
    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Same flattening as getLastMessageDigest, but with a 12-char cut.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 12) {
            return trimmed.substring(0, 12) + "...";
        }
        return trimmed;
    }

    protected String formatDisplayPhone(String phone) {
        // Null or shorter than 7 chars is returned as is. Otherwise the first 3 and last 4 chars
        // frame four asterisks whatever the middle length, so "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 图片网格列数
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // 1 or fewer images gives 1 column, 2 or 4 give 2, and any other count gives 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 在线状态文本
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long min = diff / 60000;
        // Like formatLastActiveTime, but "Online" lasts under 5 minutes instead of 3.
        if (min < 5) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    public static String formatConversationTime(long sendTime) {
        // Same ladder as formatMessageTime: under a minute, then minutes, then hours, then MM-dd
        // HH:mm.
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    public String getPraiseText(int likeCount) {
        // 0 or below shows nothing; 1234 gives "1.2k", and 25,000 is divided by 10,000 to give
        // "2.5w".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 余额是否足够购买礼物
     */
    protected boolean canAffordGift(long balanceFen, int giftPrice, int quantity) {
        // Multiplied in long; a balance equal to the cost counts as affordable.
        return balanceFen >= (long) giftPrice * quantity;
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Cuts at 30 chars after turning newlines into spaces and trimming.
        if (trimmed.length() > 30) {
            return trimmed.substring(0, 30) + "...";
        }
        return trimmed;
    }

}
