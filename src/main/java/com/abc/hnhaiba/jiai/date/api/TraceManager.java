/*
 * Stateless helpers that turn prices, counts, timestamps, tag arrays and strings into amounts,
 * flags and short display text for gift, chat, post, profile and membership views. The class has
 * no fields and no method calls another, so calls can come in any order. Time-based results read
 * the system clock and the default time zone through Calendar, SimpleDateFormat and
 * System.currentTimeMillis. Number text is formatted with Locale.US, so decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 业务逻辑管理工具，封装了部分业务逻辑。
 * 提供(1)格式化 (2)数据计算　相关能力
 */
public class TraceManager{

    //----------------通用数据计算ｓ-------------------

    /**
     * 获取某件礼物，以及对应的礼物数量折合成相应的金额数。
     *
     * @param price 礼物价格
     * @param amount 礼物数量
     * @return 礼物在当前上下文环境的金额
     */
    public long calculateGiftTotal(int price, int amount) {
        // Negative prices count as 0 and amounts below 1 count as 1, so price 50 with amount 0
        // costs 50 and price -5 costs 0.
        int priceNumber = Math.max(price, 0);
        int finalCount = Math.max(amount, 1);
        // Widening to long before multiplying keeps a large product such as 2,000,000 times 2,000
        // from wrapping around in int arithmetic.
        return (long) priceNumber * finalCount;
    }


    /**
     * 计算是否有能力购买对应数量的虚拟产品
     *
     * @param balance 用户持有的虚拟货币数额
     * @param price 要购买的虚拟产品的单价
     * @param amount 要购买的虚拟产品的数量
     * @return 用户是否有能力购买要购买的虚拟产品数量
     */
    public boolean canAffordGift(long balance, int price, int amount) {
        // The long cast happens before the multiply, so the cost is computed in long; unlike
        // calculateGiftTotal, price and amount are used as given without clamping.
        return balance >= (long) price * amount;
    }


    /**
     * 按通话时长折算计费
     *
     * @param callDurationSeconds 通话时长（s）
     * @param ratePerMinute 通话费率（coin/min）
     * @return 计算可得的通话计费
     */
    protected long getMinuteCharge(int callDurationSeconds, int ratePerMinute) {
        // A non-positive duration or rate charges nothing rather than producing a zero or negative
        // minute count.
        if (callDurationSeconds <= 0 || ratePerMinute <= 0) return 0L;
        // 分钟取整计费（1s也算1分钟）
        int minutes = (callDurationSeconds + 59) / 60;
        // Worked example: 61 seconds gives (61 + 59) / 60 = 2 minutes, so at rate 10 the charge is
        // 20; exactly 60 seconds stays at 1 minute.
        return (long) minutes * ratePerMinute;
    }

