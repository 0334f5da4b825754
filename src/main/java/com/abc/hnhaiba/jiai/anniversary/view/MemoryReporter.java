/*
 * Stateless helpers that turn raw values into display text for chat and profile views. They cover
 * VIP days left and expiry, relative chat times, message-type labels, thumbnail URL parameters,
 * intimacy levels, distances, prices, profile tags and zodiac signs, and they also check post
 * content. No fields are declared, so the methods are independent and can be called in any order.
 * Time-based results read the system clock on each call, and date text uses the default locale and
 * time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Locale;

public class MemoryReporter {

    /**
     * 计算VIP剩余天数
     * 根据到期时间和当前时间计算VIP剩余天数
     *
     * @param expireTime VIP到期时间（毫秒级时间戳）
     * @return 剩余天数，如果已过期返回0
     */
    public static int calculateVipLeftDays(long expireTime) {
        // Both times are epoch milliseconds, and an expiry that is due or already past gives 0.
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        if (remaining <= 0) {
            return 0;
        }
        // Adding 86399999 before dividing by 86400000 rounds up to whole days: 1 ms left gives 1,
        // exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((remaining + 86399999L) / 86400000L);
    }


    /**
     * 生成聊天对象时间标签
     * 显示最近聊天的时间
     */
    public static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        // diff is the time elapsed; a future timestamp makes it negative, and it then falls into
        // "just now".
        long diff = now - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        // Minutes and hours are truncated: 119 s gives "1 min ago" and 90 minutes gives "1 h ago".
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        // After 24 hours the label drops the year and shows month-day and 24-hour time in the
        // default time zone, using a new formatter on each call.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }


    /**
     * 消息类型转文本摘要
     * 将消息类型映射为列表摘要文本
     *
     * @param msgType 消息类型编码
     * @return 消息类型对应的摘要文本
     */
    private static String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 give bracketed labels, and every other code gives an empty string.
        switch (msgType) {
            case 1: return "[" + "Image" + "]";
            case 2: return "[" + "Voice" + "]";
            case 3: return "[" + "Video" + "]";
            case 4: return "[" + "Gift" + "]";
            case 5: return "[" + "Call" + "]";
            default: return "";
        }
    }



    /**
     * 拼接阿里云图片参数生成缩略图URL
     *
     * @param imageUrl 原始图片URL
     * @param width 目标宽度
     * @return 带缩略参数的图片URL
     */
    private static String appendImageResizeParam(String imageUrl, int width) {
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }
        if (width <= 0) {
            return imageUrl;
        }
        // 阿里云OSS图片处理参数
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 获取亲密度等级
     * 根据亲密度分数返回当前等级值
     *
     * @param score 亲密度分数
     * @return 等级值 0-5
     */
    private int getIntimacyLevel(int score) {
        // 5个等级的分数阈值
        int[] thresholds = {10, 51, 252, 520, 1314};
        // The thresholds rise in order, so the loop stops at the first one not reached, and the
        // level is the number reached: 300 passes 10, 51 and 252 but not 520, giving 3, and
        // anything below 10 gives 0.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Distance is in metres: negative gives "", below 1000 it is truncated to whole metres (999.9
     * gives "999m"), and from 1000 it shows kilometres with one decimal in a US locale (2500 gives
     * "2.5km").
     */
    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 格式化价格显示
     * 去掉不必要的小数位
     */
    private String formatPriceText(long priceInCents) {
        // Dividing by 100.0 keeps the cents, and Locale.US keeps a dot; 1990 gives "19.90", while
        // 2000 gives "20.00", which is cut to "20".
        String price = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        // 去掉末尾的 .00
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }


    /**
     * 截取消息摘要用于会话列表
     * 超过30字符截断并加省略号，用于会话列表显示
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces and the text is trimmed; beyond 30 chars it is cut to 30 and
        // "..." is added.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 30) {
            return cleaned.substring(0, 30) + "...";
        }
        return cleaned;
    }




    /**
     * 格式化距离显示
     * 超过1000米自动转为公里，保留1位小数
     */
    protected String formatDistance(double distance) {
        // Negative gives "", below 1000 gives truncated metres, and otherwise kilometres with one
        // decimal.
        if (distance < 0) return "";
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 判断VIP是否已过期
     * 用于权益检查拦截
     */
    protected boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired; the comparison is strict, so an expiry equal to
        // the current millisecond is not yet expired.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化消息时间
     * 一分钟内显示刚刚，一小时内显示分钟数，一天内显示小时数，更早显示日期
     */
    protected String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The relative labels follow the chat-time rules, but after a day only the yyyy-MM-dd date
        // is shown.
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }


    /**
     * 性别转文本
     */
    protected String getGenderText(String gender) {
        if (gender == null) return "Unknown";
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }


    /**
     * 判断是否为系统官方会话
     * 会话 ID 以 sys_ 开头或为 8888
     */
    private boolean isOfficialAccount(String convId) {
        // Null or empty ids never match; otherwise only a case-sensitive "sys_" prefix or an exact
        // "8888" qualifies.
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("sys_") || "8888".equals(convId);
    }

    /**
     * 拼接标签文本
     * 将用户标签列表用逗号拼接展示，最多3个
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and not counted, and kept tags are trimmed; {" a ",
            // "", null, "b", "c", "d"} gives "a, b, c" because the loop stops after the third kept
            // tag.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 计算星座
     * 根据出生日期计算对应星座
     */
    private static String resolveZodiacSign(int month, int day) {
        // signs[month-1] is the sign in force early in that month, and cutoffDays[month-1] is the
        // day the next sign starts.
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces","Aries", "Taurus", "Gemini","Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius"};
        // 每月星座分界日，达到该日即为下一个星座
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // From the cutoff day on, the index moves to month % 12, which wraps December to 0: 25
        // March goes from 2 to 3, Aries, and 22 December goes from 11 to 0, Capricorn.
        if (day >= cutoffDays[index]) {
            index = month % 12;
        }
        return signs[index];
    }

    /**
     * 校验动态发布内容是否合法
     * 允许纯图片动态（无文字但有图片），不允许空动态
     *
     * @param content 文字内容
     * @param imageCount 图片数量
     * @return true=合法, false=不合法
     */
    private static boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only text counts as empty, image-only posts pass, and the text limit here is
        // 500 chars.
        String text = content != null ? content.trim() : "";
        if (text.isEmpty() && imageCount <= 0) {
            return false;
        }
        return text.length() <= 500;
    }

    /**
     * 获取VIP特惠后的实际价格
     */
    public int getVipPackagePrice(int originalPrice, int discountRate) {
        // The percentage is clamped to 0..100 and the result truncated; 99 at 50 gives 4950 / 100
        // = 49.
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * VIP 徽章文案
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 生成缩略图URL
     * 拼接图片服务参数生成缩略图URL
     *
     * @param originalUrl 原始图片URL
     * @param width 缩略图宽度
     * @return 缩略图URL
     */
    protected String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        if (width <= 0) {
            return originalUrl;
        }
        // "&" is used if a query already exists, otherwise "?"; "p.png" at width 300 becomes
        // "p.png?imageView2/2/w/300".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * 计算九宫格图片列数布局
     * 根据图片数量返回列数
     */
    public int calculateGridColumns(int imageCount) {
        // One image or fewer uses 1 column, 2 or 4 images use 2, and every other count, including
        // 3 and anything from 5 up, uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
