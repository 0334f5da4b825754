/*
 * Stateless presentation helpers for chat, profile, feed and payment screens: message digests and
 * labels, tag and share-link text, zodiac signs, post times, fees and input checks. There are no
 * fields, and no method calls another. Several helpers match ones in TravelParser and
 * TravelValidator but differ in limits and fallbacks, such as the greeting cap and cooldown (5 and
 * 10 s here) and the expiry date pattern (dots here), so each copy must be kept in line on its
 * own. Post times and expiry dates use the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {

    // 消息类型对应的文字标签，未知类型返回空
    protected String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 map to bracketed labels; every other value gives "".
        if (messageType == 1) return "[Image]";
        if (messageType == 2) return "[Voice]";
        if (messageType == 3) return "[Video]";
        if (messageType == 4) return "[Gift]";
        if (messageType == 5) return "[Call]";
        return "";
    }

    /**
     * 安全字符串整型转换，为空或解析失败返回1
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank or null input gives 1, not 0.
            return 1;
        }
        try {
            // The value is trimmed before parsing, so " 42 " gives 42; "4.2" or a number beyond
            // the int range throws NumberFormatException and gives 1, so a caller cannot tell a
            // real "1" from bad input.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 最后一条会话消息摘要
     * 包含空值判空、换行替换、长度截断
     */
    public String getLastMessageDigest(String content) {
        // 消息为空，直接返回空字符串
        if (content == null) {
            return "";
        }

        // 替换消息换行符为空格，去除首尾空格
        content = content.replace("\n", " ").trim();

        // 超过15个字符直接截取，尾部拼接省略号
        if (content.length() > 15) {
            // Only "\n" becomes a space before trimming; a 20-char message becomes its first 15
            // chars plus "..." (18 in all), while exactly 15 chars stay whole.
            return content.substring(0, 15) + "...";
        }
        return content;
    }

    /**
     * 拼接身高体重信息文本，格式为 身高cm | 体重kg，非正值不拼接
     */
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();

        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }

        if (weightKg > 0) {
            if (sb.length() > 0) {
                // The separator is added only when a height is already in the builder: (170, 60)
                // gives "170cm | 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
                sb.append(" | ");
            }
            sb.append(weightKg).append("kg");
        }

        // 两者都无效返回空字符串
        return sb.toString();
    }

    /**
     * 拼接资料标签文本
     * 过滤空值、去除首尾空格、最多保留3个标签
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int validCount = 0;

        // Blank entries are skipped and do not count toward the limit, so {" a ", null, "b", "",
        // "c", "d"} gives "a / b / c".
        for (String tag : tags) {
            // 空标签直接跳过
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            // 第一个标签直接append，后续标签用分隔符拼接
            if (validCount > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            validCount++;

            // 只取前3个有效标签，超过直接退出循环
            if (validCount >= 3) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * 分享链接拼接
     * 空值判空、带邀请码拼接
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        // 基础链接为空，直接返回空串
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        // 无邀请码，直接返回原始链接
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // 判断原链接是否带参，带参用&拼接，否则用?拼接
        String separator = baseUrl.contains("?") ? "&" : "?";

        // "/p" with code X gives "/p?inviteCode=X"; "/p?x=1" gives "/p?x=1&inviteCode=X".
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 提取文本内#开头的话题标签
     */
    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // The pattern is compiled on each call; only ASCII letters, digits and underscore make up
        // a tag, and group(1) drops the "#", so "#trip and #day_2!" gives ["trip", "day_2"],
        // repeats are kept in order, and a "#" followed by any other char adds nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * VIP徽章文字：等级非正返回空，1显示VIP，2显示SVIP，其他拼接数字
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Same mapping as TravelParser.getVipLevelName: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 礼物价格计算：数量与单价相乘
     */
    public static long getGiftCoinCost(int giftCount, int unitPrice) {
        // 数量最小按0计，单价最小按1计
        return Math.max(giftCount, 0) * (long) Math.max(unitPrice, 1);
    }

    /**
     * 消息推送内容格式化
     * 空值判空、换行替换、长度截断
     */
    public String buildNotificationContent(String content) {
        // 推送内容为空，直接返回空字符串
        if (content == null) {
            return "";
        }

        // 替换消息换行符为空格，去除首尾空格
        content = content.replace("\n", " ").trim();

        // 超过25个字符直接截取，尾部拼接省略号
        if (content.length() > 25) {
            // Same steps as getLastMessageDigest, with a limit of 25 chars instead of 15.
            return content.substring(0, 25) + "...";
        }
        return content;
    }

    // 根据月日返回星座
    public static String getConstellation(int month, int day) {
        // 月份校验：非1-12直接返回空串
        if (month < 1 || month > 12) return "";

        // The list starts at Capricorn, so index month - 1 names the sign in effect at the start
        // of that month, and a day on or after the split day moves to the next one: month 1, day
        // 25 gives Aquarius; month 12, day 25 gives index 12, which % 12 wraps to Capricorn.
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // 星座切换日期（每个月份对应一个分界日）
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // 是否在当前星座范围内，否则取下一个
        int index = (day < splitDays[month - 1]) ? month - 1 : month;

        // 循环取星座（数组末尾回到第一个）
        return constellations[index % 12];
    }

    // 动态发布时间文本：跨年显示年-月-日，当天显示时:分，前一天显示yesterday，其余显示月-日
    private String getPostTimeText(long timestamp) {
        // 发布时间
        Calendar publish = Calendar.getInstance();
        // 当前时间
        Calendar today = Calendar.getInstance();
        // 设置发布时间的时间戳
        publish.setTimeInMillis(timestamp);

        // 发布时间与当前时间不属于同一年
        if (today.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            // 格式：年-月-日
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // The year test runs first, so a post from 31 December seen on 1 January shows the
            // full date, and the day-of-year difference below only ever compares days of the same
            // year.
            return f.format(publish.getTime());
        }

        // 同一年则计算发布时间与当前时间 的年内天数差值
        int diffYearDay = today.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);

        // 同一天：直接返回时分，格式：时:分
        if (diffYearDay == 0) {
            // HH is the 24-hour clock, so 3 pm shows as "15:00".
            SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return f.format(publish.getTime());
        }

        // 前一天：返回文字【昨天】
        if (diffYearDay == 1) return "yesterday";

        // 其他情况：返回月-日
        SimpleDateFormat f = new SimpleDateFormat("MM-dd", Locale.getDefault());
        // Same-year days two or more back, and timestamps later in the year than today (negative
        // difference), show month and day.
        return f.format(publish.getTime());
    }

    /**
     * 消息摘要解析：多媒体类型展示对应文字，未知类型返回空
     */
    private String resolveMessageDigest(int messageType) {
        // Same mapping as getMessageTypeLabel: 1 to 5 get labels, anything else "".
        if (messageType == 1) return "[Image]";
        if (messageType == 2) return "[Voice]";
        if (messageType == 3) return "[Video]";
        if (messageType == 4) return "[Gift]";
        if (messageType == 5) return "[Call]";
        return "";
    }

    /**
     * 简单手机号校验：11位，1开头，第二位为3-9
     */
    protected boolean checkMobileNumber(String phone) {
        // String.matches must cover the whole string, so "13812345678" passes while "12812345678"
        // or "+8613812345678" fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 动态有效性
     * 动态内容去空格，为空时需有配图；不为空时字数不能超过300字
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        // 内容为空时判断是否存在配图
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Whitespace-only text counts as empty: with 0 images it is invalid, with 1 it is
            // valid; non-empty text may have up to 300 UTF-16 chars, 300 included.
            return imageCount > 0;
        }
        // 动态内容字数上限
        return trimmed.length() <= 300;
    }

    /**
     * 通话费用计算
     * 不足1分钟算1分钟再乘费率，参数非正直接返回0
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Seconds round up to whole minutes before multiplying in long: 61 s at 5 gives 2 minutes
        // and 10.
        return ((durationSeconds + 59) / 60) * (long) pricePerMinute;
    }

    /**
     * 会员到期时间格式化
     * 时间非正返回空字符串，否则 Valid until + yyyy.MM.dd 格式时间
     */
    private static String formatVipExpireDate(long l) {
        if (l <= 0) {
            return "";
        }
        // The date uses dots, while TravelParser.getMemberExpireText uses dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String expireDate = sdf.format(new Date(l));
        return "Valid until " + expireDate;
    }

    /**
     * 是否可以打招呼：次数未达上限且冷却时间已过
     */
    protected boolean canSendGreeting(long lastSendTime, int todayCount) {
        // 打招呼发送次数达到5次时，禁止继续发送
        if (todayCount >= 5) {
            // The cap of 5 is checked before the clock, so the cooldown does not matter once it is
            // reached.
            return false;
        }

        // A lastSendTime of 0 gives a huge gap and allows the first greeting.
        long nowTime = System.currentTimeMillis();
        // 超过10秒冷却时间，允许发送
        return nowTime - lastSendTime >= 10000;
    }

    /**
     * 礼物余额判断：余额是否大于等于总金额
     */
    public static boolean canAffordGift(long balance, int giftCount, int unitPrice) {
        // The cast applies to giftCount before the multiplication, so the product is computed in
        // long; 3 gifts at 100 need a balance of at least 300.
        return balance >= (long) giftCount * unitPrice;
    }

    /**
     * 总数有效（大于0）且当前数量未达到总数时返回true
     */
    public static boolean canLoadMore(int loadedCount, int totalCount) {
        // Returns true while the current count is below a positive total. A non-positive total
        // always gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
