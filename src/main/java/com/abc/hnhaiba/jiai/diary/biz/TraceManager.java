package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    // 价格展示
    protected String formatPriceText(long price) {
        // The price is in hundredths. 1999 gives "19.99" and 1950 keeps "19.50", while 2000 gives
        // "20.00", which is trimmed to "20".
        String text = String.format(Locale.US, "%.2f", price / 100d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    // 星座计算
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // days[i] is the first day of month i+1 that already belongs to the next sign in names.
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the cutoff day the sign moves to the next entry. The modulo wraps December:
        // (12, 25) gives index 12 % 12 = 0, Capricorn, and (3, 25) gives index 3, Aries.
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    // 点赞数量显示
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        // Below 10,000 the count is shown in thousands with one decimal, and from 10,000 on in
        // units of ten thousand, so 12,345 gives "1.2w".
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    // 在线文案
    public static String getOnlineStatusText(long lastActiveTime) {
        // Integer division floors to whole minutes. A timestamp in the future gives a negative
        // count, so it shows "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            // Hours are floored, so 150 minutes shows "Active 2 h ago". A full day or more shows
            // "Offline".
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 标签拼接
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the four-tag limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            // The loop stops once four tags are kept, so any later tags are dropped.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    // 数字解析
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Null, blank or unparsable text gives 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 问候限制
    protected boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 20) {
            return false;
        }
        // The same 20-send cap applies as elsewhere, but a send needs a gap of at least 60
        // seconds.
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000L;
    }

    // 动态时间
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A timestamp in a different calendar year always shows the full date, even when it is
        // only one day away across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // This is the day-of-year difference within the same year. 0 shows the time, 1 shows
        // "yesterday", and any other value, including a future day, shows month and day.
        int offset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (offset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (offset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 在线文案
    public String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 标签拼接
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null entries are skipped without counting, and at most four trimmed tags
            // are joined with " / ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    // 发布时间
    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // The same-year day difference decides the output in the same way: 0 shows HH:mm, 1 shows
        // "yesterday", and anything else shows MM-dd.
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    // 私聊会话号
    public String getPrivateChatId(String myUserId, String friendUserId) {
        if (myUserId == null || friendUserId == null) {
            return "";
        }
        // Ordering by compareTo makes the key the same whichever user calls it, so ("b","a") gives
        // "a_b".
        return myUserId.compareTo(friendUserId) < 0
                ? myUserId + "_" + friendUserId
                : friendUserId + "_" + myUserId;
    }

    // 名称限制
    private String ellipsizeNickname(String text, int maxLen) {
        if (text == null) {
            return "";
        }
        if (maxLen <= 0 || text.length() <= maxLen) {
            return text;
        }
        return text.substring(0, maxLen) + "...";
    }

    // 列表偏移
    private static int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    // 消息摘要
    public static String resolveMessageDigest(int messageType) {
        // Only the codes 1 to 5 have a label. Any other type, including plain text, gets an empty
        // digest.
        switch (messageType) {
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

    // 会员名称
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 get the number appended, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    // 提醒判断
    private boolean shouldShowRenewTip(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        // This is true only while the end time is still ahead and at most three days (259,200,000
        // ms) away.
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000L;
    }

    // 话题解析
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match is "#" followed by ASCII letters, digits or underscores, and a tag ends at
        // the first other character. So "hi #Cat, #dog_2!" yields ["Cat", "dog_2"].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 完成度计算
    public int calculateProfileCompletion(String nickname, String sign, String avatar, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Each tag adds 5, capped at 6 tags. With all three fields set and 6 tags the score
        // reaches 30 + 20 + 20 + 30 = 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 余额判断
    protected boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // unitPrice is cast to long before multiplying, so a large price times count stays exact
        // instead of overflowing int.
        return balance >= (long) unitPrice * count;
    }
}