    /**
     * 点赞/取消点赞后的点赞数，取消后不低于0
     *
     * @param currentCount 当前点赞数
     * @param isLiked      是否为点赞操作
     * @return 切换后的点赞数
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        // Unliking at 0 stays at 0 instead of going to -1; liking adds one with no upper bound.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 计算月平均值，保留一位小数；月数不大于0时返回"0"
     *
     * @param total  累计值
     * @param months 月数
     * @return 月平均值文案
     */
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            // Non-positive months return the literal "0", which also avoids dividing by zero.
            return "0";
        }
        // The float division keeps the fraction, so total 10 over 3 months formats as "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 本次拉取数量达到分页大小时认为还有更多数据
     *
     * @param fetchedCount 本次拉取数量
     * @param pageSize     分页大小
     * @return 是否还有更多数据
     */
    private boolean hasMoreData(int fetchedCount, int pageSize) {
        // Only a full page signals more data: fetched 20 with pageSize 20 returns true, 19 returns
        // false, and a pageSize of 0 or less always returns false.
        return pageSize > 0 && fetchedCount >= pageSize;
    }
    //----------------通用数据计算ｅ-------------------

    //----------------通用信息格式化ｓ-------------------

    /**
     * 未读消息角标文案：0不显示，超过99显示99+
     *
     * @param unreadCount 未读数
     * @return 角标文案
     */
    private String getUnreadBadgeText(int unreadCount) {
        // Zero and negative counts give an empty string, so no badge text is shown.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts from 100 up collapse to "99+", keeping the badge at three characters at most.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断两条消息之间是否需要展示时间分隔，间隔超过3分钟或没有上一条时展示
     *
     * @param lastTime    上一条消息时间戳
     * @param currentTime 当前消息时间戳
     * @return 是否展示时间分隔
     */
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive previous timestamp means there is no earlier message, so a divider is
        // always shown.
        if (lastTime <= 0L) {
            return true;
        }
        // 180000 ms is three minutes; the absolute value makes the check the same whichever
        // message is older, so a gap of 3 min 1 s shows a divider and exactly 3 min does not.
        return Math.abs(currentTime - lastTime) > 180000L;
    }

    /**
     * 展示推文的时间，工作规则：当天展示时:分，昨天展示yesterday，本年其余展示月-日, 往年的展示年-月-日。
     *
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar todayCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // 往年的时间
        if (todayCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // Same-year day difference: 0 is today and 1 is yesterday; anything else, including a
        // later-dated post with a negative difference, falls through to MM-dd.
        int dayOfYearDiff = todayCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);

        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }


    /**
     * 将系统时间戳转换为用户更好读的消息卡片展示时间
     *
     * @param timeStamp 时间戳(毫秒值)
     */
    private String formatConversationTime(long timeStamp) {
        // The bucket is chosen from the elapsed milliseconds; a timestamp later than now makes
        // diff negative and lands in "just now".
        long now = System.currentTimeMillis();
        long diff = now - timeStamp;
        // 小于1分钟
        if (diff < 60 * 1000) {
            return "just now";
        }
        // 小于1小时
        if (diff < 60 * 60 * 1000) {
            long mins = diff / (60 * 1000);
            // Integer division floors the value, so 119 seconds shows "1 min ago".
            return mins + " min ago";
        }
        // 小于24小时
        if (diff < 24 * 60 * 60 * 1000) {
            long hrs = diff / (60 * 60 * 1000);
            // Flooring again, so 5 h 59 min shows "5 h ago".
            return hrs + " h ago";
        }
        // 更早
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timeStamp));
    }

    /**
     * 简化展示消息卡片上的最新一条在聊消息
     *
     * @param msgContent 最新一条消息内容
     * @return 简化后的消息展示
     */
    protected String getLastMessageDigest(String msgContent) {
        if (msgContent == null) return "";
        // Newlines become spaces before trimming so a multi-line message reads as one line; a
        // 20-character result keeps its first 17 characters and gains "...".
        String compact = msgContent.replace("\n", " ").trim();
        return (compact.length() > 17) ? (compact.substring(0, 17) + "...") : compact;
    }

    /**
     * 计算用户个人页面profile标签的展示Str
     *
     * @param tagList 标签List
     * @return 标签展示Str
     */
    protected String joinProfileTags(String[] tagList) {
        if (tagList == null || tagList.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without counting, and the loop stops once four
        // trimmed tags are added, so {" a ", "", "b", "c", "d", "e"} gives "a / b / c / d".
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 从内容中提取 #话题 标签（不含#）
     *
     * @param content 动态内容
     * @return 话题标签数组
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only letters, digits and underscore after # are captured, so "#fun and #go_2!" yields
        // {"fun", "go_2"}; a lone "#" adds nothing and repeated tags are kept. The pattern is
        // compiled on every call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化距离展示：小于1000米显示米，否则显示公里；负值不显示
     *
     * @param distance 距离（米）
     */
    public String getDistanceText(double distance) {
        // A negative distance returns an empty string; below 1000 the int cast truncates, so 999.9
        // shows "999m", while 1234 shows "1.2km".
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 昵称超出最大长度时截断并加省略号
     *
     * @param nickName 原昵称
     * @param maxLen   最大长度
     * @return 展示后的昵称
     */
    private String ellipsizeNickname(String nickName, int maxLen) {
        if (nickName == null) {
            return "";
        }
        // A maxLen of 0 or less disables truncation; otherwise "abcdefgh" with maxLen 5 becomes
        // "abcde...".
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "...";
        }
        return nickName;
    }

    /**
     * 格式化点赞数展示
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return ""; // 0赞不显示
        if (count < 1000) return String.valueOf(count); // 1-999直接显示
        if (count < 10000) {
            // 1000-9999显示1.2k
            float val = count / 1000f;
            // For example 1234 becomes 1.234f and prints "1.2k".
            return String.format(Locale.US, "%.1fk", val);
        } else {
            // 1万+显示1.2w
            float val = count / 10000f;
            // For example 25000 becomes 2.5f and prints "2.5w".
            return String.format(Locale.US, "%.1fw", val);
        }
    }

    /**
     * 计算会员剩余天数，不足一天按一天计算
     *
     * @param endTime 到期日期
     * @return 剩余天数，已过期为0
     */
    protected int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day in milliseconds: 1 ms left counts as 1 day, exactly 86400000
        // ms is 1 day, and one more millisecond makes 2.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    /**
     * 读取图url，可展示出的缩略图
     * 提供一个 OSS 影像处理参数
     */
    public static String buildThumbnailUrl(String url, int width) {
        // Null, empty or non-positive width return the url unchanged, null included.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // An existing query string gets the parameter after "&", otherwise "?" starts one, so
        // "a.jpg" with width 200 becomes "a.jpg?x-oss-process=image/resize,w_200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 计算用户等级亲密度何时可以升级的进度条展示比例
     *
     * @param current  当前累计值
     * @param base     当前段基数
     * @param nextBase 下一段基数
     *                 默认回退 逻辑：最高级就直接进度条展示为100%
     * @return 进度条占比
     */
    public int getLevelProgress(long current, long base, long nextBase) {
        // A segment with no width, as at the top level, shows a full bar and also avoids dividing
        // by zero.
        if (nextBase <= base) return 100;
        // Worked example: current 150, base 100, nextBase 200 gives 50 * 100 / 100 = 50; values
        // below base clamp to 0 and values past nextBase clamp to 100.
        return (int) Math.max(0, Math.min(100, ((current - base) * 100) / (nextBase - base)));
    }

    /**
     * 根据图片数量计算宫格列数
     */
    protected int calculateGridColumns(int size) {
        // Zero or one image uses one column, exactly two or four images use two, and every other
        // count uses three.
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 2;
        return 3;
    }

    //----------------通用信息格式化ｅ-------------------
}
