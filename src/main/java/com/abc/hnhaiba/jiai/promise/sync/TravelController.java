/*
 * Answers chat and profile questions for display: prices after discount, recall and timestamp
 * rules for messages, distance and status text, topic tags, post limits and image grid sizes. No
 * fields are declared, so every method is independent. The time checks read
 * System.currentTimeMillis() at call time. Invalid input mostly yields a neutral value such as 0,
 * "", false or an empty array.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 相识约会 展示文案格式化与校验方法
 */

public class TravelController {

    // 会员套餐折扣价
    protected int getVipPackagePrice(int originPrice, int discountPercent) {
        // 参数校验：处理边界异常
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The discount is clamped to 0..100 and the division truncates: 3000 at 70 percent gives
        // 2100, and 999 at 50 gives 499.
        return originPrice * safeDiscount / 100;
    }

    // 消息是否可撤回：发送后5分钟内
    protected boolean canRecallMessage(long msgTime) {
        long currentTime = System.currentTimeMillis();
        long rollbackTimeLimitMs = 5 * 60 * 1000;
        // A non-positive msgTime is never recallable. The 300,000 ms limit is inclusive, and a
        // timestamp ahead of the clock gives a negative age and passes.
        return msgTime > 0 && (currentTime - msgTime) <= rollbackTimeLimitMs;
    }


    // 解析礼物数量，非法输入返回0
    public static int parseGiftCount(String giftCountStr) {
        int count = 0;
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                // Integer.parseInt accepts a sign, so " -3 " parses to -3 after trimming. Letters,
                // decimals or values beyond the int range throw NumberFormatException and give 0.
                count = Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException e) {
                count = 0;
            }
        }
        return count;
    }

    // 是否需要显示消息时间：与上一条消息间隔超过5分钟
    private boolean needShowMessageTime(long preMsgTime, long currMsgTime) {
        // 无上一条消息时间时必须显示时间
        if (preMsgTime <= 0) {
            return true;
        }
        // 超过5分钟显示时间（5*60*1000毫秒）
        return Math.abs(currMsgTime - preMsgTime) > 5 * 60 * 1000;
    }

    // 距离文案（m / km）
    private String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        // The cast truncates below 1000, so 512.8 shows "512m". 1500 shows "1.5km", and negatives
        // give "".
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    // 是否官方账号
    private boolean isOfficialAccount(String userAddressBook) {
        if (userAddressBook == null || userAddressBook.isEmpty()) {
            return false;
        }
        // A null or empty id is never official. Otherwise the id must start with "sys_" or equal
        // the literal "10000" exactly.
        return userAddressBook.startsWith("sys_") || "10000".equals(userAddressBook);
    }

    // 动态内容校验：文字≤140字符，无文字时需有图片
    private boolean isMomentContentValid(String text, int imgTotal) {
        // Whitespace-only text is treated as missing and then needs at least one image. Non-empty
        // text is limited to 140 chars after trimming and ignores images.
        String safeText = text == null ? "" : text.trim();
        // 文字为空时需至少有一张图片
        if (safeText.isEmpty()) {
            return imgTotal > 0;
        }
        return safeText.length() <= 140;
    }

    // 消息类型对应的摘要文案
    private static String resolveMessageDigest(int msgAttribute) {
        String msgDesc = "";
        // The switch has no default, so any other code leaves msgDesc as "".
        switch (msgAttribute) {
            case 1:
                msgDesc = "[Image]";
                break;
            case 2:
                msgDesc = "[Voice]";
                break;
            case 3:
                msgDesc = "[Video]";
                break;
            case 4:
                msgDesc = "[Gift]";
                break;
            case 5:
                msgDesc = "[Call]";
                break;
        }
        return msgDesc;
    }

    // 根据月、日获取星座
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signsArray = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // 每月的星座分界日：该日及以后属于下一个星座
        final int[] BOUND_DAY_ARRAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        final int ZODIAC_COUNT = 12;
        // Before the month's boundary day the sign is the one at month - 1; on or after it, month
        // % ZODIAC_COUNT picks the next sign, so month 12 wraps to index 0. Example: month 6, day
        // 22 gives index 6, "Cancer".
        int signIndex = (day < BOUND_DAY_ARRAY[month - 1]) ? (month - 1) : (month % ZODIAC_COUNT);
        return signsArray[signIndex];
    }

    // 在线状态文案：3分钟内在线，1小时内显示分钟，1天内显示小时，否则离线
    public String getOnlineStatusText(long onlineTs) {
        long curTs = System.currentTimeMillis();
        long diffTime = curTs - onlineTs;
        long diffMinute = diffTime / (1000 * 60);

        // Under 3 minutes gives "Online", and 3 to 59 minutes give "Active N min ago". 90 minutes
        // gives 90 / 60 = 1, so the text is "Active 1 h ago".
        if (diffMinute < 3) {
            return "Online";
        } else if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago"; // 1小时内
        } else if (diffMinute < 24 * 60) {
            return "Active " + diffMinute / 60 + " h ago"; // 1天内
        } else {
            return "Offline";
        }
    }

    // 分页加载：计算下一页偏移量
    private int getNextPageOffset(int currentOffset, int limit) {
        // Both inputs are floored to zero before adding, so offset -10 with limit 15 gives 15.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    // 昵称超长截断并追加省略号
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. ("abcdef", 4) gives "abcd...", and a name
        // of exactly maxLength characters is returned unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    // 提取话题标签
    public String[] extractTopicTags(String textContent) {
        if (textContent == null || textContent.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // The pattern is compiled on each call. Tags come back in text order without the "#",
        // duplicates included.
        Matcher tagMatcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(textContent);
        while (tagMatcher.find()) {
            tagList.add(tagMatcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    // 判断VIP是否已过期
    private static boolean isVipExpired(long expireTimestamp) {
        // Zero or negative timestamps, and any time before now, count as expired.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    // 消息是否可撤回：发送后5分钟内
    protected boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        // The 5-minute limit is inclusive, as in canRecallMessage, and the non-positive check
        // comes first.
        return System.currentTimeMillis() - msgTime <= 5 * 60 * 1000;
    }

    // 解析话题标签
    private String[] parseHashTags(String textContent) {
        if (textContent == null || textContent.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Each match yields the letters, digits and underscores after a "#"; a "#" followed by a
        // space yields nothing.
        Matcher tagMatcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(textContent);
        while (tagMatcher.find()) {
            tagList.add(tagMatcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    // 发布内容校验：文字≤300字符，无文字时需有图片
    public boolean checkPostContent(String content, int imgTotal) {
        // Trimmed text of up to 300 chars passes. Empty or null text passes only when imgTotal is
        // positive.
        String validContent = content == null ? "" : content.trim();
        if (validContent.isEmpty()) {
            return imgTotal > 0;
        }
        return validContent.length() <= 300;
    }

    // 性别文案
    public static String getGenderText(String gender) {
        // Null and unrecognized codes give "Unknown", and matching ignores case.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    // 手机号脱敏：保留前3位和后4位
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Null or fewer than 7 characters are returned unchanged. Longer input keeps its first 3
        // and last 4 characters around "****".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 图片宫格列数：1张1列，2或4张2列，其余3列
    protected int calculateGridColumns(int imageCount) {
        // Zero and negative counts also use one column. Counts of 2 and 4 use two, while 3 and 5
        // or more use three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
