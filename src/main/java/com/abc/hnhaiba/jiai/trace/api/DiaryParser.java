/*
 * Gathers standalone formatters and checks for diary, chat and payment screens. They cover monthly
 * averages, tag joining, count and distance labels, publish times, call durations, per-minute
 * billing, link parameters, gift count parsing and balance checks. There are no fields and no
 * method calls another, so each result depends only on its arguments. The date method also reads
 * the clock and the default time zone and locale. Several rules repeat those in the other Diary
 * classes with small differences in separators, parameter names and preview length.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryParser {

    // 按月份平均值保留一位小数
    public static String getAveragePerMonth(int totalCount, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        // Dividing by a float keeps the fraction, so 10 over 3 months gives '3.3'. Zero or
        // negative months return '0' so there is no division.
        return String.format(Locale.US, "%.1f", totalCount / (float) activeMonths);
    }

    // 标签拼接取前三个有效标签，首个标签直接展示，后续标签前加分隔符
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // Only the second and third kept tags get the ' / ' prefix, so {' a ', '', 'b', 'c',
            // 'd'} gives 'a / b / c'.
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    // 魅力值展示格式化：< 1000 原值，1k~1m 保留 1 位小数，>= 1m 用 m
    public String formatCharmValue(long charmValue) {
        // The tiers match the other charm formatters: the clamped raw value below 1000, then
        // '%.1fk', then '%.1fm'. For example, 150000 gives '150.0k'.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    // 朋友圈发布时间格式化：今天用 HH:mm，昨天用 yesterday，今年用 MM-dd，跨年用 yyyy-MM-dd
    public String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // DAY_OF_YEAR restarts every year, so the year guard keeps the later subtraction inside
        // one year. A future time gives a negative offset and falls to MM-dd.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 判断两条消息之间是否需要插入时间分割线：首条必显示，间隔 3 分钟以上显示
    private boolean needShowMessageTime(long previousTime, long currentTime) {
        // A non-positive previous time stands for no earlier message. Otherwise only a gap over
        // 180000 ms in either direction shows the time.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    // 评论数量格式化：小于 1000 原样显示，1k-9k 保留 1 位小数，>= 1w 用 w
    public String formatCommentCount(int commentCount) {
        // Non-positive counts return an empty string, while the DiaryReporter version returns '0'.
        // For example, 1200 gives '1.2k' and 45000 gives '4.5w'.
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

    // 分享链接拼接邀请码参数，已存在问号时沿用 & 连接
    public String buildShareLink(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        // Any '?' already in the link switches the separator to '&'. The parameter here is named
        // 'inviteCode', while the private appendInviteCode below uses 'code'.
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "inviteCode=" + inviteCode;
    }

    // 系统会话识别：会话用户 id 以 sys_ 开头或命中系统助手 8888
    public static boolean isSystemConversation(String convUserId) {
        if (convUserId == null || convUserId.isEmpty()) {
            return false;
        }
        // The 'sys_' prefix test is case-sensitive, and the other id must match exactly.
        return convUserId.startsWith("sys_") || "8888".equals(convUserId);
    }

    // 私信预览裁剪，超过15字符追加省略号，恰好15字符不追加
    public String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line. A
        // 16-character result keeps 15 characters plus '...', 18 in all.
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 15) {
            return clean.substring(0, 15) + "...";
        }
        return clean;
    }

    // 性别码转页面文案：M 男，F 女，其它未知
    private String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal accepts null and lower case, and both return
        // Unknown for anything else.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    // 分页 offset 计算：每次加载成功后，下一页 offset = 当前 offset + 本页条数
    public static int calculateNextOffset(int currentOffset, int loadedSize) {
        // Negative inputs clamp to 0 before adding, so 20 and 10 give 30 and -1 and 10 give 10.
        return Math.max(currentOffset, 0) + Math.max(loadedSize, 0);
    }

    // 通话时长展示：60 分钟内显示 mm:ss，满 1 小时显示 h:mm:ss
    public String formatCallDuration(int totalSeconds) {
        // Negative seconds clamp to 0. Hours have no padding while minutes and seconds pad to two
        // digits, so 59 gives '00:59' and 3725 gives '1:02:05'.
        int seconds = Math.max(totalSeconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    // 手机号基础校验：只做 11 位大陆手机号格式判断
    public boolean isValidPhone(String phone) {
        // The whole string must be 11 digits starting with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 按分钟计费计算总额：不足 1 分钟按 1 分钟计算
    private long getMinuteCharge(int lengthSeconds, int perMinuteCoin) {
        if (lengthSeconds <= 0 || perMinuteCoin <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up to whole minutes: 60 s bills 1 minute and 61
        // s bills 2. The cast to long happens before the multiply.
        int billMinutes = (lengthSeconds + 59) / 60;
        return (long) billMinutes * perMinuteCoin;
    }

    // 距离文案格式化：小于 1 千米显示米数，大于等于 1 千米显示千米一位小数
    private String getDistanceText(double distanceMeters) {
        // Negative distances give empty text. Under 1000 m the cast truncates toward zero, e.g.
        // 999.9 gives '999m'; otherwise kilometers show with one decimal, e.g. 1500 gives '1.5km'.
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return ((int) distanceMeters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    // 礼物数量入参解析：空值或非法值默认 1
    public int parseGiftCount(String giftCount) {
        // Blank or unparsable input defaults to 1. Any parsable integer passes through as is, so '
        // 3 ' gives 3 and '-2' gives -2.
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 图片缩略参数追加：已有问号时用 &，否则用 ?
    public String appendImageResizeParam(String imageUrl, int size) {
        // Null, empty input or a non-positive size returns the input as given, so null stays null.
        // Otherwise 'thumb=size' is appended after '?' or '&'.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    // VIP 等级名称映射：1 级 VIP，2 级 SVIP，更高等级为 SVIP 加等级数
    private String getVipLevelName(int vipLevel) {
        // Non-positive levels give empty text. Level 3 and above append the number, e.g. 4 gives
        // 'SVIP4'.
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

    // 邀请码拼接分享链接，已存在问号时沿用 & 连接
    private static String appendInviteCode(String shareLink, String inviteCode) {
        // The separator rule matches buildShareLink, but the parameter is named 'code' and this
        // method is private.
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "code=" + inviteCode;
    }

    // 余额支付判断校验：余额大于或等于礼物单价乘数量才允许付款
    private static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The cast to long comes before the multiply, and an exact match passes, so a balance of
        // 500 with price 100 and count 5 returns true.
        return balance >= (long) giftPrice * giftCount;
    }
}
