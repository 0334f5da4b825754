/*
 * Display-text, validation and arithmetic helpers for posts, membership, profiles and paged lists,
 * grouped by section comments into time, number, text, money, validation and paging blocks. The
 * methods share no state. The time-based ones read the system clock and the default time zone and
 * locale on every call, so their output changes with when and where they run.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {

    /* == 时间/日期模块 == */

    // 动态时间格式化(跨年显示年月日,今天显示时分,昨天显示yesterday,其他显示月日)
    protected String getPostTimeText(long postTime) {
        // Both calendars use the default time zone. Days are compared by calendar year and
        // day-of-year, not elapsed hours, so a post at 23:59 seen at 00:01 is "yesterday".
        Calendar current = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // 跨年：显示具体日期
        if (current.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }

        // 同年内处理
        int currentDay = current.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        // A negative difference, meaning a later day this year, and gaps of two or more days both
        // fall through to month-day format.
        int dayDiff = currentDay - postDay;

        if (dayDiff == 0) {
            // 今天：显示时分
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        // 其他日期显示月日
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(post.getTime());
    }

    // 会员剩余天数计算(向上取整)
    public int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0L) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds partial days up. 1 ms left → 1, exactly
        // one day → 1, one day plus 1 ms → 2.
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    // 判断是否需要显示聊天时间分隔(间隔超过5分钟显示)
    private boolean shouldShowTimeDivider(long preTime, long curTime) {
        // A non-positive previous time, e.g. for the first message, always shows a divider.
        // Math.abs makes the order of the two times irrelevant. A gap of exactly 5 minutes does
        // not show one.
        if (preTime <= 0L) {
            return true;
        }
        return Math.abs(curTime - preTime) > 5 * 60 * 1000;
    }

    // 最近活跃时间文本(5分钟内在线,1小时内按分钟,1天内按小时,否则离线)
    private static String formatLastActiveTime(long lastActiveTime) {
        // Integer division truncates to whole minutes, e.g. 90 minutes → "Active 1 h ago". A
        // timestamp in the future gives negative minutes and shows "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutes < 5L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    /* == 数字/格式模块 == */

    // 安全解析礼物数量(默认1)
    public static int parseGiftCount(String count) {
        // Null, blank or non-numeric text falls back to 1.
        if (count == null || count.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 经验进度百分比(限制在0-100之间)
    public static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        // An empty or inverted range reports 100. Otherwise it returns progress within the range,
        // clamped to 0–100, e.g. (150, 100, 300) → 50*100/200 = 25. Multiplying before dividing
        // keeps precision in integer math.
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long percent = (currentExp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    // 月均数量(保留1位小数)
    public String getAveragePerMonth(int total, int months) {
        // Non-positive months give "0". Otherwise it uses float division with one decimal, e.g.
        // (7, 2) → "3.5".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    // 魅力值格式化
    private String formatCharmValue(long charmValue) {
        // Negatives clamp to "0"; 1500 → "1.5k", 2_340_000 → "2.3m".
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            double k = charmValue / 1000D;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = charmValue / 1000000D;
        return String.format(Locale.US, "%.1fm", m);
    }

    // 身高体重格式化(支持单项输入,未填写字段不显示单位)
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values count as not filled in. (170, 0) → "170cm", (0, 60) → "60kg", (170,
        // 60) → "170cm / 60kg".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        // 两者都未填写，返回空字符串
        return sb.toString();
    }

    // VIP有效期格式化
    private String formatVipExpireDate(long expireTime) {
        // A non-positive timestamp gives empty text. Otherwise the date is formatted in the
        // default locale and time zone.
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    // 体型信息展示(身高/体重)
    protected String buildBodyInfo(int height, int weight) {
        // Uses the same rules as formatHeightWeight: non-positive parts are skipped and the
        // separator appears only between two parts.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /* == 文本模块 == */

    // 昵称显示长度限制(超长加省略号)
    public static String ellipsizeNickname(String nick, int maxCount) {
        // A non-positive limit returns the nickname whole. Otherwise it keeps maxCount chars plus
        // "...".
        if (nick == null) {
            return "";
        }
        if (maxCount <= 0 || nick.length() <= maxCount) {
            return nick;
        }
        return nick.substring(0, maxCount) + "...";
    }

    /* == 金额模块 == */

    // 会员折后价格计算(整除+边界保护)
    protected int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is a percentage clamped to 0–100, and integer division floors the result,
        // e.g. (999, 85) → 84915 / 100 = 849.
        int realDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * realDiscount / 100;
    }

    // 礼物总价计算(单价*数量,防负数,数量至少为1)
    private long calculateGiftTotal(int giftPrice, int count) {
        // A count below 1 becomes 1 and a negative price becomes 0. The long product avoids int
        // overflow.
        int realCount = Math.max(count, 1);
        int realPrice = Math.max(giftPrice, 0);
        return (long) realPrice * realCount;
    }

    /* == 校验模块 == */

    // 语音时长校验(1-15秒)
    protected boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive.
        return durationMs >= 1_000L && durationMs <= 15_000L;
    }

    // 动态内容校验(防纯空白发布)
    protected boolean checkPostContent(String content, int imageCount) {
        // Null and whitespace-only content count as empty, and then at least one image is
        // required. Non-empty trimmed text is limited to 200 chars, and the image count is not
        // checked in that case.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            // 纯文本为空时,必须有图片
            return imageCount > 0;
        }

        int maxLength = 200;
        return text.length() <= maxLength;
    }

    /* == 分页/统计模块 == */

    // 计算列表下一页Offset(防负数)
    protected int calculateNextOffset(int currentPage, int pageSize) {
        // The first argument is taken as a page index, so the offset is page × size, e.g. page 2
        // with size 20 → 40.
        int current = Math.max(currentPage, 0);
        int size = Math.max(pageSize, 0);
        return current * size;
    }

    // 判断是否有更多数据可加载
    public boolean hasMoreData(int currentCount, int pageSize) {
        // A full page means more may follow. A non-positive pageSize always stops.
        if (pageSize <= 0) {
            return false;
        }
        return currentCount >= pageSize;
    }

    // 会员有效期文本
    protected String getMemberExpireText(long expireTime) {
        // Non-positive timestamps give empty text.
        if (expireTime <= 0L) {
            return "";
        }
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
        return "Valid until " + dateStr;
    }

    /* == 其他模块 == */

    // 缩略图地址拼接(追加 imageView2 宽度参数)
    private static String buildThumbnailUrl(String imgUrl, int size) {
        // Null, empty or non-positive input is returned untouched. The parameter is joined with
        // '&' when a query already exists, e.g. ("a.jpg?x=1", 200) →
        // "a.jpg?x=1&imageView2/2/w/200".
        if (imgUrl == null || imgUrl.isEmpty() || size <= 0) {
            return imgUrl;
        }
        return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + size;
    }
}
