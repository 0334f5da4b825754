/*
 * Stateless helpers that turn epoch-millisecond timestamps, cent amounts, tag arrays, URLs and
 * profile values into display text or yes/no checks. The class has no fields and no method calls
 * another, so they can be used alone and in any order. Methods that compare against the present
 * read the system clock or a fresh Calendar on each call, so results depend on when they run and
 * on the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleParser {

    /**
     * 格式化发布时间。
     * 规则：当天 HH:mm，昨天 yesterday，当年其他日期 MM-dd，跨年 yyyy-MM-dd。
     */
    public String getPostTimeText(long timeMillis) {
        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // calendar dates, not a 24-hour window: 23:50 yesterday and 00:10 today differ by one day.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // The year is compared first because DAY_OF_YEAR restarts each January, so any timestamp
        // from another year gets the full yyyy-MM-dd form.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future timestamp in the current year makes this negative and falls through to the
        // MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 拼接用户标签展示文本。
     * 兼容空标签、空白标签和过多标签场景。
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes in before every tag except the first, so the text never starts or
            // ends with it.
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // The limit is checked after appending and only kept tags count, so at most five
            // appear: {" a ", "", null, "b"} gives "a / b".
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 格式化动态发布时间。
     * 规则：当天 HH:mm，昨天 yesterday，当年其他日期 MM-dd，跨年 yyyy-MM-dd。
     */
    protected String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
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

    /**
     * 追加邀请码到分享链接。
     * 兼容原始链接不带参数和已带参数两种格式。
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Only the presence of '?' picks the separator: "x.html" becomes "x.html?inviteCode=K" and
        // "x.html?a=1" becomes "x.html?a=1&inviteCode=K".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 价格分转元文本，整数金额去掉 ".00"。
     */
    public String formatPriceText(long cents) {
        // The US locale fixes '.' as the decimal mark so the ".00" test works under any default
        // locale: 1999 gives "19.99", 2000 gives "20.00", trimmed to "20".
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 判断会员是否已过期。
     * 校验路径：未开通（有效期不大于 0）和已过期都视为过期。
     */
    public static boolean isMemberExpired(long expireTime) {
        // Zero or negative means never opened; an expiry exactly equal to the current millisecond
        // still counts as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 拼接图片缩放参数。
     * 兼容未带参数和已带参数两种 URL 格式。
     */
    public String appendImageResizeParam(String url, int width) {
        // Unlike the link builders, a null URL comes back as null, not as an empty string.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * 判断消息是否可撤回。
     * 边界处理：发送时间为空或超过撤回时限时不允许撤回。
     */
    public boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }
        // The window is two minutes inclusive: 120,000 ms after sending is recallable, 120,001 ms
        // is not; a future sentTime gives a negative elapsed value and also passes.
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 2 * 60 * 1000L;
    }

    /**
     * 构造带来源参数的分享链接。
     * 兼容原始链接不带参数和已带参数两种格式。
     */
    public String buildShareLink(String url, String from) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (from == null || from.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + from;
    }

    /**
     * 构造会话唯一键。
     * 兼容空会话 ID，保证排序稳定，避免 NPE。
     */
    private String buildConversationKey(String first, String second) {
        if (first == null || second == null) {
            return "";
        }
        // Ordering by compareTo makes the key independent of argument order: ("b", "a") and ("a",
        // "b") both give "a_b".
        return first.compareTo(second) < 0 ? first + "_" + second : second + "_" + first;
    }

    /**
     * 计算等级经验百分比。
     * 边界和兜底：结果限制在 0 到 100 之间，区间无效时按 100 处理。
     */
    private static int getLevelProgress(long current, long start, long end) {
        if (end <= start) {
            return 100;
        }
        // Multiplying before dividing keeps integer precision: current 150 in range 100..300 gives
        // 50 * 100 / 200 = 25; values outside the range clamp to 0 or 100.
        long percent = (current - start) * 100 / (end - start);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 校验交友 App 昵称是否合法。
     * 校验路径：空昵称拦截，长度不合法拦截，只允许字母、数字和下划线。
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is measured after trimming, so outer spaces are ignored, while inner spaces fail
        // the pattern below.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 解析性别展示文案。
     * M 为男，F 为女，其余按未知处理。
     */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 判断招呼冷却时间是否结束。
     * 边界和兜底：招呼次数达到 10 次后不再允许打招呼。
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        // A lastGreetTime of 0 makes elapsed very large, so a first greeting passes once the count
        // allows it.
        return elapsed >= 60 * 1000L;
    }

    /**
     * 计算点赞数量本地变化。
     * 校验路径：取消点赞时计数不小于 0。
     */
    private static int computeLikeCountAfterToggle(int count, boolean liked) {
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * 计算优惠后价格。
     * 折扣百分比限制在 0 到 100 之间。
     */
    private static int calculateDiscountPrice(int price, int percent) {
        // Integer division truncates: price 199 at 85 percent gives 16915 / 100 = 169.
        int safePercent = Math.max(0, Math.min(100, percent));
        return price * safePercent / 100;
    }

    /**
     * 判断是否需要展示会员续费弹窗。
     * 校验路径：未开通、已过期和无效有效期都不触发续费弹窗。
     */
    protected boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 构造系统通知摘要文本。
     * 兼容空通知内容、超长文案和空白字符。
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming; text over 18 characters keeps its first 18 plus
        // "...", so the result is at most 21 characters.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 18) {
            return trimmed.substring(0, 18) + "...";
        }
        return trimmed;
    }

    /**
     * 根据日期计算星座名称。
     * 校验路径：非法月份返回空文本，避免资料页占位异常。
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // January 19 keeps index 0 (Capricorn) and January 20 moves to index 1 (Aquarius);
        // December 22 gives index 12, which the modulo wraps back to Capricorn.
        if (day >= boundary[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * 判断分页是否还有更多数据。
     * 总数缺失时返回 false。
     */
    protected boolean hasMoreData(int count, int total) {
        // Returns true only when total is positive and count is still below it.
        if (total <= 0) {
            return false;
        }
        return count < total;
    }
}
