/*
 * Holds standalone display and validation helpers for a feed and chat screen. They cover text
 * length checks, price and gift arithmetic, link and paging arithmetic, relative time and count
 * labels, phone masking and a profile score. The class keeps no fields and no method calls
 * another, so each result comes only from its arguments. The time-based methods also read the
 * current clock and the default time zone and locale, and calls can happen in any order.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {

    /**
     * A null content counts as empty. Empty or whitespace-only text is valid only when at least
     * one image is attached. Non-empty text is valid up to 200 characters after trimming, whatever
     * the image count, so 201 characters with 3 images is rejected.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    // 折扣价计算：折后价格 = 原价 * 折扣 / 100
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // Clamping the percent to 0..100 keeps the result between 0 and a non-negative price. For
        // example, 250 at 80 gives 250*80/100 = 200, and 120 is treated as 100, so the full price
        // is returned. Integer division truncates, so 99 at 50 gives 49.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discount / 100;
    }

    // 手机号基础校验：只做 11 位大陆手机号格式判断
    private boolean isValidPhone(String phone) {
        // matches must fit the whole string: a leading 1, a second digit from 3 to 9, then nine
        // more digits. That makes 11 digits with no spaces or prefix.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 分享链接拼接邀请码参数，已存在问号时沿用 & 连接
    public static String appendInviteCode(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        // Only the presence of a '?' anywhere in the link picks the separator. For example, 'a/b'
        // becomes 'a/b?inviteCode=X' and 'a/b?x=1' becomes 'a/b?x=1&inviteCode=X'.
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "inviteCode=" + inviteCode;
    }

    // 计算下一页 offset：当前 offset + 本次成功加载条数
    public static int getNextPageOffset(int currentOffset, int loadedSize) {
        // Negative inputs count as 0, so offset -5 with 20 loaded gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadedSize, 0);
    }

    // 根据最近活跃时间转换用户在线状态文案
    protected String getOnlineStatusText(long lastActiveTime) {
        // Integer division floors the elapsed milliseconds to whole minutes. So 4 min 59 s is
        // Online, 90 minutes is 'Active 1 h ago', and 1440 minutes or more is Offline. A time in
        // the future gives a negative difference and shows Online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    // 消息类型转会话摘要文案，未知类型返回空串
    public static String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 map to bracketed labels. Every other code, including 0 and negatives,
        // yields an empty string.
        switch (msgType) {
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

    /**
     * Zero and negatives give an empty string and values below 1000 the plain number. Below 10000
     * the count shows in thousands with one decimal, e.g. 1500 gives '1.5k'; above that it shows
     * in units of ten thousand, e.g. 23456 gives '2.3w'. Locale.US keeps the decimal mark a dot.
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }

    // 发布时间转换：今天时分，昨天，今年月日，跨年年月日
    protected String getPostTimeText(long timeMillis) {
        // The year is compared first, so any other calendar year gives yyyy-MM-dd. This covers the
        // last day of one year viewed on the first day of the next. Within one year the
        // day-of-year difference picks the label, and a future day's negative difference falls to
        // MM-dd.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int diffDay = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 聊天消息超过 3 分钟显示时间分割线
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so the divider shows.
        // Otherwise the absolute gap must exceed 180000 ms, so exactly 3 minutes shows none, and
        // the order of the two times does not matter.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    // 礼物消耗总额计算：单价 * 数量
    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        // The price floors at 0 and the count at 1, so a count of 0 still charges one unit. The
        // cast to long comes before the multiply, so 100000 * 50000 = 5000000000 does not wrap.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    // 昵称长度裁剪，超过最大长度时追加省略号
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns trimming off. Otherwise the result is maxLength
        // characters plus '...', e.g. 'abcdefgh' with 5 gives 'abcde...'.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    // 官方账号判断：userId 以 official_ 开头或命中默认运营账号
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The 'official_' prefix test is case-sensitive, and the other id must match exactly.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    // 手机号脱敏展示：只保留前三后四
    public String formatDisplayPhone(String phone) {
        // Null and strings under 7 characters are returned as given. Longer ones keep the first 3
        // and last 4 characters around four asterisks, e.g. '12345678901' gives '123****8901'.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 性别码转页面文案：M 男，F 女，其它未知
    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal accepts null and lower case, so 'm' gives Male
        // and null gives Unknown.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    // 手机号脱敏展示：保留前三后四，中间隐藏
    public String maskPhoneNumber(String phone) {
        // The rule matches formatDisplayPhone. A 7-character input keeps all of its characters, so
        // '1234567' gives '123****4567'.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 魅力值展示格式化：< 1000 原值，1k~1m 保留 1 位小数，>= 1m 用 m
    protected String formatCharmValue(long charmValue) {
        // Negatives clamp to '0'. Values from 1000 to 999999 use thousands, e.g. 12345 gives
        // '12.3k', and from one million 'm' is used, e.g. 2500000 gives '2.5m'.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    // 资料完整度只统计昵称、简介、头像和标签
    public int calculateProfileCompletion(String nickname, String bio, String avatar, int tagCount) {
        // A nickname adds 30 (whitespace-only still counts), while bio and avatar add 20 each only
        // when non-blank. Each tag adds 5, up to 6 tags. With everything set and 6 tags the score
        // is exactly 100, and a nickname plus 2 tags gives 40.
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) {
            progress += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            progress += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            progress += 20;
        }
        progress += Math.min(tagCount, 6) * 5;
        return Math.min(progress, 100);
    }

    // 图片网格列数：1 图单列，2 图和 4 图两列，其余 3 列
    private int getImageGridSpan(int imageCount) {
        // 0 or 1 image gives one column, 2 images fill one row and 4 make a 2x2 grid, and 3 or 5
        // and above use three columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    // totalCount 大于 0 且已加载条数未达到 totalCount 时返回 true
    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // A zero or unknown total stops paging even when items are already loaded.
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }
}
