/*
 * Provides stateless formatting and rule checks for footprint and chat views. It covers counts
 * with k and w suffixes, thumbnail and invite-code URLs, call durations, ages, VIP reminder
 * windows, grid span counts, post validation and balance checks. There are no fields and no calls
 * between methods. Results of calculateAge, shouldShowRenewTip, needShowVipDialog and
 * formatConversationTime depend on the current time. Dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹页面显示格式化工具类
 */
public class FootprintValidator {

    /**
     * 格式化访客数量，使用千分数缩写：1000返回"1.0k"，10000返回"1.0w"
     * @param total 访客总数
     */
    public static String formatVisitorCount(int total) {
        if (total <= 0) return "0";
        if (total < 1000) return String.valueOf(total);
        // Float division with one decimal and Locale.US: 1500 gives "1.5k", and 25000 reaches the
        // w branch as "2.5w".
        if (total < 10000) return String.format(java.util.Locale.US, "%.1fk", total / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", total / 10000f);
    }

    /**
     * 评论数格式化，超过1000显示为k
     */
    protected String formatCommentCount(int count) {
        // Unlike formatLikeCount, zero and negatives give an empty string rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 图片缩略图 URL 生成，追加尺寸参数
     */
    private static String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        // Null, empty URLs and non-positive sizes come back unchanged. The separator is "&" when a
        // query already exists, so "a.jpg?x=1" becomes "a.jpg?x=1&thumb=200".
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "thumb=" + size;
    }

    /**
     * 将秒数格式化为 mm:ss 或 h:mm:ss 通话时长
     */
    public static String formatCallDuration(int seconds) {
        // Negative input is clamped to 0, giving "00:00". 3725 seconds gives "1:02:05" (hours
        // unpadded), and 125 gives "02:05".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 手机号展示格式化，中间四位用****替代
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // First 3 and last 4 characters survive: "13812345678" gives "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算分页下一页offset
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Each argument is clamped to non-negative before adding, so offset -5 with page 20 gives
        // 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算礼物总消费金额（联系金豆）
     */
    public long getGiftCoinCost(int itemPrice, int itemCount) {
        int safePrice = Math.max(itemPrice, 0);
        int safeCount = Math.max(itemCount, 1);
        // A count below 1 becomes 1 and a negative price becomes 0, so the minimum charge is one
        // item at the clamped price.
        return (long) safePrice * safeCount;
    }

    /**
     * 根据出生时间戳计算年龄
     */
    public int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        // Both Calendar instances use the default time zone, so the year, month and day compared
        // here are local values.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age is one year less while this year's month and day are before the birth month and day:
        // born on 19 July, on 30 May the count drops by one.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 判断是否在续费提醒时间窗口内：剩余天数 <=7 且 >0
     */
    public boolean shouldShowRenewTip(long vipEndTime) {
        long remain = vipEndTime - System.currentTimeMillis();
        // 604,800,000 ms is 7 days; the window excludes already expired times and includes exactly
        // 7 days left.
        return remain > 0 && remain <= 604_800_000L;
    }

    /**
     * VIP等级名称展示
     */
    public String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 append the number: level 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * 昵称截断显示，超过最大长度用省略号代替
     */
    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen disables truncation. A cut nickname is maxLen characters plus
        // "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 点赞数格式化，超过1000显示为k
     */
    protected String formatLikeCount(int count) {
        // Returns "0" for non-positive counts, unlike formatCommentCount. 2345 gives "2.3k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 是否需要显示时间分割线：时间差超过5分钟显示
     */
    private static boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        // 300,000 ms is 5 minutes; a gap of exactly 5 minutes shows no divider, and a non-positive
        // previous time always shows one.
        return Math.abs(currentTime - prevTime) > 300_000L;
    }

    /**
     * 格式化会话列表时间，超过一天显示日期
     */
    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return diff / 60_000L + " min ago";
        if (diff < 86_400_000L) return diff / 3_600_000L + " h ago";
        // Under a day the label is relative by floor division: 90 minutes gives "1 h ago". Older
        // entries show month-day hour:minute.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 私聊标识生成
     */
    private String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // The lexicographic order makes the id independent of argument order: ("b", "a") and ("a",
        // "b") both give "a_b".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_" + uidB;
        }
        return uidB + "_" + uidA;
    }

    /**
     * 发布说说前校验，文字内容或图片至少有其中一项不为空，文字最多500字
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Text-less posts need at least one image. Otherwise the trimmed text must be at most 500
        // characters, whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * 追加邀请码参数
     */
    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        // A null or empty URL gives "", not null. A missing invite code leaves the URL unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "inviteCode=" + inviteCode;
    }

    /**
     * 判断是否需要弹出 VIP 到期提醒
     */
    protected boolean needShowVipDialog(long endTime) {
        long remain = endTime - System.currentTimeMillis();
        // The window is the final 86,400,000 ms (one day) before expiry; already expired times do
        // not qualify.
        return remain > 0 && remain <= 86_400_000L;
    }

    /**
     * 照片墙图片 Grid SpanCount 自适应
     * 1张图：占满整行
     * 2张或4张图：两列展示
     * 其余：三列展示
     */
    public static int getImageGridSpan(int imageCount) {
        // Zero and negative counts also map to 1 column. Counts of 3 and of 5 or more use 3
        // columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 余额补充计算：判断联系金豆余额是否足够支付礼物费用
     */
    protected boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The long product avoids int overflow. Values are not clamped, so a negative price or
        // count makes the check pass for any non-negative balance.
        return balance >= (long) giftPrice * giftCount;
    }
}
