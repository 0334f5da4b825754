/*
 * Stateless text builders for paging, membership, counts, tags, chat ids and publish times. Each
 * method maps plain inputs to a display string, a number or a boolean, with no fields and no
 * required call order. Time-based helpers read the system clock or a default Calendar when called,
 * so their results shift with the current time and the default time zone and locale. The count
 * formatters share one ladder (plain below 1000, one-decimal k below 10000, then w) with
 * Locale.US, but they differ in what they return for a non-positive count.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 展示数据解析类
 * 处理分页、VIP、计数、时间等展示文本
 */
public class TravelParser {

    // ============ VIP相关 ============

    /**
     * 计算VIP剩余天数（不足一天按一天计）
     */
    private static int calculateVipLeftDays(long vipExpireDate) {
        long now = System.currentTimeMillis();
        long diff = vipExpireDate - now;
        if (diff <= 0) {
            return 0;
        }
        // The L suffix makes the day constant a long. The expression then rounds up, e.g. 25 hours
        // left gives (90000000 + 86399999) / 86400000 = 2 days.
        long dayMs = 24 * 60 * 60 * 1000L;
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    // ============ 分页相关 ============

    /**
     * 是否还有更多数据
     */
    public static boolean hasMoreData(int resultCount, int pageSize) {
        // A result count at or above the page size answers true. A non-positive page size answers
        // false whatever the count.
        return pageSize > 0 && resultCount >= pageSize;
    }

    /**
     * 计算下一页offset
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Both values are clamped at 0 before adding, so (-10, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // ============ 个人资料相关 ============

    /**
     * 获取标签文本
     * 多个标签用 / 分隔
     */
    private static String joinProfileTags(String[] tags) {
        // Null or empty arrays give empty text.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit, e.g. {" a", null,
            // "b", "c", "d"} gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only before tags after the first, so the text has no leading or
            // trailing separator.
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            // The loop stops after three accepted tags, so the rest of the array is not examined.
            if (count >= 3) break; // 最多显示3个
        }
        return sb.toString();
    }

    /**
     * 格式化个人标签显示文本
     * 多个标签用 | 分隔，最多显示5个
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Same skipping and trimming as joinProfileTags, but the separator is " | " and up to
            // five tags are joined.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    // ============ VIP相关 ============

    public String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names, 3 and above append the number (3 gives "SVIP3"), and
        // zero or negative gives empty text.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 判断会员是否过期
     */
    public static boolean isMemberExpired(long memberExpireDate) {
        // A non-positive date counts as expired. A date equal to now is not yet expired.
        return memberExpireDate <= 0 || memberExpireDate < System.currentTimeMillis();
    }

    /**
     * 获取会员到期时间文本
     */
    private String getMemberExpireText(long memberExpireDate) {
        if (memberExpireDate <= 0) {
            return "";
        }
        // A new SimpleDateFormat is made on each call, since that class is not thread-safe. The
        // date is rendered in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(memberExpireDate));
    }

    /**
     * 计算VIP套餐价格，折扣按百分比限制在 0-100
     */
    protected int getVipPackagePrice(int totalPrice, int discount) {
        // The discount is clamped to 0–100, then integer division truncates: a price of 999 at 85
        // gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return totalPrice * safeDiscount / 100;
    }

    /**
     * 计算当前等级经验进度百分比 (0-100)
     */
    private static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        // An empty or inverted range reports 100, which also avoids dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        // Exp below the start gives a negative value, clamped to 0; exp past the end is clamped to
        // 100. For example, 150 in the range 100..300 gives 50 × 100 / 200 = 25.
        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // ============ 在线状态相关 ============

    private String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveTime) / (60 * 1000);
        // The Online threshold here is 3 minutes, while TravelManager and TravelPresenter use 5.
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    // ============ 群聊消息相关 ============

    /**
     * 判断是否需要显示消息时间
     * 间隔超过 10 分钟时显示
     */
    protected boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        // The L keeps the 10-minute span a long. A gap of exactly 10 minutes does not show the
        // time.
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000L;
    }

    // ============ 私信相关 ============

    /**
     * 构建会话ID
     */
    private String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering by compareTo makes the id independent of argument order: ("b","a") and
        // ("a","b") both give "a_b". The order is lexicographic, so "10" sorts before "9".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        } else {
            return userId2 + "_" + userId1;
        }
    }

    // ============ 帖子相关 ============

    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        // Metres are truncated by the cast, and from 1000 upward the value shows one-decimal km.
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String formatCommentCount(int count) {
        // A non-positive count gives empty text, whereas the like, visitor and fan formatters
        // below give "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1250 gives 1.25 as a float, which formats to one decimal; 9999 rounds to "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 用户等级数值解析，为空或解析失败返回 1。
     */
    public int parseUserLevel(String levelText) {
        // Null, blank, non-numeric or out-of-int-range text all give 1. Surrounding spaces are
        // trimmed first.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ============ 动态时间相关 ============

    protected String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        // Across calendar years the full date is shown, so a post from the last day of one year,
        // viewed on the first day of the next, shows a date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // DAY_OF_YEAR difference within the same year: 0 shows the time, 1 shows "yesterday", and
        // anything else shows month-day. A future time in the same year gives a negative delta and
        // falls to month-day.
        int deltaDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (deltaDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (deltaDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
}
