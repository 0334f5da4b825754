/*
 * Stateless helpers that validate input and format values for display: nicknames, account ids,
 * hashtags, relative times, badges, prices, distances, durations and share or image links. The
 * class has no fields. Each method reads only its arguments, and some also read the system clock
 * or default locale. No method calls another, so the result of a time-based method depends on the
 * moment of the call. Money values are whole cents (fen) held in int or long.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {

    // 校验是否是官方账号：sys_ 前缀或固定ID 10000
    private boolean isOfficialAccount(String accountId) {
        // Null or empty ids fail before the other tests. The prefix test is case-sensitive, so
        // "SYS_1" is not official, and "10000" must match exactly.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("sys_") || "10000".equals(accountId);
    }

    // 校验昵称是否合法：长度2-16，仅字母数字下划线
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The string is trimmed before the length test, so " ab " has length 2 and passes.
        // matches() needs the whole trimmed string to be letters, digits or underscores, so "a b"
        // fails.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 提取话题标签，格式 #标签名
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The group captures only what follows '#'. "#fun #a_1 # #-x" yields ["fun", "a_1"],
        // because a bare '#' or one followed by punctuation adds nothing. Duplicates are kept, in
        // order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 会话时间格式化
    private String formatConversationTime(long timestamp) {
        // Each branch rounds down to whole units, so a 90-minute gap gives "1 h ago". A future
        // timestamp gives a negative diff and reads "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    // 身高体重格式化
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Values of zero or below are left out: (170, 0) gives "170cm" and (0, 60) gives "60kg".
        // The separator appears only when both are present.
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // VIP套餐价格计算：折扣限定0-100，返回实付分
    protected int getVipPackagePrice(int priceFen, int discount) {
        // The discount is a percentage clamped to 0..100, and the division truncates: 999 fen at
        // 85 gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return priceFen * safeDiscount / 100;
    }

    // 在线状态文案
    private static String getOnlineStatusText(long lastActiveTime) {
        // Minutes are rounded down, so 9 min 59 s still reads "Online". 1439 minutes gives "Active
        // 23 h ago", and 1440 or more gives "Offline". A future time makes minutes negative, which
        // reads "Online".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 60 * 24) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    // 追加图片缩放参数 thumb=width
    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // The separator depends only on whether a '?' is already present. "a.jpg?x=1" becomes
        // "a.jpg?x=1&thumb=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    // 未读数徽标文本，>99显示 "99+"
    protected String buildBadgeLabel(int unreadCount) {
        // Zero or negative gives an empty label, so no badge shows. 100 and above collapse to
        // "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    // 私聊会话ID生成：固定格式 userId_otherUserId 按字典排序
    protected String getPrivateChatId(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // Ordering by compareTo makes the id independent of argument order: ("b", "a") and ("a",
        // "b") both give "a_b". The comparison is by char, so "10" sorts before "9".
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_" + otherUserId;
        }
        return otherUserId + "_" + userId;
    }

    // 分享链接：附带邀请码，无邀请码返回原链接
    private static String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "inviteCode=" + inviteCode;
    }

    // 星座计算
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayThreshold = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each threshold is the first day of the later sign in that month. A day before it keeps
        // index month - 1, otherwise the index is month. March 20 gives 2, Pisces. December 25
        // gives 12, which % 12 wraps to Capricorn.
        int index = day < dayThreshold[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    // 性别文案
    protected String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    // 金额展示：分转元保留两位，去掉无意义0
    public static String formatCentToYuan(long cent) {
        // Locale.US keeps the dot as the decimal mark. 150 gives "1.50", and 200 gives "2.00", cut
        // to "2". Only an exact ".00" is removed, so "1.50" keeps its zero.
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    // 动态发布时间文本：今天显示时:分，昨天显示yesterday，今年显示MM-dd，跨年显示yyyy-MM-dd
    private static String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // The year is compared first, so a post from the last day of the previous year shows the
        // full date, not "yesterday". A future time in the same year gives a negative dayDiff and
        // falls through to "MM-dd".
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    // 折扣价计算：折扣限定0-100，返回实付分
    private static int calculateDiscountPrice(int priceFen, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return priceFen * safeDiscount / 100;
    }

    // VIP到期前3天提示续费：未过期且剩余时间不超过3天返回true
    public static boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        // Three days is 259,200,000 ms, computed in long. The window is (0, threeDays]: an expiry
        // exactly at now gives false.
        long threeDays = 3L * 24 * 60 * 60 * 1000;
        long left = expireTime - now;
        return left > 0 && left <= threeDays;
    }

    // 通话时长格式化 H:mm:ss 或 mm:ss
    public String formatCallDuration(int seconds) {
        // Negative input counts as zero. 3725 s gives "1:02:05" and 125 s gives "02:05". Hours are
        // not padded.
        int value = Math.max(seconds, 0);
        int hours = value / 3600;
        int minutes = (value % 3600) / 60;
        int secs = value % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    // 距离格式化：<1000m -> Xm, >=1000m -> Xkm保留1位
    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates: 999.9 shows "999m". At 1000 and above, 1540 gives "1.5km".
            return (int) meters + "m";
        }
        double km = meters / 1000d;
        return String.format(Locale.US, "%.1fkm", km);
    }

    // 余额是否够打赏：balance>=单价*数量
    public static boolean isBalanceEnough(long balanceCent, int priceCent, int count) {
        // Widening to long before the multiply keeps large price × count products from overflowing
        // int.
        return balanceCent >= (long) priceCent * count;
    }
}
