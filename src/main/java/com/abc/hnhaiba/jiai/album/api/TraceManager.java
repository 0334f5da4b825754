package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings("unused")
public class TraceManager {

    /**
     * 格式化动态发布时间
     *
     * @param publishTime 发布时间戳（毫秒）
     * @return 跨年 "yyyy-MM-dd"，当天 "HH:mm"，昨天 "yesterday"，其余 "MM-dd"
     */
    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year is handled first, so the day comparison only runs within one
        // year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Both calendars use the default time zone. Within one year the day-of-year difference
        // decides, and a later day this year gives a negative difference and falls to "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 格式化点赞数量
     *
     * @param count 点赞数
     * @return 格式化字符串，0及以下返回空串
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1f", count / 1000f) + "k";
        return String.format(java.util.Locale.US, "%.1f", count / 10000f) + "w";
    }

    /**
     * 计算月均活跃度
     *
     * @param growth 本月成长值
     * @param days   本月活跃天数
     * @return 月均活跃度（保留1位小数）
     */
    public String calculateMonthlyAverage(int growth, int days) {
        if (days <= 0) {
            return "0";
        }
        float avg = (float) growth / days;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 判断是否应该显示时间分隔（超过10分钟）
     *
     * @param lastItemTime 上条消息时间（毫秒）
     * @param currentTime  当前消息时间（毫秒）
     * @return true=应该显示时间，false=不显示
     */
    public boolean shouldShowTimeDivider(long lastItemTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so the divider always
        // shows.
        if (lastItemTime <= 0) return true;
        // The order of the two times does not matter. 600000 ms is 10 minutes, and a gap of
        // exactly that shows no divider.
        return Math.abs(currentTime - lastItemTime) > 600000L;
    }

    /**
     * 构建通知摘要（限制长度）
     *
     * @param content 消息内容
     * @return 摘要内容
     */
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Anything over 24 characters keeps 24 plus "...".
        content = content.replace("\n", " ").trim();
        if (content.length() > 24) {
            return content.substring(0, 24) + "...";
        }
        return content;
    }

    /**
     * 判断是否为系统会话
     *
     * @param conversationId 对话ID
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;

        // Either the "system_" prefix or the exact id "10000" marks a system conversation.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * 格式化私信时间显示
     *
     * @param timestamp 消息时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative difference and also shows "just now". For example,
        // 150000 ms gives "2 min ago".
        if (diff < 60000L) return "just now";
        if (diff < 3600000L)
            return (diff / 60000L) + " min ago";
        if (diff < 86400000L)
            return (diff / 3600000L) + " h ago";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 格式化价格文本
     *
     * @param price 价格（分）
     * @return 格式化后的价格文本，整数时去掉 ".00"
     */
    public String formatPriceText(long price) {
        String priceStr = String.format(java.util.Locale.US, "%.2f", price / 100.0);
        // Only a whole amount drops ".00": 2000 gives "20", while 1990 keeps "19.90".
        if (priceStr.endsWith(".00")) {
            priceStr = priceStr.substring(0, priceStr.length() - 3);
        }
        return priceStr;
    }

    /**
     * 获取距离文本
     *
     * @param distance 距离（米）
     * @return 格式化后的距离文本
     */
    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates, so 999.9 gives "999m". 1500 gives "1.5km".
            return (int) distance + "m";
        } else {
            double km = distance / 1000.0;
            return String.format(java.util.Locale.US, "%.1f", km) + "km";
        }
    }

    /**
     * 检查手机号格式
     *
     * @param phone 手机号
     * @return 是否为有效手机号
     */
    private static boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // matches needs the whole string: 11 digits, a leading 1, then 3–9.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 获取下一页偏移量
     *
     * @param offset   当前偏移量
     * @param pageSize 页面大小
     * @return 下一页偏移量
     */
    protected int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs count as 0, so the result is never below either clamped value.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算经验值百分比
     *
     * @param currentExp    当前经验值
     * @param levelStartExp 当前等级起始经验值
     * @param levelEndExp   当前等级结束经验值
     * @return 经验值百分比（0-100）
     */
    protected int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        // A zero or negative span returns 100, so the division below never divides by zero.
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        // For example, 150 within 100–300 gives 25. Values outside the range clamp to 0 or 100.
        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 构建身体信息
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的身体信息
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 构建会话键名
     *
     * @param user1 用户1
     * @param user2 用户2
     * @return 会话键名
     */
    public static String buildConversationKey(String user1, String user2) {
        if (user1 == null || user2 == null) return "";
        // The ordering makes the key the same whichever user comes first. compareTo is
        // lexicographic, so "9" sorts after "10".
        return user1.compareTo(user2) < 0 ? user1 + "_" + user2 : user2 + "_" + user1;
    }

    /**
     * 获取财富值文本
     *
     * @param value 财富值
     * @return 格式化后的财富值文本
     */
    private String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    /**
     * 追加邀请码
     *
     * @param url  原始URL
     * @param code 邀请码
     */
    private static String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        // "&" is used when the URL already has a query string.
        return url + (url.contains("?") ? "&" : "?") + "code=" + code;
    }

    /**
     * 更新点赞数量，减少时不降至负数
     *
     * @param currentCount 当前点赞数量
     * @param isLike       是否点赞
     */
    private int updatePraiseCount(int currentCount, boolean isLike) {
        if (isLike) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 截取消息预览
     *
     * @param content 消息内容
     * @return 预览内容
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 20) {
            return content.substring(0, 20) + "...";
        }
        return content;
    }

    /**
     * 构建角标文本
     *
     * @param count 数量
     * @return 角标文本，超过999显示 "999+"
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+", and 0 or below shows nothing.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 判断是否还能加载更多
     *
     * @param loadedCount 本次加载数量
     * @param pageSize    每页大小
     */
    private boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page suggests more data. A non-positive page size never loads more.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
