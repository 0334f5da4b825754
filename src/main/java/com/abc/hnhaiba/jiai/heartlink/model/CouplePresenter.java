/*
 * Stateless presentation helpers that turn like, profile, call, VIP, paging and time values into
 * display numbers or strings. Each method uses only its arguments, and the time-based ones also
 * read the current clock and default time zone at call time, so there is no shared state and no
 * call order. Several computations match helpers in the other classes of this package, but limits
 * and fallbacks differ between the copies, such as the 999 unread cap and the empty result for a
 * zero fans count.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {

    /**
     * 计算点赞操作后的新数量（乐观更新用）
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiking) {
        if (isLiking) {
            return currentCount + 1;
        } else {
            // Unliking floors at 0 so an optimistic update cannot show a negative count, while
            // liking is unbounded.
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 合并个人资料标签（最多 4 个，以 " / " 分隔）
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagBuilder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the cap of four, and the
            // kept tags are trimmed. {" a ", null, "", "b"} gives "a / b", and six valid tags keep
            // only the first four.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every tag except the first, so the result never starts or
            // ends with " / ".
            if (tagCount > 0) tagBuilder.append(" / ");
            tagBuilder.append(tag.trim());
            tagCount++;
            if (tagCount >= 4) break;
        }
        return tagBuilder.toString();
    }

    /**
     * 计算个人资料完整度（昵称30/头像20/签名20/标签每项5最多6标签，上限100分）
     */
    private static int calculateProfileCompletion(String nickname, String headImg,
                                                   String signature, int tagCount) {
        int score = 0;
        // The nickname is only checked for emptiness, so a whitespace-only nickname still scores
        // 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (headImg != null && !headImg.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Tags beyond six add nothing, and a negative tagCount lowers the score. Three filled
        // fields plus 4 tags give 90.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 将 VIP 等级转换为展示标识
     */
    private String resolveVipBadge(int vipLevel) {
        // This is the same mapping as the other VIP name helpers: 1 gives VIP, 2 gives SVIP, and 3
        // gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 计算通话费用（按分钟计费，不足1分钟按1分钟算）
     */
    private long calculateCallCost(int callSeconds, int pricePerMinute) {
        // Non-positive seconds or price cost nothing.
        if (callSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds up: 61 seconds gives (61+59)/60 = 2 minutes, and 60
        // seconds stays 1.
        int minutes = (callSeconds + 59) / 60; // 向上取整到分钟
        // The long cast prevents int overflow when minutes times price is large.
        return (long) minutes * pricePerMinute;
    }

    /**
     * 格式化通话时长（秒 → H:MM:SS 或 MM:SS）
     */
    private String formatCallDuration(int durationSeconds) {
        // Negative input shows "00:00", 59 seconds prints "00:59", and 3600 seconds prints
        // "1:00:00".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * 为邀请链接追加邀请码参数
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // When the URL already contains "?", "&" is used so the code becomes an extra query
        // parameter. The code is appended exactly as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * 格式化发布时间（跨年显示 yyyy-MM-dd，今天显示 HH:mm，昨天显示 "yesterday"，其他显示 MM-dd）
     */
    public static String formatMomentPublishTime(long timestampMs) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestampMs);
        // Both calendars use the default time zone, and the comparison is by calendar fields, not
        // elapsed time. A post at 23:59 the previous day shows "yesterday" even one minute later.
        Calendar current = Calendar.getInstance();

        // A different calendar year returns the full date before DAY_OF_YEAR is compared, since
        // day numbers only line up within one year. Yesterday across the new year therefore shows
        // yyyy-MM-dd.
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A future timestamp in the same year gives a negative dayDiff and falls through to MM-dd.
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 根据生日时间戳计算年龄（不小于 0）
     */
    private int getAgeFromBirthday(long birthdayMs) {
        // A timestamp at or before the epoch returns 0.
        if (birthdayMs <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one while this year's birthday has not been reached.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamping covers birthdays in the future, whose year difference would be negative.
        return Math.max(age, 0);
    }

    /**
     * 格式化粉丝数（k / w 单位）
     */
    private static String formatFansCount(int fansCount) {
        // Here zero and negative counts give an empty string rather than "0", and 1000 gives
        // "1.0k".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 验证手机号格式（11位，1 开头，第二位 3~9）
     */
    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 转换在线状态文本
     */
    public static String getOnlineStatusText(long lastOnlineTime) {
        // Integer division truncates to whole minutes, so 9 min 59 s still reads "Online". A
        // future lastOnlineTime gives a negative value and also shows "Online", while 0 lies far
        // in the past and shows "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinutes < 10) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 1440) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 判断 VIP 是否过期
     */
    public boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any time strictly before now. An expiry
        // equal to the current millisecond is still valid.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化 VIP 到期日期
     */
    public static String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 转换未读消息数文案（>999 显示 "999+"）
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // The cap is 999 here, so 1000 shows "999+".
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * 人民币分→元格式化（两位小数，去掉末尾 .00）
     */
    private String formatCentToYuan(long cents) {
        // %.2f rounds the double. 1999 cents gives "19.99", 2050 keeps "20.50", and 2000 becomes
        // "20" once ".00" is stripped. A negative amount keeps its minus sign.
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * 计算礼物总额（单价 × 数量，数量最少按 1 计）
     */
    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, so the total is never
        // negative. The long cast avoids int overflow.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 计算下一页偏移
     */
    private int calculateNextOffset(int currentOffset, int limit) {
        // Negative inputs count as 0, so offset 20 with limit 10 gives 30, and a negative limit
        // leaves the offset unchanged.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * 手机号脱敏展示（前3位 + **** + 后4位）
     */
    private String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 计算资料完整度（昵称30/头像20/签名20/标签每项5最多6标签，上限100）
     */
    protected int getInfoCompleteness(String nickname, String headImg,
                                       String signature, int tagCount) {
        int score = 0;
        // The weights are the same as calculateProfileCompletion: the nickname is untrimmed and
        // scores 30, and six tags alone add 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (headImg != null && !headImg.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }
}
