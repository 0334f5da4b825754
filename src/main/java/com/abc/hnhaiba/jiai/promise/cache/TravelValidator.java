/*
 * Stateless checks and display formatters for profile, feed and chat views, covering zodiac signs,
 * paging, compact number text (k, m, w), joined tags, hashtag extraction, averages, gift totals,
 * nickname and SMS code rules, age, recall and timestamp windows, discounted price, member expiry,
 * last-active text, image resize URLs and balance checks. The class holds no fields, so every
 * method depends only on its arguments and, for time-based ones, the current clock or default
 * Calendar. Numeric text uses Locale.US so decimals always print with '.'.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {
    /**
     * 根据月份和日期计算星座。
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // A day before the month's cut keeps index month-1 and a later day takes index month, with
        // % 12 wrapping late December to Capricorn. For example, 19 January gives 0, Capricorn,
        // and 20 January gives 1, Aquarius.
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = day < cutDays[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    /**
     * 根据本次返回数量和页大小判断是否还有更多数据。
     */
    public boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page suggests more data may follow, and a non-positive pageSize always gives
        // false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 格式化个人中心财富值展示。
     */
    protected String formatWealthValue(long value) {
        // Negative values fall into the first branch and show '0'. From 1,000 to 999,999 the value
        // shows thousands with one decimal, so 12,345 gives '12.3k'; a million and above use 'm',
        // so 2,500,000 gives '2.5m'.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 计算用户标签展示，最多展示 4 个。
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and not counted, so up to four non-blank tags are
            // joined. For example, {' a', null, 'b'} gives 'a / b'.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // Breaking after the fourth kept tag means later entries are never read.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 提取帖子内容中的话题标签。
     */
    public static String[] parseHashTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 excludes the '#'. Matching stops at the first char outside ASCII letters, digits
        // and underscore, so '#go_2!' gives 'go_2'.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算本月平均值。
     */
    public String getAveragePerMonth(int totalValue, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Non-positive monthCount returns "0" before dividing. The float cast keeps the fraction,
        // so 7 over 2 gives '3.5'.
        return String.format(Locale.US, "%.1f", (float) totalValue / monthCount);
    }

    /**
     * 计算礼物总消耗。
     */
    public long calculateGiftTotal(int giftCount, int unitPrice) {
        // A negative count becomes 0 and a unit price below 1 becomes 1, so (3, 0) totals 3 and
        // (-2, 50) totals 0. The long cast comes before the multiply.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    /**
     * 校验昵称是否符合基础展示规则。
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // After trimming, the name must be 2 to 12 ASCII letters, digits or underscores, so 'a'
        // fails on length and 'ab_1' passes.
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算生日到年龄。
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both dates use the default time zone. A year is taken off while this year's birthday is
        // still ahead, and the result is never below 0.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 判断文字消息是否允许撤回。
     */
    public boolean isMessageRecallable(long sendTime) {
        // A missing send time is never recallable. Otherwise the window is 2 minutes (120,000 ms)
        // inclusive, and a future sendTime gives a negative difference and also passes.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * 判断是否需要展示消息时间。
     */
    protected boolean needShowMessageTime(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) {
            return true;
        }
        // The gap is compared as an absolute value, so argument order does not matter. A gap of
        // exactly 10 minutes (600,000 ms) shows no time.
        return Math.abs(currentMessageTime - previousMessageTime) > 10 * 60 * 1000L;
    }

    /**
     * 计算会员折扣后价格。
     */
    public static int getVipPackagePrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 and the result truncates, so 99 at rate 50 gives 4950 /
        // 100 = 49.
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * 校验 6 位数字短信验证码。
     */
    public static boolean checkSmsCode(String code) {
        // The code must be exactly 6 chars, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断会员是否已过期。
     */
    private boolean isMemberExpired(long expireTime) {
        // A zero or negative time counts as expired. An expiry equal to the current millisecond is
        // still valid, because the comparison is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化最近活跃时间展示文本。
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        // Elapsed time is floored to whole minutes. Under 10 shows 'Online', under 60 shows
        // minutes, under 1440 (one day) shows whole hours, so 150 min gives 'Active 2 h ago', and
        // a day or more shows 'Offline'. A future time gives negative minutes and 'Online'.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * 格式化点赞数量展示。
     */
    private String getPraiseText(int praiseCount) {
        // From 1,000 to 9,999 the count shows thousands with one decimal, so 1,500 gives '1.5k'.
        // From 10,000 it uses units of ten thousand with a 'w' suffix, so 25,000 gives '2.5w'.
        // Zero or negative gives empty text.
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 给图片地址追加缩放宽度参数。
     */
    private String appendImageResizeParam(String imageUrl, int width) {
        // A null or empty URL, or a non-positive width, is returned unchanged. The resize path is
        // joined with '&' when a query already exists, so 'a.jpg' with 300 gives
        // 'a.jpg?imageView2/2/w/300'.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * 格式化点赞数量展示。
     */
    private String formatLikeCount(int likeCount) {
        // Same bands as getPraiseText: 999 stays '999', 1,200 gives '1.2k' and 12,000 gives
        // '1.2w'.
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 格式化访客数量展示。
     */
    private static String formatVisitorCount(int visitorCount) {
        // Zero or negative shows '0' rather than empty text, so a visitor count is always
        // displayed.
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * 判断用户余额是否足够。
     */
    protected boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // The price is widened to long before multiplying, so int overflow cannot make a large
        // order look affordable.
        return balance >= (long) unitPrice * count;
    }
}
