/*
 * Supplies stateless display helpers for profile and moment screens. They cover distance, level,
 * price and count text, expiry and publish times, zodiac signs, invite links, hashtags, call and
 * gift amounts, and paging. Each method works only from its arguments and, for dates, the current
 * clock, default time zone and locale. Numbers are formatted with Locale.US so the decimal mark
 * does not vary by device.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    /**
     * 格式化距离
     * @param distanceMeter 距离（米）
     */
    private String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Below 1000 m the value is truncated to whole metres. From 1000 m one decimal of km is
        // shown, so 2340 gives "2.3km".
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    /**
     * 解析用户等级
     * @param levelStr 等级字符串（如 "1" → 1），无法解析时返回1
     */
    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        // Unparsable text returns 1, but a parsable negative such as "-1" is returned as it is.
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    /**
     * 将会员到期时间戳转换为"Expire: yyyy-MM-dd"文本
     */
    private static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    /**
     * 价格（分）→ 元文本（去除.00后缀）
     */
    public static String formatCentToYuan(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // 990 gives "9.90" and 1000 gives "10".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 手机号脱敏展示
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据出生月份和日期获取星座
     * @param birthMonth 出生月（1-12）
     * @param birthDay   出生日（1-31）
     * @return 星座名称字符串
     */
    protected String getConstellation(int birthMonth, int birthDay) {
        // Only the month is range-checked; the day is compared against the boundary as given.
        if (birthMonth < 1 || birthMonth > 12) return "";
        // 各星座分界日期
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                          "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int idx = birthMonth - 1;
        // A day before this month's boundary moves to the previous month's slot, and January wraps
        // to 11. signs[(idx + 1) % 12] then picks the sign that starts at that boundary. March 10
        // gives idx 1 and "Pisces", March 25 gives idx 2 and "Aries", and January 5 gives idx 11
        // and "Capricorn".
        if (birthDay < days[idx]) idx = (birthMonth - 2 + 12) % 12;
        return signs[(idx + 1) % 12];
    }

    /**
     * 在链接上拼接邀请码参数
     */
    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // A null or empty code returns the URL as it is. Otherwise '&' is used when a query
        // exists, so "a?x=1" becomes "a?x=1&inviteCode=K".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 将访客数格式化为显示文本
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 计算亲密度等级
     * 0-9→0级, 10-65→1级, 66-230→2级, 231-519→3级, 520-1313→4级, 1314+→5级
     */
    private int resolveClosenessLevel(int totalCount) {
        int[] thresholds = {10, 66, 231, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            // Counts the thresholds reached, so the array must stay ascending. For example, 100
            // passes 10 and 66 and gives 2.
            if (totalCount >= t) level++;
        }
        return level;
    }

    /**
     * 将点赞数格式化为显示文本
     */
    public String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化会员到期文本
     */
    private static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    /**
     * 计算下一页偏移量
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化动态发布时间：跨年显示完整日期，当天显示时分，昨天显示"yesterday"，其余显示月日
     */
    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // DAY_OF_YEAR is compared only within one year, so a post from the last day of the
        // previous year shows a full date, not "yesterday". A future day in the same year gives a
        // negative diff and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 判断会员是否已过期
     */
    public boolean isMemberExpired(long expireTime) {
        // Zero or less counts as expired. An expiry equal to the current time still counts as
        // active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 计算礼物总价
     * @param giftPrice 礼物单价（分）
     * @param giftCount 礼物数量
     * @return 总价（分）
     */
    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 as 1. The long cast keeps the product
        // from wrapping.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 截断昵称显示（超过指定长度加"..."）
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less leaves the name whole; ("abcdef", 4) gives "abcd...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 截断昵称显示（超过指定长度加"..."）
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 计算通话费用
     * @param durationSec 通话时长（秒）
     * @param pricePerMin 每分钟价格
     * @return 费用（不足1分钟按1分钟算）
     */
    private long calculateCallCost(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // Rounds up to whole minutes: 59 s bills 1 minute and 61 s bills 2.
        long minutes = (durationSec + 59) / 60;
        return minutes * pricePerMin;
    }

    /**
     * 提取文本中的 #话题 标签（仅英文/数字/下划线）
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores after '#' are captured, so "#hi #" gives
        // [hi].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否可以继续加载更多：本次返回数量达到每页数量时认为还有更多
     * @param loadedCount 本次返回数量
     * @param pageSize    每页数量
     */
    public boolean canLoadMore(int loadedCount, int pageSize) {
        // A page filled to pageSize suggests more may follow. A shorter page, or a pageSize of
        // zero or less, stops loading.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
