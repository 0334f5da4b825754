/*
 * Stateless helpers for gift and call pricing, VIP expiry, hashtag and profile-tag text, greeting
 * rate limits, level progress, paging and display formatting. The class has no fields, and each
 * method works only from its arguments, the system clock or the default locale. No method calls
 * another, so callers need no call order. Amounts are integer cents, and long arithmetic is used
 * where a product of two ints could exceed int range.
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

public class FootprintController {

    // 礼物总价：数量*单价分
    protected long getGiftCoinCost(int count, int pricePerUnit) {
        // The count is floored at 0 and the price at 1: (3, 0) costs 3 and (-2, 50) costs 0. A
        // product of two ints always fits in a long.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(pricePerUnit, 1);
        return (long) safeCount * safePrice;
    }

    // 会员到期文本：Valid until yyyy-MM-dd
    public String getMemberExpireText(long expireTime) {
        // An expiry of zero or below gives an empty string. Otherwise the date is shown in the
        // default time zone.
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // VIP剩余天数：向上取整，过期返回0
    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day and 25 hours
        // left gives 2 days.
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    // 评论数格式化：<1000 原值，1000-9999 x.xk，>=10000 x.xw
    private static String formatCommentCount(int count) {
        // Zero or negative gives "0". 1500 gives "1.5k" and 25000 gives "2.5w". 9999 rounds to
        // "10.0k".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float value = count / 1000.0f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000.0f;
        return String.format(Locale.US, "%.1fw", value);
    }

    // 最后一条消息摘要：超13字截断加...
    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the digest stays on one line. The limit
        // counts UTF-16 chars: 14 chars give the first 13 plus "...".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 13) {
            return trimmed.substring(0, 13) + "...";
        }
        return trimmed;
    }

    // 通话费用：分钟向上取整 * pricePerMinute
    private static long calculateCallCost(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 rounds up to whole minutes: 61 s bills 2 minutes and 60 s bills 1.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    // 会话未读数文本：>99 显示 99+
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    // 提取 #话题 标签，按出现顺序
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The tag text after '#' is captured in order of appearance, with duplicates kept. A '#'
        // followed by no word character adds nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 名片标签格式化：最多3个，用 | 分隔
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null entries are skipped and take none of the three slots: ["a", " ", "b",
            // "c", "d"] gives "a | b | c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    // 招呼频道：当日上限20条 间隔60秒
    public static boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // The daily cap is checked before the interval, so a 20th send today is refused however
        // long ago the last one was.
        if (todaySendCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        long oneMinute = 60 * 1000L;
        return now - lastSendTime >= oneMinute;
    }

    // 动态发布时间：今天 HH:mm，昨天 yesterday，同年 MM-dd，跨年 yyyy-MM-dd
    private String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        // The year is compared first, so a date from last December never reads "yesterday". A
        // future time in the same year falls through to "MM-dd".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 礼物数量解析：失败默认1
    public int parseGiftCount(String countText) {
        // Blank text, non-numeric text or a value beyond int range falls back to 1. A parsed "0"
        // or "-3" is returned as is.
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 等级进度百分比：限定在0-100
    protected int getLevelProgress(long currentExp, long levelStart, long levelEnd) {
        // An empty or inverted range reports 100. For the range 100..200, a value of 150 gives 50
        // and 80 gives -20, clamped to 0.
        if (levelEnd <= levelStart) {
            return 100;
        }
        long progress = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    // 分页offset：offset+limit
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are floored at 0, so offset 10 with page size -5 gives 10.
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    // VIP是否过期：expireTime小于当前时间为过期
    private static boolean isVipExpired(long expireTime) {
        // Zero or below counts as expired. An expiry exactly equal to now is still valid.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 距离格式化：<1000 显示 Xm，>=1000 显示 X.Xkm
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    // 会话时间格式化：小于1分钟 just now；1分钟~1小时 x min ago；小于1天 x h ago；否则 MM/dd HH:mm
    public static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        // A future timestamp gives a negative diff and reads "just now". Units are rounded down,
        // so 119 s reads "1 min ago".
        if (diff < minute) {
            return "just now";
        }
        if (diff < hour) {
            return (diff / minute) + " min ago";
        }
        if (diff < day) {
            return (diff / hour) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // 身高体重格式化：有身高则追加cm；有体重追加 " / xxkg"
    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    // 昵称校验：长度1-20，仅字母数字下划线
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Unlike DiaryValidator.checkNicknameLegal, a single character and up to 20 are accepted,
        // measured after trimming.
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 余额能力判断：余额大于等于总价
    public boolean canAffordGift(long balanceFen, int unitPriceFen, int count) {
        // The cast to long comes before the multiply so the total cannot overflow int.
        long total = (long) unitPriceFen * count;
        return balanceFen >= total;
    }
}
