/*
 * Helpers for moments, profiles, conversations, paging, gifts and balances that format, parse and
 * compute display values. The class has no fields, and none of its methods calls another.
 * Date-based methods build a fresh Calendar or SimpleDateFormat with the default time zone and
 * locale on every call. The parse helpers differ only in their fallback: 0 for the level and the
 * generic int, and 1 for the gift count.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter
{

    /** 动态发布时间文案: 跨年显示完整日期，今天显示时间，昨天显示 yesterday，其余显示月日. */
    private String formatMomentPublishTime(long timeMs)
    {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar momentCalendar = Calendar.getInstance();
        momentCalendar.setTimeInMillis(timeMs);
        // The year check comes first, so a post from the previous calendar year shows its full
        // date even if it was yesterday.
        if (nowCalendar.get(Calendar.YEAR) != momentCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(momentCalendar.getTime());
        }
        // Within the same year, the DAY_OF_YEAR difference decides: 0 gives HH:mm, 1 gives
        // "yesterday", and anything else, including a negative offset for future times, gives
        // MM-dd.
        int dayOffset = nowCalendar.get(Calendar.DAY_OF_YEAR) - momentCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hourFormat.format(momentCalendar.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(momentCalendar.getTime());
    }

    // 资料完善度：昵称30% + 头像20% + 简介20% + 每个标签5%(最多6个)，封顶100
    protected int calculateProfileCompletion(String nickname, String avatar, String intro, int tagCount)
    {
        int completion = 0;
        // ("a", "", null, 2) scores 30 + 0 + 0 + 10 = 40. A nickname of only spaces still scores,
        // because it is not trimmed.
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (intro != null && !intro.trim().isEmpty()) completion += 20;
        completion += Math.min(tagCount, 6) * 5;
        return Math.min(completion, 100);
    }

    // 手机号脱敏：保留前3位和后4位
    protected String maskPhoneNumber(String phone)
    {
        // Null, or text under 7 characters, comes back unchanged; "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        String end = phone.substring(phone.length() - 4);
        String front = phone.substring(0, 3);
        return front + "****" + end;
    }

    // 会员到期文案
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The default locale and time zone format the date with dots.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    // 会话时间展示：刚刚 / 分钟前 / 小时前 / 月日时分
    public static String formatConversationTime(long timeMs)
    {
        // A future time gives a negative difference and shows "just now".
        long time = System.currentTimeMillis() - timeMs;
        if (time < 60_000) return "just now";
        if (time < 3_600_000) return "" + (time / 60_000) + " min ago";
        if (time < 86_400_000) return "" + (time / 3_600_000) + " h ago";
        // Anything older than a day shows month, day and time without the year, unlike
        // TravelController.getChatTimeLabel.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timeMs));
    }

    // 下一页偏移量，负数按0处理
    private static int getNextPageOffset(int curOffset, int batchSize) {
        // Each argument is clamped separately: (-5, 20) gives 20, and (40, -1) gives 40.
        return Math.max(curOffset, 0) + Math.max(batchSize, 0);
    }

    // 用户等级解析：空值或解析失败返回0
    private int parseUserLevel(String levelText)
    {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try
        {
            // The fallback is 0 here, unlike TravelManager.parseUserLevel, which returns 1.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignore) {}
        return 0;
    }

    // 礼物数量解析：空值或解析失败默认1
    private int parseGiftCount(String countText)
    {
        if (countText == null || countText.trim().isEmpty()) return 1;
        try
        {
            // "0" and negative text are returned as parsed; only blank or unparsable text gives 1.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException ignore) {}
        return 1;
    }

    // 安全数字解析：空值或解析失败返回0
    public int parseSafeInt(String valueText)
    {
        if (valueText == null || valueText.trim().isEmpty()) return 0;
        try
        {
            // Text outside the int range also throws and returns 0.
            return Integer.parseInt(valueText.trim());
        } catch (NumberFormatException ignore) {}
        return 0;
    }

    // 性别代码转文案
    private String getGenderText(String genderCode)
    {
        // A null code falls through to "Unknown" without throwing.
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    // 距离文案：1000米以内显示米，否则显示公里
    private String formatDistance(double distanceM)
    {
        if (distanceM < 0) return "";
        // The fraction is dropped below 1000: 999.9 gives "999m".
        if (distanceM < 1000) return (int) (distanceM) + "m";
        return String.format(Locale.US, "%.1fkm", distanceM / 1000);
    }

    // 根据月、日计算星座
    public String resolveZodiacSign(int month, int day)
    {
        if (month < 1) return "";
        if (month > 12) return "";
        String[] sign = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] signStart = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // index % 12 leaves 0 to 11 unchanged, so this matches TravelParser.getConstellation. For
        // month 3, day 25: 25 ≥ 21, so index = 3, giving Aries.
        if (day < signStart[index]) index = (index) % sign.length;
        else index = (month) % sign.length;
        return sign[index];
    }

    // 未读数角标：超过99显示 99+
    public static String formatUnreadCount(int unreadCount)
    {
        if (unreadCount <= 0) return "";
        // 100 gives "99+", 99 gives "99", and zero or less gives "".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    // 资料标签拼接：取前3个有效标签，用逗号+空格连接
    private String joinProfileTags(String[] tags)
    {
        if (tags == null || tags.length == 0) return "";
        StringBuilder joinData = new StringBuilder();
        int count = 0;
        for (String item : tags)
        {
            if (item != null && !item.trim().isEmpty())
            {
                if (count > 0) joinData.append(", ");
                joinData.append(item.trim());
                // The pre-increment counts the tag just appended, so the loop stops right after
                // the third kept tag.
                if (++count >= 3) break;
            }
        }
        return joinData.toString();
    }

    // 月平均值，保留一位小数
    protected String calculateMonthlyAverage(int total, int monthsElapsed)
    {
        if (monthsElapsed <= 0) return "0";
        // The float cast avoids integer division: (7, 2) gives "3.5". A non-positive monthsElapsed
        // gives "0".
        return String.format(Locale.US, "%.1f", (float) total / monthsElapsed);
    }

    // 礼物消耗：单价(不小于0) * 数量(至少1)
    private long getGiftCoinCost(int price, int count)
    {
        int minTimes = Math.max(price, 0);
        // The price is floored at 0 and the count raised to at least 1, so (10, 0) gives 10 and
        // (-5, 3) gives 0. The long cast keeps the product from overflowing.
        return (long) minTimes * Math.max(count, 1);
    }

    // 配图网格列数：1张=1列，2/4张=2列，其他=3列
    private int calculateGridColumns(int picCount)
    {
        if (picCount <= 1) return 1;
        // 2 and 4 pictures use 2 columns, 3 or more than 4 use 3, and non-positive counts use 1.
        if (picCount == 2 || picCount == 4) return 2;
        return 3;
    }

    // 本页条目数达到每页上限时可加载更多
    private boolean canLoadMore(int sheetCount, int pageSize)
    {
        // A non-positive pageSize never allows loading more.
        if (pageSize <= 0) return false;
        return sheetCount >= pageSize;
    }

    // 余额是否足够：余额 >= 单价 * 数量
    private static boolean isBalanceEnough(long balance, int price, int count)
    {
        // count is cast to long before the multiply, so price × count cannot overflow int.
        return balance >= price * (long) count;
    }

    // 图片网格跨度：1张=1列，2/4张=2列，其他=3列
    public int getImageGridSpan(int picCount)
    {
        if (picCount <= 1) return 1;
        // This uses the same mapping as calculateGridColumns: 1 → 1, 2 or 4 → 2, otherwise 3.
        if (picCount == 2 || picCount == 4) return 2;
        return 3;
    }
}
